/*
 * Downloads a URL into a file in a given folder, using one OkHttpClient shared by all downloads.
 * If a file with the target name already exists, it reports success at once without touching the
 * network. Otherwise the body is copied in 2048-byte chunks, with progress reported after each
 * chunk. Any error while copying deletes the partial file before failure is reported.
 */
package com.dalritor.deliver.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用OkHttp下载文件到指定目录, 回调在子线程
 */
public class DownloadUtil {
    /**
     * Created on the first call to get and reused after that.
     */
    private static DownloadUtil downloadUtil;
    /**
     * A single client means that all downloads share its connection pool and threads.
     */
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * 文件名取url最后一段; 已下载过时直接回调onDownloadSuccess(file, 1), 下载完成回调onDownloadSuccess(file, 0)
     *
     * @param url     下载地址
     * @param saveDir 保存目录
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is everything after the last "/"; for example, ".../app.apk?v=2" gives
        // "app.apk?v=2".
        final File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        // Only the file's existence is checked, not its size or contents.
        if (file.exists()) {
            // This early success runs on the caller's thread before download returns, unlike the
            // other callbacks.
            listener.onDownloadSuccess(file, 1);
            return;
        }
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len;
                try {
                    // For a response that is not successful, the body is closed so the connection
                    // is released, and no file is created.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        listener.onDownloadFailed();
                        return;
                    }
                    is = response.body().byteStream();
                    // contentLength is -1 when the server gives no length; in that case no
                    // progress is reported.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Example: 5000 of 20000 bytes gives 0.25 * 100 = 25; because progress
                            // is reported after every chunk, the same percentage can repeat.
                            listener.onDownloading((int) (sum * 1.0f / total * 100));
                        }
                    }
                    fos.flush();
                    listener.onDownloadSuccess(file, 0);
                } catch (Exception e) {
                    // Removing the partial file matters because the exists check above would
                    // otherwise treat it as already downloaded on the next call.
                    file.delete();
                    listener.onDownloadFailed();
                } finally {
                    // Both streams are closed after success or failure; a failure while closing is
                    // only printed.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * @param finish 0 新下载完成, 1 之前已下载
         */
        void onDownloadSuccess(File file, int finish);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
