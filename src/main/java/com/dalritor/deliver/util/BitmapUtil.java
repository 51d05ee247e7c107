/*
 * Saves a bitmap as a JPEG into the shared public Pictures folder, asks the media scanner to index
 * it, and shows a toast with the result.
 */
package com.dalritor.deliver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理
 */
public class BitmapUtil {

    /**
     * 把图片压成jpg存到系统相册目录(name为空时用当前时间命名), 并通知相册刷新
     */
    public static void compressImageVideo(Context context, String name, Bitmap bitmap, Activity activity) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            // Creates the folder and any missing parent folders before the file is opened.
            dir.mkdirs();
        }
        // Example: a name of "poster" gives poster.jpg; an empty or null name uses the current
        // time in milliseconds as the file name.
        File file = new File(dir, (TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // The scan broadcast lets the gallery pick up the new file; without it, the picture
            // may not appear until a later scan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // The toast uses the activity argument, while the broadcast uses the context argument.
            Toast.makeText(activity, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
