/*
 * Creates VideoPresenter instances for injection: each get() builds a new presenter with a
 * RetrofitHelper taken from the provider, then runs the members injector on it before returning
 * it.
 */
package com.dalritor.deliver.presenter;

import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
    private final MembersInjector<VideoPresenter> membersInjector;
    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    public VideoPresenter_Factory(MembersInjector<VideoPresenter> membersInjector,
                                   Provider<RetrofitHelper> mRetrofitHelperProvider) {
        // These null checks run only when the JVM has assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert mRetrofitHelperProvider != null;
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public VideoPresenter get() {
        VideoPresenter instance = new VideoPresenter(mRetrofitHelperProvider.get());
        // Injection runs after construction, so injected members are still unset inside the
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VideoPresenter> create(MembersInjector<VideoPresenter> membersInjector,
                                                  Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new VideoPresenter_Factory(membersInjector, mRetrofitHelperProvider);
    }
}
