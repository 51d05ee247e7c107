/*
 * Shared static constants for the app. Most entries are string keys whose values are short
 * snake-case names, some entries hold credential or id strings for outside services, and a few are
 * int or boolean flags. Only the fields marked final are fixed; the others can be reassigned at
 * runtime by any class.
 */
package com.dalritor.deliver.app;

/**
 * 应用中的一些常量
 */

public class Constants {
    /**
     * For the key strings the value is what matters, not the field name: renaming a field keeps
     * the same key, but changing a value gives a different key. Casing also varies, e.g. Shop_id
     * maps to "Shop_id" while Seller_id maps to "seller_id".
     */
    public static final String Token="token";
    public static final String Access_token="access_token";
    public static final String NickName="nick_name";
    public static final String UserName="user_name";
    public static final String Gender="gender";
    public static final String Grade="grade";
    public static final String Avatar_url="avatar_url";
    public static final String User_id="user_id";
    public static final String Seller_id="seller_id";
    public static final String Shop_id="Shop_id";
    public static final String Logistics_seller_id="logistics_seller_id";
    public static final String Agent_seller_id="agent_seller_id";
    public static final String Through_id="through_id";
    public static final String Login_type="Login_type";
    public static final String WX_bind="wx_bind";
    public static final String Wx_bind_login="Wx_bind_login";
    public static final String Industry_id="Industry_id";
    public static final String Box_position="Box_position";
    public static final String Invite_coded="Invite_coded";
    public static final String Country="country";
    public static final String Province="province";
    public static final String City="city";
    public static final String Language="language";
    public static final String Is_set_pay_pwd="is_set_pay_pwd";
    public static final String Is_invite_code="is_invite_code";
    public static final String Open_id="open_id";
    public static final String Location_city="locationCity";
    public static final String Is_Cate="is_cate";
    public static final String Industry_name="industry_name";
    public static final String Is_auth="is_auth";
    public static final String IsLogin="is_login";
    public static final String IsAppUsed="is_app_used";
    public static final String code="code";
    public static final String Union_id="union_id";
    public static final String is_headimg="is_headimg";
    public static final String Is_to_laction="is_to_laction";
    public static final String LoginPhone="login_phone";
    public static final String LoginPWD="login_pwd";
    public static final String Latitude="latitude";
    public static final String Longitude="longitude";
    public static final String streeAddress="stree_address";
    public static final String User_alias_name="user_alias_name";
    /**
     * Credential and app id strings for outside services, readable by any class through these
     * public fields.
     */
    public static final String ALIBABA_KET="YOUR_ALIBABA_KEY";
    public static final String ALIBABA_SERECET="YOUR_ALIBABA_SECRET";
    /**极光推送AppKey  */
    public static final String JPUSH_APPKEY="YOUR_JPUSH_APPKEY";
    public static final String APP_SERECET="YOUR_APP_SECRET";
    public static final String BUSINESS_ID="YOUR_BUSINESS_ID";
    public static final String WEIXIN_APP_ID="YOUR_WEIXIN_APP_ID";
    /**
     * Held as a String, not a number, so callers compare or append it as text.
     */
    public static final String App_addre="5015";
    /**
     * These two are not final, so code can reassign them. Their values are 1 and 2, which keeps
     * the two click kinds distinct only while nothing changes them.
     */
    public static int EMOTICON_CLICK_TEXT=1;
    public static int EMOTICON_CLICK_BIGIMAGE=2;


    /**
     * Final int, unlike the click codes above, so its value cannot be reassigned.
     */
    public final static int abnormal_Disconnection=17;
    /**
     * Mutable static flag that starts as true; any class can switch it off at runtime.
     */
    public static boolean encryptedConnection = true;



}
