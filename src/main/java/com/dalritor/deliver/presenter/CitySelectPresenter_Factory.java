/*
 * Builds CitySelectPresenter instances for the Dagger graph. get() takes a RetrofitHelper from its
 * provider, passes it to the constructor, then runs the members injector on the new object.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CitySelectPresenter_Factory implements Factory<CitySelectPresenter> {
  private final MembersInjector<CitySelectPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public CitySelectPresenter_Factory(
      MembersInjector<CitySelectPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider
    // throws only once get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public CitySelectPresenter get() {
    // Each call builds a new presenter and returns it only after member injection, so injected
    // fields are set before use.
    CitySelectPresenter instance =
        new CitySelectPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CitySelectPresenter> create(
      MembersInjector<CitySelectPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new CitySelectPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
