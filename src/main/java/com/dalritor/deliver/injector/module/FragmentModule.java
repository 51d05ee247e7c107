/*
 * Dagger module that supplies an Activity for fragment-scoped injection by asking the held
 * Fragment for its host.
 */
package com.dalritor.deliver.injector.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dalritor.deliver.injector.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @FragmentScope
    public Activity provideActivity() {
        // getActivity() returns null while the fragment is not attached, so resolve this binding
        // only after attachment.
        return fragment.getActivity();
    }
}
