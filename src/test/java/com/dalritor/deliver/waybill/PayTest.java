/*
 * Robolectric tests that pay freight for one unpaid waybill: reaching the pay page from the home
 * bar, the home dialog, the order-form gate and the unpaid list, then paying from wallet or WeChat
 * and picking coupons. Each test logs in with its own phone number after Stand.up() and creates
 * its waybill through Stand.waybill. Pages are built directly, or followed from the intent the
 * previous page started. The private helpers drive what the pay page opens: the password panel,
 * the WeChat result channel and the coupon list. The results are checked against StubServer rows
 * or the app's own HTTP client.
 */
package com.dalritor.deliver.waybill;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.delivier.activity.PayOrderActivity;
import com.dalritor.deliver.ui.mine.activity.MineCouponActivity;
import com.dalritor.deliver.ui.mine.activity.NoPayActivity;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.follow;
import static com.dalritor.deliver.Stand.http;
import static com.dalritor.deliver.Stand.row;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.Stand.waybill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 支付运费(待付款列表 → 支付页, 优惠券, 余额+支付密码, 微信支付及其回调), 我的优惠券;
 * 首页的待付款条/弹窗和下单页的未付拦截通到这里
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Before
    public void setUp() throws Exception {
        Stand.up();
    }

    @Test
    public void homeUnpaidBarLeadsToPaymentWithDefaultCoupon() {
        Stand.login("13870000001");
        String id = waybill("13870000091");
        // 早先已允许定位: 首页不再申请权限, 下面只跟着付款打开的页面
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.layoutPay);
        await(() -> bar.getVisibility() == View.VISIBLE);
        click(bar);

        NoPayActivity noPay = follow(main, NoPayActivity.class);
        RecyclerView rv = noPay.findViewById(R.id.rvWaybill);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // The row price carries a leading ¥ that substring(1) drops. For example, ¥43.00 becomes
        // 43.00, which is reused below in yuan form and as a BigDecimal.
        String price = text(row(rv, 0), R.id.tvPrice).substring(1);
        assertEquals("共1个运单，合计¥" + price, text(noPay, R.id.tvTatol));
        click(noPay.findViewById(R.id.layoutBottom).findViewById(R.id.tvPay));
        // peekNextStartedActivity leaves the recorded intent in place, so waiting on it does not
        // consume the intent that follow() then opens.
        await(() -> shadowOf(noPay).peekNextStartedActivity() != null);

        PayOrderActivity pay = follow(noPay, PayOrderActivity.class);
        assertEquals(id, pay.getIntent().getStringExtra("deliver_id"));
        assertEquals(price + "元", text(pay, R.id.tvFee));
        // One 5.00 coupon is preselected without any coupon page being opened.
        assertEquals("-5.00元，已选择优惠券1张", text(pay, R.id.tvMoney));
        // Both operands have scale 2, so the difference prints with two decimals. For example,
        // 43.00 − 5.00 gives "¥38.00 去支付".
        assertEquals("¥" + new BigDecimal(price).subtract(new BigDecimal("5.00")) + " 去支付",
                text(pay, R.id.tv_comfirm));
    }

    @Test
    public void unpaidWaybillBlocksNewOrdersAndOffersPayment() {
        Stand.login("13870000002");
        waybill("13870000091");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home page's startup requests finish before the truck entry is tapped, so the
        // dialog seen next comes from that tap.
        Stand.settle();
        click(main.findViewById(R.id.layout_car));
        await(() -> payFirst() != null);
        Dialog home = payFirst();
        click(home.findViewById(R.id.tvConfirm));
        // getNextStartedActivity removes the intent, so the later check on the form page sees only
        // the intent the form started.
        assertEquals(NoPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.tvCancel));

        // Opening the order form by itself raises the same unpaid dialog, with no tap needed.
        CargoDeliverNewActivity form = Robolectric.buildActivity(CargoDeliverNewActivity.class).setup().get();
        await(() -> payFirst() != null);
        Dialog gate = payFirst();
        click(gate.findViewById(R.id.tvConfirm));
        assertEquals(NoPayActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        click(gate.findViewById(R.id.tvCancel));
        // Cancelling the gate dialog closes the order form, so no new order can be entered while a
        // waybill is unpaid.
        assertTrue(form.isFinishing());
    }

    @Test
    public void selectionDecidesWhatIsPaid() {
        Stand.login("13870000003");
        String id = waybill("13870000091");
        NoPayActivity noPay = Robolectric.buildActivity(NoPayActivity.class).setup().get();
        RecyclerView rv = noPay.findViewById(R.id.rvWaybill);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // The single row starts selected, so the first tap on select-all clears it and the total
        // drops to 0 waybills and ¥0.00.
        click(noPay.findViewById(R.id.cb_all));
        assertEquals("共0个运单，合计¥0.00", text(noPay, R.id.tvTatol));
        click(noPay.findViewById(R.id.layoutBottom).findViewById(R.id.tvPay));
        assertEquals("请选择运单进行支付！", ShadowToast.getTextOfLatestToast());
        Stand.settle();
        // Settling first makes sure no pay page is started late after the empty-selection toast.
        assertNull(shadowOf(noPay).getNextStartedActivity());

        click(row(rv, 0).findViewById(R.id.ivCheck));
        // After a row toggle the label reads 共1运单 without 个, so only the prefix is compared.
        assertTrue(text(noPay, R.id.tvTatol).startsWith("共1运单，合计¥"));

        // 取消勾选这一行后再点全选: 又全选上, 付的就是这张运单
        click(row(rv, 0).findViewById(R.id.ivCheck));
        click(noPay.findViewById(R.id.cb_all));
        assertTrue(text(noPay, R.id.tvTatol).startsWith("共1运单，合计¥"));
        click(noPay.findViewById(R.id.layoutBottom).findViewById(R.id.tvPay));
        assertEquals(id, follow(noPay, PayOrderActivity.class).getIntent().getStringExtra("deliver_id"));
    }

    @Test
    public void walletPaymentChecksPasswordAndBalance() {
        Stand.login("13870000004");
        String id = waybill("13870000091");
        Map<String, String> pwd = new HashMap<>();
        // The pay password is stored on the stub server as the MD5 of 123456. The preference flag
        // below is set locally to go with it.
        pwd.put("password", Utils.MD5Small("123456"));
        http().addpayPwd(pwd).toBlocking().first();
        SPUtils.putInt(RuntimeEnvironment.getApplication(), "is_set_pay_pwd", 1);
        PayOrderActivity pay = payOrder(id);

        ((RadioButton) pay.findViewById(R.id.rbyu)).setChecked(true);
        click(pay.findViewById(R.id.tv_comfirm));
        // The agreement box is checked before any payment request, so this tap only shows the
        // toast.
        assertEquals("请同意相关协议!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.cb_1)).setChecked(true);

        click(pay.findViewById(R.id.tv_comfirm));
        password("111111");
        // Each attempt opens a fresh password panel, and password() finds it as the latest dialog.
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        click(pay.findViewById(R.id.tv_comfirm));
        password("123456");
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // The unpaid check still reports true after the failed attempt, so a rejected balance
        // leaves the order unpaid.
        assertFalse(http().isBook(new HashMap<String, String>()).toBlocking().first().getData().isBool());

        // Crediting 100 to this user's balance lets the same password go through on the third
        // attempt.
        StubServer.income("13870000004", 100);
        click(pay.findViewById(R.id.tv_comfirm));
        password("123456");
        await(pay::isFinishing);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(http().isBook(new HashMap<String, String>()).toBlocking().first().getData().isBool());
    }

    @Test
    public void weChatPayResultComesBackThroughItsCallback() {
        Stand.login("13870000005");
        String id = waybill("13870000091");
        PayOrderActivity pay = payOrder(id);
        ((CheckBox) pay.findViewById(R.id.cb_1)).setChecked(true);
        // The radio buttons are left alone, so this confirm takes the WeChat route.
        click(pay.findViewById(R.id.tv_comfirm));
        Stand.settle();
        // 已拿到预支付参数交给微信(进度框关掉), 微信没有回话: 支付页留着, 运单仍未支付
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertFalse(http().isBook(new HashMap<String, String>()).toBlocking().first().getData().isBool());

        // -2 is the WeChat SDK's user-cancel code. The pay page shows the cancel toast and stays
        // open for another try.
        weChatReplies(-2);
        assertEquals("支付已取消!", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // errCode 0 is success: the toast is shown and the pay page closes.
        weChatReplies(0);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void couponsAreChosenForThePaymentUpToTheOrderSize() {
        Stand.login("13870000006");
        PayOrderActivity pay = payOrder(waybill("13870000091"));
        click(pay.findViewById(R.id.tvMoney));
        // getNextStartedActivity consumes the picker intent. The same intent object is passed back
        // later to receiveResult so the result matches this request.
        Intent pick = shadowOf(pay).getNextStartedActivity();
        assertEquals(MineCouponActivity.class.getName(), pick.getComponent().getClassName());
        MineCouponActivity coupons = Robolectric.buildActivity(MineCouponActivity.class, pick).setup().get();
        // Fragment 0 is the unused-coupon tab, as in the coupon-list test below.
        Fragment unused = coupons.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = unused.getView().findViewById(R.id.rvCoupon);
        await(() -> rv.getAdapter().getItemCount() == 3);
        // 默认选中的是一张5元上门提货券; 再选另一张5元的, 第三张超出本单2件
        assertTrue(coupon(rv, "¥5.00", true) != null);
        click(coupon(rv, "¥5.00", false));
        click(coupon(rv, "¥10.00", false));
        // The cap is 2 and two 5.00 coupons are already checked, so the 10.00 coupon is refused
        // and stays unchecked.
        assertEquals("此次支付最多只可选择2优惠券!", ShadowToast.getTextOfLatestToast());
        assertTrue(coupon(rv, "¥10.00", false) != null);
        click(unused.getView().findViewById(R.id.tvConfirm));

        assertTrue(coupons.isFinishing());
        // The picker's result intent is fed into the pay page the way the system would deliver
        // onActivityResult.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("-10.00元，已选择优惠券2张", text(pay, R.id.tvMoney));
        // 43.00元的运单用两张券: 页面上的合计就是要付的钱
        assertEquals("33.00元", text(pay, R.id.tvAll));
        ((CheckBox) pay.findViewById(R.id.cb_1)).setChecked(true);
        click(pay.findViewById(R.id.tv_comfirm));
        String id = pay.getIntent().getStringExtra("deliver_id");
        // The pay_order row appears only after the request reaches the stub, so this waits for it
        // before checking the amount.
        await(() -> StubServer.rows("pay_order").stream().anyMatch(o -> id.equals(o.get("items"))));
        assertTrue(StubServer.rows("pay_order").stream().anyMatch(o -> id.equals(o.get("items")) && "33.00".equals(o.get("amount"))));
    }

    @Test
    public void myCouponsAreSplitIntoUnusedAndExpired() {
        Stand.login("13870000007");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineCouponActivity.class);
        MineCouponActivity coupons = Robolectric.buildActivity(MineCouponActivity.class, intent).setup().get();
        List<Fragment> tabs = coupons.getSupportFragmentManager().getFragments();
        RecyclerView unused = tabs.get(0).getView().findViewById(R.id.rvCoupon);
        RecyclerView expired = tabs.get(1).getView().findViewById(R.id.rvCoupon);
        // Opened with a plain intent, the unused tab shows all three coupons with no checkboxes
        // and no confirm button.
        await(() -> unused.getAdapter().getItemCount() == 3);
        assertEquals("¥10.00", text(row(unused, 0), R.id.tvValue));
        assertEquals("新人红包", text(row(unused, 0), R.id.tvName));
        assertEquals(View.GONE, row(unused, 0).findViewById(R.id.cbCoupon).getVisibility());
        assertEquals(View.GONE, tabs.get(0).getView().findViewById(R.id.tvConfirm).getVisibility());
        Stand.settle();
        // The expired tab loads later than the unused one, so settling comes before its count is
        // read.
        assertEquals(0, expired.getAdapter().getItemCount());
    }

    /** 待付款列表里付这张运单: 支付页按 NoPayActivity 的 Intent 打开 */
    private PayOrderActivity payOrder(String id) {
        // Assumes exactly one unpaid waybill, which every caller creates just before. The pay
        // button then pays that one row, which is selected by default.
        NoPayActivity noPay = Robolectric.buildActivity(NoPayActivity.class).setup().get();
        RecyclerView rv = noPay.findViewById(R.id.rvWaybill);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        click(noPay.findViewById(R.id.layoutBottom).findViewById(R.id.tvPay));
        await(() -> shadowOf(noPay).peekNextStartedActivity() != null);
        PayOrderActivity pay = follow(noPay, PayOrderActivity.class);
        assertEquals(id, pay.getIntent().getStringExtra("deliver_id"));
        // Lets the pay page's own loads settle before the caller reads fields or taps confirm.
        Stand.settle();
        return pay;
    }

    /** 在支付密码面板上按数字键(键位随机, 按字找键) */
    private void password(String digits) {
        // The panel is taken as the most recent dialog, so it must be the one the preceding
        // confirm opened.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char d : digits.toCharArray()) {
            click(key(root, String.valueOf(d)));
        }
        // Advances the main looper 600 ms so any work the panel schedules after the last digit
        // runs before the test checks toasts.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first search in child order for a clickable TextView whose text equals label.
     * Non-clickable views with the same text are skipped. Returns null if no key matches.
     */
    private View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
                return v;
            }
            if (v instanceof ViewGroup) {
                View k = key((ViewGroup) v, label);
                if (k != null) {
                    return k;
                }
            }
        }
        return null;
    }

    /** 微信按它的消息通道把支付结果交给应用的 WXPayEntryActivity */
    private void weChatReplies(int errCode) {
        // Builds the message the way the WeChat SDK sends it: a PayResp bundle plus the SDK token,
        // addressed to this app's WXPayEntryActivity. Robolectric records the resulting start, and
        // the test then launches it by hand.
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay/result";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The intent MMessageActV2.send started is read from the application shadow, because the
        // sender is the app context, not an activity.
        Intent fromWx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWx).setup().get();
        // The entry activity finishes right after handling the result, which is how control
        // returns to the still-open pay page.
        assertTrue(entry.isFinishing());
    }

    /** 面额为 value、勾选状态为 checked 的那张券的勾选框 */
    private CheckBox coupon(RecyclerView rv, String value, boolean checked) {
        // Returns the first row whose value text and checked state both match. Passing
        // checked=false finds a coupon that can still be picked. Returns null when none matches.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            CheckBox cb = row.findViewById(R.id.cbCoupon);
            if (value.equals(text(row, R.id.tvValue)) && cb.isChecked() == checked) {
                return cb;
            }
        }
        return null;
    }

    /** 正在显示的"你有运单待支付"对话框, 没有时为 null */
    private static Dialog payFirst() {
        // Returns null unless the latest dialog is showing, has a tv_1 text view, and that text
        // starts with the unpaid prompt. This lets await poll it until the dialog appears.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.findViewById(R.id.tv_1) == null) {
            return null;
        }
        return ((TextView) d.findViewById(R.id.tv_1)).getText().toString().startsWith("你有运单待支付") ? d : null;
    }
}
