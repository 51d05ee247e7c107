/*
 * Prepares a short-video upload through the VOD upload SDK from a local file path and temporary
 * STS credentials. The constructor creates and initialises an upload client, stores the path and
 * credentials, then calls initVoload. initVoload builds the retry and timeout settings, the video
 * metadata and a session description that holds all of them. The getters expose the client and the
 * session info, and the setters replace either one.
 */
package com.dalritor.deliver.util;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.dalritor.deliver.app.App;

import java.io.File;

public class UpLoadVideoFile {

    private VODSVideoUploadClient vodsVideoUploadClient = null;
    private VodSessionCreateInfo vodSessionCreateInfo = null;

    private static volatile UpLoadVideoFile mSingleInstance = null;
    private String videoPath = "";

    public UpLoadVideoFile(Context context, String videoPath, String accessKeyId, String securityToken, String accessKeySecret) {

        // The client is tied to the application from App's singleton, not to the context argument.
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(App.getInstance().getApplication());
        vodsVideoUploadClient.init();

        // These fields must be set before initVoload runs, because it reads the path and the three
        // credentials when it builds the session.
        this.videoPath=videoPath;
        this.accessKeyId=accessKeyId;
        this.securityToken=securityToken;
        this.accessKeySecret=accessKeySecret;

        initVoload();
    }

    /**
     * Although these fields are declared after the constructor, their empty-string initialisers
     * run before the constructor body, so they do not overwrite the values assigned there.
     */
    private String accessKeyId = "";
    private String securityToken = "";
    private String accessKeySecret = "";


    /**
     * 初始化，前提是已获取了STS临时密钥
     */
    public void initVoload() {


        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)                // 网络不佳时单片最大重试次数
                .setConnectionTimeout(15 * 1000)    // 网络连接超时时间（毫秒）
                .setSocketTimeout(15 * 1000)        // socket超时时间（毫秒）
                .build();

        SvideoInfo svideoInfo = new SvideoInfo();
        // The title is the file name without its directory; for example, /sdcard/a/clip.mp4 gives
        // clip.mp4.
        svideoInfo.setTitle(new File(videoPath).getName());
        LogUtils.d("ew File(videoPath).getName()"+new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);

        // The same path serves as both video and cover image. Each call rebuilds the session from
        // the current fields and replaces any earlier one.
        vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setVideoPath(videoPath)                                //文件路径
                .setImagePath(videoPath)                                //封面的文件路径
                .setAccessKeyId(accessKeyId)                //临时accesskeyid
                .setAccessKeySecret(accessKeySecret)            //临时accesskeysecret
                .setSecurityToken(securityToken)                //stsToken
                .setExpriedTime("10000")       //密钥过期时间
                .setIsTranscode(true)                                        //是否需要转码

                .setSvideoInfo(svideoInfo)
                .setWorkFlowId("YOUR_VOD_WORKFLOW_ID")
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build();

        LogUtils.d("videoPath"+videoPath);
    }

    public VODSVideoUploadClient getVodsVideoUploadClient() {
        return vodsVideoUploadClient;
    }

    /**
     * Replacing the client leaves the session info untouched, and this setter does not call init
     * on the new client.
     */
    public void setVodsVideoUploadClient(VODSVideoUploadClient vodsVideoUploadClient) {
        this.vodsVideoUploadClient = vodsVideoUploadClient;
    }

    public VodSessionCreateInfo getVodSessionCreateInfo() {
        return vodSessionCreateInfo;
    }

    /**
     * A session set here is overwritten by any later call to initVoload.
     */
    public void setVodSessionCreateInfo(VodSessionCreateInfo vodSessionCreateInfo) {
        this.vodSessionCreateInfo = vodSessionCreateInfo;
    }

}
