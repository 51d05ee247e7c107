/*
 * Builds PrintPresenter instances for Dagger in the same way PlatomPresenter_Factory does: get()
 * constructs the presenter with a helper from the provider, then runs the members injector on it.
 * A new presenter is returned on every get() call.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrintPresenter_Factory implements Factory<PrintPresenter> {
  private final MembersInjector<PrintPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public PrintPresenter_Factory(
      MembersInjector<PrintPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // The null checks are plain Java asserts, active only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public PrintPresenter get() {
    PrintPresenter instance = new PrintPresenter(mRetrofitHelperProvider.get());
    // Injection happens after the constructor returns, so injected members are unset during
    // construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PrintPresenter> create(
      MembersInjector<PrintPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new PrintPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
