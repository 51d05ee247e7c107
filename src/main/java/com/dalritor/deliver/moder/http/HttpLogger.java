/*
 * Forwards each message from OkHttp's logging interceptor to LogUtils.d.
 */
package com.dalritor.deliver.moder.http;

import com.dalritor.deliver.util.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求日志
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        LogUtils.d(message);
    }
}
