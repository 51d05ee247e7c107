/*
 * Builds MineAddressPresenter instances for the injection graph. get() takes a RetrofitHelper from
 * its provider, constructs the presenter with it, and then runs the members injector on the new
 * instance. create() is a static shortcut to the constructor.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineAddressPresenter_Factory
        implements Factory<MineAddressPresenter> {
  private final MembersInjector<MineAddressPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MineAddressPresenter_Factory(
            MembersInjector<MineAddressPresenter> membersInjector, 
            Provider<RetrofitHelper> retrofitHelperProvider) {  
    // The asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MineAddressPresenter get() {  
    // Each call builds a new presenter. Whether the helper is shared between presenters depends on
    // its provider. Member injection runs only after construction.
    MineAddressPresenter instance = new MineAddressPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MineAddressPresenter> create(
          MembersInjector<MineAddressPresenter> membersInjector, 
          Provider<RetrofitHelper> retrofitHelperProvider) {  
    return new MineAddressPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
