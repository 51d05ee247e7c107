/*
 * Generic envelope for server replies carrying a status code, a message and a typed payload;
 * callers decide what codes mean, e.g. MainActivity treats 2 as a recognised address. Being
 * Serializable also needs the payload type to be serializable.
 */
package com.dalritor.deliver.base;

import java.io.Serializable;

/**
 * 服务器返回的统一结构: code, msg, data
 */
public class BaseBean<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
