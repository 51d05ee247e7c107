/*
 * Supplies PushMessagePresenter instances for dependency injection. Each get() builds a new
 * presenter from the RetrofitHelper the provider returns, then has the members injector fill any
 * injectable members. The asserts reject null collaborators only when Java assertions are enabled;
 * otherwise a null is stored and only fails later, when get() uses it.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushMessagePresenter_Factory implements Factory<PushMessagePresenter> {
  private final MembersInjector<PushMessagePresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public PushMessagePresenter_Factory(
      MembersInjector<PushMessagePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public PushMessagePresenter get() {
    PushMessagePresenter instance =
        new PushMessagePresenter(retrofitHelperProvider.get());
    // Runs after the constructor, so member injection works on a fully constructed presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PushMessagePresenter> create(
      MembersInjector<PushMessagePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Static entry point that wraps the two providers without calling them; no presenter is built
    // until get() is called.
    return new PushMessagePresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
