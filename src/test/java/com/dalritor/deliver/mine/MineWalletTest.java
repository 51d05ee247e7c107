/*
 * Drives the wallet, payment-password and login-password screens under Robolectric against a stub
 * server, and each test uses its own phone number. The helpers build a user step by step. user
 * logs in, passes real-name verification and can set a payment password through the app's HTTP
 * layer. settings and payPasswordSettings then walk from the Mine tab into the settings screens.
 * Each test types into and taps the real activities and waits with await for answers that arrive
 * asynchronously. It checks the result both in the UI (toasts, texts, popups, started screens) and
 * on the server (locked money, payPasswordIs, a fresh login).
 */
package com.dalritor.deliver.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.ui.mine.activity.BalanceActivity;
import com.dalritor.deliver.ui.mine.activity.BalanceDetailActivity;
import com.dalritor.deliver.ui.mine.activity.HasPwdActivity;
import com.dalritor.deliver.ui.mine.activity.IDVerifyActivity;
import com.dalritor.deliver.ui.mine.activity.MineSetActivity;
import com.dalritor.deliver.ui.mine.activity.PayPwdSetActivity;
import com.dalritor.deliver.ui.mine.activity.PwdCodeActivity;
import com.dalritor.deliver.ui.mine.activity.SelectSetActivity;
import com.dalritor.deliver.ui.mine.activity.TiXianActivity;
import com.dalritor.deliver.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.StubServer;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.http;
import static com.dalritor.deliver.Stand.map;
import static com.dalritor.deliver.Stand.open;
import static com.dalritor.deliver.Stand.slowly;
import static com.dalritor.deliver.Stand.started;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.Stand.type;
import static com.dalritor.deliver.Stand.typePayPassword;
import static com.dalritor.deliver.Stand.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 钱包(余额, 明细, 提现), 支付密码(设置/修改/找回), 登录密码
 */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {

    /**
     * Content view of the Mine tab from MineTab.open(); each test assigns it before reading it.
     */
    private View mine;

    @Before
    public void setUp() {
        Stand.up();
    }

    /** 登录并通过实名认证, pay 非空时设好支付密码 */
    private static void user(String phone, String pay) {
        Stand.login(phone);
        // The ID card number registered here is the one the reset and wrong-ID tests treat as
        // correct; toBlocking().first() waits for the single reply so later steps see a verified
        // user.
        http().realAuth(map("real_name", "王小明", "id_card", "11010519491231002X")).toBlocking().first();
        if (pay != null) {
            // The server gets Utils.MD5Small of the plain digits, the same form payPasswordIs
            // sends, so tests only ever handle plain six-digit strings.
            http().addpayPwd(map("password", Utils.MD5Small(pay))).toBlocking().first();
        }
    }

    /** 实名用户(pay 非空时已设支付密码)从"我的"进设置 */
    private static MineSetActivity settings(String phone, String pay) {
        user(phone, pay);
        // Tapping iv_back on the Mine tab opens settings here; the following open returns that
        // MineSetActivity.
        click(MineTab.open(), R.id.iv_back);
        return open(MineSetActivity.class);
    }

    /** 设置里的支付密码页, 支付密码原为 246810 */
    private static SelectSetActivity payPasswordSettings(String phone) {
        // Every caller gets a user whose current payment password is 246810, which the change and
        // reset tests type as the existing one.
        click(settings(phone, "246810"), R.id.layoutPayPwd);
        return open(SelectSetActivity.class);
    }

    /**
     * Returns the content of the newest popup window only while it is still showing, otherwise
     * null. Awaits can then poll until a particular popup, told apart by a view id inside it,
     * appears.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    /** 支付密码是否正确(替身上的校验) */
    private static boolean payPasswordIs(String pwd) {
        // A reply code of 1 means the hashed pwd matched; type is sent as "1".
        try {
            BaseBean<String> b = http().pwdCheck(map("password", Utils.MD5Small(pwd), "type", "1")).toBlocking().first();
            return b.getCode() == 1;
        } catch (RuntimeException e) {
            // Any RuntimeException from the blocking call counts as a mismatch instead of failing
            // the test, so assertFalse can check a password that was never saved.
            return false;
        }
    }

    /**
     * Withdraws 50 from a balance of 100, first with a wrong and then with the right payment
     * password, through the Alipay account popup and the confirmation popup. Afterwards 50 is
     * locked on the server, a second request is refused and the statement has two rows.
     */
    @Test
    public void withdrawalToAlipayFreezesTheAmountAndShowsInTheStatement() throws Exception {
        user("13710300001", "246810");
        StubServer.income("13710300001", 100);
        mine = MineTab.open();
        click(mine, R.id.layoutBalance);
        BalanceActivity balance = open(BalanceActivity.class);
        // The balance is loaded from the server asynchronously, so the formatted 100.00 is awaited
        // rather than read at once.
        await(() -> text(balance, R.id.tvMone).equals("100.00"));
        click(balance, R.id.rbTixian);
        TiXianActivity tixian = open(TiXianActivity.class);
        type(tixian, R.id.etMoney, "50");
        click(tixian, R.id.iv_comfirm);
        // 支付密码输错: 提示服务器的说法
        typePayPassword("135790");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        slowly();
        // After the wrong password the confirm button has to be tapped again to bring up password
        // entry.
        click(tixian, R.id.iv_comfirm);
        typePayPassword("246810");
        // popup() is re-read on every poll because it stays null until the account popup,
        // recognised by etAccout, is showing.
        await(() -> popup() != null && popup().findViewById(R.id.etAccout) != null);
        // Captured once so that filling both fields and tapping confirm all act on the same popup.
        View alipay = popup();
        ((EditText) alipay.findViewById(R.id.etName)).setText("王小明");
        ((EditText) alipay.findViewById(R.id.etAccout)).setText("wxm@example.com");
        alipay.findViewById(R.id.ivComfirm).performClick();
        // The next popup, recognised by tv_2, is the confirmation showing the channel in tv_1 and
        // the amount in tv_2.
        await(() -> popup() != null && popup().findViewById(R.id.tv_2) != null);
        assertEquals("支付宝", text(popup(), R.id.tv_1));
        assertEquals("50元", text(popup(), R.id.tv_2));
        // compareTo rather than equals, so 50 and 50.00 count as equal whatever scale the server
        // uses.
        assertEquals(0, new BigDecimal("50").compareTo(wallet().getLocked_money()));

        // 回到余额页: 冻结中, 不能再申请
        BalanceActivity again = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // A freshly built balance screen reloads from the server and reports the 50.00 frozen by
        // the pending request.
        await(() -> text(again, R.id.tvLockMoney).equals("账户余额包含冻结金额50.00元"));
        click(again, R.id.rbTixian);
        assertEquals("您的提现申请正在处理中!", ShadowToast.getTextOfLatestToast());

        click(again, R.id.id_tv_right);
        BalanceDetailActivity detail = open(BalanceDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.rvDetail);
        // Two rows: the withdrawal and the income added by StubServer.income.
        await(() -> rows.getAdapter().getItemCount() == 2);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Newest first: row 0 is the withdrawal shown as a negative amount, and row 1 is the
        // earlier income.
        assertEquals("提现", text(rows.getChildAt(0), R.id.tvName));
        assertEquals("-50.00", text(rows.getChildAt(0), R.id.tvMoney));
        assertEquals("推广分润收入", text(rows.getChildAt(1), R.id.tvName));
    }

    /**
     * The amount is checked while typing (above the balance) and on confirm (below 1). Neither
     * case opens a dialog, so password entry is never reached.
     */
    @Test
    public void withdrawalAmountIsCheckedBeforeThePassword() throws Exception {
        user("13710300002", "246810");
        StubServer.income("13710300002", 100);
        mine = MineTab.open();
        click(mine, R.id.layoutBalance);
        BalanceActivity balance = open(BalanceActivity.class);
        await(() -> text(balance, R.id.tvMone).equals("100.00"));
        click(balance, R.id.rbTixian);
        TiXianActivity tixian = open(TiXianActivity.class);
        type(tixian, R.id.etMoney, "150");
        // 150 is over the 100 balance: the toast names the maximum and etMoney is emptied.
        assertEquals("提现金额最大为：100.00", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(tixian, R.id.etMoney));
        type(tixian, R.id.etMoney, "0.5");
        click(tixian, R.id.iv_comfirm);
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the payment-password prompt was not shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loneDecimalPointIsRefusedAsTooSmallAnAmount() throws Exception {
        user("13710300010", "246810");
        StubServer.income("13710300010", 100);
        // TiXianActivity is opened directly, with the server's wallet bean as the walletBean
        // extra.
        TiXianActivity tixian = open(new Intent(RuntimeEnvironment.getApplication(), TiXianActivity.class)
                .putExtra("walletBean", wallet()));
        // A lone decimal point is not a number, yet it is refused with the same under-1 toast as
        // 0.5, and the screen stays open.
        type(tixian, R.id.etMoney, ".");
        click(tixian, R.id.iv_comfirm);
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());
        assertFalse(tixian.isFinishing());
    }

    @Test
    public void emptyWalletOffersNoWithdrawal() throws Exception {
        user("13710300003", "246810");
        mine = MineTab.open();
        click(mine, R.id.layoutBalance);
        BalanceActivity balance = open(BalanceActivity.class);
        await(() -> text(balance, R.id.tvMone).equals("0.00"));
        click(balance, R.id.rbTixian);
        // With a 0.00 balance, tapping withdraw starts no activity, so started() returns null.
        assertEquals(null, started());
    }

    @Test
    public void paymentPasswordIsSetBeforeTheWalletOpens() throws Exception {
        user("13710300004", null);
        mine = MineTab.open();
        click(mine, R.id.layoutBalance);
        // Without a payment password, the balance entry leads to the set-password screen instead
        // of the wallet.
        PayPwdSetActivity set = open(PayPwdSetActivity.class);
        // The same six digits are typed twice: once as the entry and once as the confirmation.
        type(set, R.id.psw_input, "112233");
        type(set, R.id.psw_input, "112233");
        click(set, R.id.tv_confirm);
        await(set::isFinishing);
        // After saving, the screen finishes and starts BalanceActivity, so the user goes on to the
        // wallet.
        assertEquals(BalanceActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(payPasswordIs("112233"));
    }

    @Test
    public void mismatchedPaymentPasswordsAreNotSaved() throws Exception {
        user("13710300005", null);
        mine = MineTab.open();
        click(mine, R.id.layoutBalance);
        PayPwdSetActivity set = open(PayPwdSetActivity.class);
        type(set, R.id.psw_input, "112233");
        type(set, R.id.psw_input, "445566");
        // The mismatch is reported as soon as the second entry is typed, before confirm is tapped.
        assertEquals("两次输入的6位数字支付密码不一致，请重新输入!", ShadowToast.getTextOfLatestToast());
        click(set, R.id.tv_confirm);
        // Confirm after a mismatch asks for a password again, which shows the first entry was
        // discarded.
        assertEquals("请设置6位数字支付密码!", ShadowToast.getTextOfLatestToast());
        Stand.settle();
        assertFalse(payPasswordIs("112233"));
    }

    @Test
    public void paymentPasswordIsChangedInSettingsWithTheCurrentOne() throws Exception {
        SelectSetActivity select = payPasswordSettings("13710300006");
        click(select, R.id.layout_pwd);
        PayPwdSetActivity edit = open(PayPwdSetActivity.class);
        assertEquals("修改支付密码", text(edit, R.id.tv_home_title));
        // A wrong current password is rejected by the server, and the screen stays on the
        // verification step with a retry prompt.
        type(edit, R.id.psw_input, "999999");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请重新输入当前支付密码，用于身份验证", text(edit, R.id.tv_pwd));
        type(edit, R.id.psw_input, "246810");
        // The right current password moves the same input on to the new-password step; the new one
        // is then typed twice, as when setting it.
        await(() -> text(edit, R.id.tv_pwd).equals("请输入新的6位数字支付密码"));
        type(edit, R.id.psw_input, "135791");
        type(edit, R.id.psw_input, "135791");
        click(edit, R.id.tv_confirm);
        await(edit::isFinishing);
        assertTrue(payPasswordIs("135791"));
    }

    @Test
    public void forgottenPaymentPasswordIsResetWithSmsCodeAndIdCard() throws Exception {
        SelectSetActivity select = payPasswordSettings("13710300007");
        click(select, R.id.layout_code);
        PwdCodeActivity code = open(PwdCodeActivity.class);
        // The hint shows the last four digits of the logged-in number.
        assertEquals("请用尾号为0007获取6位数字验证码", text(code, R.id.tvEnd));
        click(code, R.id.tv_code);
        // 登录时的验证码早已在; 等这次发码的应答到了再填
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // StubServer.lastCode gives the code the stub issued for this number, read only after the
        // send toast confirms the new code exists.
        type(code, R.id.et_code, StubServer.lastCode("13710300007"));
        click(code, R.id.tv_next);
        await(code::isFinishing);
        IDVerifyActivity id = open(IDVerifyActivity.class);
        // Eighteen characters, differing from the registered number only in the last one, and
        // refused as invalid before anything reaches the server.
        type(id, R.id.et_code, "110105194912310020");
        slowly();
        click(id, R.id.tv_next);
        assertEquals("身份证号码不合法，请从新输入", ShadowToast.getTextOfLatestToast());
        // The number registered in user().
        type(id, R.id.et_code, "11010519491231002X");
        slowly();
        click(id, R.id.tv_next);
        await(id::isFinishing);
        PayPwdSetActivity set = open(PayPwdSetActivity.class);
        type(set, R.id.psw_input, "808080");
        type(set, R.id.psw_input, "808080");
        slowly();
        click(set, R.id.tv_confirm);
        await(set::isFinishing);
        assertTrue(payPasswordIs("808080"));
    }

    @Test
    public void wrongIdCardDoesNotLetThePaymentPasswordBeReset() throws Exception {
        user("13710300008", "246810");
        // IDVerifyActivity is built directly, without the SMS step that normally comes before it.
        IDVerifyActivity id = Robolectric.buildActivity(IDVerifyActivity.class).setup().get();
        // 格式正确, 但不是实名认证时填的身份证
        type(id, R.id.et_code, "44030519900101123X");
        click(id, R.id.tv_next);
        // The format is valid, so it is the server's answer that rejects it: the toast is awaited
        // and the screen stays open.
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(id.isFinishing());
    }

    @Test
    public void loginPasswordIsChangedInSettings() throws Exception {
        MineSetActivity settings = settings("13710300009", null);
        click(settings, R.id.layoutPwd);
        HasPwdActivity pwd = open(HasPwdActivity.class);
        type(pwd, R.id.et_pwd, "abc123");
        type(pwd, R.id.et_new_pwd, "abc124");
        // Old and new password fields differ, so the app refuses with a toast before any request.
        click(pwd, R.id.layout_comfirm);
        assertEquals("两次输入的密码不一样!", ShadowToast.getTextOfLatestToast());
        slowly();
        type(pwd, R.id.et_new_pwd, "abc123");
        click(pwd, R.id.layout_comfirm);
        await(pwd::isFinishing);
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
        // A real login with the new password, hashed as the app sends it, proves the change; code
        // 1 means accepted.
        BaseBean<?> login = http().login(map("mobile_no", "13710300009", "password", Utils.MD5Small("abc123")))
                .toBlocking().first();
        assertEquals(1, login.getCode());
    }
}
