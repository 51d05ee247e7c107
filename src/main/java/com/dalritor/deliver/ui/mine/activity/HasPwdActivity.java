/*
 * Sets a new login password, in either the change-password or the forgot-password flow, chosen by
 * the "pwd" and "type" intent extras. The confirm handler checks the two entries, hashes the
 * password with Utils.MD5Small and sends it to the LoginPresenter through pwdset or pwdSet. The
 * outcome arrives in showInfo, which on success stores the same hash under "login_pwd" and closes
 * the screen. An emoji-rejecting input filter guards both password fields.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HasPwdActivity extends BaseActivity<LoginPresenter> implements LoginContract.View{


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.layoutOld)
    RelativeLayout layoutOld;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.layout_comfirm)
    RelativeLayout layout_comfirm;

    /**
     * Stays empty unless the "pwd" extra is present; it is then sent as given with the phone
     * number.
     */
    private String authcode ="" ;
    private String phone =  "";
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_has_pwd;
    }

    @Override
    protected void initEventAndData() {

        tvTitle.setText("修改密码");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A non-empty "pwd" extra hides the old-password row and takes phone and authcode from the
        // intent. A non-empty "type" extra also renames the screen to the forgot-password title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pwd"))) {
            layoutOld.setVisibility(View.GONE);
            phone = getIntent().getStringExtra("phone");
            authcode = getIntent().getStringExtra("authcode");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
                tvTitle.setText("忘记密码");
            }
        }
        etPwd.setFilters(new InputFilter[]{emojiFilter});
        etNewPwd.setFilters(new InputFilter[]{emojiFilter});
        layout_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when Utils.isFastrequest(500) returns true, which throttles
                // repeated taps.
                if (!Utils.isFastrequest(500)) {
                    // Checks run in order and stop at the first failure. The trimmed entries must
                    // both be non-empty, must be equal, and must be at most 16 characters; for
                    // example, 17 characters are rejected.
                    if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {

                        showToast("请输入新密码!");
                    }else if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {

                        showToast("请再次输入新密码!");
                    }
                    else if (!etPwd.getText().toString().trim().equals(etNewPwd.getText().toString().trim())){

                        showToast("两次输入的密码不一样!");
                    }
                    else if (etNewPwd.getText().toString().trim().length()>16){

                        showToast("密码最长不可超过16位!");
                    }else if (etPwd.getText().toString().trim().length()>16){

                        showToast("密码最长不可超过16位!");

                    }else {

                        Map<String ,String> params = new HashMap<>();
                        params.put("mobile_no",phone);
                        params.put("authcode",authcode);
                        // Only the hash of the trimmed password is sent, never the plain text.
                        params.put("password", Utils.MD5Small(etPwd.getText().toString().trim()));
                        // The same "type" extra that set the title picks the presenter call:
                        // pwdset when it is present, pwdSet otherwise.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
                            mPresenter.pwdset(params);
                        }else {
                            mPresenter.pwdSet(params);

                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on every insertion into either password field; if the pattern matches anywhere in the
     * inserted text, the whole insertion is dropped.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udC00-\ud83c\udfff]|[\ud83d\udC00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
               showToast("不支持输入表情");
                // Returning an empty string replaces the inserted text with nothing; returning
                // null below keeps the input unchanged.
                return "";
            }
            return null;
        }
    };

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showData(BaseBean<Siteinfo> b) {

    }

    @Override
    public void showContent(BaseBean<String> b) {
        LogUtils.d("b.getData()"+b.getData());
       // The message text from the server's data is shown as received.
       showToast(b.getData());
    }

    @Override
    public void showInfo(BaseBean<Siteinfo> b) {
        // Code 1 means success; any other code shows a failure toast and keeps the screen open.
        if (b.getCode()==1){
            if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
                showToast("密码设置成功!");
            }else {
                showToast("密码修改成功!");

            }
            // The stored value is the hash of the field's current text, matching what was sent, as
            // long as the field has not changed since submitting.
            SPUtils.putString(HasPwdActivity.this,"login_pwd",Utils.MD5Small(etPwd.getText().toString().trim()));
            finish();
        }else {
            showToast("密码修改失败!");
        }
    }
}
