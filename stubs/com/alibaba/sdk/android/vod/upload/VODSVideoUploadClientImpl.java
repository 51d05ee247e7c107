// Stand-in for Alibaba Cloud's VOD short-video upload SDK (com.alibaba.sdk.android.vod.upload),
// which is not served. Instead of Alibaba's VOD service, the video and its cover are posted to the
// app's own server (POST <HttpUrl.apiUrl>z_images/upload, multipart part "file", answered with the
// file's URL as text). onUploadSucceed hands back the video's URL as the video id and the cover's
// URL as the image URL. Callbacks come on the upload thread, as the callers expect.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.dalritor.deliver.moder.HttpUrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File video = new File(info.getVideoPath());
                File image = new File(info.getImagePath());
                long[] sent = {0};
                long total = video.length() + image.length();
                try {
                    String videoUrl = upload(video, info.getVodHttpClientConfig(), sent, total, callback);
                    String imageUrl = upload(image, info.getVodHttpClientConfig(), sent, total, callback);
                    callback.onUploadSucceed(videoUrl, imageUrl);
                } catch (IOException e) {
                    callback.onUploadFailed("UploadFailed", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * The stand-in server takes no STS token, so a new one changes nothing.
     */
    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
    }

    /**
     * Posts one file as multipart part "file" and returns the server's answer (the file's URL).
     */
    private String upload(File file, VodHttpClientConfig config, long[] sent, long total,
                          VODSVideoUploadCallback callback) throws IOException {
        String boundary = "----VodUpload" + System.currentTimeMillis();
        byte[] head = ("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(HttpUrl.apiUrl + "z_images/upload").openConnection();
        conn.setConnectTimeout(config.getConnectionTimeout());
        conn.setReadTimeout(config.getSocketTimeout());
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(head.length + file.length() + tail.length);
        try {
            OutputStream out = conn.getOutputStream();
            out.write(head);
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sent[0] += n;
                callback.onUploadProgress(sent[0], total);
            }
            in.close();
            out.write(tail);
            out.close();

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream body = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            while ((n = body.read(buf)) != -1) {
                text.write(buf, 0, n);
            }
            body.close();
            return text.toString("UTF-8").trim();
        } finally {
            conn.disconnect();
        }
    }
}
