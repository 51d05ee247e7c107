/*
 * A dagger Factory for OrderPresenter. Each get() builds a new presenter with a RetrofitHelper
 * from retrofitHelperProvider, then runs the MembersInjector on it before returning it; no
 * instance is kept between calls.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderPresenter_Factory implements Factory<OrderPresenter> {
  private final MembersInjector<OrderPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public OrderPresenter_Factory(
      MembersInjector<OrderPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public OrderPresenter get() {
    // The instance has to exist before injectMembers can fill its injected members, so the order
    // of these two steps matters.
    OrderPresenter instance = new OrderPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<OrderPresenter> create(
      MembersInjector<OrderPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new OrderPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
