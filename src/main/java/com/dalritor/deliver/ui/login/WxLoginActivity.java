/*
 * Runs the login screen, which offers three routes: WeChat login, SMS-code login, and carrier
 * one-tap login through the QuickLogin helper held by App. initEventAndData may start WeChat login
 * at once and subscribes to two RxBus event types: one tracks whether a login is in progress and
 * drives the progress dialog, the other closes the screen. onResume requests a site token and
 * schedules a clipboard check for an invite code. showInfo branches on the code of each Siteinfo
 * reply to store session data, send a follow-up request, or open the next screen. The one-tap path
 * runs getToLogin, then prefetchNumber, then doOnePass, and both subscriptions are released in
 * onDestroy.
 */
package com.dalritor.deliver.ui.login;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.RxBusBean;
import com.dalritor.deliver.moder.bean.RxFinishBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.ui.mine.activity.BannerWebActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class WxLoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    Context mContext = this;
    @BindView(R.id.iv_login)
    ImageView iv_login;
    /**
     * Taken from App in initEventAndData; every use except in prefetchNumber and doOnePass checks
     * it for null first.
     */
    private QuickLogin loginHelper;
    Subscription rxSbscription;
    Subscription rxBusSbscription;
    private String code = "";
    /**
     * Replaced by each RxBusBean posted on the bus; while its isLogin() is true, a new WeChat
     * login is not started, either from the splash path or from the login button.
     */
    private RxBusBean rxBusBean = new RxBusBean(false);
    /**
     * Set when number prefetch succeeds, and sent later as "token" in the wangyidun request.
     */
    private String YDToken = "";
    /**
     * Carrier access code from onePass, sent as "accessToken" together with YDToken.
     */
    private String loginToken = "";
    private int splah_go = 0; //0是正常，1是从splash登录

    ClipboardManager cbm = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wx_login;
    }

    @Override
    protected void initEventAndData() {
        loginHelper = App.getInstance().quickLogin;
        splah_go = getIntent().getIntExtra("splah_go", 0);
        // A launch with splah_go 1 starts WeChat login without waiting for a tap, unless rxBusBean
        // already reports a login in progress.
        if (1 == splah_go && !rxBusBean.isLogin()) {
            WxShareAndLoginUtils.WxLogin(this);
        }

        // Kept in rxBusSbscription so that onDestroy can unsubscribe it; otherwise the bus would
        // keep calling into this closed activity.
        rxBusSbscription = RxBus.getDefault().toObservable(RxBusBean.class).subscribe(new Action1<RxBusBean>() {
            @Override
            public void call(RxBusBean bean) {

                // Logs the previous state, before the incoming bean replaces it.
                LogUtils.d("rxBusBean" + rxBusBean.isLogin());
                if (bean.isLogin()) {
                    rxBusBean = bean;
                    mProgressDialog.show();
                    // The dialog cannot be cancelled while a login is in progress, so it stays up
                    // until a bean with isLogin() false dismisses it.
                    mProgressDialog.setCancelable(false);
                } else {
                    rxBusBean = bean;
                    mProgressDialog.dismiss();
                }

            }
        });

        rxSbscription = RxBus.getDefault().toObservable(RxFinishBean.class).subscribe(new Action1<RxFinishBean>() {
            @Override
            public void call(RxFinishBean bean) {
                // Closes this screen and also the quick-login page, so neither is left on the back
                // stack after a finish event.
                if (bean.isFinish()) {
                    finish();
                    if (loginHelper != null) {
                        loginHelper.quitActivity();
                    }
                }
            }
        });

    }


    /**
     * checkCbm runs one second after onResume on the Timer's own background thread. Looper.prepare
     * gives that thread a message queue, which is quit afterwards so the thread can end.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The token request sends an empty parameter map.
        Map<String, String> params = new HashMap<>();

        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {

                Looper.prepare();
                checkCbm();
                Looper.myLooper().quit();
                Looper.loop();
                // Each onResume creates a new Timer, and cancelling it after the single run ends
                // that Timer's thread.
                timer.cancel();
            }
        };
        timer.schedule(task, 1000);
        // Sent immediately; it does not wait for the clipboard check that is scheduled one second
        // later.
        mPresenter.getToken(params);

    }

    @Override
    public void showInfo(BaseBean<Siteinfo> info) {
        // Code 1 only stores session fields; agent_seller_id gets the same getSeller_id value as
        // seller_id.
        if (1 == info.getCode()) {
            SPUtils.putString(this, "access_token", info.getData().getAccess_token());
            SPUtils.putString(this, "seller_id", info.getData().getSeller_id());
            SPUtils.putString(this, "Shop_id", info.getData().getShop_id());
            SPUtils.putString(this, "agent_seller_id", info.getData().getSeller_id());

        } else if (2 == info.getCode()) {

            // Code 2 carries a phone number, which is passed on as mobile_no in a wylogin request.
            Map<String, String> params1 = new HashMap<>();
            params1.put("mobile_no", info.getData().getPhone());
            mPresenter.wylogin(params1);

        } else if (3 == info.getCode()) {
            // Code 3 carries the full user info and hands it to toActivity.
            toActivity(info);

        } else if (7 == info.getCode()) {
            // Code 7 opens category selection when no category list came back; otherwise it marks
            // is_cate and opens the main screen. Both branches close this screen.
            if (TextUtils.isEmpty(info.getData().getCategory_list())) {
                Intent intent = new Intent(this, ConstantGoodsActivity.class);
                startActivity(intent);
            } else {
                SPUtils.putBoolean(this, "is_cate", true);
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();


        } else {
            // Any other code shows the server's message.
            showToast(info.getMsg());
        }


    }

    @Override
    public void showContent(BaseBean<String> b) {

    }

    @Override
    public void showData(BaseBean<Siteinfo> b) {

    }


    /**
     * Reads the first item of the primary clip as text. It runs on the Timer thread set up in
     * onResume.
     */
    public void checkCbm() {
        cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!(cbm.hasPrimaryClip())) {
            LogUtils.d("ssswwww");

        } else {

            CharSequence cs = cbm.getPrimaryClip().getItemAt(0).coerceToText(this);
            if (!TextUtils.isEmpty(cs)) {
                // Only a clip of exactly 6 characters that Utils.isNumeric rejects is saved; for
                // example, a 5- or 7-character clip is ignored. toActivity later sends the saved
                // value as invite_code.
                if (cs.length() == 6 && !Utils.isNumeric(cs.toString())) {
                    SPUtils.putString(this, "Invite_coded", cs.toString());
                }
            }

            LogUtils.d("sssssscvvvv");
        }

    }


    /**
     * Stores the session fields with Login_type 1, then takes one of two branches depending on
     * whether the account already has a binding.
     */
    public void toActivity(BaseBean<Siteinfo> bean) {

        SPUtils.putInt(this, "Login_type", 1);
        SPUtils.putString(this, "access_token", bean.getData().getAccess_token());
        SPUtils.putInt(this, "grade", bean.getData().getUser_info().getGrade());
        SPUtils.putString(this, "login_phone", bean.getData().getUser_info().getMobile_no());
        SPUtils.putString(this, "user_id", bean.getData().getUser_info().getUser_id());
        // is_auth is written only when it is non-empty; otherwise an earlier stored value is kept.
        if (!TextUtils.isEmpty(bean.getData().getUser_info().getIs_auth()))
            SPUtils.putString(this, "is_auth", bean.getData().getUser_info().getIs_auth());
        // is_set_bind 1 requests the user's categories and keeps this screen open for that reply.
        // Any other value sends bindRelation with the saved invite code (or "") and an empty
        // password, then opens category selection and finishes without waiting for the bind reply.
        if (1 == bean.getData().getUser_info().getIs_set_bind()) {

            Map<String, String> params2 = new HashMap<>();
            mPresenter.mineCategory(params2);
        } else {
            Map<String, String> params1 = new HashMap<>();
            if (!TextUtils.isEmpty(SPUtils.getString(this, "Invite_coded"))) {
                params1.put("invite_code", SPUtils.getString(this, "Invite_coded"));
            } else {
                params1.put("invite_code", "");
            }
            params1.put("password", "");
            mPresenter.bindRelation(params1);
            Intent intent = new Intent(this, ConstantGoodsActivity.class);
            startActivity(intent);
            finish();

        }

    }


    @Override
    public void showError() {
        showToast("请求失败");
    }


    @OnClick({R.id.layout_code, R.id.layout_pwd,  R.id.iv_login,R.id.tvExplain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_code:
                // Closes the quick-login page before switching to SMS-code login.
                if (loginHelper != null) {
                    loginHelper.quitActivity();
                }
                Intent intentA = new Intent(this, LoginCodeActivity.class);
                startActivity(intentA);
                break;
            case R.id.layout_pwd:
                if (loginHelper != null) {
                    loginHelper.quitActivity();
                }
                getToLogin();
                break;
            case R.id.iv_login:
                LogUtils.d("rxBusBean.isLogin()" + rxBusBean.isLogin());
                // Skips the call while a login is already flagged, so repeated taps do not start
                // WeChat login twice.
                if (!rxBusBean.isLogin())
                    WxShareAndLoginUtils.WxLogin(this);
                break;
            case R.id.tvExplain:
                // Opens the platform services agreement page, with its address passed in the "url"
                // extra.
                Intent intentE = new Intent(this, BannerWebActivity.class);
                intentE.putExtra("url", "http://www.rht56.com/platform-services-agreement.html");
                startActivity(intentE);
                break;
            default:
                break;
        }
    }

    public void getToLogin() {
        // When is_login is already true, nothing happens; only a logged-out user starts the number
        // prefetch.
        boolean isLoggedIn = SPUtils.getBoolean(this, "is_login", false);
        if (isLoggedIn) {

        } else {
            prefetchNumber();
        }
    }


    /**
     * 预取号，成功后进行一键登录
     */
    private void prefetchNumber() {
        // The SDK callbacks move their work onto the UI thread with runOnUiThread before showing a
        // toast or continuing the login.
        loginHelper.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, final String mobileNumber) {
                LogUtils.d("mobileNumber is:" + mobileNumber);
                // The callback parameter has the same name as the field, so the qualifier is
                // needed to store it in the field.
                WxLoginActivity.this.YDToken = YDToken;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("预取号成功,可一键登录!" + mobileNumber);
                        // A successful prefetch leads straight into the one-tap token request.
                        doOnePass();
                    }
                });
            }

            @Override
            public void onGetMobileNumberError(String YDToken, final String msg) {
                LogUtils.d("[onGetMobileNumberError]callback error msg is:" + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("一键登录网络异常，请打开移动数据网络!");
                    }
                });
            }
        });
    }

    /**
     * 调用预取号后，去获取运营商的token
     */
    private void doOnePass() {
        // On success, the accessCode is kept in loginToken before the choice below is made on the
        // UI thread.
        loginHelper.onePass(new QuickLoginTokenListener() {

            @Override
            public void onGetTokenSuccess(String YDToken, final String accessCode) {

                LogUtils.d("logss" + "yd token and accessCode received");
                loginToken = accessCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // If access_token is missing, empty or "0" (the default used here when
                        // absent), a site token is requested instead and the carrier tokens are
                        // only kept in fields; otherwise both tokens go to wangyidun.
                        if ("0".equals(SPUtils.getString(WxLoginActivity.this, "access_token", "0")) || TextUtils.isEmpty(SPUtils.getString(WxLoginActivity.this, "access_token"))) {
                            Map<String, String> params = new HashMap<>();
                            mPresenter.getToken(params);
                        } else {
                            Map<String, String> params1 = new HashMap<>();
                            params1.put("token", WxLoginActivity.this.YDToken);
                            params1.put("accessToken", loginToken);
                            mPresenter.wangyidun(params1);
                        }

                    }
                });

            }
            @Override
            public void onGetTokenError(String YDToken, final String msg) {
                // Token errors and cancellations are only logged; the user sees no message.
                LogUtils.d("获取运营商token失败:" + msg);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return super.onExtendMsg(jsonObject);
            }

            @Override
            public void onCancelGetToken() {
                LogUtils.d("用户取消登录");

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both bus subscriptions are dropped here, so no later event can call finish or the dialog
        // on a destroyed activity.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {

            rxSbscription.unsubscribe();
        }
        if (rxBusSbscription != null && !rxBusSbscription.isUnsubscribed()) {
            rxBusSbscription.unsubscribe();
        }

    }
}
