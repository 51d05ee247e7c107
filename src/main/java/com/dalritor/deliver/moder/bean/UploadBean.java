/*
 * Wraps a single int upload-result flag, set through the only constructor and changeable later by
 * setIsUpSuccess.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class UploadBean implements Serializable {

    private  int isUpSuccess; //0,失败 1成功

    public UploadBean(int isUpSuccess) {
        this.isUpSuccess = isUpSuccess;
    }

    public int getIsUpSuccess() {
        return isUpSuccess;
    }

    public void setIsUpSuccess(int isUpSuccess) {
        this.isUpSuccess = isUpSuccess;
    }
}
