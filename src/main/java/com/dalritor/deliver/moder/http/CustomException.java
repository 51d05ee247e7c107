/*
 * IOException carrying a server code, so it can leave converters declared to throw IOException.
 * The list constructor passes no message, leaving getMessage null, and the message constructor
 * leaves imgList null.
 */
package com.dalritor.deliver.moder.http;

import java.io.IOException;
import java.util.List;

public class CustomException extends IOException {
    private int code;
    private List imgList;

    public CustomException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public CustomException(int code, List imgList) {
        this.code = code;
        this.imgList = imgList;
    }

    public int getCode() {
        return code;
    }

    public List getImgList() {
        return imgList;
    }
}
