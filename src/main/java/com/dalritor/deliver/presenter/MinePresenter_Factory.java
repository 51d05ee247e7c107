/*
 * Builds MinePresenter instances for Dagger: get() takes a RetrofitHelper from the provider,
 * constructs the presenter with it, then runs the members injector on that instance before
 * returning it, so each call returns a new presenter with its members injected.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
    private final MembersInjector<MinePresenter> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    public MinePresenter_Factory(MembersInjector<MinePresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        // These asserts fire only when the JVM runs with assertions enabled; otherwise null
        // arguments are stored as they are.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    @Override
    public MinePresenter get() {
        MinePresenter instance = new MinePresenter(retrofitHelperProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<MinePresenter> create(MembersInjector<MinePresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new MinePresenter_Factory(membersInjector, retrofitHelperProvider);
    }
}
