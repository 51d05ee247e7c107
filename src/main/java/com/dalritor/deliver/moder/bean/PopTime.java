/*
 * Holds a time label and an int isSelect flag that can change after construction.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class PopTime implements Serializable {
    private String time;
    /**
     * isSelect is an int, not a boolean, so callers must agree on which values mean selected.
     */
    private int isSelect;

    public PopTime(String time, int isSelect) {
        this.time = time;
        this.isSelect = isSelect;
    }

    public String getTime() {
        return time;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
