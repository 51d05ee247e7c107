package com.dalritor.deliver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalritor.deliver.R;
import com.dalritor.deliver.app.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信登录与分享。scene: 0 会话(好友), 1 朋友圈
 */
public class WxShareAndLoginUtils {
    /**
     * 小程序原始id
     */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * 不支持小程序的微信版本打开的网页
     */
    private static final String MINI_PROGRAM_WEB_URL = "https://wechat.app.example";

    private static IWXAPI getApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WEIXIN_APP_ID, true);
        api.registerApp(Constants.WEIXIN_APP_ID);
        return api;
    }

    /**
     * 微信授权登录, 结果由微信回调WXEntryActivity
     */
    public static void WxLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        getApi(context).sendReq(req);
    }

    /**
     * 分享图片
     */
    public static void WxBitmapShare(Context context, Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
        send(context, msg, "img", scene);
    }

    /**
     * 分享网页; 缩略图用应用图标(调用方的thumbUrl目前都为空)
     */
    public static void WxUrlShare(Context context, String url, String title, String description, String thumbUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(thumb, 150, 150, true));
        send(context, msg, "webpage", scene);
    }

    /**
     * 视频已下载到相册, 打开微信由用户从相册选择发送
     */
    public static void WxShareVideo(Context context, int scene) {
        getApi(context).openWXApp();
    }

    /**
     * 分享预请求, 好友在小程序里填写收货信息
     */
    public static void WxShare(Context context, String request_id) {
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        shareMiniProgram(context, "pages/request/request?request_id=" + request_id, "请填写收货信息", thumb);
    }

    /**
     * 分享视频(小程序页面, 参数为视频json)
     */
    public static void WxShareViedo(Context context, String videoJson, String title, Bitmap bitmap) {
        shareMiniProgram(context, "pages/video/video?video=" + videoJson, title, bitmap);
    }

    /**
     * 分享需求
     */
    public static void WxShareNeed(Context context, String demand_id, String title, Bitmap bitmap) {
        shareMiniProgram(context, "pages/need/need?demand_id=" + demand_id, title, bitmap);
    }

    /**
     * 分享物流公司网点详情
     */
    public static void WxShareDetail(Context context, String logistic_seller_id, String title, Bitmap bitmap, String net_id) {
        shareMiniProgram(context, "pages/detail/detail?logistic_seller_id=" + logistic_seller_id + "&net_id=" + net_id, title, bitmap);
    }

    /**
     * 分享第三方物流详情(参数为详情json)
     */
    public static void WxShareDetailThree(Context context, String threeJson, String title, Bitmap bitmap) {
        shareMiniProgram(context, "pages/detail/three?detail=" + threeJson, title, bitmap);
    }

    private static void shareMiniProgram(Context context, String path, String title, Bitmap bitmap) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = MINI_PROGRAM_WEB_URL;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 300, 240, true));
        send(context, msg, "miniProgram", SendMessageToWX.Req.WXSceneSession);
    }

    private static void send(Context context, WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        getApi(context).sendReq(req);
    }

    private static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }
}
