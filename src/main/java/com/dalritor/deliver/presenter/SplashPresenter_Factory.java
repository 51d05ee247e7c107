/*
 * Supplies SplashPresenter instances for dependency injection. Each get() builds a new presenter
 * from the provider's RetrofitHelper and then applies member injection, so each call yields a
 * separate instance. The null asserts guard only when Java assertions are enabled.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final MembersInjector<SplashPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SplashPresenter_Factory(
      MembersInjector<SplashPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SplashPresenter get() {
    SplashPresenter instance =
        new SplashPresenter(mRetrofitHelperProvider.get());
    // Member injection runs after construction, so it works on an already built presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SplashPresenter> create(
      MembersInjector<SplashPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // Stores the providers without calling them; nothing is built until get() is called.
    return new SplashPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
