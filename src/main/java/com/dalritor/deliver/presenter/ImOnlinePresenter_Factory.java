/*
 * Dagger factory that builds a new ImOnlinePresenter on each get(). The presenter is constructed
 * with the RetrofitHelper from the provider, then passed to the members injector. The null checks
 * are asserts, so they are skipped unless Java assertions are enabled.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImOnlinePresenter_Factory implements Factory<ImOnlinePresenter> {
    private final MembersInjector<ImOnlinePresenter> membersInjector;
    private final Provider<RetrofitHelper> mRetrofitHelperProvider;
    public ImOnlinePresenter_Factory(MembersInjector<ImOnlinePresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert mRetrofitHelperProvider != null;
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public ImOnlinePresenter get() {
        // The constructor receives the helper first; members injection then completes the new
        // instance before it is returned.
        ImOnlinePresenter instance = new ImOnlinePresenter(mRetrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ImOnlinePresenter> create(MembersInjector<ImOnlinePresenter> membersInjector, Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new ImOnlinePresenter_Factory(membersInjector, mRetrofitHelperProvider);
    }
}
