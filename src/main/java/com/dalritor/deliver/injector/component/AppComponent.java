/*
 * Application-wide @Singleton Dagger component built from AppModule; its two provision methods are
 * the only bindings ActivityComponent can see from it.
 */
package com.dalritor.deliver.injector.component;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.injector.module.AppModule;
import com.dalritor.deliver.injector.scope.ContextLife;
import com.dalritor.deliver.moder.http.RetrofitHelper;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules =AppModule.class )
public interface AppComponent {

    @ContextLife("Application")
    App getContext();//提供App的Context的方法

    RetrofitHelper retrofitHelper();//提供http的帮助类
}
