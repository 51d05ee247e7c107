/*
 * Keeps service base addresses as public static non-final strings, so any code can read them or
 * reassign them at runtime.
 */
package com.dalritor.deliver.moder;

public class HttpUrl {
    public static String apiUrl = "https://api.logistics.example/";
    /**
     * 微信
     */
    public static String wx_url = "https://api.weixin.qq.com/sns/oauth2/";

    public static String qq_url = "https://api.weixin.qq.com/sns/";

    public static String imUrl = "http://admin.logistics.example/";
}
