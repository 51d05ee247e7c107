/*
 * Dagger module with two singleton-scoped bindings: the App passed to the constructor, qualified
 * by ContextLife("Application"), and a RetrofitHelper.
 */
package com.dalritor.deliver.injector.module;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.injector.scope.ContextLife;
import com.dalritor.deliver.moder.http.RetrofitHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 提供App的Context和http的帮助类
 */
@Module
public class AppModule {
    private final App application;

    public AppModule(App application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @ContextLife("Application")
    App provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    RetrofitHelper provideRetrofitHelper() {
        return new RetrofitHelper();
    }
}
