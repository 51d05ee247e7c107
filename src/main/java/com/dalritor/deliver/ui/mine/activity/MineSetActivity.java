/*
 * Settings screen. It shows the nickname passed in by the opening screen and the app's version
 * name, and sends taps on the login-password and payment-password rows to their screens. Logging
 * out needs a confirmation first, then clears the stored session values, finishes every activity
 * held in the App's list and starts the WeChat login screen in a fresh task. The screen implements
 * MineContract.View only to fit the shared MinePresenter, and its result callbacks are empty
 * because no code here sends a presenter request.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.BuildConfig;
import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ArticleBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.presenter.MinePresenter;
import com.dalritor.deliver.presenter.contract.MineContract;
import com.dalritor.deliver.ui.login.WxLoginActivity;
import com.dalritor.deliver.util.SPUtils;

/**
 * 设置: 微信昵称, 修改登录密码, 支付密码, 版本号, 退出登录
 */
public class MineSetActivity extends BaseActivity<MinePresenter> implements MineContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_set;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("设置");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //我的页面传入的微信昵称
        if (!TextUtils.isEmpty(getIntent().getStringExtra("nick_name"))) {
            // When the extra is missing or empty the nickname row keeps the text from its layout.
            tvWx.setText(getIntent().getStringExtra("nick_name"));
        }
        // The version comes from the build config, so a versionName of 1.2.0 is shown as V1.2.0.
        tvVersion.setText("V" + BuildConfig.VERSION_NAME);
    }

    @OnClick({R.id.layoutPwd, R.id.layoutPayPwd, R.id.tvExit})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layoutPwd://修改登录密码
                intent = new Intent(this, HasPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutPayPwd://支付密码: 已设置则修改或找回, 未设置则去设置
                // A stored value of exactly 1 means a payment password already exists and opens
                // the choice screen; any other value opens the setup screen.
                if (1 == SPUtils.getInt(this, "is_set_pay_pwd")) {
                    intent = new Intent(this, SelectSetActivity.class);
                } else {
                    intent = new Intent(this, PayPwdSetActivity.class);
                    intent.putExtra("type", "set");
                }
                startActivity(intent);
                break;
            case R.id.tvExit://退出登录
                showExitDialog();
                break;
        }
    }

    /**
     * 退出确认框
     */
    private void showExitDialog() {
        // A null negative listener still closes the dialog on 取消, because AlertDialog dismisses
        // itself after any button click.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("提示\n\n您确定要退出登录么!")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitLogin();
                    }
                })
                .create();
        dialog.show();
        // Colours are set after show() because AlertDialog creates its buttons only when it is
        // shown, and getButton returns null before that.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.orange_));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.orange_));
    }

    /**
     * 清除登录状态, 关闭所有页面, 回到登录页
     */
    private void exitLogin() {
        // The login flag is reset and the token, user id and saved login password are blanked, so
        // the stored session no longer holds credentials.
        SPUtils.putBoolean(this, "is_login", false);
        SPUtils.putString(this, "access_token", "");
        SPUtils.putString(this, "user_id", "");
        SPUtils.putString(this, "login_pwd", "");
        // Finishes each activity registered in the App's list so that none of them stays behind
        // the login screen.
        for (int i = 0; i < App.getInstance().getTwoListActivity().size(); i++) {
            App.getInstance().getTwoListActivity().get(i).finish();
        }
        Intent intent = new Intent(this, WxLoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task and makes the login screen the
        // root of a new one, so Back cannot return to the logged-in pages.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The MineContract.View callbacks below are empty because nothing on this screen asks the
     * presenter for data.
     */
    @Override
    public void showContent(BaseBean<ResultStringBean> bean) {

    }

    @Override
    public void showString(BaseBean<String> bean) {

    }

    @Override
    public void showContent(ArticleBean bean) {

    }

    @Override
    public void showImg(String url) {

    }

    @Override
    public void showResult(BaseBean<UserInfo> bean) {

    }
}
