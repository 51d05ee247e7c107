/*
 * Carries a finish flag and an int code, both set by the single constructor and changeable
 * afterwards through setters.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class RxFinishBean implements Serializable {
    private boolean isFinish;
    private int finshiCode;

    /**
     * The constructor requires both values. No check is made on the code, so any int, including
     * negatives, is stored.
     */
    public RxFinishBean(boolean isFinish, int finshiCode) {
        this.isFinish = isFinish;
        this.finshiCode=finshiCode;
    }

    public int getFinshiCode() {
        return finshiCode;
    }

    public void setFinshiCode(int finshiCode) {
        this.finshiCode = finshiCode;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }
}
