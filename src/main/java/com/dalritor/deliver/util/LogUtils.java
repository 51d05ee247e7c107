/*
 * Logs messages at info, debug or error level under one fixed tag, and only while the public
 * isDebug switch is true; setting it false silences all three.
 */
package com.dalritor.deliver.util;

import android.util.Log;

public class LogUtils {

    private static String tag = "bao";
    public static boolean isDebug = true;

    public static void i(String str) {
        if (isDebug) {
            Log.i(tag, str);
        }
    }

    public static void d(String str) {
        if (isDebug) {
            Log.d(tag, str);
        }
    }

    public static void e(String str) {
        if (isDebug) {
            Log.e(tag, str);
        }

    }

}
