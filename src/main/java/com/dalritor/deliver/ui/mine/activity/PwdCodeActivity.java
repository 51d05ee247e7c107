/*
 * Runs the SMS-code step of changing or recovering the login or pay password for the stored login
 * phone number. The code button asks the presenter to send a code, and showContent starts a
 * 60-second resend lock when the server answers with code 1. For the "forget" type, the next
 * button hands the entered code straight to HasPwdActivity. Other types ask the server to check
 * the code, and showContent moves on when that check returns code 2. The type extra picks the
 * title and the follow-up screen.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PwdCodeActivity  extends BaseActivity<LoginPresenter> implements LoginContract.View{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.layout_1)
    RelativeLayout layout_1;
    private String phone="",subphone="",type="";
    /**
     * Set on every timer tick and cleared on finish; while true, taps on the code button are
     * ignored.
     */
    private boolean countingDown = false;

    //发送验证码倒计时60s
    private CountDownTimer downTimer=new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            countingDown=true;
            tvCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            countingDown=false;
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
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // substring(7,11) needs at least 11 characters; for an 11-digit number it takes the last
        // four digits for the hint.
        if(!TextUtils.isEmpty(SPUtils.getString(this,"login_phone"))){
            subphone= SPUtils.getString(this,"login_phone").substring(7,11);
            phone= SPUtils.getString(this,"login_phone");
        }
        // No type extra means changing the login password. "pay" and "payforget" are pay-password
        // flows, and any other value is titled as a forgotten login password.
        if(TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            tvTitle.setText("修改密码");
        }else{
            type=getIntent().getStringExtra("type");
            if("pay".equals(type)){
                tvTitle.setText("修改支付密码");
            }else if("payforget".equals(type)){
                tvTitle.setText("忘记支付密码");
            }else{
                tvTitle.setText("忘记密码");
            }
        }
        tvEnd.setText("请用尾号为"+subphone+"获取6位数字验证码");
    }

    @OnClick({R.id.tv_code, R.id.tv_next})
    public void onViewClicked(View view) {
        Map<String,String> params=new HashMap<>();
        switch (view.getId()) {
            case R.id.tv_code:
                if(!countingDown) {
                    //请求发送验证码
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入您的手机号!");
                    }else if(!Utils.isMobileNO(phone)) {
                        showToast("您输入的手机号格式不对!");
                    }else{
                        Map<String,String> map2=new HashMap<>();
                        // Any type extra adds is_check_account=1. The nonce is the current time in
                        // whole seconds, so a clock reading of 1234567890123 ms gives 1234567890.
                        if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
                            map2.put("is_check_account","1");
                        }
                        map2.put("mobile_no",phone);
                        map2.put("nonce", new Date().getTime() / 1000 + "");
                        mPresenter.authcode(map2);
                    }
                }
                break;
            case R.id.tv_next:
                // Drops the tap when Utils.isFastrequest(500) returns true, before any input check
                // runs.
                if(Utils.isFastrequest(500)) return;
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    showToast("验证码不能为空");
                } else if (etCode.getText().toString().trim().length()<6) {
                    showToast("验证码的长度不够6位");
                } else {
                    //判读验证码是否正确
                    if("forget".equals(type)){
                        Intent intent=new Intent(this,HasPwdActivity.class);
                        intent.putExtra("phone",phone);
                        intent.putExtra("pwd","pwd");
                        intent.putExtra("type",type);
                        intent.putExtra("authcode",etCode.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }else{
                        params.put("mobile_no",phone);
                        params.put("authcode",etCode.getText().toString().trim());
                        mPresenter.ifCode(params);
                    }

                }
                break;
        }
    }




    @Override
    public void showInfo(BaseBean<Siteinfo> siteinfoBaseBean) {

    }

    @Override
    public void showData(BaseBean<Siteinfo> siteinfoBaseBean) {

    }


    @Override
    public void showContent(BaseBean<String> stringBaseBean) {
        // Code 1 starts the countdown, so the resend lock begins only after a send succeeds. Code
        // 2 opens IDVerifyActivity for "pay" and "payforget", and the new login password form
        // otherwise. Any other code shows the server message.
        if(1==stringBaseBean.getCode()){
            downTimer.start();
            showToast("验证码发送成功");
        }else if(2==stringBaseBean.getCode()){
            if("pay".equals(type)||"payforget".equals(type)){
                Intent intent=new Intent(this, IDVerifyActivity.class);
                startActivity(intent);
                finish();
            }else{
                Intent intent=new Intent(this,HasPwdActivity.class);
                intent.putExtra("phone",phone);
                intent.putExtra("pwd","pwd");
                intent.putExtra("authcode",etCode.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        }else{
            showToast(stringBaseBean.getMsg());
        }
    }

    @Override
    public void showError() {
        showToast("请求失败");
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops pending ticks from writing to tvCode after the screen is gone.
        downTimer.cancel();
        super.onDestroy();
    }
}
