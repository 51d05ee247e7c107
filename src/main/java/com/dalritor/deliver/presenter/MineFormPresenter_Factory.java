/*
 * Builds MineFormPresenter instances for the injection graph. get() takes a RetrofitHelper from
 * its provider, passes it to the presenter's constructor, and then runs the members injector on
 * the result. create() wraps the constructor.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineFormPresenter_Factory
        implements Factory<MineFormPresenter> {
  private final MembersInjector<MineFormPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public MineFormPresenter_Factory(
            MembersInjector<MineFormPresenter> membersInjector, 
            Provider<RetrofitHelper> mRetrofitHelperProvider) {  
    // Checked only when assertions are enabled. Otherwise a null provider fails later, at the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public MineFormPresenter get() {  
    // Each call builds a new presenter, and member injection runs only after the constructor has
    // received the helper.
    MineFormPresenter instance = new MineFormPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MineFormPresenter> create(
          MembersInjector<MineFormPresenter> membersInjector, 
          Provider<RetrofitHelper> mRetrofitHelperProvider) {  
    return new MineFormPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
