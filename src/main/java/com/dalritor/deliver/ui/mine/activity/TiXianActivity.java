/*
 * Handles a balance withdrawal. The maximum amount comes from a WalletBean passed in the intent,
 * the amount field is capped at it, and confirming asks for a payment password before anything is
 * sent. The password is MD5-hashed and sent through the presenter's pwdCheck, and presenter
 * callbacks then open one of the bottom popups built by showpopw. A showString code of 3 opens the
 * Alipay account form, whose confirm button sends tixianApply. A showWallet code of 1 opens a
 * summary popup whose close button ends the activity. Choosing WeChat opens an information popup
 * instead, and every popup dims the window while it is shown.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.presenter.WalletPresenter;
import com.dalritor.deliver.presenter.contract.WalletContract;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.PayPassDialog;
import com.dalritor.deliver.widget.PayPassView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/***
 * 余额提现
 */

public class TiXianActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {

    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_comfirm)
    ImageView iv_comfirm;
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rbAlipy)
    RadioButton rbAlipy;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    /**
     * Holds whichever popup showpopw built last; each call replaces it with a new PopupWindow, and
     * onBackPressed dismisses it.
     */
    private PopupWindow popWindow;
    private PopupWindow powPay;
    /**
     * Popup bodies are inflated once in initEventAndData and reused by every popup of the same
     * kind: view for the summary, wxView for WeChat, and alipyView for the account form.
     */
    private View view = null;
    private View wxView = null;
    private View alipyView = null;
    /**
     * Request map for tixianApply, kept as a field and reused, so each submit overwrites the same
     * keys.
     */
    Map<String, String> params1 = new HashMap<>();
    /**
     * Withdrawal channel sent to the server: the radio listeners set 1 for WeChat and 2 for
     * Alipay, and 2 is also the value when neither button is touched.
     */
    private String tixian_type = "2";
    /**
     * Gives the maximum amount; the text watcher and the all button both read it.
     */
    private WalletBean walletBean = null;
    /**
     * Form fields looked up in alipyView each time the account form popup is built.
     */
    private EditText etName = null;
    private EditText etAccout, etAgain;
    private ImageView comfirm = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ti_xian;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("提现申请");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_tv_right.setText("提现记录");

        id_tv_right.setVisibility(View.GONE);
        layoutImg.setVisibility(View.GONE);

        // Without this extra, walletBean stays null and the balance line keeps its layout text.
        if (getIntent().getSerializableExtra("walletBean") != null) {
            walletBean = (WalletBean) getIntent().getSerializableExtra("walletBean");
            String str = "本次最多可转出" + walletBean.getMoney() + "元，";
            // Colors the amount red. The prefix 本次最多可转出 is 7 characters, so index 7 starts the
            // amount, and length minus 1 leaves out the trailing comma. Example: a balance of
            // 25.50 gives a 14-character string, and the range 7 to 13 covers 25.50元.
            SpannableString string = Utils.getSpanStrColor(this, str, 7, str.length() - 1, 13, R.color.red);
            tvBalance.setText(string);
        }

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric input is ignored, so partial entries such as a lone minus
                // sign or dot never reach the cap check.
                if (!TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                    BigDecimal decimal;
                    try {
                        decimal = new BigDecimal(etMoney.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // compareTo returns 1 only when the entry is larger than the balance, so an
                    // equal amount is allowed. Example: with 50 available, typing 60 shows the
                    // limit and clears the field, while 50 stays.
                    if (decimal.compareTo(walletBean.getMoney()) == 1) {
                        showToast("提现金额最大为：" + walletBean.getMoney());
                        // Clearing the text fires this watcher again with empty text, and the
                        // emptiness check stops it there.
                        etMoney.setText("");
                    } else {
                        int len = etMoney.getText().toString().trim().length();
                        // Keeps the cursor at the end of the entry.
                        etMoney.setSelection(len);
                    }

                }
            }
        });


        // The three popup bodies are inflated without a parent, once per activity, and handed to
        // new PopupWindow objects when needed.
        LayoutInflater inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.pop_tixian, null);

        wxView = inflater.inflate(R.layout.pop_wx, null);

        alipyView = inflater.inflate(R.layout.pop_alipy, null);

        // The two buttons are kept exclusive by hand: each one unchecks the other when it becomes
        // checked. Only WeChat opens a popup here; the Alipay form opens later through showString.
        rbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbAlipy.setChecked(false);
                    tixian_type = "1";
                    showpopw(rbWx, 0);
                }
            }
        });
        rbAlipy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbWx.setChecked(false);
                    tixian_type = "2";
                }
            }
        });

    }

    @OnClick({R.id.iv_comfirm, R.id.tvAll, R.id.id_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_comfirm:
                // The whole confirm path runs only when Utils.isFastrequest(1500) returns false;
                // otherwise the tap does nothing.
                if (!Utils.isFastrequest(1500)) {
                    if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
                        showToast("请输入您的提现金额!");
                        return;
                    }
                    double money;
                    try {
                        money = Double.parseDouble(etMoney.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // Input that cannot be parsed becomes 0 and then fails the minimum check.
                        // Example: 0.5 and abc are both rejected, while 1 passes because only
                        // values under 1 fail.
                        money = 0;
                    }
                    if (money < 1) {
                        showToast("提现金额必须大于1元");
                        return;
                    }

                    // The amount is not copied here; the account form and the summary popup read
                    // it from etMoney later.
                    payDialog2();
                }
                break;
            case R.id.id_tv_right:
                Intent intent = new Intent(this, TiXianDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tvAll:
                // Fills in the full balance; the text watcher then sees an amount equal to the
                // maximum, which passes the cap and moves the cursor to the end.
                etMoney.setText(walletBean.getMoney() + "");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open popup, and only a second press leaves the screen.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * Builds a new popup for type 0 (WeChat information), 2 (summary) or any other value (the
     * Alipay form, reached with 1), wires its buttons, and shows it through showPop. The window is
     * dimmed to half opacity first, and dismissal brings it back to full.
     */
    private void showpopw(View v, int type) {
        backgroundAlpha(0.5f);
        if (type == 0) {
            ImageView ivClose = wxView.findViewById(R.id.ivClose);
            popWindow = new PopupWindow(wxView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backgroundAlpha(1f);
                    popWindow.dismiss();
                }
            });

        } else if (2 == type) {


            ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);


            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tv_1 = view.findViewById(R.id.tv_1);
            TextView tv_2 = view.findViewById(R.id.tv_2);
            if ("1".equals(tixian_type)) {
                tv_1.setText("微信");

            } else {
                tv_1.setText("支付宝");

            }
            // The amount is copied into the summary before etMoney is cleared; in the other order
            // the summary would show an empty amount.
            tv_2.setText(etMoney.getText().toString().trim() + "元");
            etMoney.setText("");
            // Closing the summary also finishes the activity, which ends the withdrawal flow.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backgroundAlpha(1f);
                    popWindow.dismiss();
                    finish();
                }
            });

        } else {
            popWindow = new PopupWindow(alipyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            etName = (EditText) alipyView.findViewById(R.id.etName);
            etAccout = (EditText) alipyView.findViewById(R.id.etAccout);
            etAgain = (EditText) alipyView.findViewById(R.id.etAgain);
            comfirm = (ImageView) alipyView.findViewById(R.id.ivComfirm);

            comfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order and stop at the first failure. An empty confirmation
                    // field passes; only a non-empty one has to match the account.
                    if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                        showToast("请输入您的真实姓名!");
                    } else if (TextUtils.isEmpty(etAccout.getText().toString().trim())) {
                        showToast("请输入您的支付宝账号!");
                    } else if (!TextUtils.isEmpty(etAgain.getText().toString().trim())
                            && !etAccout.getText().toString().trim().equals(etAgain.getText().toString().trim())) {
                        showToast("两次输入的支付宝账号不一致!");
                    } else {
                        // type is fixed at 3, money is read from etMoney at submit time, and the
                        // popup closes right after the request goes to the presenter.
                        params1.put("type", "3");
                        params1.put("tixian_type", tixian_type);
                        params1.put("user_name", etName.getText().toString().trim());
                        params1.put("tixian_account", etAccout.getText().toString().trim());
                        params1.put("money", etMoney.getText().toString().trim());
                        params1.put("comment", "");
                        mPresenter.tixianApply(params1);
                        popWindow.dismiss();
                    }
                }
            });
        }
        showPop(v, popWindow);


    }

    /**
     * Shows the popup at the bottom of the window that holds v. Focus and INPUT_METHOD_NEEDED let
     * the form's EditTexts bring up the keyboard, and ADJUST_RESIZE makes room for it. A
     * background drawable together with outside touch lets a tap outside close the popup.
     */
    public void showPop(View v, PopupWindow popWindow) {

        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The dismiss listener restores full opacity however the popup closes, including back
        // presses and outside taps.
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Dims or restores the whole activity window through its alpha attribute: 0.5 while a popup is
     * open, 1 after it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    @Override
    public void showWallet(BaseBean<WalletBean> walletBean) {
        // Only code 1 opens the summary popup, anchored on the confirm image; other codes are
        // ignored.
        if (1 == walletBean.getCode()) {
            showpopw(iv_comfirm, 2);

        }
    }

    @Override
    public void showString(BaseBean<String> data) {
        // Code 3 opens the Alipay account form, code -8036 shows the server message, and any other
        // code does nothing.
        if (3 == data.getCode()) {
            showpopw(rbAlipy, 1);
        } else if (-8036 == data.getCode()) {
            showToast(data.getMsg());
        }
    }

    @Override
    public void showError() {

    }

    /**
     * Shows the payment password dialog. Once a full password is entered, a Handler tied to the
     * current thread's looper waits 500 ms. It then hashes the password with Utils.MD5Small and
     * checks it through pwdCheck with type 1, so only the hash goes into the request map.
     */
    private void payDialog2() {
        final PayPassDialog dialog = new PayPassDialog(this);
        dialog.getPayViewPass()
                .setRandomNumber(true)
                .setPayClickListener(new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(final String passContent) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("test", "--------------ssss");
                                Map<String, String> params = new HashMap<>();
                                params.put("password", Utils.MD5Small(passContent));
                                params.put("type", "1");
                                mPresenter.pwdCheck(params);
                                // The dialog closes only after the check is sent, so it stays on
                                // screen during the delay.
                                dialog.dismiss();
                            }
                        }, 500);
                    }

                    @Override
                    public void onPayClose() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPayForget() {
                        dialog.dismiss();
                        Intent intent = new Intent(TiXianActivity.this, PwdCodeActivity.class);
                        intent.putExtra("type", "payforget");//修改支付密码
                        startActivity(intent);
                    }
                });
    }
}
