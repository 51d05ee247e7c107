/*
 * Supplies WaybillPresenter instances to Dagger: get builds a presenter with a RetrofitHelper
 * taken from the provider, then runs the members injector on it. Both dependencies are fixed when
 * the factory is constructed, and each get call creates a new presenter.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaybillPresenter_Factory implements Factory<WaybillPresenter> {
  private final MembersInjector<WaybillPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public WaybillPresenter_Factory(
      MembersInjector<WaybillPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public WaybillPresenter get() {
    // Constructor injection comes first and member injection second, so injected members see the
    // helper already set.
    WaybillPresenter instance = new WaybillPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<WaybillPresenter> create(
      MembersInjector<WaybillPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new WaybillPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
