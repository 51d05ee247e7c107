/*
 * Hosts a screen for entering an invite code, with password fields and a verification-code button,
 * after login. initEventAndData wires the listeners and sends requests to LoginPresenter. Typing
 * or pasting a 6-character invite code sends getupper, the code button sends authcode and the skip
 * button sends signUser. The presenter's replies come back through showInfo and showContent. Those
 * two methods update the inviter's name and avatar, show error toasts, or open MainActivity.
 */
package com.dalritor.deliver.ui.login;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录密码确认页面
 */
public class PwdSetActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.layout_comfirm)
    RelativeLayout layout_comfirm;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.etInvitationCode)
    EditText etInvitationCode;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Read from the launching intent's "type" extra, and 0 when the extra is absent.
     */
    private int type = 0;

    /**
     * Loaded from the "login_phone" preference and sent as mobile_no when a verification code is
     * requested.
     */
    private String phone = "";
    private boolean countingDown = false;
    /**
     * Set only after the confirm checks pass, and cleared when showInfo receives code 3.
     */
    private boolean isSetPwd = false;//是否设置了新密码
    private UserInfo userInfo = null;

    /**
     * Sixty-second countdown with one-second ticks. Each tick sets countingDown, so taps on tvCode
     * are ignored until onFinish clears it; 59000 ms left shows "59秒".
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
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
        return R.layout.activity_login_set;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("输入邀请码");
        id_tv_right.setText("跳过此步");
        id_tv_right.setVisibility(View.VISIBLE);
        // The right-hand icon area is hidden, leaving only the orange "skip" text in the title
        // bar.
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        id_tv_right.setTextColor(getResources().getColor(R.color.orange_));
        type = getIntent().getIntExtra("type", 0);
        // The is_invite_code flag is written as true each time this screen initialises.
        SPUtils.putBoolean(this, "is_invite_code", true);
        // The back arrow exits the app instead of going back to the previous screen, like the
        // hardware back key in onKeyDown.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.exitApp(PwdSetActivity.this);
            }
        });

        // 拦截表情输入
        InputFilter emojiFilter = new InputFilter() {
            // Matches characters in two surrogate-pair ranges or in U+2600–U+27FF. The case flags
            // have no effect on these characters.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    showToast("不支持输入表情");
                    return "";
                }
                return null;
            }
        };

        etInvitationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lookup is sent only when the length is exactly 6. Each edit that brings the
                // text back to 6 sends a new request. Any other length, such as 5 or 7, hides the
                // inviter's name and avatar.
                if (s.length() == 6) {
                    Map<String, String> params = new HashMap<>();
                    params.put("invite_code", etInvitationCode.getText().toString().trim());
                    mPresenter.getupper(params);
                } else {
                    tvName.setVisibility(View.GONE);
                    ivHead.setVisibility(View.GONE);
                }
            }
        });
        // The emoji filter is set on the two password fields only. The invite-code field gets no
        // filter.
        etPwd.setFilters(new InputFilter[]{emojiFilter});
        etNewPwd.setFilters(new InputFilter[]{emojiFilter});

        phone = SPUtils.getString(this, "login_phone");
        // Takes the characters at indices 7 to 10, which are the last four digits of an 11-digit
        // number. A stored value shorter than 11 characters throws
        // StringIndexOutOfBoundsException.
        tvEnd.setText("请用尾号为" + phone.substring(7, 11) + "的手机获取6位数字验证码");
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!countingDown) {
                    // The timer starts before the request is sent, so the button stays locked
                    // whether or not the request succeeds.
                    downTimer.start();
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile_no", phone);
                    // The nonce is the current time in whole seconds. For example, 1700000000123
                    // ms becomes "1700000000".
                    params.put("nonce", "" + (new Date().getTime()) / 1000);
                    mPresenter.authcode(params);
                }
            }
        });
        id_tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!Utils.isFastrequest(1500L)) {
                    // Skipping calls signUser with an empty map, so neither the invite code nor
                    // the passwords are sent.
                    Map<String, String> params = new HashMap<>();
                    mPresenter.signUser(params);
                }
            }
        });

        layout_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This early return happens only while isSetPwd is false. Once a password has been
                // accepted, the isFastrequest result no longer blocks the checks.
                if (Utils.isFastrequest(500L) && !isSetPwd) {
                    return;
                }
                // The comparison and the length limits use trimmed text, so "abc " equals "abc".
                // Two empty fields also pass.
                if (!etPwd.getText().toString().trim().equals(etNewPwd.getText().toString().trim())) {
                    showToast("两次输入的密码不一样!");
                    return;
                }
                if (etNewPwd.getText().toString().trim().length() > 16) {
                    showToast("密码最长不可超过16位!");
                    return;
                }
                if (etPwd.getText().toString().trim().length() > 16) {
                    showToast("密码最长不可超过16位!");
                    return;
                }
                // Confirming only records the flag here. No request is sent from this listener.
                isSetPwd = true;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from writing to tvCode after the activity
        // is destroyed.
        downTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held back key triggers exitApp once and not on
        // every repeat.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Utils.exitApp(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    ClipboardManager cbm = null;

    /**
     * The first clip item is coerced to text. It is used only when it has exactly 6 characters and
     * Utils.isNumeric returns false. setText also fires the invite-code watcher, which sends its
     * own getupper for a 6-character value, before this method sends another one.
     */
    public void checkCbm() {
        cbm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (cbm.hasPrimaryClip()) {
            CharSequence text = cbm.getPrimaryClip().getItemAt(0).coerceToText(PwdSetActivity.this);
            if (!TextUtils.isEmpty(text) && text.length() == 6 && !Utils.isNumeric(text.toString())) {
                etInvitationCode.setText(text);
                Map<String, String> params = new HashMap<>();
                params.put("invite_code", etInvitationCode.getText().toString().trim());
                mPresenter.getupper(params);
            }
        }
    }


    @Override
    public void showError(String msg) {

    }

    @Override
    public void showInfo(BaseBean<Siteinfo> response) {
        // The name and avatar views become visible before the code is checked, so they stay
        // visible for every response code.
        tvName.setVisibility(View.VISIBLE);
        ivHead.setVisibility(View.VISIBLE);
        if (1 == response.getCode()) {
            if (response.getData() != null) {
                ivHead.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(response.getData().getUser_name());
                ImageLoader.load(this, response.getData().getLogo_url(), ivHead);
            }
        } else if (2 == response.getCode()) {
            Intent intent = new Intent(PwdSetActivity.this, MainActivity.class);
            startActivity(intent);
            return;
        } else if (3 == response.getCode()) {
            Intent intent = new Intent(PwdSetActivity.this, MainActivity.class);
            startActivity(intent);
            isSetPwd = false;
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showData(BaseBean<Siteinfo> response) {

    }

    /**
     * Hides the inviter's name and avatar for every response. When the code is negative, the data
     * string is shown as a toast.
     */
    @Override
    public void showContent(BaseBean<String> response) {
        tvName.setVisibility(View.GONE);
        ivHead.setVisibility(View.GONE);
        if (response.getCode() < 0) {
            showToast(response.getData());
        }
    }
}
