/*
 * Pairs an int yixian_num with a list of VideoBean entries; when unset the list is null and the
 * count is 0.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class FormBean implements Serializable {
    private int yixian_num;
    private List<VideoBean> data;

    public int getYixian_num() {
        return yixian_num;
    }

    public List<VideoBean> getData() {
        return data;
    }
}
