/*
 * Starts the system camera so that it writes a new JPEG into the app's external cache directory.
 * The file's path is kept in one process-wide instance, for the caller to read when the result
 * returns.
 */
package com.dalritor.deliver.widget.photoPicker.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.dalritor.deliver.util.SellerFileProvider;

import java.io.File;

/**
 * 调用系统相机拍照：照片存到应用外部缓存目录，路径由 getPhotoPath() 取得；
 * 拍照结果在调用方 onActivityResult(requestCode, RESULT_OK) 里处理。
 * Android 7.0 起通过 SellerFileProvider(authority 为 包名 + ".fileprovider")把文件交给相机。
 */
public class CameraUtil {

    private static CameraUtil instance;
    /** 最近一次拍照的文件路径 */
    private String photoPath;

    private CameraUtil() {
    }

    public static synchronized CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /** 打开相机拍照，结果以 requestCode 返回给 activity */
    public void takePhotoByMethod(int requestCode, Activity activity) {
        File file = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        // The path is replaced before the camera starts, so getPhotoPath() gives the latest
        // request's file even when that shot was cancelled and no file was written.
        photoPath = file.getAbsolutePath();
        Uri uri;
        // From API 24, handing another app a file Uri throws FileUriExposedException, so a content
        // Uri from the provider is used instead; older versions take the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = SellerFileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
