/*
 * Immutable carrier of one integer flag, set at construction and only read back.
 */
package com.dalritor.deliver.util;

public class ImageEvent {

    //标识
    private int mFlag;

    public ImageEvent(int flag) {
        this.mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }

}
