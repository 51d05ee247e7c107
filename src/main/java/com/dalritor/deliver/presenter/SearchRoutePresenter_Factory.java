/*
 * Supplies SearchRoutePresenter instances for dependency injection. Each get() builds a new
 * presenter around the RetrofitHelper the provider returns, so each call yields a separate
 * presenter, then runs member injection on it. The null asserts only take effect when Java
 * assertions are enabled.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRoutePresenter_Factory implements Factory<SearchRoutePresenter> {
  private final MembersInjector<SearchRoutePresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public SearchRoutePresenter_Factory(
      MembersInjector<SearchRoutePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public SearchRoutePresenter get() {
    SearchRoutePresenter instance =
        new SearchRoutePresenter(retrofitHelperProvider.get());
    // Member injection runs after construction, so it works on a presenter whose helper is already
    // set.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SearchRoutePresenter> create(
      MembersInjector<SearchRoutePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Stores the two providers without calling them; nothing is built until get() is called.
    return new SearchRoutePresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
