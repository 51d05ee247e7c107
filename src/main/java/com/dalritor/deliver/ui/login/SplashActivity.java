/*
 * Routes the user from the launch screen. If the saved "is_login" flag is false, it uses the
 * app-wide QuickLogin helper to prefetch the phone number, runs one-pass login to get carrier
 * tokens, and then asks the presenter for a token. The server's result codes come back through
 * showInfo and showContent, which store credentials, bind an invite relation, or open
 * ConstantGoodsActivity, MainActivity or WxLoginActivity. Logged-in users go straight to
 * startMain, which picks between category setup and the main screen from the "is_cate" flag. An
 * RxBus subscription lets another screen close this one and reopen WxLoginActivity, and each
 * resume schedules a clipboard check for an invite code.
 */
package com.dalritor.deliver.ui.login;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.RxFinishBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.SplashPresenter;
import com.dalritor.deliver.presenter.contract.SplashContract;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {


    ImageView iv_splash;
    TextView tv_skip;
    Subscription rxSbscription;

    private long mExitTime;

    /**
     * Bound to the main looper so runnables posted from the timer thread run on the UI thread; the
     * skip button clears everything queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private long times = 2000;
    private QuickLogin loginHelper;
    /**
     * Token from the number prefetch, kept until showInfo sends it together with loginToken to the
     * presenter's wangyidun call.
     */
    private String YDToken="";
    private String loginToken="";
    /**
     * Written inside QuickLogin callbacks as well as on the UI thread, hence volatile. It is true
     * from the start of a prefetch until an error, cancel or token result, and it blocks
     * overlapping prefetches.
     */
    private volatile boolean prefetching = false;
    private RxFinishBean finishBean = new RxFinishBean(false, 0);


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    protected void initEventAndData() {
        tv_skip = findViewById(R.id.tv_skip);
        iv_splash = findViewById(R.id.iv_splash);
        tv_skip.setText("跳过");
        // Only users without the "is_login" flag go through carrier one-pass login; everyone else
        // is routed by startMain.
        if (!SPUtils.getBoolean(SplashActivity.this, "is_login", false)) {
            loginHelper = App.getInstance().quickLogin;
            prefetchNumber();
        } else {
            startMain();
        }
        App.getInstance().addActivityTwo(this);
        // Stays active until onDestroy unsubscribes it, so any RxFinishBean posted while this
        // activity exists reaches this callback.
        rxSbscription = RxBus.getDefault().toObservable(RxFinishBean.class)
                .subscribe(new Action1<RxFinishBean>() {
                    @Override
                    public void call(RxFinishBean b) {
                        // Closes the QuickLogin screen if one was opened and reopens WeChat login
                        // with splah_go=1, so the next screen can tell it came from here.
                        if (b.isFinish()) {
                            finish();
                            if (loginHelper != null) {
                                loginHelper.quitActivity();
                            }
                            Intent intent = new Intent(SplashActivity.this, WxLoginActivity.class);
                            intent.putExtra("splah_go", 1);
                            startActivity(intent);

                        }

                    }
                });
        // Skipping repeats the same routing as start-up, so a user who is not logged in triggers a
        // new number prefetch unless one is still running.
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SPUtils.getBoolean(SplashActivity.this, "is_login", false)) {
                    loginHelper = App.getInstance().quickLogin;
                    prefetchNumber();

                } else {
                    startMain();
                }
                // Drops any checkCbm still waiting on the handler, so a skip can cancel the
                // pending clipboard read.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume schedules a new Timer, so the clipboard is checked one second after every
        // return to this screen.
//java中的计时器类,
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The timer thread has no Looper of its own, so checkCbm is posted to the main
                // thread and the timer thread returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkCbm();
                    }
                });
                timer.cancel();
            }
        };

