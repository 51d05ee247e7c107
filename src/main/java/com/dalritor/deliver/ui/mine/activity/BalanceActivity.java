/*
 * Shows the user's wallet balance, any frozen amount and platform red packets, and controls
 * navigation to the withdrawal form and the balance detail screen. Each onResume sends an empty
 * parameter map to the presenter's getData. When a wallet response arrives, showWallet stores it
 * in walletBean, sets isLock from the locked amount and updates the views. The withdraw button and
 * the detail link both read that shared state, so before the first successful response the
 * withdraw button does nothing and the detail screen gets a null walletBean extra.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的余额
 */
public class BalanceActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.tvMone)
    TextView tvMone;
    @BindView(R.id.redPack)
    TextView redPack;
    @BindView(R.id.rbTixian)
    RadioButton rbTixian;
    @BindView(R.id.layoutLock)
    LinearLayout layoutLock;
    @BindView(R.id.tvLockMoney)
    TextView tvLockMoney;
    @BindView(R.id.tv_top)
    TextView tvTop;
    /**
     * 提现申请是否被禁用(不能在申请提现)
     */
    private boolean isLock = false;
    /**
     * Last wallet data received with code 1, or null until then. It is passed as the walletBean
     * extra to both child screens.
     */
    private WalletBean walletBean = null;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的余额");
        id_tv_right.setText("余额明细");
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BalanceActivity.this, BalanceDetailActivity.class);
                intent.putExtra("walletBean", walletBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on every return to the foreground, not only at creation, so the balance is requested
     * again after coming back from either child screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>();
        mPresenter.getData(params);
    }

    @Override
    public void showWallet(BaseBean<WalletBean> baseBean) {
        // A response with any code other than 1, or with null data, is ignored, and the previous
        // views, walletBean and isLock stay as they were.
        if (1 == baseBean.getCode()) {
            if (baseBean.getData() != null) {
                walletBean = baseBean.getData();
                // BigDecimal.compareTo returns 1 only when locked_money is greater than zero. For
                // example, 50.00 locks withdrawal, greys the button and shows the frozen amount,
                // while 0.00 unlocks it and hides the notice.
                if (baseBean.getData().getLocked_money().compareTo(BigDecimal.ZERO) == 1) {
                    isLock = true;
                    tvTop.setVisibility(View.VISIBLE);
                    rbTixian.setBackground(getResources().getDrawable(R.drawable.shape_recharge_false));
                    layoutLock.setVisibility(View.VISIBLE);
                    tvLockMoney.setText("账户余额包含冻结金额" + baseBean.getData().getLocked_money() + "元");
                } else {
                    isLock = false;
                    layoutLock.setVisibility(View.GONE);
                    tvTop.setVisibility(View.GONE);
                    rbTixian.setBackground(getResources().getDrawable(R.drawable.shape_recharge));
                }
                tvMone.setText("" + baseBean.getData().getMoney());
                // With no red packets the line is hidden with INVISIBLE rather than GONE, so it
                // keeps its layout space; its text is still set either way.
                if (baseBean.getData().getBag_num() > 0) {
                    redPack.setVisibility(View.VISIBLE);
                } else {
                    redPack.setVisibility(View.INVISIBLE);
                }
                redPack.setText("平台红包" + baseBean.getData().getBag_num() + "个  " + baseBean.getData().getBag_money() + "元");
            }
        }
    }

    @Override
    public void showString(BaseBean<String> baseBean) {
    }

    @OnClick(R.id.rbTixian)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbTixian:
                // While a positive amount is locked, the button only shows a toast and never opens
                // the withdrawal form.
                if (isLock) {
                    showToast("您的提现申请正在处理中!");
                } else {
                    // 钱包数据未加载时不跳转
                    if (walletBean != null && walletBean.getMoney().compareTo(BigDecimal.ZERO) == 1) {
                        // Only a loaded wallet with a balance above zero opens TiXianActivity. A
                        // zero balance falls through without any message.
                        Intent intent = new Intent(this, TiXianActivity.class);
                        intent.putExtra("walletBean", walletBean);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showError() {

    }
}
