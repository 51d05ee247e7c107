/*
 * Application logic run through Tinker's DefaultApplicationLike, so the real Application object
 * comes from getApplication(). onCreate publishes the static instance and the Dagger AppComponent
 * that BaseActivity, BaseFragment and SystemUtil read. Those must not be used before onCreate has
 * run. It also sets up quick login, the messaging client and the notification click receiver, and
 * keeps a list of activities that exitApp finishes before killing the process.
 */
package com.dalritor.deliver.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import cn.jpush.im.android.api.JMessageClient;

import com.dalritor.deliver.injector.component.AppComponent;
import com.dalritor.deliver.injector.component.DaggerAppComponent;
import com.dalritor.deliver.injector.module.AppModule;
import com.dalritor.deliver.ui.receiver.NotificationClickEventReceiver;
import com.netease.nis.quicklogin.QuickLogin;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 真正的Application, 由SampleApplication(Tinker)按类名加载
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class App extends DefaultApplicationLike {
    /**
     * Null until onCreate runs; static getters return whatever was set last.
     */
    private static App instance;
    private static AppComponent appComponent;
    /**
     * 登录后需要整体关闭的页面
     */
    private List<Activity> twoListActivity = new ArrayList<>();
    /**
     * 一键登录
     */
    public QuickLogin quickLogin;

    public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
               long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built once per process; every activity and fragment component builds on this one.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        quickLogin = QuickLogin.getInstance(getApplication(), Constants.BUSINESS_ID);
        JMessageClient.init(getApplication());
        // Created only for what its constructor does; the reference is not kept.
        new NotificationClickEventReceiver(getApplication());
    }

    public void addActivityTwo(Activity activity) {
        twoListActivity.add(activity);
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect what exitApp finishes.
     */
    public List<Activity> getTwoListActivity() {
        return twoListActivity;
    }

    /**
     * 关闭所有页面并退出
     */
    public void exitApp() {
        // finish only schedules each activity's destruction; killProcess right after ends the
        // process at once, so their onDestroy code may not run.
        for (Activity activity : twoListActivity) {
            activity.finish();
        }
        twoListActivity.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