//设置开始时间为一秒
        timer.schedule(task, 1000);
    }

    ClipboardManager cbm = null;

    /**
     * Takes only the first clip item and coerces it to text, so non-text clips can still produce a
     * string. A non-empty 6-character value that Utils.isNumeric rejects is saved as
     * "Invite_coded". Any other content leaves the saved code unchanged, and toActivity later
     * reads that code for bindRelation.
     */
    public void checkCbm() {
        cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cbm.hasPrimaryClip()) {
            LogUtils.d("ssswwww");
        } else {
            CharSequence content = cbm.getPrimaryClip().getItemAt(0).coerceToText(this);
            if (!TextUtils.isEmpty(content)) {
                if (content.length() == 6 && !Utils.isNumeric(content.toString())) {
                    SPUtils.putString(SplashActivity.this, "Invite_coded", content.toString());
                }
            }
            LogUtils.d("sss0" + SPUtils.getString(SplashActivity.this, "Invite_coded") + "content" + content.toString());
        }
    }

    /**
     * The guard is checked and set on the UI thread before the SDK call, so a second tap on skip
     * while a prefetch is pending does nothing. On success the flag stays set until doOnePass's
     * callbacks clear it.
     */
    private void prefetchNumber() {
        if (prefetching) {
            return;
        }
        prefetching = true;
        loginHelper.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(final String YDToken, final String mobileNumber) {
                LogUtils.d("mobileNumber is:" + mobileNumber);
                // Stored for showInfo; doOnePass is started on the UI thread.
                SplashActivity.this.YDToken=YDToken;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("预取号成功,可一键登录!" + mobileNumber);
                        doOnePass();
                    }
                });
            }

            @Override
            public void onGetMobileNumberError(String YDToken, final String msg) {

                LogUtils.d("[onGetMobileNumberError]callback error msg is:" + msg);
                // Cleared before opening WeChat login so that coming back and tapping skip can
                // prefetch again.
                prefetching = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, WxLoginActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }


    /**
     * Each callback path clears prefetching. Token success stores the access code and asks the
     * presenter for a token. Token error and extended messages both fall back to WeChat login. A
     * user cancel only clears the flag and leaves this screen as it is.
     */
    private void doOnePass() {
        loginHelper.onePass(new QuickLoginTokenListener() {

            @Override
            public void onGetTokenSuccess(final String YDToken, final String accessCode) {
                LogUtils.d("logss" + "yd token and accessCode received");
                SplashActivity.this.loginToken=accessCode;
                prefetching = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The request is sent with an empty map; the carrier tokens stay in fields
                        // and are only sent later from showInfo.
                        Map<String, String> params = new HashMap<>();
                        mPresenter.getToken(params);

                    }
                });
            }

            @Override
            public void onGetTokenError(String YDToken, String msg) {
                prefetching = false;
                Intent intent = new Intent(SplashActivity.this, WxLoginActivity.class);
                startActivity(intent);
                LogUtils.d("获取运营商token失败:" + msg);
            }

            @Override
            public boolean onExtendMsg(JSONObject extendMsg) {

                LogUtils.d("获取:" + extendMsg);
                prefetching = false;
                Intent intent = new Intent(SplashActivity.this, WxLoginActivity.class);
                startActivity(intent);
                return super.onExtendMsg(extendMsg);
            }

            @Override
            public void onCancelGetToken() {
                LogUtils.d("用户取消登录");
                prefetching = false;
            }
        });
    }

    /**
     * Without "is_cate" it opens category setup and keeps this activity alive. Otherwise it opens
     * MainActivity and finishes.
     */
    public void startMain() {
        LogUtils.d("saaasa" + SPUtils.getBoolean(SplashActivity.this, "is_cate", false));

        if (!SPUtils.getBoolean(SplashActivity.this, "is_cate", false)) {
            Intent intent = new Intent(SplashActivity.this, ConstantGoodsActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            // Push-notification extras are forwarded only when a deliver_id is present, so a plain
            // launch opens MainActivity without them.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("deliver_id"))) {
                intent.putExtra("msg_type", getIntent().getIntExtra("msg_type", 0));
                intent.putExtra("deliver_id", getIntent().getStringExtra("deliver_id"));
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                intent.putExtra("user_type", getIntent().getIntExtra("user_type", getIntent().getIntExtra("user_type", 0)));
            }
            startActivity(intent);
            finish();
        }

    }

    /**
     * Code 1 saves the site credentials and then sends both carrier tokens through wangyidun. Code
     * 3 carries user info and is handled by toActivity. Code 7 decides from the category list
     * whether the main screen or category setup comes next. Other codes do nothing.
     */
    @Override
    public void showInfo(BaseBean<Siteinfo> b) {
        if (1 == b.getCode()) {
            SPUtils.putString(SplashActivity.this, "access_token", b.getData().getAccess_token());
            SPUtils.putString(SplashActivity.this, "seller_id", b.getData().getSeller_id());
            // The same seller id is saved under both "seller_id" and "agent_seller_id".
            SPUtils.putString(SplashActivity.this, "agent_seller_id", b.getData().getSeller_id());
            SPUtils.putString(SplashActivity.this, "Shop_id", b.getData().getShop_id());
            Map<String, String> params1 = new HashMap<>();
            params1.put("token",YDToken);
            params1.put("accessToken",loginToken);
            mPresenter.wangyidun(params1);

        } else if (3 == b.getCode()) {
            toActivity(b);
        } else if (7 == b.getCode()) {
            if (!TextUtils.isEmpty(b.getData().getCategory_list())) {
                // Setting "is_cate" here makes later startMain calls go straight to MainActivity.
                SPUtils.putBoolean(SplashActivity.this, "is_cate", true);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SplashActivity.this, ConstantGoodsActivity.class);
                startActivity(intent);
            }
            finish();
        }

    }

    /**
     * Code 1 means the user can continue, so startMain runs. Code 2 returns a phone number that is
     * passed to wylogin to log in by mobile number.
     */
    @Override
    public void showContent(BaseBean<HomeLogisticBean> b) {
        if (1 == b.getCode()) {
            startMain();
        } else if (2 == b.getCode()) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("mobile_no", b.getData().getPhone());

            mPresenter.wylogin(params1);
        }
    }

    @Override
    public void showString(BaseBean<String> b) {

    }

    /**
     * Saves the user profile, marking Login_type as 1. An is_set_bind value of 1 requests the
     * user's categories; any other value sends bindRelation with the saved invite code, or "" if
     * none, and moves to category setup right away without waiting for the bind reply.
     */
    public void toActivity(BaseBean<Siteinfo> b) {
        SPUtils.putString(SplashActivity.this, "user_id", b.getData().getUser_info().getUser_id());
        SPUtils.putInt(SplashActivity.this, "Login_type", 1);
        SPUtils.putInt(SplashActivity.this, "grade", b.getData().getUser_info().getGrade());
        SPUtils.putString(SplashActivity.this, "login_phone", b.getData().getUser_info().getMobile_no());
        if (!TextUtils.isEmpty(b.getData().getUser_info().getIs_auth())) {
            SPUtils.putString(SplashActivity.this, "is_auth", b.getData().getUser_info().getIs_auth());
        }
        if (1 == b.getData().getUser_info().getIs_set_bind()) {
            Map<String, String> params2 = new HashMap<>();
            mPresenter.mineCategory(params2);
        } else {
            Map<String, String> params1 = new HashMap<>();
            if (!TextUtils.isEmpty(SPUtils.getString(SplashActivity.this, "Invite_coded"))) {
                params1.put("invite_code", SPUtils.getString(SplashActivity.this, "Invite_coded"));
            } else {
                params1.put("invite_code", "");
            }
            params1.put("password", "");
            mPresenter.bindRelation(params1);
            Intent intent = new Intent(SplashActivity.this, ConstantGoodsActivity.class);
            startActivity(intent);
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here keeps RxBus from calling finish and startActivity on a destroyed
        // activity.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }

    }

    @Override
    public void showError() {
        startMain();

    }

    @Override
    public void showError(Throwable e) {
        LogUtils.d("daadada");
    }


    /**
     * Back needs two presses within 2000 ms to exit. mExitTime starts at 0, so the first press
     * always shows the toast. A second press 1500 ms later exits; one 2500 ms later shows the
     * toast again and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {

                showToast(getResources().getString(R.string.app_back));
                mExitTime = System.currentTimeMillis();
            } else {
                App.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
