/*
 * Shows a password login screen that checks the entered phone number and password, sends them
 * through LoginPresenter, and routes the user onward based on the numeric codes in the responses.
 * The presenter calls back into showData, showInfo and showContent, which save the session values
 * in SPUtils and open the next screen. onResume reads the clipboard into typeString before any
 * login can finish, and showData sends that value as the invite code when the account is not yet
 * bound. onResume also asks the presenter for a token whenever no usable access token is stored.
 */
package com.dalritor.deliver.ui.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.ui.mine.activity.BannerWebActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.RongDivisionEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.tv_login)
    ImageView tv_login;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.cb_1)
    CheckBox cb_1;
    @BindView(R.id.et_username)
    RongDivisionEditText etUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_login)
    ImageView iv_login;
    Context mContext = this;
    UserInfo userInfo = null;
    /**
     * 过滤表情
     */
    InputFilter emojiFilter = new InputFilter() {

        // Matches characters in the listed surrogate-pair ranges and the U+2600 to U+27FF symbol
        // block; the case flags have no effect on these ranges.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // A single match anywhere in the inserted text rejects the whole insertion, so pasting
            // "hi" followed by an emoji inserts nothing, while returning null keeps the input as
            // typed.
            if (emojiMatcher.find()) {
                showToast("不支持输入表情");
                return "";
            }
            return null;
        }
    };
    /**
     * Holds the last six-character clipboard text accepted by checkCbm; showData sends it as
     * invite_code, and it stays "" if no clipboard text has qualified.
     */
    String typeString = "";
    ClipboardManager cbm = null;

    @Override
    protected void initInject() {

        // Must run before any use of mPresenter, which the login click, onResume and showData all
        // call.
        getActivityComponent().inject(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEventAndData() {
        // setFilters replaces the whole filter array, so any filter declared for this field in the
        // layout, such as a maxLength, no longer applies.
        etPwd.setFilters(new InputFilter[]{emojiFilter});
        // The saved phone can be overwritten in onResume, which runs after this method and prefers
        // a stored "user_name".
        if (!TextUtils.isEmpty(SPUtils.getString(this, "login_phone"))) {
            etUsername.setText(SPUtils.getString(this, "login_phone"));
        }
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Sets the button image only once the password has at least 6 characters and a
                // phone number is entered; no branch here sets it back.
                if ("".equals(etPwd.getText().toString().trim()) || etPwd.getText().toString().trim().length() < 6 ||
                        TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                } else {
                    tv_login.setImageResource(R.drawable.login_bg);
                }

            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When Utils.isFastrequest(500) returns true the click is dropped, which keeps a
                // double tap from sending two login requests.
                if (Utils.isFastrequest(500)) {
                } else {
                    if ("".equals(etUsername.getText().toString().trim())) {
                        showToast("请输入您的手机号!");
                        return;
                    }
                    // Spaces are removed before the mobile check and before sending, so a number
                    // shown in groups, such as "138 0000 0000", is checked as "13800000000".
                    if (!Utils.isMobileNO(etUsername.getText().toString().trim().replaceAll(" ", ""))) {
                        showToast("您输入的的手机号不正确");
                        return;
                    }
                    if ("".equals(etPwd.getText().toString().trim())) {
                        showToast("密码不能为空");
                        return;
                    } else if (etPwd.getText().toString().trim().length() < 6) {
                        showToast("密码为至少6位");
                        return;
                    } else if (etPwd.getText().toString().trim().length() > 16) {
                        showToast("密码为不能超过16位");
                        return;
                    }

                    // The agreement checkbox is checked last, so a user with a bad phone number
                    // sees that error first.
                    if (!cb_1.isChecked()) {
                        showToast("请同意相关平台协议!");
                        return;
                    }
                    Utils.hideSoftKeyboard(LoginActivity.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile_no", etUsername.getText().toString().trim().replaceAll(" ", ""));
                    // The server receives only the MD5Small hash of the trimmed password, never
                    // the plain text.
                    params.put("password", Utils.MD5Small(etPwd.getText().toString().trim()));
                    mPresenter.getData(params);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the clipboard on every resume, so an invite code copied in another app is picked
        // up when the user returns.
        checkCbm();
        if (!TextUtils.isEmpty(SPUtils.getString(this, "user_name"))) {
            etUsername.setText(SPUtils.getString(this, "user_name"));
        }
        Map<String, String> params = new HashMap<>();
        LogUtils.d("Access_token present: " + !"0".equals(SPUtils.getString(this, "access_token", "0")));
        // && binds tighter than ||, so a token is requested when the intent's string "code" is
        // "200" and the stored token is the default "0", or whenever the stored token is empty.
        if ("200".equals(getIntent().getStringExtra("code")) && "0".equals(SPUtils.getString(this, "access_token", "0")) ||
                TextUtils.isEmpty(SPUtils.getString(this, "access_token"))) {
            mPresenter.getToken(params);
        } else if (403 == getIntent().getIntExtra("code", 0)) {
            mPresenter.getToken(params);
        } else if (TextUtils.isEmpty(SPUtils.getString(this, "code"))) {
            mPresenter.getToken(params);
        }

    }



    @Override
    public void showData(BaseBean<Siteinfo> response) {
        // Code 1 means the login succeeded; any other code only shows the server message.
        if (1 == response.getCode()) {
            showToast(response.getMsg());
            SPUtils.putString(this, "access_token", response.getData().getAccess_token());
            // Stores the same hash that was sent, read from the password field again at response
            // time.
            SPUtils.putString(this, "login_pwd", Utils.MD5Small(etPwd.getText().toString().trim()));
            SPUtils.putInt(this, "Login_type", 1);
            if (response.getData().getUser_info() != null) {
                SPUtils.putString(this, "user_id", response.getData().getUser_info().getUser_id());
                userInfo = response.getData().getUser_info();
                SPUtils.putBoolean(this, "is_login", true);
                SPUtils.putInt(this, "grade", response.getData().getUser_info().getGrade());
                SPUtils.putString(this, "user_id", response.getData().getUser_info().getUser_id());
                SPUtils.putString(this, "login_phone", etUsername.getText().toString().trim().replaceAll(" ", ""));
                if (!TextUtils.isEmpty(response.getData().getUser_info().getUser_alias_name())) {
                    SPUtils.putString(this, "nick_name", response.getData().getUser_info().getUser_alias_name());
                }
                if (!TextUtils.isEmpty(response.getData().getUser_info().getLogo_url())) {
                    SPUtils.putString(this, "is_headimg", response.getData().getUser_info().getLogo_url());
                }
                if (!TextUtils.isEmpty(response.getData().getUser_info().getIs_auth())) {
                    SPUtils.putString(this, "is_auth", response.getData().getUser_info().getIs_auth());
                }
                // An Is_set_bind of 1 asks for the category list; any other value binds with the
                // invite code from the clipboard and opens ConstantGoodsActivity straight away.
                if (1 == response.getData().getUser_info().getIs_set_bind()) {
                    Map<String, String> params = new HashMap<>();
                    mPresenter.mineCategory(params);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("invite_code", typeString);
                    // The password is sent empty, so only typeString identifies the relation; with
                    // no qualifying clipboard text the invite code is "".
                    params.put("password", "");
                    mPresenter.bindRelation(params);
                    Intent intent = new Intent(this, ConstantGoodsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            showToast(response.getMsg());
        }
    }

    /**
     * Takes only the first clip item and converts it to text, so non-text clips such as URIs are
     * checked as their text form.
     */
    public void checkCbm() {
        cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cbm.hasPrimaryClip()) {
            ClipData clipdata = cbm.getPrimaryClip();
            ClipData.Item item = clipdata.getItemAt(0);
            CharSequence str = item.coerceToText(this);
            // Needs exactly six characters that Utils.isNumeric does not accept; otherwise
            // typeString keeps its previous value, so "123456" would not replace an earlier code
            // if isNumeric treats it as numeric.
            if (!TextUtils.isEmpty(str) && str.length() == 6 && !Utils.isNumeric(str.toString())) {
                typeString = str.toString();
            }
        }
    }

    @Override
    public void showContent(BaseBean<String> response) {
        // Only code 3 leads anywhere, to MainActivity; all other codes are ignored without a
        // message.
        if (3 == response.getCode()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showInfo(BaseBean<Siteinfo> response) {
        // Code 1 only saves the token and the seller and shop IDs, and both seller keys get the
        // same getSeller_id value.
        if (1 == response.getCode()) {
            SPUtils.putString(this, "access_token", response.getData().getAccess_token());
            SPUtils.putString(this, "seller_id", response.getData().getSeller_id());
            SPUtils.putString(this, "agent_seller_id", response.getData().getSeller_id());
            SPUtils.putString(this, "Shop_id", response.getData().getShop_id());
        } else if (7 == response.getCode()) {
            // Code 7 with an empty category list sends the user to ConstantGoodsActivity to pick
            // categories; a non-empty list marks is_cate and opens MainActivity.
            if (TextUtils.isEmpty(response.getData().getCategory_list())) {
                Intent intent = new Intent(this, ConstantGoodsActivity.class);
                startActivity(intent);
            } else {
                SPUtils.putBoolean(this, "is_cate", true);
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            // Closes this screen for both code 7 branches, so Back does not return to login.
            finish();
        } else {
            showToast(response.getMsg());
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showError() {
        showToast("请求失败");
    }

    @OnClick({R.id.tv_foget, R.id.layout_code, R.id.layout_wx, R.id.tvExplain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_foget: {
                Intent intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("type", "forget");
                startActivity(intent);
                break;
            }
            case R.id.layout_code: {
                Intent intent = new Intent(this, LoginCodeActivity.class);
                // The string "200" passed here matches the string check that onResume makes on its
                // own intent's "code" extra.
                intent.putExtra("code", "200");
                startActivity(intent);
                break;
            }
            case R.id.layout_wx: {
                Intent intent = new Intent(this, WxLoginActivity.class);
                intent.putExtra("code", "200");
                startActivity(intent);
                break;
            }
            case R.id.tvExplain: {
                Intent intent = new Intent(this, BannerWebActivity.class);
                intent.putExtra("url", "http://www.platform-company.example/platform-services-agreement.html");
                startActivity(intent);
                break;
            }
        }
    }
}
