/*
 * Builds VipRightPresenter instances for the Dagger graph. get() first constructs a presenter with
 * a RetrofitHelper taken from the provider, then runs the members injector on it. Each call to
 * get() returns a new instance.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipRightPresenter_Factory implements Factory<VipRightPresenter> {
  private final MembersInjector<VipRightPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public VipRightPresenter_Factory(
      MembersInjector<VipRightPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts take effect only when the JVM has assertions enabled; otherwise a null
    // argument is stored without any check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public VipRightPresenter get() {
    VipRightPresenter instance = new VipRightPresenter(retrofitHelperProvider.get());
    // Members are injected only after the constructor has run, so any injected fields are still
    // unset while the constructor executes.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the two dependencies in a new factory.
   */
  public static Factory<VipRightPresenter> create(
      MembersInjector<VipRightPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new VipRightPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
