// Stand-in for NetEase Yidun's one-tap login SDK: the token callback (an abstract class, since
// callers end onExtendMsg with super.onExtendMsg).
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    public abstract void onCancelGetToken();

    /**
     * 默认不处理扩展消息
     */
    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
