/*
 * Keeps only access_token and openid from the WeChat token reply; Gson drops the reply's other
 * keys, and a renamed field would stay null.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class WechatLoginBean implements Serializable {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
