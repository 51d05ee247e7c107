/*
 * Read-only record of an invited user: logo url, alias name, mobile number and creation time, all
 * Strings that stay null when absent.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class InviteCodeBean implements Serializable {
    private String logo_url;
    private String user_alias_name;
    private String mobile_no;
    private String create_time;

    public String getLogo_url() {
        return logo_url;
    }

    public String getUser_alias_name() {
        return user_alias_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getCreate_time() {
        return create_time;
    }
}
