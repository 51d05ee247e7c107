/*
 * Serializable holder of one int code, fixed by the constructor and not readable through any
 * getter.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class RusUpdateBean implements Serializable {
    private int code;

    public RusUpdateBean(int code) {
        this.code = code;
    }
}
