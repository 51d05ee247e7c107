/*
 * Runs the phone-number login screen: the user signs in with an SMS code, starts carrier one-tap
 * login, or switches to WxLoginActivity. Input is checked here and then sent through
 * LoginPresenter. The presenter answers through showContent when a code is sent, showData for the
 * code-login result, and showInfo for token, one-tap and category responses. Those callbacks write
 * session values to SPUtils and choose the next screen. A 60-second CountDownTimer gates code
 * requests, and an RxBus RxFinishBean event can close the screen. Clipboard text may be saved as
 * the invite code that the bindRelation requests send.
 */
package com.dalritor.deliver.ui.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dalritor.deliver.moder.bean.RxFinishBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.ui.mine.activity.BannerWebActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class LoginCodeActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_1)
    CheckBox cb_1;
    @BindView(R.id.tv_login)
    ImageView tv_login;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus would keep delivering events to this
     * destroyed activity.
     */
    Subscription rxSbscription;
    private boolean countingDown = false;
    UserInfo userInfo = null;
    /**
     * Set by the prefetch success callback and later sent as "token" to wangyidun, next to
     * loginToken, the access code from onePass.
     */
    private String YDToken = "";
    private String loginToken = "";

    private RxFinishBean finishBean = new RxFinishBean(false,0);

    /**
     * Runs 60 s with a tick each second; integer division floors the seconds shown, e.g. 42,500 ms
     * left displays "42秒".
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // countingDown is what blocks tv_code taps; onTick sets it and only onFinish clears
            // it, after the 60 s run ends.
            countingDown = true;
            tvCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            countingDown = false;
            tvCode.setText("重新发送");
        }
    };


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_code;
    }

    /**
     * Shared instance from App, taken in initEventAndData; the quitActivity calls check it for
     * null first.
     */
    private QuickLogin loginHelper;
    /**
     * Reassigned on every checkCbm call.
     */
    ClipboardManager cbm =null;
    @Override
    protected void initEventAndData() {
        loginHelper = App.getInstance().quickLogin;

        // Any RxFinishBean with isFinish true closes this screen and the quick-login UI, then
        // opens WxLoginActivity with splah_go set to 1.
        rxSbscription = RxBus.getDefault().toObservable(RxFinishBean.class).subscribe(new Action1<RxFinishBean>() {
            @Override
            public void call(RxFinishBean bean) {
                if (bean.isFinish()){
                    finish();
                    if (loginHelper!=null)
                        loginHelper.quitActivity();
                    Intent intent3 = new Intent(LoginCodeActivity.this, WxLoginActivity.class);
                    intent3.putExtra("splah_go",1);
                    startActivity(intent3);
                }

            }
        });


        // Only switches the login image to the active drawable once the code has at least 6
        // characters and a phone number is present. It is not switched back here when text is
        // deleted; the click handler checks the same rules again.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etPwd.getText().toString().trim().length() >= 6 && !TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    tv_login.setImageResource(R.drawable.login_bg);
                }

            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utils.isFastrequest(500) drops repeated taps so a double tap does not send two
                // login requests.
                if (Utils.isFastrequest(500)) {
                    return;
                }
                if (TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    showToast("用户名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    showToast("验证码不能为空");
                    return;
                }


                // Checks run in order: empty phone, empty code, phone format, code length,
                // agreement box. The first failure shows a toast and stops. Spaces are removed
                // before validating and sending, so a number typed in groups still passes.
                if (!Utils.isMobileNO(etUsername.getText().toString().trim().replaceAll(" ",""))) {
                    showToast("您输入的的手机号不正确");
                    return;
                }

                if (etPwd.getText().toString().trim().length() < 6) {
                    showToast("验证码的长度不够6位");
                    return;
                }
                if (!cb_1.isChecked()) {
                    showToast("请同意相关平台协议!");
                    return;
                }

                // Sends the phone number and SMS code; the login result comes back through
                // showData.
                Map<String, String> map = new HashMap<>();
                map.put("mobile_no", etUsername.getText().toString().trim().replaceAll(" ", ""));
                map.put("authcode", etPwd.getText().toString().trim());
                mPresenter.alogin(map);

            }
        });


    }

    @OnClick({R.id.layoutPwd, R.id.layout_wx, R.id.tvExplain,R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Despite its id, this entry starts the one-tap carrier flow: prefetch, then onePass,
            // then wangyidun.
            case R.id.layoutPwd:
                //一键登录
                if (loginHelper!=null)
                loginHelper.quitActivity();
                getToLogin();
                break;
            case R.id.layout_wx:
                if (loginHelper!=null)
                loginHelper.quitActivity();
                Intent intent3 = new Intent(this, WxLoginActivity.class);
                intent3.putExtra("splah_go",1);
                startActivity(intent3);
                break;
            case R.id.tvExplain:
                Intent intent1 = new Intent(this, BannerWebActivity.class);
                intent1.putExtra("url", "http://www.agreement-site.example/platform-services-agreement.html");
                startActivity(intent1);
                break;
            case R.id.tv_code:
                // countingDown is true from the first tick until onFinish, so taps during the 60 s
                // run do nothing. The timer starts before the request goes out, and showError does
                // not reset it, so a failed request still waits for the countdown.
                if (!countingDown) {
                    String phone = etUsername.getText().toString().trim().replaceAll(" ","");
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入您的手机号!");
                        return;
                    }

                    if (!Utils.isMobileNO(phone)) {
                        showToast("您输入的手机号格式不对!");
                        return;
                    }
                    downTimer.start();
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile_no", phone);
                    // Nonce is the current Unix time in whole seconds, e.g. 1,700,000,000,123 ms
                    // gives "1700000000".
                    map.put("nonce",""+new Date().getTime()/1000);
                    mPresenter.authcode(map);
                }


                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefills the saved user_name so a returning user need not retype the number.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "user_name"))) {
            etUsername.setText(SPUtils.getString(this,"user_name"));
        }

        // Reads the clipboard once, one second after each resume, on the Timer's own thread. The
        // task cancels its timer after it runs, so repeated resumes do not leave timers running.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Looper.prepare();
                checkCbm();
                Looper.myLooper().quit();
                Looper.loop();
                timer.cancel();
            }
        };
        timer.schedule(task,1000);

        // Requests a token with an empty map on every resume; doOnePass needs a stored
        // access_token before it sends the one-tap request.
        Map<String,String> map1 = new HashMap<>();
        mPresenter.getToken(map1);

    }

    /**
     * Does nothing when is_login is already true; showData sets that flag after a successful code
     * login.
     */
    public void getToLogin() {
        if (!SPUtils.getBoolean(this, "is_login", false)) {
            prefetchNumber();
        }
    }

    /**
     * The SDK callbacks are not assumed to be on the main thread, so UI work and the next step are
     * posted with runOnUiThread.
     */
    private void prefetchNumber() {
        loginHelper.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, final String mobileNumber) {
                LogUtils.d("mobileNumber is:" + mobileNumber);
                LoginCodeActivity.this.YDToken = YDToken;
                LoginCodeActivity.this.runOnUiThread(new Runnable() {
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
                LoginCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("一键登录网络异常，请打开移动数据网络!");
                    }
                });
            }
        });
    }

    /**
     * On success the carrier access code is stored in loginToken. If no usable access_token is
     * saved yet, a token is requested and the flow stops, so the user must tap one-tap login
     * again. Otherwise the prefetch token and access code go to wangyidun.
     */
    private void doOnePass() {
        loginHelper.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                LogUtils.d("logss" + "yd token and accessCode received");
                loginToken = accessCode;
                LoginCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // "0" is the default returned when the key is absent, so both a missing
                        // and an empty token lead to the token request.
                        if ("0".equals(SPUtils.getString(LoginCodeActivity.this,"access_token","0")) || TextUtils.isEmpty(SPUtils.getString(LoginCodeActivity.this,"access_token"))) {
                            Map<String,String> map1 = new HashMap<>();
                            mPresenter.getToken(map1);

                            return;
                        }
                        Map<String,String> map = new HashMap<>();
                        map.put("token", LoginCodeActivity.this.YDToken);
                        map.put("accessToken",loginToken);
                        mPresenter.wangyidun(map);
                    }
                });
            }

            @Override
            public void onGetTokenError(String YDToken, String msg) {
                LogUtils.d("获取运营商token失败:" + msg);
            }


            @Override
            public boolean onExtendMsg(JSONObject extendJson) {
                return super.onExtendMsg(extendJson);
            }

            @Override
            public void onCancelGetToken() {
                LogUtils.d("用户取消登录");
            }


        });
    }

    @Override
    public void showData(BaseBean<Siteinfo> response) {
        // Code 1 means the code login succeeded; any other code shows the server message.
        if (1 == response.getCode()) {
            // Login_type 2 marks an SMS-code login; toActivity writes 1 for the one-tap path.
            SPUtils.putInt(LoginCodeActivity.this, "Login_type", 2);
            // Reads the clipboard again before the bind request, so an invite code copied while
            // this screen was open is still picked up.
            checkCbm();
            SPUtils.putString(this, "access_token", response.getData().getAccess_token());
            if (response.getData().getUser_info() != null) {
                userInfo = response.getData().getUser_info();
                SPUtils.putBoolean(this, "is_login", true);
                SPUtils.putInt(LoginCodeActivity.this, "grade", response.getData().getUser_info().getGrade());
                SPUtils.putString(this, "login_phone", etUsername.getText().toString().trim().replaceAll(" ", ""));
                SPUtils.putString(this, "user_id", response.getData().getUser_info().getUser_id());

                if (!TextUtils.isEmpty(response.getData().getUser_info().getUser_alias_name())){
                    SPUtils.putString(this, "nick_name", response.getData().getUser_info().getUser_alias_name());
                }
                if (!TextUtils.isEmpty(response.getData().getUser_info().getLogo_url())){
                    SPUtils.putString(this, "is_headimg", response.getData().getUser_info().getLogo_url());
                }

                if (!TextUtils.isEmpty(response.getData().getUser_info().getIs_auth())){
                    SPUtils.putString(this, "is_auth", response.getData().getUser_info().getIs_auth());
                }

                // If is_set_bind is 1 the user's categories are fetched. Otherwise bindRelation is
                // sent with the stored invite code and an empty password, and the screen moves to
                // ConstantGoodsActivity without waiting for that reply.
                if (1 == response.getData().getUser_info().getIs_set_bind()) {
                    Map<String, String> map = new HashMap<>();
                    mPresenter.mineCategory(map);
                } else {
                    Map<String,String> map = new HashMap<>();
                    map.put("invite_code",SPUtils.getString(LoginCodeActivity.this,"Invite_coded"));
                    map.put("password","");
                    mPresenter.bindRelation(map);
                    Intent intent = new Intent(LoginCodeActivity.this, ConstantGoodsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }


        } else {
            showToast(response.getMsg());
        }
    }

    @Override
    public void showContent(BaseBean<String> response) {
        if (1 == response.getCode()) {
            showToast("获取验证码成功!");
        }

    }

    // Stores six-character, non-numeric clipboard text as the pending invite code
    public void checkCbm() {
        // Only the first item of the primary clip is read, coerced to text.
        cbm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cbm.hasPrimaryClip()) {
            LogUtils.d("ssswwww");
            return;
        } else {
            ClipData data = cbm.getPrimaryClip();
            ClipData.Item item = data.getItemAt(0);
            CharSequence content = item.coerceToText(LoginCodeActivity.this);
            // Keeps text that is exactly six characters long and that Utils.isNumeric rejects,
            // e.g. "AB12CD" is stored but "123456" and "AB12C" are not. An earlier stored value
            // stays when nothing matches.
            if (!TextUtils.isEmpty(content) && content.length()==6 && !Utils.isNumeric(content.toString())){
                SPUtils.putString(LoginCodeActivity.this,"Invite_coded", content.toString());
            }
            LogUtils.d("sss0"+SPUtils.getString(LoginCodeActivity.this, "Invite_coded")+"content"+content.toString());
        }
    }
    String typeString = "";
    @Override
    public void showInfo(BaseBean<Siteinfo> response) {
        // Handles responses by code. Code 1 stores the access token and the shop ids, writing
        // seller_id under two keys. Code 2 carries a phone number that is sent on to wylogin. Code
        // 3 finishes a one-tap login through toActivity. Code 7 routes by category state. Any
        // other code shows the server message.
        if (1 == response.getCode()) {
            SPUtils.putString(this, "access_token", response.getData().getAccess_token());
            SPUtils.putString(this, "seller_id", response.getData().getSeller_id());
            SPUtils.putString(this, "agent_seller_id", response.getData().getSeller_id());
            SPUtils.putString(this, "Shop_id", response.getData().getShop_id());
        } else if (2 == response.getCode()) {
            Map<String,String> map = new HashMap<>();
            map.put("mobile_no",response.getData().getPhone());
            mPresenter.wylogin(map);
        } else if (3 == response.getCode()) {
            toActivity(response);
        } else if (7 == response.getCode()) {
            // An empty category list sends the user to ConstantGoodsActivity. Otherwise is_cate is
            // set and MainActivity opens. The screen finishes in both cases.
            if (TextUtils.isEmpty(response.getData().getCategory_list())) {
                Intent intent2 = new Intent(LoginCodeActivity.this, ConstantGoodsActivity.class);
                startActivity(intent2);
            } else {
                SPUtils.putBoolean(LoginCodeActivity.this, "is_cate", true);
                Intent intent2 = new Intent(LoginCodeActivity.this, MainActivity.class);
                startActivity(intent2);
            }
            finish();
        }else {
            showToast(response.getMsg());
        }
    }


    /**
     * Same follow-up as showData's user handling, but the phone number comes from the server
     * response rather than the input field. An empty string is sent as invite_code when none is
     * stored.
     */
    public void toActivity(BaseBean<Siteinfo> response ){

        SPUtils.putInt(LoginCodeActivity.this, "Login_type", 1);
        SPUtils.putInt(LoginCodeActivity.this, "grade", response.getData().getUser_info().getGrade());
        SPUtils.putString(this, "login_phone", response.getData().getUser_info().getMobile_no());
        SPUtils.putString(this, "user_id", response.getData().getUser_info().getUser_id());

        if (!TextUtils.isEmpty(response.getData().getUser_info().getIs_auth())){
            SPUtils.putString(this, "is_auth", response.getData().getUser_info().getIs_auth());
        }

        if (1 == response.getData().getUser_info().getIs_set_bind()) {
            Map<String, String> map = new HashMap<>();
            mPresenter.mineCategory(map);
        } else {
            Map<String,String> map = new HashMap<>();
            if (TextUtils.isEmpty(SPUtils.getString(LoginCodeActivity.this,"Invite_coded"))){
                map.put("invite_code","");
            }else {
                map.put("invite_code",SPUtils.getString(LoginCodeActivity.this,"Invite_coded"));
            }
            map.put("password","");
            mPresenter.bindRelation(map);
            Intent intent = new Intent(LoginCodeActivity.this, ConstantGoodsActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showError() {
        showToast("请求失败");
    }


    /**
     * When the launching intent carries a non-empty "exit" extra, MainActivity opens before this
     * screen finishes; otherwise the screen only finishes.
     */
    @Override
    public void onBackPressed() {

        if (TextUtils.isEmpty(getIntent().getStringExtra("exit"))) {
            LogUtils.d("exit"+getIntent().getStringExtra("exit"));
        } else {
            Intent intent1 = new Intent(this, MainActivity.class);
            startActivity(intent1);

        }
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onTick and onFinish never set text on views of a destroyed
        // activity.
        downTimer.cancel();
        if (rxSbscription!=null && !rxSbscription.isUnsubscribed())
            rxSbscription.unsubscribe();
    }

}
