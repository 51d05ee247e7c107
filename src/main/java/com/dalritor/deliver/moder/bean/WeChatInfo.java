/*
 * Read-only holder of WeChat user profile fields. There are no annotations or setters, so each
 * field name must equal its JSON key for Gson, as used in BaseConverterFactory, to fill it; a
 * renamed field stays unset. sex is an int, and every other field is a String.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

/**
 * 微信 sns/userinfo 的返回
 */
public class WeChatInfo implements Serializable {
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String language;
    private String city;
    private String province;
    private String country;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
