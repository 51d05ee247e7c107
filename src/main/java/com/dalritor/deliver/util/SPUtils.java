/*
 * Stores strings, ints and booleans in one private preferences file named "config". Each call
 * looks the file up by name and writes with apply, which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.dalritor.deliver.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具, 所有值存在同一个文件里
 */
public class SPUtils {
    private static final String FILE_NAME = "config";

    /**
     * The platform caches preferences per name, so repeated lookups return the same instance.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // Reads made right after apply already see the new value.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回""
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // The default is 0, so a stored 0 cannot be told apart from a key that was never saved;
        // getBoolean has the same issue with false.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return sp(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
