/*
 * Receives WeChat SDK callbacks. A successful auth response starts a two-step request chain: the
 * code is exchanged for an access token and openid, and those then fetch the user's profile. The
 * profile is written to SharedPreferences before RetrofitHelper.wechat() is called. An RxBus event
 * with true marks the start of the work, and one with false follows on success or failure, after
 * which the page finishes. Any request, non-auth response or failed auth finishes the page at
 * once.
 */
package com.dalritor.deliver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.app.Constants;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.RxBusBean;
import com.dalritor.deliver.moder.bean.WeChatInfo;
import com.dalritor.deliver.moder.bean.WechatLoginBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 微信回调页: 授权登录拿到code后换取access_token和微信用户信息, 存下后由RetrofitHelper.wechat()登录;
 * 分享等其他回调直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, false);
        // handleIntent returns false when the intent is not a WeChat callback, and the page then
        // closes itself instead of staying open empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest callback when this instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // User cancel, denial and every other non-OK code fall to the else branch and only close
        // the page.
        if (ConstantsAPI.COMMAND_SENDAUTH == resp.getType() && BaseResp.ErrCode.ERR_OK == resp.errCode) {
            // 登录中: 微信登录页显示进度框, 不能再次发起
            RxBus.getDefault().post(new RxBusBean(true));
            // The type check above ensures resp is a SendAuth.Resp, which carries the one-time
            // code.
            getUserInfo(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /**
     * code换access_token, 再取微信用户信息
     */
    private void getUserInfo(String code) {
        final RetrofitHelper retrofitHelper = App.getAppComponent().retrofitHelper();
        retrofitHelper.wxLogin(Constants.WEIXIN_APP_ID, Constants.APP_SERECET, code)
                .flatMap(new Func1<WechatLoginBean, Observable<WeChatInfo>>() {
                    @Override
                    public Observable<WeChatInfo> call(WechatLoginBean loginBean) {
                        return retrofitHelper.getInfo(loginBean.getAccess_token(), loginBean.getOpenid());
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WeChatInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either request ends here and is logged before loginFail
                        // reports it.
                        LogUtils.d("error>>>>>" + e);
                        loginFail();
                    }

                    @Override
                    public void onNext(WeChatInfo info) {
                        // 微信返回errcode时没有openid
                        if (TextUtils.isEmpty(info.getOpenid())) {
                            loginFail();
                            return;
                        }
                        // RetrofitHelper.wechat()从这里读取微信用户信息
                        SPUtils.putString(WXEntryActivity.this, "open_id", info.getOpenid());
                        SPUtils.putString(WXEntryActivity.this, "union_id", info.getUnionid());
                        SPUtils.putString(WXEntryActivity.this, "nick_name", info.getNickname());
                        // Gender is the only field stored as an int.
                        SPUtils.putInt(WXEntryActivity.this, "gender", info.getSex());
                        SPUtils.putString(WXEntryActivity.this, "language", info.getLanguage());
                        SPUtils.putString(WXEntryActivity.this, "city", info.getCity());
                        SPUtils.putString(WXEntryActivity.this, "province", info.getProvince());
                        SPUtils.putString(WXEntryActivity.this, "country", info.getCountry());
                        SPUtils.putString(WXEntryActivity.this, "avatar_url", info.getHeadimgurl());
                        // Called only after every field above is stored; the false event below is
                        // posted as soon as this call returns.
                        retrofitHelper.wechat();
                        RxBus.getDefault().post(new RxBusBean(false));
                        finish();
                    }
                });
    }

    /**
     * Shared failure path: shows a toast, posts false to end the in-progress state that the true
     * event started, and closes the page.
     */
    private void loginFail() {
        Toast.makeText(this, "微信登录失败", Toast.LENGTH_SHORT).show();
        RxBus.getDefault().post(new RxBusBean(false));
        finish();
    }
}
