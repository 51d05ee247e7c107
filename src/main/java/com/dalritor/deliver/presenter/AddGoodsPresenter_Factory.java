/*
 * Builds AddGoodsPresenter instances for Dagger: each get() call constructs a new presenter from
 * the provided RetrofitHelper, then runs member injection on it.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddGoodsPresenter_Factory implements Factory<AddGoodsPresenter> {
  private final MembersInjector<AddGoodsPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public AddGoodsPresenter_Factory(
      MembersInjector<AddGoodsPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public AddGoodsPresenter get() {
    AddGoodsPresenter instance = new AddGoodsPresenter(mRetrofitHelperProvider.get());
    // Member injection follows construction, so any injected fields are filled after the
    // constructor has already stored the helper.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AddGoodsPresenter> create(
      MembersInjector<AddGoodsPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new AddGoodsPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
