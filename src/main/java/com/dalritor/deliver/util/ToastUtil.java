/*
 * Shows a text message as a short toast in the given context.
 */
package com.dalritor.deliver.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void shortToast(Context context, String desc) {
        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
    }
}
