/*
 * Builds OkHttp multipart parts from image file paths, one part per file, each named after the
 * file. Single uploads use the form name "file" and lists use "file[]". Paths containing a
 * character in the isChinese range are skipped.
 */
package com.dalritor.deliver.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 组装图片上传(z_images/upload)的multipart参数
 */
public class UploadFile {

    /**
     * 单张图片, 表单名file
     */
    public static MultipartBody.Part upLoad(String path) {
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The file's name becomes the part's filename.
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * 多张图片, 表单名file[]; pathList为null时只传path这一张。
     * 含中文的路径不上传; 一张都没有时返回null
     */
    public static List<MultipartBody.Part> upLoadList(List<String> pathList, String path) {
        List<String> paths = new ArrayList<>();
        if (pathList != null) {
            // A non-null pathList is used on its own, so an empty list yields no parts and path is
            // ignored.
            paths.addAll(pathList);
        } else {
            paths.add(path);
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String p : paths) {
            // For example, ["/a/1.jpg", "/a/图.jpg"] gives one part, and nothing tells the caller
            // that a file was left out.
            if (Utils.isChinese(p)) {
                continue;
            }
            File file = new File(p);
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            parts.add(MultipartBody.Part.createFormData("file[]", file.getName(), body));
        }
        // Returns null rather than an empty list, so callers must check for null.
        return parts.size() > 0 ? parts : null;
    }
}
