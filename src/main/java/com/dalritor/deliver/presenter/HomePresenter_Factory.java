/*
 * Dagger factory that builds a fresh HomePresenter on every get() call: it constructs the
 * presenter with the provider's RetrofitHelper, then runs the members injector on it. Both
 * dependencies are checked by asserts, which run only when Java assertions are enabled.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
    private final MembersInjector<HomePresenter> membersInjector;
    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    public HomePresenter_Factory(MembersInjector<HomePresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert mRetrofitHelperProvider != null;
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public HomePresenter get() {
        // Constructor injection comes first; field and method injection follow on the finished
        // instance.
        HomePresenter instance = new HomePresenter(mRetrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<HomePresenter> create(MembersInjector<HomePresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new HomePresenter_Factory(membersInjector, mRetrofitHelperProvider);
    }
}
