/*
 * Supplies MainPresenter instances for Dagger: get constructs a new presenter with the provider's
 * RetrofitHelper and runs the members injector on it before returning, so every call yields a
 * separate, injected presenter.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // Checked only when assertions are enabled at run time; with them off, nulls are accepted
    // here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public MainPresenter get() {
    MainPresenter instance = new MainPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new MainPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
