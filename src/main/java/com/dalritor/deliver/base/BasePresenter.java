/*
 * Presenter contract tied to a BaseView subtype through attachView and detachView.
 */
package com.dalritor.deliver.base;

/**
 * 基P层
 */

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
