/*
 * Supplies ConstantGoodsPresenter instances to Dagger. It constructs each one with a
 * RetrofitHelper taken from its provider, then runs the members injector on it. The static create
 * method is shorthand for the constructor.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConstantGoodsPresenter_Factory implements Factory<ConstantGoodsPresenter> {
  private final MembersInjector<ConstantGoodsPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ConstantGoodsPresenter_Factory(
      MembersInjector<ConstantGoodsPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These assertions catch null dependencies only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public ConstantGoodsPresenter get() {
    // Every call builds and injects a fresh presenter; nothing is cached here.
    ConstantGoodsPresenter instance =
        new ConstantGoodsPresenter(retrofitHelperProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ConstantGoodsPresenter> create(
      MembersInjector<ConstantGoodsPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ConstantGoodsPresenter_Factory(membersInjector, retrofitHelperProvider);
  }
}
