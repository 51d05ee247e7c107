/*
 * Carries login request values, and each constructor fills only the fields for one way of logging
 * in: phone alone, phone with code, phone with code and password, user name with password, or
 * numeric IDs with coordinates. Every field a constructor does not set stays null or zero.
 */
package com.dalritor.deliver.moder.bean;

/**
 * 登录参数实体类
 */

public class LoginParam {
    private String userName;
    private String passWord;
    private String cellphone;
    private String verificationCode;
    private String password;
    int user_id;
    int seller_id;
    int shop_id;
    int latitude;
    int longitude;
    int passport_id;
    private String Password;
    private String Action;

    public LoginParam(String cellphone) {
        this.cellphone = cellphone;
    }

    /**
     * Sets only cellphone and verificationCode. The boolean gives this constructor a signature
     * distinct from (String, String), which is already taken by the user name and password
     * constructor.
     */
    public LoginParam(String cellphone, String verificationCode,boolean flag){
        this.cellphone = cellphone;
        this.verificationCode = verificationCode;
    }

    public LoginParam(String cellphone, String verificationCode, String passWord) {
        this.cellphone = cellphone;
        this.verificationCode = verificationCode;
        this.passWord = passWord;
    }

    public LoginParam(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
    }

    public LoginParam(int user_id, int seller_id, int shop_id, int latitude, int longitude, int passport_id) {
        this.user_id = user_id;
        this.seller_id = seller_id;
        this.shop_id = shop_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.passport_id = passport_id;
    }
}
