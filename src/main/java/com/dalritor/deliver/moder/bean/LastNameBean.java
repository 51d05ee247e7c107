/*
 * Read-only contact and address record: a user name, a list of mobile numbers, an address with
 * province, city and ad names plus adcode, and a separate list of strings in data.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class LastNameBean implements Serializable {
    private String user_name;
    /**
     * mobile_no is a list, so one record can carry several numbers; the getter returns that list
     * itself, or null when unset.
     */
    private List<String> mobile_no;
    private String address;
    private String province_name;
    private String city_name;
    private String ad_name;
    private String adcode;
    private List<String> data;

    public String getUser_name() {
        return user_name;
    }

    public List<String> getMobile_no() {
        return mobile_no;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAdcode() {
        return adcode;
    }

    public List<String> getData() {
        return data;
    }
}
