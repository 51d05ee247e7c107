/*
 * Builds CargoDeliverPresenter instances: each get() takes a RetrofitHelper from the provider,
 * passes it to the constructor, then runs the members injector on the new object before returning
 * it.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CargoDeliverPresenter_Factory implements Factory<CargoDeliverPresenter> {
  private final MembersInjector<CargoDeliverPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public CargoDeliverPresenter_Factory(
      MembersInjector<CargoDeliverPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null arguments are
    // stored without any check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public CargoDeliverPresenter get() {
    // The constructor runs first and member injection second.
    CargoDeliverPresenter instance =
        new CargoDeliverPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CargoDeliverPresenter> create(
      MembersInjector<CargoDeliverPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new CargoDeliverPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
