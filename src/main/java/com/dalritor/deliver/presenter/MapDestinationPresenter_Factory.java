/*
 * Creates MapDestinationPresenter instances for Dagger: each get call builds a new presenter
 * around the provider's RetrofitHelper, then lets the members injector fill any injected members
 * before the instance is returned.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapDestinationPresenter_Factory implements Factory<MapDestinationPresenter> {
  private final MembersInjector<MapDestinationPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public MapDestinationPresenter_Factory(
      MembersInjector<MapDestinationPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // These asserts reject null arguments only when assertions are enabled; with them disabled the
    // constructor stores whatever it is given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public MapDestinationPresenter get() {
    MapDestinationPresenter instance =
        new MapDestinationPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MapDestinationPresenter> create(
      MembersInjector<MapDestinationPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new MapDestinationPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
