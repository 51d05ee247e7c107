/*
 * Holds a ResultBanner and a boolean flag, each with a plain getter and setter; the flag reads
 * false until set.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private ResultBanner HA;
    private boolean bool;
    public ResultBanner getHA() {
        return HA;
    }

    public void setHA(ResultBanner HA) {
        this.HA = HA;
    }

    public boolean isBool() {
        return bool;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }
}
