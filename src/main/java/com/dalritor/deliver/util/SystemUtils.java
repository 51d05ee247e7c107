/*
 * Tells whether any running task has this app's package as its base activity.
 */
package com.dalritor.deliver.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * 应用是否还有页面在任务栈里(被点击通知时决定是否先打开首页)
     */
    public static boolean isAppAlive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 100 running tasks.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Only the base activity is compared, so a task started by another app that happens to
            // host one of this app's activities does not count.
            if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
