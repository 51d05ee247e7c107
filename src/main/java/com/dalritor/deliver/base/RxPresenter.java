/*
 * Base presenter that holds its view between attachView and detachView; mView is null outside that
 * window, so subclasses must check it before delivering results.
 */
package com.dalritor.deliver.base;

/**
 * Presenter基类: 持有View, 请求结果回来时View可能已经解绑
 */
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
