/*
 * A dagger Factory that builds a new NeedPresenter on every get(). It calls the @Inject
 * constructor with a RetrofitHelper taken from the provider, then hands the instance to the
 * MembersInjector for any injected members.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeedPresenter_Factory implements Factory<NeedPresenter> {
  private final MembersInjector<NeedPresenter> membersInjector;
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public NeedPresenter_Factory(
      MembersInjector<NeedPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert mRetrofitHelperProvider != null;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public NeedPresenter get() {
    // Construction must come before injectMembers, which needs an existing instance. Nothing is
    // cached, so each call yields a separate presenter.
    NeedPresenter instance = new NeedPresenter(mRetrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does exactly what the constructor does.
   */
  public static Factory<NeedPresenter> create(
      MembersInjector<NeedPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new NeedPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
