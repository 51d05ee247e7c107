/*
 * Factory that Dagger uses to build ShopCarPresenter. On each get() it takes a RetrofitHelper from
 * the provider, passes it to the constructor, runs the members injector on the new object and
 * returns it. Because get() always calls the constructor, every call yields a new presenter rather
 * than a shared one. The static create method only wraps the two arguments in a new factory.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopCarPresenter_Factory implements Factory<ShopCarPresenter> {
  private final MembersInjector<ShopCarPresenter> membersInjector;

  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ShopCarPresenter_Factory(
      MembersInjector<ShopCarPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.membersInjector = membersInjector;
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ShopCarPresenter get() {
    // The constructor dependency has to be resolved first, because member injection needs an
    // existing instance to work on.
    ShopCarPresenter instance = new ShopCarPresenter(mRetrofitHelperProvider.get());
    // Fields and methods marked for injection are filled in only after the constructor has run, so
    // the constructor cannot rely on them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ShopCarPresenter> create(
      MembersInjector<ShopCarPresenter> membersInjector,
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ShopCarPresenter_Factory(membersInjector, mRetrofitHelperProvider);
  }
}
