/*
 * Writes a bitmap as a PNG file into the app's own external Pictures directory and returns the
 * file's path, or null if writing fails.
 */
package com.dalritor.deliver.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.dalritor.deliver.app.App;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存
 */
public class BitmapLoader {

    /**
     * 存为应用图片目录下的name.png, 返回文件路径; 失败返回null
     */
    public static String saveBitmapToLocal(Bitmap bitmap, String name) {
        // Uses app-specific external storage, whose files are removed when the app is uninstalled.
        File dir = App.getInstance().getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // FileOutputStream truncates any existing file, so saving under the same name overwrites
        // the earlier image.
        File file = new File(dir, name + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                // The stream is closed even if compress throws; the catch below then returns null.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
