/*
 * Read-only city record with adcode, area name, full name, an initial, a point id and area_sign,
 * all Strings.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class JsonCityBean implements Serializable {
    private String adcode;
    private String areaname;
    private String fullname;
    /**
     * initial is a String, not a char, so it may hold more than one character or be null.
     */
    private String initial;
    private String point_id;
    private String area_sign;

    public String getAdcode() {
        return adcode;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getInitial() {
        return initial;
    }

    public String getPoint_id() {
        return point_id;
    }

    public String getArea_sign() {
        return area_sign;
    }
}
