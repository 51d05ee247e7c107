/*
 * Converts between JSON strings and objects through one static Gson instance, which is created
 * once and reused by every call.
 */
package com.dalritor.deliver.util;

import com.google.gson.Gson;

/**
 * Gson 转换工具
 */
public class GsonConvert {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJSONString(Object object) {
        return gson.toJson(object);
    }
}
