/*
 * Verifies the user's identity by ID card number before the payment password can be set. The
 * number is trimmed, checked for presence and passed through Utils.IDCardValidate locally, then
 * sent with type "2" to the LoginPresenter's pwdCheck. A response code of 1 in showContent opens
 * PayPwdSetActivity and closes this screen; any other code shows the server's message.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class IDVerifyActivity extends BaseActivity<LoginPresenter> implements LoginContract.View{


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.et_code)
    EditText etCode;
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_id_verify;
    }

    @Override
    protected void initEventAndData() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle.setText("身份证验证");
        tvEnd.setText("请输入身份证号码，用来验证身份");
    }

    @Override
    public void showData(BaseBean<Siteinfo> b) {

    }

    @Override
    public void showError() {

        showToast("请求失败");

    }

    @Override
    public void showContent(BaseBean<String> b) {

        // Finishing after the start keeps this screen out of the back stack, so back from the next
        // screen skips the check.
        if (1==b.getCode()){
            Intent intent = new Intent(IDVerifyActivity.this,PayPwdSetActivity.class);
            startActivity(intent);
            finish();
        }else {


            showToast(b.getMsg());
        }
    }

    @Override
    public void showInfo(BaseBean<Siteinfo> b) {

    }

    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:

                // Tap throttle: nothing runs while Utils.isFastrequest(500) returns true.
                if (!Utils.isFastrequest(500)) {
                    if (TextUtils.isEmpty(etCode.getText().toString().trim())){
                        showToast("身份证号码不能为空");
                        return;
                    }
                    // A non-empty result from IDCardValidate is treated as a validation failure;
                    // an empty result lets the request go ahead.
                    if (!TextUtils.isEmpty(Utils.IDCardValidate(etCode.getText().toString().trim()))){
                        showToast("身份证号码不合法，请从新输入");
                        return;
                    }
                    Map<String,String > params = new HashMap<>();
                    params.put("idcard",etCode.getText().toString().trim());
                    // The fixed type "2" travels with the ID number in the pwdCheck request.
                    params.put("type","2");
                    mPresenter.pwdCheck(params);
                }

                break;
        }
    }
}
