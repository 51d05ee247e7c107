/*
 * Collects the freight payment for one or more waybills. It reads the amount, the chosen coupon
 * count, the coupon total and the coupon id list from the launching intent, then shows the amount
 * due after coupons. Picking coupons goes out to the coupon screen (request 4006) and back through
 * onActivityResult, which updates uid and total_coupon for the later billpay request. Wallet
 * payment first opens a password dialog, whose pwdCheck result reaches showString and then sends
 * billpay; other channels send billpay directly. The billpay reply reaches showContent, which
 * either hands the pay parameters to the WeChat SDK or reports a finished wallet payment and
 * closes.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.presenter.PlatomPresenter;
import com.dalritor.deliver.presenter.contract.PlatomContract;
import com.dalritor.deliver.ui.mine.activity.MineCouponActivity;
import com.dalritor.deliver.ui.mine.activity.PayPwdSetActivity;
import com.dalritor.deliver.ui.mine.activity.PwdCodeActivity;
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

public class PayOrderActivity extends BaseActivity<PlatomPresenter> implements PlatomContract.View{
    /**
     * Red-packet list; when it is non-empty, its first entry supplies the uc_id sent after the
     * password check and a value that showWallet adds to leftMoney.
     */
    List<RedPackageBean>  redString= new ArrayList<>();
    /**
     * Request body for billpay, shared by the direct payment path and the path after the password
     * check; it is reused across attempts, so keys put earlier remain in the map.
     */
    Map<String,String> params=new HashMap<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @BindView(R.id.rbAlipy)
    RadioButton rbAlipy;
    @BindView(R.id.tv_comfirm)
    TextView tv_comfirm;
    @BindView(R.id.rbWx)
    RadioButton rbWx;
    @BindView(R.id.rbyu)
    RadioButton rbyu;
    @BindView(R.id.layoutRed)
    LinearLayout layoutRed;
    @BindView(R.id.layoutCoupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.cb_1)
    CheckBox cb_1;
    private String yixian_id="";
    /**
     * Sent as pay_type; starts as wechat and is changed only by the wallet and WeChat radio
     * listeners.
     */
    private String pay_type="wechat";
    /**
     * uid carries the selected coupons' id list, sent as uc_id_list and passed to the coupon
     * screen, while pwd keeps the last password entered in the dialog.
     */
    private String uid="",pwd="";
    /**
     * Coupon total as a decimal string; when empty, no coupon was chosen upstream and a coupon
     * query is sent instead.
     */
    private String total_coupon="";
    private int size = 0;
    private boolean isEnough = false;//余额是否够
    /**
     * loackMoney starts as the freight amount from the money extra, and the coupon total is
     * subtracted from it to get the amount due.
     */
    private BigDecimal leftMoney,loackMoney;
    private int seletion = 0;
    private int couponNum = 0,orderSize = 0;
    private int count = 0;//优惠券


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("支付运费");
        App.getInstance().addActivityTwo(this);//放入到activity集合中
        // Order data is read only when a deliver_id extra is present; money must parse as a
        // BigDecimal, or the constructor throws NumberFormatException.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("deliver_id")))
        {
            yixian_id=getIntent().getStringExtra("deliver_id");
            loackMoney= new BigDecimal(getIntent().getStringExtra("money"));
            tvAll.setText(loackMoney+"元");
            tvFee.setText(loackMoney+"元");
            tv_comfirm.setText("¥"+loackMoney+" 去支付");
            count= getIntent().getIntExtra("count",0);//选中的优惠券张数
            total_coupon= getIntent().getStringExtra("total_coupon");//所选中的优惠券的总金额
            uid=getIntent().getStringExtra("uid");

        }

       orderSize = getIntent().getIntExtra("size",0);//总订单数目 用于展示优惠券给了多少张
        if (TextUtils.isEmpty(total_coupon))//从前个页面传过来的值为null，说明没有选中优惠券，默认查询优惠券
        {
            Map<String,String> params1 = new HashMap<>();
            params1.put("search_kind", "all");//all 查看全部券
            params1.put("use_scene", "0");//0 全部场景券
            params1.put("is_lose", "0");//0 未失效的
            params1.put("pagesize", "10");
            params1.put("pageindex", "1");
            mPresenter.getCoupon(params1);
        }
        else//前个页面传来了优惠券的金额，说明已经选择了优惠券，直接修改界面数据即可
        {
            tvFee.setText(loackMoney+"元");
            if (count == 0)//没有优惠券选择，直接支付
            {
                tvMoney.setText("暂无优惠券可用");
                tvAll.setText(loackMoney+"元");
                tv_comfirm.setText("¥"+loackMoney+" 去支付");

            }
            else //显示优惠券选中的数目以及应该支付的费用
            {
                tvMoney.setText("-"+total_coupon+"元，已选择优惠券"+count+"张");
                // The coupon total is rounded half-up to two places before subtracting, e.g. money
                // 20.00 and total_coupon 5 give 20.00 - 5.00 = 15.00 shown as ¥15.00.
                BigDecimal payMoney = loackMoney.subtract(new BigDecimal(total_coupon).setScale(2, BigDecimal.ROUND_HALF_UP));
                tv_comfirm.setText("¥"+ payMoney +" 去支付");
                tvAll.setText(payMoney+"元");
            }
        }
        // The three radio buttons clear each other by hand: wallet clears WeChat, WeChat clears
        // wallet and Alipay, and Alipay clears only WeChat.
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

        // Opens the coupon picker with the order count and the current selection; its answer comes
        // back in onActivityResult under request code 4006.
        tvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent(PayOrderActivity.this,MineCouponActivity.class);
                intent.putExtra("orderSize",orderSize);
                intent.putExtra("fromine",1);
                intent.putExtra("uid",uid);
                intent.putExtra("total",total_coupon);
                startActivityForResult(intent, 4006);//选择优惠券
            }
        });
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: agreement box first, then that some channel is chosen, then
                // wallet, and otherwise the direct billpay path.
                if (!cb_1.isChecked()) {
                    showToast("请同意相关协议!");
                }
                else if (!rbWx.isChecked() && !rbyu.isChecked() && !rbAlipy.isChecked()) {
                    showToast("请选择支付方式!");
                } else if (rbyu.isChecked()) {//余额支付
                    // With no payment password saved, the setup screen is opened, and the password
                    // dialog below is still shown right after it.
                    if (SPUtils.getInt(PayOrderActivity.this,"is_set_pay_pwd")==0 )
                    {
                        Intent intent =new Intent(PayOrderActivity.this, PayPwdSetActivity.class);
                        intent.putExtra("type", "余额");
                        startActivity(intent);
                    }
                    payDialog2();

                } else if (!Utils.isFastrequest(500)) {//微信支付
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                    params.put("pay_type", pay_type);
                    params.put("uc_id_list",uid);//前个页面传来的优惠券id
                    params.put("deliver_id_list", yixian_id);
                    mPresenter.billpay(params);
                }
            }
        });
        layoutRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the picker closes without a result, and then nothing changes; for
        // example money 10 and total "3.5" give 10 - 3.50 = 6.50 due.
        if (requestCode == 4006 && data != null) {
             uid= data.getStringExtra("uc_id_list");
            size =data.getIntExtra("size",0);
            total_coupon =data.getStringExtra("total");
            tvMoney.setText("-"+total_coupon+"元，已选择优惠券"+size+"张");

            BigDecimal payMoney = loackMoney.subtract(new BigDecimal(total_coupon).setScale(2, BigDecimal.ROUND_HALF_UP));
            tvAll.setText(payMoney+"元");
            tv_comfirm.setText("¥"+payMoney+" 去支付");//减去所选优惠券金额
        }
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
    public void showContent(BaseBean<ResultStringBean> response) {
        // Only code 1 is handled: an empty bill_id means the reply holds WeChat pay parameters,
        // and a non-empty one means the wallet paid the bill.
        if (1 == response.getCode()) {
            if (TextUtils.isEmpty(response.getData().getBill_id())) {
                toWechatPay(null, response.getData().getPay_params());
            } else {//余额支付成功
                showToast("支付成功!");
                finish();
            }
        }
    }

    @Override
    public void showApply(BaseBean<List<ApplyRecordBean>> response) {

    }

    @Override
    public void showRed(BaseBean<List<RedPackageBean>> response) {
        // A non-empty red-packet reply triggers a redList request with empty parameters.
        if (1 == response.getCode()) {
            if (response.getData() != null && response.getData().size() > 0) {
                Map<String, String> params1 = new HashMap<>();
                mPresenter.redList(params1);
            }
        }
    }

    @Override
    public void showList(BaseBean<AliBaBean> response) {

    }

    @Override
    public void showWallet(BaseBean<WalletBean> response) {
        // A zero balance disables the wallet option; otherwise a positive locked amount (compareTo
        // returns 1) is subtracted, and a remainder of zero also disables it and returns early.
        if (1 == response.getCode()) {
            if (response.getData() != null ) {
                leftMoney = response.getData().getMoney();//当前余额
                //loackMoney冻结的金额
                loackMoney = response.getData().getLocked_money();//当前locked
                if (leftMoney.compareTo(BigDecimal.valueOf(0))==0)
                {
                    isEnough = true;
                    rbyu.setEnabled(false);
                }
                else
                {
                    if (loackMoney.compareTo(BigDecimal.ZERO)==1) {
                        leftMoney = leftMoney.subtract(response.getData().getLocked_money());//减去locked
                        if (leftMoney.compareTo(BigDecimal.valueOf(0))==0) {
                            isEnough = true;
                            rbyu.setEnabled(false);
                            return;
                        }
                    }
                    BigDecimal deca = new BigDecimal(0);
                    // The first red packet's coupon value, when present, is added to the remaining
                    // balance.
                    if (redString.size() > 0) {
                        leftMoney = leftMoney.add(redString.get(0).getCoupon_value());
                    } else {
                        leftMoney = leftMoney;
                    }
                }
            }
        }
    }

    @Override
    public void showString(BaseBean<String> response) {
        // Code 1 means the password check passed, so billpay is sent with the first red packet's
        // uc_id or "0"; code 2 carries the count of usable coupons; any other code shows the
        // server message.
        if (1 == response.getCode()) {
            params.put("pay_type", pay_type);
            if (redString.size() > 0) {
                params.put("uc_id", redString.get(0).getUc_id());
            } else {
                params.put("uc_id", "0");
            }
            params.put("uc_id_list", uid);
            params.put("deliver_id_list", yixian_id);
            mPresenter.billpay(params);
        }
        else if (2 == response.getCode()) {//获取可用优惠卷个数
            // The data string must hold an integer, or Integer.valueOf throws
            // NumberFormatException.
            couponNum =Integer.valueOf(response.getData());
           if (couponNum == 0) {//没有优惠券
                tvMoney.setText("暂无优惠券可用");
            } else  {//可用优惠券
                // The hint shows the smaller of the order count and the coupon count, e.g.
                // orderSize 3 and couponNum 2 give a cap of 2, while orderSize 1 and couponNum 4
                // give a cap of 1.
                if (orderSize>=couponNum) {
                    tvMoney.setText("-" + total_coupon + "元，已选择" + size + "张");
                    tvMoney.setText("最多可使用" + couponNum + "张优惠券");
                }
                else
                {
                    tvMoney.setText("最多可使用" + orderSize + "张优惠券");
                }

            }
        }else {
           showToast(response.getMsg());
        }
    }


    /**
     * Builds a PayReq from bean when it is non-null, otherwise from payParams; showContent always
     * passes a null bean, so payParams must be non-null there.
     */
    private void toWechatPay(ResultStringBean bean, ResultStringBean.Payparams payParams) {
        //跳转微信
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        mProgressDialog.dismiss();
        if (bean!=null) {
            req.appId =bean.getAppid();
            req.partnerId = bean.getPartnerid();
            req.prepayId = bean.getPrepayid();
            req.nonceStr = bean.getNoncestr();
            req.timeStamp = bean.getTimestamp();
            req.packageValue = "Sign=WXPay";
            req.sign = bean.getSign();
        }
        else
        {
            req.appId =payParams.getAppid();
            req.partnerId = payParams.getPartnerid();
            req.prepayId = payParams.getPrepayid();
            req.nonceStr = payParams.getNoncestr();
            req.timeStamp = payParams.getTimestamp();
            req.packageValue = "Sign=WXPay";
            req.sign = payParams.getSign();

        }
        api.sendReq(req);
    }

    /** 余额支付密码输入框 */
    private void payDialog2() {
        // Shows a password pad with a shuffled keypad; 500 ms after entry the password is
        // MD5-hashed and sent to pwdCheck with type 1, whose reply reaches showString.
        final PayPassDialog dialog = new PayPassDialog(PayOrderActivity.this);
        PayPassView payPassView = dialog.getPayViewPass();
        payPassView.setRandomNumber(true).setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(final String passContent) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pwd = passContent;
                        Map<String,String> params2=new HashMap<>();
                        params2.put("password", Utils.MD5Small(pwd));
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
                dialog.dismiss();
                // Forgetting the password leads to code verification with type payforget, after
                // which the password is set again.
                Intent intent = new Intent(PayOrderActivity.this, PwdCodeActivity.class);//通过验证码验证身份之后重新设置密码
                intent.putExtra("type", "payforget");
                startActivity(intent);
            }
        });
    }
}
