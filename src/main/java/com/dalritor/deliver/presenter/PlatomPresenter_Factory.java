/*
 * Builds PlatomPresenter instances for Dagger: get() calls the constructor with a RetrofitHelper
 * taken from the provider, then runs the members injector on the new object before returning it.
 * Each get() call creates a new presenter, and nothing is cached.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlatomPresenter_Factory implements Factory<PlatomPresenter> {
  private final MembersInjector<PlatomPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public PlatomPresenter_Factory(
      MembersInjector<PlatomPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These are plain Java asserts that run only when assertions are enabled; otherwise a null
    // argument is stored and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public PlatomPresenter get() {
    PlatomPresenter instance = new PlatomPresenter(retrofitHelperProvider.get());
    // Member injection runs after construction, so anything it sets is not yet available inside
    // the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlatomPresenter> create(
      MembersInjector<PlatomPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new PlatomPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
