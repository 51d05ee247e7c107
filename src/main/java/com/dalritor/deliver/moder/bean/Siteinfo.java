/*
 * Account and shop payload that SplashPresenter receives as the data of getToken, wylogin,
 * mineCategory and bindRelation replies. It carries ids and a token, profile fields with a nested
 * UserInfo, a VideoBean list and review counters. Only phone and focus_status have setters, so
 * they are the only fields that can change after parsing.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class Siteinfo implements Serializable {
    private String access_token;
    private String seller_id;
    private String shop_id;
    private String phone;
    private String category_list;
    private String user_name;
    private String logo_url;
    private UserInfo user_info;
    private List<VideoBean> data;
    /**
     * Kept as a String, unlike the int counters below, so numeric use needs parsing first.
     */
    private String collection_sum;
    private int reviewed_count;
    private int refuse_count;
    private int unreview_count;
    private int focus_status;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccess_token() {
        return access_token;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Changes only this local copy; nothing here sends the new number anywhere.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCategory_list() {
        return category_list;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public List<VideoBean> getData() {
        return data;
    }

    public String getCollection_sum() {
        return collection_sum;
    }

    public int getReviewed_count() {
        return reviewed_count;
    }

    public int getRefuse_count() {
        return refuse_count;
    }

    public int getUnreview_count() {
        return unreview_count;
    }

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
