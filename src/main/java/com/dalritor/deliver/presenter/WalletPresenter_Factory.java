/*
 * Builds WalletPresenter instances for the Dagger graph. get() constructs the presenter with a
 * provider-supplied RetrofitHelper, then runs the members injector on the new instance. Each call
 * produces a fresh presenter.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletPresenter_Factory implements Factory<WalletPresenter> {
  private final MembersInjector<WalletPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public WalletPresenter_Factory(
      MembersInjector<WalletPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Null checks happen only with JVM assertions enabled; otherwise null arguments are stored
    // as-is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public WalletPresenter get() {
    // The helper is fetched from the provider on every get(), so whether presenters share one
    // helper depends on that provider's scope.
    WalletPresenter instance = new WalletPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WalletPresenter> create(
      MembersInjector<WalletPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WalletPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
