package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

/**
 * Pairs two int values that are set together at construction and can each be changed later through
 * its setter.
 */
public class RusBean implements Serializable {
    private int focus_status;
    private int focus_fans;

    public int getFocus_fans() {
        return focus_fans;
    }

    public void setFocus_fans(int focus_fans) {
        this.focus_fans = focus_fans;
    }

    /**
     * The only constructor needs both ints, so no instance exists without both values.
     */
    public RusBean(int focus_status,int focus_fans) {
        this.focus_status = focus_status;
        this.focus_fans = focus_fans;
    }

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }
}
