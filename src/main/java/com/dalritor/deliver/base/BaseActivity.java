/*
 * Template for MVP screens. onCreate sets the subclass layout, binds ButterKnife views, lets
 * initInject fill mPresenter, attaches it, then calls initEventAndData. Because of that order,
 * initEventAndData can use both bound views and the presenter. If a subclass's initInject does not
 * inject, mPresenter stays null and the attach and detach calls are skipped. onDestroy detaches
 * the presenter and unbinds the views.
 */
package com.dalritor.deliver.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.injector.component.ActivityComponent;
import com.dalritor.deliver.injector.component.DaggerActivityComponent;
import com.dalritor.deliver.injector.module.ActivityModule;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP activity基类: 设置布局, 绑定视图, 注入并连接Presenter
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Filled by Dagger during initInject; null before that call.
     */
    @Inject
    protected T mPresenter;
    protected Activity mContext;
    protected ProgressDialog mProgressDialog;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Must follow setContentView, otherwise the annotated views cannot be found.
        mUnBinder = ButterKnife.bind(this);
        mContext = this;
        mProgressDialog = new ProgressDialog(this);
        // Injection comes before attachView so the presenter exists when it is attached.
        initInject();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    /**
     * Each call builds a new component from the app-wide AppComponent and a fresh ActivityModule
     * for this activity.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder()
                .appComponent(App.getAppComponent())
                .activityModule(getActivityModule())
                .build();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Clearing the view here means late presenter results find no view instead of reaching
            // a destroyed activity.
            mPresenter.detachView();
        }
        mUnBinder.unbind();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initEventAndData();
}
