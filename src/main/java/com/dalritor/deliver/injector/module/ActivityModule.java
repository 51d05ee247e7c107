/*
 * Dagger module that returns the Activity given to its constructor, bound under ActivityScope so a
 * component holding this module reuses that same instance.
 */
package com.dalritor.deliver.injector.module;

import android.app.Activity;

import com.dalritor.deliver.injector.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @Provides
    @ActivityScope
    public Activity provideActivity() {
        return mActivity;
    }
}
