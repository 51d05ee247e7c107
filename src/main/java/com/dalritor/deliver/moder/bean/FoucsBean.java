/*
 * Holds one int focus status; its only constructor takes that value, so there is no no-arg way to
 * build it.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class FoucsBean implements Serializable {

    private int focus_status;

    public FoucsBean(int focus_status) {
        this.focus_status = focus_status;
    }

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }
}
