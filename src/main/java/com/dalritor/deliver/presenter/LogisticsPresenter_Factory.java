/*
 * Builds LogisticsPresenter instances for Dagger. Each get call constructs a new presenter with a
 * RetrofitHelper taken from the provider and then runs the members injector on it; create is the
 * static entry point that pairs an injector with a helper provider.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogisticsPresenter_Factory implements Factory<LogisticsPresenter> {
  private final MembersInjector<LogisticsPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public LogisticsPresenter_Factory(
      MembersInjector<LogisticsPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These null checks run only when the JVM has assertions enabled; with them off, whatever is
    // passed in is stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public LogisticsPresenter get() {
    LogisticsPresenter instance =
        new LogisticsPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LogisticsPresenter> create(
      MembersInjector<LogisticsPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new LogisticsPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
