/*
 * Callback pair for an HTTP request: onFinish receives the response text, and onError receives the
 * exception.
 */
package com.dalritor.deliver.util;

public interface HttpCallbackListener {
    void onFinish(String response);
    void onError(Exception e);
}
