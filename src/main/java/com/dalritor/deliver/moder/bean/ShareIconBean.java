/*
 * Immutable pair of an int icon value and a name, both set once in the constructor and only read
 * afterwards.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class ShareIconBean implements Serializable {
    private int icon;
    private String name;

    public ShareIconBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
