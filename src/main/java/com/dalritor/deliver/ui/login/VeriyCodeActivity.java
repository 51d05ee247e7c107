/*
 * Collects an SMS code to bind a phone number to the WeChat identity passed in the intent. Tapping
 * tv_code starts a 60-second countdown and requests a code; while countingDown is true, further
 * taps send nothing. Tapping tv_next checks the input and sends mobibind with the open_id,
 * union_id, phone and code. showData handles the bind reply: it saves credentials, sends
 * bindRelation with any saved invite code, sets "is_login", and opens either category setup or the
 * main screen.
 */
package com.dalritor.deliver.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VeriyCodeActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.tv_code)
    TextView tvCode;
    private String type = "";
    private String phone = "";
    private String open_id = "";
    private String union_id = "";
    private boolean countingDown = false;
    /**
     * Ticks every 1000 ms for 60000 ms, and countingDown only becomes true inside onTick. The
     * label shows whole seconds, e.g. 42700 ms left gives 42700 / 1000 = 42 and shows "42秒".
     */
    private CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countingDown = true;
            tvCode.setText(millisUntilFinished / 1000 + "秒");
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
        return R.layout.activity_veriy_code;
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no later tick writes to tvCode after the activity is gone.
        downTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("输入短信验证码");
        // The extras are read only when a phone is present; otherwise every field keeps its ""
        // default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            phone = getIntent().getStringExtra("phone");
            open_id = getIntent().getStringExtra("open_id");
            union_id = getIntent().getStringExtra("union_id");
            type = getIntent().getStringExtra("type");
            // Spaces are removed before taking characters 7 through 10. For example "138 1234
            // 5678" becomes "13812345678", and the hint shows "5678".
            tvEnd.setText("请用尾号" + phone.replaceAll(" ", "").substring(7, 11) + "获取6位数字验证码");
        }

    }

    @OnClick({R.id.tv_code, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (!countingDown) {
                    downTimer.start();
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile_no", phone.replaceAll(" ", ""));
                    // Seconds since the epoch as a string, e.g. a getTime() of 1234567 ms gives
                    // "1234".
                    params.put("nonce", "" + new Date().getTime() / 1000);
                    mPresenter.authcode(params);
                }
                break;
            case R.id.tv_next:
                // Taps that Utils.isFastrequest(500) reports as too quick are ignored, so one tap
                // sends one request.
                if (!Utils.isFastrequest(500)) {
                    if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                        showToast("验证码不能为空");
                    } else if (etCode.getText().toString().trim().length() < 6) {
                        showToast("验证码的长度不够6位");
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("open_id", open_id);
                        params.put("union_id", union_id);
                        params.put("app_id", "YOUR_WECHAT_APP_ID");
                        params.put("mobile_no", phone.replaceAll(" ", ""));
                        params.put("authcode", etCode.getText().toString().trim());
                        mPresenter.mobibind(params);
                    }

                }
                break;

        }
    }

    /**
     * Code 1 means the bind succeeded. Any other code only shows the server's message and leaves
     * the user here to retry.
     */
    @Override
    public void showData(BaseBean<Siteinfo> b) {
        if (1 == b.getCode()) {
            SPUtils.putString(VeriyCodeActivity.this, "user_id", b.getData().getUser_info().getUser_id());
            SPUtils.putString(VeriyCodeActivity.this, "access_token", b.getData().getAccess_token());
            SPUtils.putString(VeriyCodeActivity.this, "login_phone", phone.replaceAll(" ", ""));
            Map<String, String> params1 = new HashMap<>();
            if (TextUtils.isEmpty(SPUtils.getString(VeriyCodeActivity.this, "Invite_coded"))) {
                params1.put("invite_code", "");
            } else {
                params1.put("invite_code", SPUtils.getString(VeriyCodeActivity.this, "Invite_coded"));
            }
            params1.put("password", "");
            mPresenter.bindRelation(params1);
            // With this flag set, SplashActivity skips carrier login on the next launch and goes
            // straight to startMain.
            SPUtils.putBoolean(VeriyCodeActivity.this, "is_login", true);
            Intent intent;
            LogUtils.d("SPUtils.getBoolean(VeriyCodeActivity.this,Constants.Is_Cate,false)" + SPUtils.getBoolean(VeriyCodeActivity.this, "is_cate", false));
            if (!SPUtils.getBoolean(VeriyCodeActivity.this, "is_cate", false)) {
                intent = new Intent(VeriyCodeActivity.this, ConstantGoodsActivity.class);
            } else {
                intent = new Intent(VeriyCodeActivity.this, MainActivity.class);
            }
            startActivity(intent);
            finish();

        } else {
            showToast(b.getMsg());
        }

    }

    /**
     * Handles the authcode reply. A failure shows the message but leaves the countdown running, so
     * a new code can only be requested after it ends.
     */
    @Override
    public void showContent(BaseBean<String> b) {
        if (1 == b.getCode()) {
            showToast("获取验证码成功!");
        } else {
            showToast(b.getMsg());
        }
    }


    @Override
    public void showInfo(BaseBean<Siteinfo> c) {

    }

    /**
     * Only shows a toast; the screen and any countdown stay as they are.
     */
    @Override
    public void showError() {
        showToast("请求失败");
    }
}
