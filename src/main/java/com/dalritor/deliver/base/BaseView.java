/*
 * Smallest view contract: each view must show an error message string.
 */
package com.dalritor.deliver.base;

/**
 * 基V层
 */
public interface BaseView {

    void showError(String msg);
}
