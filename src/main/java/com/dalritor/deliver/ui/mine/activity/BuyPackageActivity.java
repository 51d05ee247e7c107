/*
 * Lets the user buy either a lead package or a VIP grade, paying by WeChat or by wallet balance,
 * through a chain of presenter requests whose results come back in the PlatomContract.View
 * callbacks. For packages, packageList fills the grid in showRed, which then requests coupons. For
 * VIP (intent type 1 with a VipBean extra), coupons are requested straight away. The coupon result
 * in showContent (code 3) sets the price on the confirm button and requests the wallet, and
 * showWallet then decides whether the balance option is enabled. Confirming either buys directly
 * for WeChat, or first verifies the pay password through payDialog2 and showString; showContent
 * then finishes the screen or hands signed parameters to toWechatPay.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.VipBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.presenter.PlatomPresenter;
import com.dalritor.deliver.presenter.contract.PlatomContract;
import com.dalritor.deliver.ui.mine.adapter.RedPackageAdapter;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.PayPassDialog;
import com.dalritor.deliver.widget.PayPassView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意向包、会员购买页
 */
public class BuyPackageActivity extends BaseActivity<PlatomPresenter> implements PlatomContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvRecharge)
    RecyclerView rvRecharge;
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rbAlipy)
    RadioButton rbAlipy;
    @BindView(R.id.rbyu)
    RadioButton rbyu;
    @BindView(R.id.cb_1)
    CheckBox cb_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_comfirm)
    TextView tv_comfirm;
    @BindView(R.id.layoutRed)
    LinearLayout layoutRed;
    @BindView(R.id.layout_1)
    LinearLayout layout_1;
    @BindView(R.id.layout_2)
    LinearLayout layout_2;
    @BindView(R.id.tvInvite)
    TextView tvInvite;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tVip)
    TextView tVip;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvBalance)
    TextView tvBalance;

    /**
     * Adapter over listString; it is built once in initEventAndData and refreshed by showRed after
     * packages are appended.
     */
    RedPackageAdapter rechargeAdapter = null;
    /**
     * Package options from packageList; seletion and yixian_id index into this list, and several
     * price lookups read it directly, so they need it filled first.
     */
    List<RedPackageBean> listString = new ArrayList<>();
    /**
     * Coupons returned by redList; only the first entry is ever applied, both for the displayed
     * price and for uc_id in the purchase request.
     */
    List<RedPackageBean> redString = new ArrayList<>();
    /**
     * Purchase request parameters shared by the WeChat path in the confirm handler and the wallet
     * path in showString; entries are overwritten on each attempt, never cleared.
     */
    Map<String, String> params = new HashMap<>();
    private String yixian_id = "";
    /**
     * Changed only by the WeChat and balance radio listeners; the Alipay button leaves it
     * unchanged.
     */
    private String pay_type = "wechat";//	支付方式： wechat-微信  wallet-余额
    /**
     * Set by payDialog2 and reused by showString to send pay_pwd for package purchases.
     */
    private String pwd = "";//支付密码
    private int packageTel = 0;
    /**
     * Intent extra; 1 selects the VIP flow, any other value the package flow.
     */
    private int type = 0;
    private int grade = 0;
    private VipBean vipBean;
    /**
     * Set to true once the wallet is found too small; after that, package clicks no longer
     * recompute the balance text or the button price.
     */
    private boolean isEnough = false;
    /**
     * Balance and locked amount filled by showWallet; leftMoney stays null until then, which the
     * item click handler checks.
     */
    private BigDecimal leftMoney, loackMoney;
    private int seletion = 0;//选择套餐的position

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_buy_package;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Callers passing type 1 must also pass a VipBean extra, because the VIP branch below
        // reads vipBean without a null check.
        type = getIntent().getIntExtra("type", 0);
        packageTel = getIntent().getIntExtra("packageTel", 0);
        grade = getIntent().getIntExtra("grade", 0);
        // Grades 0 and 1 see the VIP link; a VipBean extra hides it again just below.
        if (grade < 2) {
            tVip.setVisibility(View.VISIBLE);
        } else {
            tVip.setVisibility(View.GONE);
        }
        if (getIntent().getSerializableExtra("VipBean") != null) {
            vipBean = (VipBean) getIntent().getSerializableExtra("VipBean");
            tVip.setVisibility(View.GONE);
        } else {
            tvTitle.setText("购买意向包");
        }
        tVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyPackageActivity.this, VipInfoActivity.class);
                startActivity(intent);
            }
        });
        Map<String, String> params1 = new HashMap<>();
        // VIP mode hides the package grid and its rows and shows the coupon-free price in tv_2;
        // the coupon request then continues the chain in showContent with code 3.
        if (1 == type) {//会员
            tv_1.setVisibility(View.GONE);
            rvRecharge.setVisibility(View.GONE);
            layout_1.setVisibility(View.GONE);
            layout_2.setVisibility(View.GONE);
            tv_2.setTextColor(getResources().getColor(R.color.black));
            tvTitle.setText("购买" + vipBean.getGrade_name());
            String str1 = "购买" + vipBean.getGrade_name() + "需支付 ¥" + vipBean.getMoney();
            SpannableString str2 = Utils.getSpanStrColor(this, str1, 9, str1.length(), 16, R.color.orange_);
            tv_2.setText(str2);

            Map<String, String> params2 = new HashMap<>();
            mPresenter.redList(params2);
        } else {
            // Package mode asks for the list first; showRed requests coupons only after packages
            // arrive, because the coupon handler prices listString.get(seletion).
            tvNum.setText("" + packageTel);
            tvType.setText("请选择支付方式");
            mPresenter.packageList(params1);
        }

        // The three buttons clear each other by hand rather than through a group. Balance clears
        // WeChat; WeChat clears Alipay and balance; Alipay clears WeChat but does not change
        // pay_type.
        rbyu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbWx.setChecked(false);
                    pay_type = "wallet";
                }
            }
        });
        rbWx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    pay_type = "wechat";
                    rbAlipy.setChecked(false);
                    rbyu.setChecked(false);
                }
            }
        });
        rbAlipy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rbWx.setChecked(false);
                }
            }
        });

        rechargeAdapter = new RedPackageAdapter(this, listString);
        rvRecharge.setItemAnimator(new DefaultItemAnimator());
        rvRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener(new RedPackageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // seletion is stored first because the price lookups below, and later ones in
                // showContent, read listString.get(seletion).
                seletion = position;
                rechargeAdapter.setSelectPosition(position);
                yixian_id = listString.get(position).getYixian_id();
                BigDecimal numb, balacen;
                // Recomputes only after showWallet has set leftMoney and has not flagged it
                // insufficient. Example: a price of 30 with a first coupon of 5 gives num 25,
                // which the button shows as the amount to pay.
                if (!isEnough && leftMoney != null) {
                    BigDecimal num = new BigDecimal(0);
                    if (redString.size() > 0) {
                        numb = leftMoney.add(redString.get(0).getCoupon_value());
                        num = listString.get(seletion).getPrice().subtract(redString.get(0)
                                .getCoupon_value());
                    } else {
                        num = listString.get(seletion).getPrice();
                        numb = leftMoney;
                    }
                    balacen = numb;
                    // With a positive locked amount, the locked amount is subtracted from the
                    // leftMoney field itself, and the comparison below uses that reduced balance
                    // without the coupon. If subtracting the locked amount from it again leaves
                    // exactly zero, the balance option is disabled and the handler returns early.
                    if (loackMoney.compareTo(BigDecimal.ZERO) == 1) {
                        leftMoney = leftMoney.subtract(loackMoney);
                        balacen = leftMoney;
                        BigDecimal result = leftMoney.subtract(loackMoney);
                        if (result.compareTo(new BigDecimal(0)) == 0) {
                            String check = "，余额不足";
                            isEnough = true;
                            rbyu.setEnabled(false);
                            tvBalance.setText("(可用余额¥ 0.0" + check + ")");
                            tv_comfirm.setText("¥" + num + "去支付");
                            return;
                        }
                    }
                    String check = "";
                    // The balance option is enabled only when the compared amount reaches the
                    // selected price; for example, 35 against 40 disables it.
                    if (balacen.compareTo(listString.get(position).getPrice()) == -1) {
                        check = "，余额不足";
                        tvBalance.setText("(可用余额¥ " + String.valueOf(leftMoney) + check + ")");
                        rbyu.setEnabled(false);
                    } else {
                        tvBalance.setText("(可用余额¥ " + String.valueOf(leftMoney) + ")");
                        rbyu.setEnabled(true);
                    }

                    tv_comfirm.setText("¥" + num + "去支付");
                }
            }
        });
        //立即支付
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: agreement ticked, then payment choice. A balance payment
                // goes through password verification first; any other choice buys immediately with
                // pay_type as the radio listeners left it.
                if (!cb_1.isChecked()) {
                    showToast("请同意相关协议!");
                } else if (rbWx.isChecked() && rbyu.isChecked()) {
                    showToast("请选择支付方式!");
                } else {
                    if (rbyu.isChecked()) {//余额
                        // A stored 0 means no pay password is set, so the setup screen is opened;
                        // the password dialog is still shown afterwards.
                        if (0 == SPUtils.getInt(BuyPackageActivity.this, "is_set_pay_pwd")) {
                            Intent intent = new Intent(BuyPackageActivity.this, PayPwdSetActivity.class);
                            intent.putExtra("type", "余额");
                            startActivity(intent);
                        }
                        payDialog2();
                    } else {//微信
                        params.put("pay_type", pay_type);
                        // Sends the first coupon's uc_id, or "0" when no coupon was returned.
                        if (redString.size() > 0) {
                            params.put("uc_id", redString.get(0).getUc_id());
                        } else {
                            params.put("uc_id", "0");
                        }

                        // vipBean decides the endpoint: buyVip answers in showContent with code 2,
                        // and buyPackage with code 1.
                        if (vipBean != null) {
                            params.put("vip_id", vipBean.getVip_id());
                            mPresenter.buyVip(params);
                        } else {
                            params.put("yixian_id", yixian_id);
                            mPresenter.buyPackage(params);
                        }
                    }
                }
            }
        });

        //红包的列表
        layoutRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //邀请码
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyPackageActivity.this, MineCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showContent(BaseBean<ResultStringBean> model) {

        // The response code tells which request this answers: 1 is a package purchase, 3 the
        // coupon list, 2 a VIP purchase.
        if (1 == model.getCode()) {
            // An empty bill_id means payment is still due, so the same bean carries the WeChat
            // signing fields; a non-empty one means the purchase completed.
            if (TextUtils.isEmpty(model.getData().getBill_id())) {
                toWechatPay(model.getData(), null);
            } else {
                showToast("购买意向包成功!");
                finish();
            }
        } else if (3 == model.getCode()) {//红包
            // Example: VIP money 99 with a first coupon of 10 shows 89 in tv_2 and on the button,
            // and 10 in tvMoney.
            if (model.getData() != null && model.getData().getData().size() > 0) {
                redString.addAll(model.getData().getData());
                //获取红包金额
                BigDecimal money;
                if (vipBean != null) {
                    money = vipBean.getMoney().subtract(redString.get(0).getCoupon_value());
                    String str1 = "购买" + vipBean.getGrade_name() + "需支付 ¥" + money;
                    SpannableString str2 = Utils.getSpanStrColor(this, str1, 9, str1.length(), 16, R.color.orange_);
                    tv_2.setText(str2);
                } else {
                    money = listString.get(seletion).getPrice().subtract(redString.get(0).getCoupon_value());
                }
                tv_comfirm.setText("¥" + money + "去支付");
                tvMoney.setText("¥ " + model.getData().getData().get(0).getCoupon_value());

            } else {
                BigDecimal money;
                if (vipBean != null) {
                    money = vipBean.getMoney();
                } else {
                    money = listString.get(seletion).getPrice();
                }
                tv_comfirm.setText("¥" + money + "去支付");
                tvMoney.setText("暂无红包可用");
            }
            // The wallet is requested only after coupons are stored, because showWallet adds the
            // first coupon to the balance when judging whether it covers the price.
            Map<String, String> params2 = new HashMap<>();
            mPresenter.getBalance(params2);
        } else if (2 == model.getCode()) {//会员支付
            // No pay_params means the VIP purchase completed without WeChat; otherwise the nested
            // parameters go to toWechatPay.
            if (model.getData().getPay_params() == null) {
                showToast("购买会员成功!");
                finish();
            } else {
                toWechatPay(null, model.getData().getPay_params());
            }
        }
    }

    @Override
    public void showApply(BaseBean<List<ApplyRecordBean>> model) {
    }

    @Override
    public void showRed(BaseBean<List<RedPackageBean>> model) {
        // Packages are appended, the first becomes the default yixian_id to match seletion 0, and
        // the coupon request follows; an empty or failed response stops the chain here.
        if (1 == model.getCode()) {
            if (null != model.getData() && model.getData().size() > 0) {
                //赋值列表中的意向包
                listString.addAll(model.getData());
                yixian_id = listString.get(0).getYixian_id();
                rechargeAdapter.notifyDataSetChanged();

                Map<String, String> params1 = new HashMap<>();
                //去请求红包
                mPresenter.redList(params1);
            }
        }
    }

    @Override
    public void showList(BaseBean<AliBaBean> model) {
    }

    @Override
    public void showWallet(BaseBean<WalletBean> model) {
        if (1 == model.getCode()) {
            if (model.getData() != null) {
                // Example: money 50 and locked 20 leave 30; with a first coupon of 5 that gives
                // 35, below a price of 40, so the balance option is disabled and the text gets the
                // insufficient-balance suffix.
                leftMoney = model.getData().getMoney();
                loackMoney = model.getData().getLocked_money();
                String check = "";
                // A zero balance disables the balance option without looking at the locked amount
                // or coupons.
                if (leftMoney.compareTo(new BigDecimal(0)) == 0) {
                    check = "，余额不足";
                    isEnough = true;
                    rbyu.setEnabled(false);
                    tvBalance.setText("(可用余额¥ " + leftMoney + check + ")");
                } else {
                    BigDecimal num1;
                    // A positive locked amount is deducted first; if exactly nothing is left, the
                    // option is disabled and the method returns before the price check.
                    if (loackMoney.compareTo(BigDecimal.ZERO) == 1) {
                        leftMoney = leftMoney.subtract(model.getData().getLocked_money());
                        if (leftMoney.compareTo(new BigDecimal(0)) == 0) {
                            check = "，余额不足";
                            isEnough = true;
                            rbyu.setEnabled(false);
                            tvBalance.setText("(可用余额¥ 0.0" + check + ")");
                            return;
                        }
                    }
                    BigDecimal num = new BigDecimal(0);
                    if (redString.size() > 0) {
                        num1 = leftMoney.add(redString.get(0).getCoupon_value());
                    } else {
                        num1 = leftMoney;
                    }
                    // The price checked is the VIP money, or otherwise the first package's price,
                    // whatever seletion holds.
                    if (vipBean != null) {
                        if (num1.compareTo(vipBean.getMoney()) == -1) {
                            check = "，余额不足";
                            isEnough = true;
                            rbyu.setEnabled(false);
                        } else {
                            rbyu.setEnabled(true);
                        }
                    } else {
                        if (num1.compareTo(listString.get(0).getPrice()) == -1) {
                            check = "，余额不足";
                            isEnough = true;
                            rbyu.setEnabled(false);
                        } else {
                            rbyu.setEnabled(true);
                        }
                    }
                    tvBalance.setText("(可用余额¥ " + leftMoney + check + ")");
                }
            }
        }
    }

    @Override
    public void showString(BaseBean<String> model) {
        // Code 1 means the password entered in payDialog2 passed, so the purchase is sent; code 2
        // is ignored, and other codes show the server message.
        if (1 == model.getCode()) {//支付密码校验通过
            params.put("pay_type", pay_type);
            if (redString.size() > 0) {
                params.put("uc_id", redString.get(0).getUc_id());
            } else {
                params.put("uc_id", "0");
            }

            if (vipBean != null) {
                params.put("vip_id", vipBean.getVip_id());
                mPresenter.buyVip(params);
            } else {
                params.put("yixian_id", yixian_id);
                // Only the package request carries the password, passed through Utils.MD5Small as
                // in the check request.
                params.put("pay_pwd", Utils.MD5Small(pwd));
                mPresenter.buyPackage(params);
            }
        } else if (2 != model.getCode()) {
            showToast(model.getMsg());
        }
    }


    /**
     * 跳转微信支付
     *
     * @param params
     */
    private void toWechatPay(ResultStringBean resultStringBean, ResultStringBean.Payparams params) {
        // Exactly one argument is expected to be non-null: the package response bean itself, or
        // the nested Payparams of a VIP response. Both fill the same PayReq fields, with
        // packageValue fixed to Sign=WXPay.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        // Registration happens on the same IWXAPI instance before sendReq is called.
        wxApi.registerApp("YOUR_WX_APP_ID");

        PayReq req = new PayReq();
        if (resultStringBean != null) {
            req.appId = resultStringBean.getAppid();
            req.partnerId = resultStringBean.getPartnerid();
            req.prepayId = resultStringBean.getPrepayid();
            req.nonceStr = resultStringBean.getNoncestr();
            req.timeStamp = resultStringBean.getTimestamp();
            req.packageValue = "Sign=WXPay";
            req.sign = resultStringBean.getSign();
        } else {
            req.appId = params.getAppid();
            req.partnerId = params.getPartnerid();
            req.prepayId = params.getPrepayid();
            req.nonceStr = params.getNoncestr();
            req.timeStamp = params.getTimestamp();
            req.packageValue = "Sign=WXPay";
            req.sign = params.getSign();
        }
        wxApi.sendReq(req);
    }

    //支付密码
    private void payDialog2() {
        // Dialog with a random digit layout. When entry finishes, the password is kept in pwd and
        // sent to pwdCheck with type 1 after a 500 ms delay, then the dialog closes; the reply
        // arrives in showString.
        PayPassDialog dialog = new PayPassDialog(this);
        dialog.getPayViewPass()
                .setRandomNumber(true)
                .setPayClickListener(new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(final String passContent) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pwd = passContent;
                                Map<String, String> params2 = new HashMap<>();
                                params2.put("password", Utils.MD5Small(passContent));
                                params2.put("type", "1");
                                mPresenter.pwdCheck(params2);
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
                        // Choosing forgotten password closes the dialog and opens the reset screen
                        // with type payforget.
                        dialog.dismiss();
                        Intent intent = new Intent(BuyPackageActivity.this, PwdCodeActivity.class);
                        intent.putExtra("type", "payforget");
                        startActivity(intent);
                    }
                });
    }
}
