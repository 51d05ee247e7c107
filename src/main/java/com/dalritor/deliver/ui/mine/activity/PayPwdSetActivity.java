/*
 * Collects a six-digit payment password through a PswInputView over several entries and submits
 * its MD5 to the wallet presenter. Without a non-empty "editPwd" extra it is a set flow: a first
 * entry, then a matching repeat. With that extra it is a change flow: the first entry is sent for
 * a type "1" check, the second is the new password and the third must repeat it. The input
 * callback fills firstStr, second and threeStr in that order and clears them on a mismatch.
 * showString reacts to server codes from both the check and the final save.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.presenter.WalletPresenter;
import com.dalritor.deliver.presenter.contract.WalletContract;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.PswInputView;

import java.util.HashMap;
import java.util.Map;

public class PayPwdSetActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {


    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.psw_input)
    PswInputView pswInput;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvCode)
    TextView tvCode;

    /**
     * The entry fields are filled in order, and an empty string marks the slot still expected, so
     * clearing a field sends the next input back to that slot.
     */
    private String firstStr = "";
    private String second = "";
    private String threeStr = "";
    private String type = "";


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_pwd_set;
    }

    @Override
    protected void initEventAndData() {
        // A non-empty "editPwd" extra chooses the change flow here, in the input callback, in the
        // confirm checks and after a successful save.
        if (TextUtils.isEmpty(getIntent().getStringExtra("editPwd"))) {
            tvTitle.setText("设置支付密码");
        } else {
            tvTitle.setText("修改支付密码");
            tvPwd.setText("输入当前支付密码，用于验证身份");
            tvCode.setVisibility(View.VISIBLE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pswInput.setInputCallBack(new PswInputView.InputCallBack() {

            @Override
            public void onInputFinish(String result) {

                // The first empty field takes the finished input. For example, in the change flow
                // inputs A, B and C land in firstStr, second and threeStr.
                if (TextUtils.isEmpty(firstStr)) {
                    firstStr = result;
                    pswInput.clearResult();
                    if (TextUtils.isEmpty(getIntent().getStringExtra("editPwd"))) {
                        tvPwd.setText("请再次输入6位数字支付密码");
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("password", firstStr);
                        params.put("type", "1");
                        // The reply comes back through showString. Code 3 moves on to the new
                        // password, and -8036 clears firstStr so the current password is asked for
                        // again.
                        mPresenter.pwdCheck(params);
                    }
                } else if (TextUtils.isEmpty(second)) {
                    second = result;
                    if (TextUtils.isEmpty(getIntent().getStringExtra("editPwd"))) {
                        // In the set flow a mismatch resets both fields, so the user starts again
                        // from the first entry. A match keeps both and waits for the confirm
                        // button.
                        if (!firstStr.equals(second)) {
                            showToast("两次输入的6位数字支付密码不一致，请重新输入!");
                            firstStr = "";
                            second = "";
                            pswInput.clearResult();
                        }
                    } else {
                        tvPwd.setText("请再次输入6位数字支付密码");
                        pswInput.clearResult();
                    }

                } else {
                    // A mismatch against second clears second and threeStr but keeps firstStr, so
                    // the next two inputs re-enter the new password and its repeat.
                    threeStr = result;
                    if (!threeStr.equals(second)) {
                        showToast("两次输入的6位数字支付密码不一致，请重新输入!");
                        second = "";
                        threeStr = "";
                        pswInput.clearResult();
                    }
                }
            }
        });

    }

    @OnClick({R.id.tv_confirm, R.id.tvCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // When Utils.isFastrequest(1500L) returns true, the tap is dropped and nothing is
                // checked or sent.
                if (!Utils.isFastrequest(1500L)) {
                    if (TextUtils.isEmpty(firstStr)) {
                        showToast("请设置6位数字支付密码!");

                        break;
                    }
                    if (TextUtils.isEmpty(second)) {
                        showToast("请再次输入6位数字支付密码!");
                        break;
                    }
                    // In the change flow the new password must also equal its repeat in threeStr
                    // before it is saved.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("editPwd")) && !second.equals(threeStr)) {
                        showToast("请再次输入6位数字支付密码!");
                        break;
                    }
                    Map<String, String> params = new HashMap<>();
                    // Only the MD5 of second, the new password, goes into this request.
                    params.put("password", Utils.MD5Small(second));
                    mPresenter.addpayPwd(params);
                }
                break;
            case R.id.tvCode:
                // The tvCode link hands over to PwdCodeActivity with type "pay" and closes this
                // screen.
                Intent sehangpwd = new Intent(PayPwdSetActivity.this, PwdCodeActivity.class);
                sehangpwd.putExtra("type", "pay");
                startActivity(sehangpwd);
                finish();
                break;
        }
    }

    @Override
    public void showWallet(BaseBean<WalletBean> bean) {

    }

    @Override
    public void showString(BaseBean<String> bean) {
        // Code 1 stores is_set_pay_pwd as 1 and closes the screen. BalanceActivity is opened first
        // only when neither a "type" nor an "editPwd" extra was given.
        if (1 == bean.getCode()) {
            showToast(bean.getMsg());
            SPUtils.putInt(this, "is_set_pay_pwd", 1);
            if (TextUtils.isEmpty(getIntent().getStringExtra("type")) && TextUtils.isEmpty(getIntent().getStringExtra("editPwd"))) {
                Intent sehangpwd = new Intent(PayPwdSetActivity.this, BalanceActivity.class);
                startActivity(sehangpwd);
            }
            finish();
        } else if (2 == bean.getCode()) {
        } else if (3 == bean.getCode()) {
            // Code 3 switches the prompt to entering the new password.
            tvPwd.setText("请输入新的6位数字支付密码");
        } else if (-8036 == bean.getCode()) {
            showToast(bean.getMsg());
            tvPwd.setText("请重新输入当前支付密码，用于身份验证");
            // the next input is the current password again
            firstStr = "";
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }


}
