/*
 * Wraps a list of ApplyRecordBean entries in one data field, which stays null until setData is
 * called.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class AliBaBean implements Serializable {

    private List<ApplyRecordBean> data;

    public List<ApplyRecordBean> getData() {
        return data;
    }

    public void setData(List<ApplyRecordBean> data) {
        this.data = data;
    }

}
