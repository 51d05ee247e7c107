/*
 * Fragment counterpart of BaseActivity. onAttach stores the host activity and context, and
 * onCreateView inflates the layout and runs initInject. onViewCreated binds views, attaches the
 * presenter and calls initEventAndData. onDestroyView detaches and unbinds. Because binding,
 * injection and attachment follow the view rather than the fragment, they repeat each time the
 * view is recreated while the same fragment object lives on.
 */
package com.dalritor.deliver.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.injector.component.DaggerFragmentComponent;
import com.dalritor.deliver.injector.component.FragmentComponent;
import com.dalritor.deliver.injector.module.FragmentModule;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP Fragment基类: 填充布局, 绑定视图, 注入并连接Presenter
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    @Inject
    protected T mPresenter;
    protected View view;
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder mUnBinder;

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be an Activity.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        // Injecting here, before onViewCreated, makes the presenter exist by the time it is
        // attached; it runs again for every new view.
        initInject();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds to the view just created, so fields point at this view, not an earlier one.
        mUnBinder = ButterKnife.bind(this, view);
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initEventAndData();
    }

    protected FragmentComponent getFragmentComponent() {
        return DaggerFragmentComponent.builder()
                .appComponent(App.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build();
    }

    protected FragmentModule getFragmentModule() {
        return new FragmentModule(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Unbinding here matches the view's life; bound view fields must not be used after
        // onDestroyView.
        mUnBinder.unbind();
    }

    public void showToast(String msg) {
        // Uses the context stored in onAttach, which is null before the fragment is attached.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    protected abstract void initInject();

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();
}
