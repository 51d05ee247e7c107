// Stand-in for StatusBarUtil's com.jaeger.library.StatusBarUtil (not served): colours the status bar.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {

    /** 状态栏设为 color，再按 statusBarAlpha（0-255）压暗 */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Below Lollipop nothing happens; the library also tints KitKat through an added view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float a = 1 - statusBarAlpha / 255f;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * a + 0.5f),
                    (int) (Color.green(color) * a + 0.5f), (int) (Color.blue(color) * a + 0.5f)));
        }
    }
}
