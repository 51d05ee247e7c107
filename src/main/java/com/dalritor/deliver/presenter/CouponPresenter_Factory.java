/*
 * Creates CouponPresenter objects for dependency injection. get() asks the provider for a
 * RetrofitHelper, constructs the presenter with it, and applies the members injector before
 * returning it.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponPresenter_Factory implements Factory<CouponPresenter> {
  private final MembersInjector<CouponPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public CouponPresenter_Factory(
      MembersInjector<CouponPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // Both dependencies are checked for null only if assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public CouponPresenter get() {
    // No instance is reused; every get() returns a newly built, fully injected presenter.
    CouponPresenter instance =
        new CouponPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CouponPresenter> create(
      MembersInjector<CouponPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new CouponPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
