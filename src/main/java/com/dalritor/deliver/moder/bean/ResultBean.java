/*
 * Generic response wrapper pairing a typed data payload with an int record count that defaults to
 * 0.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class ResultBean<T> implements Serializable {
    private T data;
    private int recordcount;

    public T getData() {
        return data;
    }

    public int getRecordcount() {
        return recordcount;
    }
}
