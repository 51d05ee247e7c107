/*
 * Robolectric tests that drive the app's login and onboarding screens from end to end. Each test
 * opens screens through open(), which records their controllers in the shared opened list so
 * tearDown can take them down. Tests act through tap() and type() and follow navigation by reading
 * the next started intent with started(). Server-side state comes from StubServer and the http()
 * client, which tests also call directly to set passwords, read invite codes and check saved
 * categories. Results are checked through toasts and the SPUtils keys is_login, user_id,
 * Login_type, login_phone and access_token.
 */
package com.dalritor.deliver.login;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.app.Constants;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.ui.login.BindPhoneActivity;
import com.dalritor.deliver.ui.login.ConstantGoodsActivity;
import com.dalritor.deliver.ui.login.LoginActivity;
import com.dalritor.deliver.ui.login.LoginCodeActivity;
import com.dalritor.deliver.ui.login.PwdSetActivity;
import com.dalritor.deliver.ui.login.SplashActivity;
import com.dalritor.deliver.ui.login.VeriyCodeActivity;
import com.dalritor.deliver.ui.login.WxLoginActivity;
import com.dalritor.deliver.ui.mine.activity.BannerWebActivity;
import com.dalritor.deliver.ui.mine.activity.HasPwdActivity;
import com.dalritor.deliver.ui.mine.activity.MineSetActivity;
import com.dalritor.deliver.ui.mine.activity.PwdCodeActivity;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.dalritor.deliver.Stand.http;
import static com.dalritor.deliver.Stand.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录与引导: 一键登录的回退, 微信登录与绑定手机, 短信/密码登录, 忘记密码, 邀请码, 兴趣品类,
 * 会话失效后的重新登录, 用户协议
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** 本测试打开的页面, 结束时关掉(页面在 onDestroy 里退订 RxBus) */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Stand.up() runs before every test and before any activity is built, so each test begins from
     * the state it prepares.
     */
    @Before
    public void setUp() {
        Stand.up();
    }

    @After
    public void tearDown() {
        // Driving each recorded controller through pause, stop and destroy runs every screen's
        // onDestroy. Controllers a test builds without open() (the first login screen in the
        // WeChat binding test) are not in the list and are destroyed by that test itself.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // The list is static, so clearing it keeps one test's controllers from being destroyed
        // again in the next test.
        opened.clear();
    }

    private static Application app() {
        // The current Robolectric application, used as the context for intents, SPUtils, the
        // clipboard and the shadow that records started activities.
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start and resume with the given intent.
        // Passing in an intent from started() gives the screen the same extras the app sent.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        opened.add(controller);
        // Lets work that started during creation finish before the caller inspects or taps the
        // screen.
        Stand.settle();
        return controller.get();
    }

    /** 等到下一个被启动的页面, 检查是哪个页面 */
    private static Intent started(Class<?> c) {
        // A one-element array lets the lambda store the intent it pulled, because a lambda may
        // only capture effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call sees the oldest start
        // not yet read. A test therefore has to consume every earlier start before it checks for a
        // later screen.
        Stand.waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(c.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** 点击; 先让进行中的请求返回, 且与上次点击隔开 0.5 s 以上(Utils.isFastrequest 丢弃过快的连续点击) */
    private static void tap(Activity a, int id) {
        Stand.settle();
        // performClick goes through the view's click listener just as a user tap would, so the
        // screen's own input checks run.
        a.findViewById(id).performClick();
    }

    private static String toast() {
        // Returns the text of the newest toast since the last ShadowToast.reset(), or null if
        // there was none.
        return ShadowToast.getTextOfLatestToast();
    }

    /** 在短信登录页请求验证码, 等短信到达 */
    private static String askCode(Activity a, int tvCode, String phone) {
        // The button press sends the code request. The wait ends once the server has recorded a
        // code for this phone. The returned code is typed in just as a user would type it from the
        // SMS.
        tap(a, tvCode);
        Stand.waitFor(() -> StubServer.lastCode(phone) != null);
        return StubServer.lastCode(phone);
    }

    /** 微信授权通过, 回调带着授权 code */
    private static WXEntryActivity weChatAnswers(String code) {
        // An ERR_OK response with the given code. An empty code still reports success to the SDK,
        // so the app's own handling of the code is what gets tested.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_login";
        return weChatAnswers(resp);
    }

    /** 按微信的方式回调: 经 SDK 的消息通道把 SendAuth.Resp 发给 <包名>.wxapi.WXEntryActivity */
    private static WXEntryActivity weChatAnswers(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        // resp.toBundle writes the response fields. The token key then marks the bundle as a
        // message so the SDK on the receiving side accepts it.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + Constants.WEIXIN_APP_ID;
        args.bundle = bundle;
        // Wrapping the application context and changing only the package name makes the message
        // look as if it came from WeChat's package.
        Context weChat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send returns whether the message was dispatched. The intent it launches is then read
        // back with started(), which also removes it from the queue.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent callback = started(WXEntryActivity.class);
        // Checks that the manifest resolves the callback intent, as a real callback from WeChat
        // would need.
        assertNotNull(app().getPackageManager().resolveActivity(callback, 0));
        // Built without open(), so no settle runs here. Callers can see the state right after the
        // callback screen is created, such as the progress dialog that is still showing.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
        opened.add(entry);
        return entry.get();
    }

    /** 用户的登录密码: 走忘记密码接口设好(App 发送的是 MD5Small) */
    private static void setPassword(String phone, String pwd) {
        Map<String, String> p = new HashMap<>();
        p.put("mobile_no", phone);
        // toBlocking().first() waits for each reply, so the auth code exists before
        // StubServer.lastCode reads it.
        http().authcode(p).toBlocking().first();
        p = new HashMap<>();
        p.put("mobile_no", phone);
        p.put("authcode", StubServer.lastCode(phone));
        // The password is sent as a hash. Later checks log in with the same MD5Small value.
        p.put("password", Utils.MD5Small(pwd));
        http().pwdset(p).toBlocking().first();
    }

    // ------------------------------------------------------------------ 一键登录

    @Test
    public void oneTapLoginWithoutSimCardTellsUserToUseMobileData() {
        WxLoginActivity wx = open(WxLoginActivity.class, new Intent(app(), WxLoginActivity.class));
        // No quicklogin.sim property is set in this test, so one-tap login on both login screens
        // ends in the mobile-data error toast.
        tap(wx, R.id.layout_pwd);
        Stand.settle();
        assertEquals("一键登录网络异常，请打开移动数据网络!", toast());

        LoginCodeActivity code = open(LoginCodeActivity.class, new Intent(app(), LoginCodeActivity.class));
        // Clears the first screen's toast so the second assertion can only pass on a toast from
        // LoginCodeActivity.
        ShadowToast.reset();
        tap(code, R.id.layoutPwd);
        Stand.settle();
        assertEquals("一键登录网络异常，请打开移动数据网络!", toast());
        assertFalse(SPUtils.getBoolean(app(), "is_login", false));
    }

    @Test
    public void oneTapLoginWithSimSignsUpThenSignsInAgainAfterLogout() {
        // The property holds the number the test then expects as the new account's mobile number.
        // The finally block clears it so other tests run without it.
        System.setProperty("quicklogin.sim", "13504040111");
        try {
            // Starting from the splash screen with nobody signed in leads first to category
            // selection.
            open(SplashActivity.class, new Intent(app(), SplashActivity.class));
            ConstantGoodsActivity cg = open(ConstantGoodsActivity.class, started(ConstantGoodsActivity.class));
            RecyclerView rv = cg.findViewById(R.id.rvConstant);
            // Waits until the adapter is set and at least one row is laid out before touching
            // child 0.
            Stand.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
            ((CheckBox) rv.getChildAt(0).findViewById(R.id.tv_constant)).setChecked(true);
            tap(cg, R.id.tv_comfirm);
            started(MainActivity.class);
            // The user_id saved on the device must match the server's record for the SIM number.
            String userId = SPUtils.getString(app(), "user_id");
            assertEquals("13504040111", Stand.serverUser().getMobile_no());
            assertEquals(userId, Stand.serverUser().getUser_id());

            MineSetActivity set = open(MineSetActivity.class, new Intent(app(), MineSetActivity.class));
            tap(set, R.id.tvExit);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            WxLoginActivity wx = open(WxLoginActivity.class, started(WxLoginActivity.class));
            // A second one-tap login goes straight to MainActivity with the same user_id, so the
            // existing account is signed in again and no new one is made.
            tap(wx, R.id.layout_pwd);
            started(MainActivity.class);
            assertTrue(wx.isFinishing());
            assertEquals(userId, SPUtils.getString(app(), "user_id"));
        } finally {
            System.clearProperty("quicklogin.sim");
        }
    }

    // ------------------------------------------------------------------ 微信登录, 绑定手机

    @Test
    public void phoneBoundToWeChatThenWeChatLoginSignsIn() {
        // Not registered in opened. It is destroyed by hand once binding is done, before a second
        // login screen is opened for the repeat login.
        ActivityController<WxLoginActivity> first = Robolectric.buildActivity(WxLoginActivity.class,
                new Intent(app(), WxLoginActivity.class)).setup();
        // iv_login starts WeChat authorization, and weChatAnswers plays back the callback.
        tap(first.get(), R.id.iv_login);
        weChatAnswers("wx-code-bind");
        // 回调处理期间微信登录页显示进度框, 处理完关闭
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Stand.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // 新的微信号: 先绑定手机
        Intent asked = started(BindPhoneActivity.class);
        // An unknown WeChat account goes to BindPhoneActivity in "bind" mode and carries the
        // open_id that was saved. The nickname is stored, but is_login stays false until a phone
        // is bound.
        assertEquals("bind", asked.getStringExtra("type"));
        assertEquals(SPUtils.getString(app(), "open_id"), asked.getStringExtra("open_id"));
        assertTrue(asked.getStringExtra("open_id").startsWith("o"));
        assertFalse(SPUtils.getString(app(), "nick_name").isEmpty());
        assertFalse(SPUtils.getBoolean(app(), "is_login", false));
        BindPhoneActivity bind = open(BindPhoneActivity.class, asked);
        type(bind, R.id.et_phone, "13504040301");
        tap(bind, R.id.tv_next);

        // After the phone's SMS code is confirmed, the bound user goes on to category selection
        // with a user_id saved.
        VeriyCodeActivity veriy = open(VeriyCodeActivity.class, started(VeriyCodeActivity.class));
        String code = askCode(veriy, R.id.tv_code, "13504040301");
        type(veriy, R.id.et_code, code);
        tap(veriy, R.id.tv_next);
        started(ConstantGoodsActivity.class);
        String userId = SPUtils.getString(app(), "user_id");
        assertFalse(userId.isEmpty());
        first.pause().stop().destroy();

        // 以后在新的微信登录页再用微信登录: 这个微信号已绑定手机, 直接登录; 还没选品类, 先去选品类
        SPUtils.putBoolean(app(), "is_login", false);
        SPUtils.putString(app(), "user_id", "");
        WxLoginActivity wx = open(WxLoginActivity.class, new Intent(app(), WxLoginActivity.class));
        tap(wx, R.id.iv_login);
        weChatAnswers("wx-code-bind");
        started(ConstantGoodsActivity.class);
        assertTrue(SPUtils.getBoolean(app(), "is_login", false));
        assertEquals(userId, SPUtils.getString(app(), "user_id"));
        // Login_type 0 marks a WeChat login. Other tests see 1 after a password login and 2 after
        // an SMS login.
        assertEquals(0, SPUtils.getInt(app(), "Login_type", -1));
    }

    @Test
    public void weChatCallbackWithBadCodeOrCancelLeavesUserLoggedOut() {
        // An empty code ends in a failure toast, and the callback screen closes itself.
        WXEntryActivity entry = weChatAnswers("");
        Stand.waitFor(() -> "微信登录失败".equals(toast()));
        assertTrue(entry.isFinishing());

        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled authorization also closes the callback screen. weChatAnswers has already
        // consumed its own intent, so the null check only sees starts made after it.
        assertTrue(weChatAnswers(cancel).isFinishing());
        Stand.settle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(SPUtils.getBoolean(app(), "is_login", false));
        assertEquals("", SPUtils.getString(app(), "open_id", ""));
    }

    // ------------------------------------------------------------------ 短信验证码登录, 剪贴板邀请码

    @Test
    public void smsCodeLoginOfNewUserGoesToCategories() {
        WxLoginActivity wx = open(WxLoginActivity.class, new Intent(app(), WxLoginActivity.class));
        // layout_code opens the SMS login screen.
        tap(wx, R.id.layout_code);
        LoginCodeActivity login = open(LoginCodeActivity.class, started(LoginCodeActivity.class));
        type(login, R.id.et_username, "13504040401");
        String code = askCode(login, R.id.tv_code, "13504040401");
        // Requesting a code also shows a success toast.
        Stand.waitFor(() -> "获取验证码成功!".equals(toast()));
        type(login, R.id.et_pwd, code);
        ((CheckBox) login.findViewById(R.id.cb_1)).setChecked(true);
        tap(login, R.id.tv_login);

        started(ConstantGoodsActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(SPUtils.getBoolean(app(), "is_login", false));
        // Login_type 2 marks an SMS code login, and login_phone holds the number used.
        assertEquals(2, SPUtils.getInt(app(), "Login_type"));
        assertEquals("13504040401", SPUtils.getString(app(), "login_phone"));
        assertFalse(SPUtils.getString(app(), "user_id").isEmpty());
    }

    @Test
    public void smsCodeLoginChecksPhoneAndCode() {
        LoginCodeActivity login = open(LoginCodeActivity.class, new Intent(app(), LoginCodeActivity.class));
        // The code button checks for a phone number first, and the login button checks for a
        // username even when a code has been typed.
        tap(login, R.id.tv_code);
        assertEquals("请输入您的手机号!", toast());
        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.tv_login);
        assertEquals("用户名不能为空", toast());

        type(login, R.id.et_username, "13504040402");
        String code = askCode(login, R.id.tv_code, "13504040402");
        // Picks a six-digit value that cannot equal the real code: a real "000000" gives "111111",
        // and any other code gives "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(login, R.id.et_pwd, wrong);
        tap(login, R.id.tv_login);
        // The agreement box is checked before the code is sent to the server. Only after it is
        // ticked does the server reject the wrong code.
        assertEquals("请同意相关平台协议!", toast());
        ((CheckBox) login.findViewById(R.id.cb_1)).setChecked(true);
        tap(login, R.id.tv_login);
        Stand.waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(SPUtils.getBoolean(app(), "is_login", false));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void inviteCodeOnClipboardBindsNewUserToInviter() {
        // The inviter signs in and reads its own invite code while its token is still in place.
        Stand.login("13504040901");
        String inviterToken = SPUtils.getString(app(), "access_token");
        String inviteCode = http().myinviteCode(new HashMap<String, String>()).toBlocking().first().getData().getInvite_code();
        // Replacing the token and clearing is_login makes the next login run as a fresh user.
        SPUtils.putString(app(), "access_token", "0");
        SPUtils.putBoolean(app(), "is_login", false);
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("invite", inviteCode));

        LoginCodeActivity login = open(LoginCodeActivity.class, new Intent(app(), LoginCodeActivity.class));
        type(login, R.id.et_username, "13504040902");
        // askCode runs as an argument, so the code is requested and received before it is typed
        // into et_pwd.
        type(login, R.id.et_pwd, askCode(login, R.id.tv_code, "13504040902"));
        ((CheckBox) login.findViewById(R.id.cb_1)).setChecked(true);
        tap(login, R.id.tv_login);
        started(ConstantGoodsActivity.class);
        Stand.settle();

        // Restoring the inviter's token makes myinviteMember report the inviter's members. The
        // count is compared as the string "1".
        SPUtils.putString(app(), "access_token", inviterToken);
        assertEquals("1", http().myinviteMember(new HashMap<String, String>()).toBlocking().first().getData().getDirect_count());
    }

    // ------------------------------------------------------------------ 密码登录, 忘记密码

    @Test
    public void passwordLoginOpensNextScreen() {
        // Stand.login makes the account, setPassword gives it a password, and clearing is_login
        // signs it out. The intent carries code 403.
        Stand.login("13504040501");
        setPassword("13504040501", "secret88");
        SPUtils.putBoolean(app(), "is_login", false);
        Intent intent = new Intent(app(), LoginActivity.class);
        intent.putExtra("code", 403);
        LoginActivity login = open(LoginActivity.class, intent);
        // The number is typed with spaces. login_phone is later saved without them, so the spaces
        // are stripped before it is stored.
        type(login, R.id.et_username, "135 0404 0501");
        type(login, R.id.et_pwd, "secret88");
        ((CheckBox) login.findViewById(R.id.cb_1)).setChecked(true);
        tap(login, R.id.tv_login);

        started(ConstantGoodsActivity.class);
        assertTrue(SPUtils.getBoolean(app(), "is_login", false));
        // Login_type 1 marks a password login.
        assertEquals(1, SPUtils.getInt(app(), "Login_type"));
        assertEquals("13504040501", SPUtils.getString(app(), "login_phone"));
        // the password itself is not kept on the phone
        assertNotEquals("secret88", SPUtils.getString(app(), "login_pwd"));
    }

    @Test
    public void passwordLoginChecksInputAndRejectsWrongPassword() {
        Stand.login("13504040502");
        setPassword("13504040502", "secret88");
        SPUtils.putBoolean(app(), "is_login", false);
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // The phone is checked first, then a password shorter than six characters.
        type(login, R.id.et_username, "");
        tap(login, R.id.tv_login);
        assertEquals("请输入您的手机号!", toast());
        type(login, R.id.et_username, "13504040502");
        type(login, R.id.et_pwd, "abc");
        tap(login, R.id.tv_login);
        assertEquals("密码为至少6位", toast());

        // This runs with the agreement box ticked, so the server is reached. The next tap changes
        // only the phone and keeps the wrong password, which yields the not-registered message.
        type(login, R.id.et_pwd, "wrong999");
        ((CheckBox) login.findViewById(R.id.cb_1)).setChecked(true);
        tap(login, R.id.tv_login);
        Stand.waitFor(() -> "账号或密码错误".equals(toast()));
        type(login, R.id.et_username, "13504040599");
        tap(login, R.id.tv_login);
        Stand.waitFor(() -> "该手机号未注册".equals(toast()));
        assertFalse(SPUtils.getBoolean(app(), "is_login", false));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        Stand.login("13504040601");
        SPUtils.putBoolean(app(), "is_login", false);
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // tv_foget opens BindPhoneActivity, whose title reads "输入手机号" in this flow.
        tap(login, R.id.tv_foget);
        BindPhoneActivity phone = open(BindPhoneActivity.class, started(BindPhoneActivity.class));
        assertEquals("输入手机号", ((TextView) phone.findViewById(R.id.tv_home_title)).getText().toString());
        type(phone, R.id.et_phone, "13504040601");
        tap(phone, R.id.tv_next);

        PwdCodeActivity pwdCode = open(PwdCodeActivity.class, started(PwdCodeActivity.class));
        String code = askCode(pwdCode, R.id.tv_code, "13504040601");
        type(pwdCode, R.id.et_code, code);
        tap(pwdCode, R.id.tv_next);
        HasPwdActivity hasPwd = open(HasPwdActivity.class, started(HasPwdActivity.class));
        type(hasPwd, R.id.et_pwd, "newpass1");
        type(hasPwd, R.id.et_new_pwd, "newpass2");
        // The two new passwords are compared on the device, so a mismatch never reaches the
        // server.
        tap(hasPwd, R.id.layout_comfirm);
        assertEquals("两次输入的密码不一样!", toast());
        type(hasPwd, R.id.et_new_pwd, "newpass1");
        tap(hasPwd, R.id.layout_comfirm);
        Stand.waitFor(() -> "密码设置成功!".equals(toast()));
        assertTrue(hasPwd.isFinishing());
        assertNotEquals("newpass1", SPUtils.getString(app(), "login_pwd"));

        Map<String, String> p = new HashMap<>();
        p.put("mobile_no", "13504040601");
        p.put("password", Utils.MD5Small("newpass1"));
        // A reply code of 1 from login with the new hash shows that the reset reached the server.
        assertEquals(1, http().login(p).toBlocking().first().getCode());
    }

    @Test
    public void loginPasswordIsChangedWithSmsCode() {
        // A signed-in user changes the password through the same code and password screens. Here
        // the toasts read "验证码发送成功" and "密码修改成功!".
        Stand.login("13504040602");
        PwdCodeActivity pwdCode = open(PwdCodeActivity.class, new Intent(app(), PwdCodeActivity.class));
        tap(pwdCode, R.id.tv_code);
        Stand.waitFor(() -> "验证码发送成功".equals(toast()));
        type(pwdCode, R.id.et_code, StubServer.lastCode("13504040602"));
        tap(pwdCode, R.id.tv_next);
        HasPwdActivity hasPwd = open(HasPwdActivity.class, started(HasPwdActivity.class));
        type(hasPwd, R.id.et_pwd, "newpass3");
        type(hasPwd, R.id.et_new_pwd, "newpass3");
        tap(hasPwd, R.id.layout_comfirm);
        Stand.waitFor(() -> "密码修改成功!".equals(toast()));

        Map<String, String> p = new HashMap<>();
        p.put("mobile_no", "13504040602");
        p.put("password", Utils.MD5Small("newpass3"));
        assertEquals(1, http().login(p).toBlocking().first().getCode());
    }

    @Test
    public void forgottenPasswordOfUnknownPhoneSendsNoCode() {
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        tap(login, R.id.tv_foget);
        BindPhoneActivity phone = open(BindPhoneActivity.class, started(BindPhoneActivity.class));
        type(phone, R.id.et_phone, "13504040699");
        // BindPhoneActivity accepts any number. The unknown phone is only turned away when a code
        // is requested, and lastCode stays null because no code is recorded.
        tap(phone, R.id.tv_next);
        PwdCodeActivity pwdCode = open(PwdCodeActivity.class, started(PwdCodeActivity.class));
        tap(pwdCode, R.id.tv_code);
        Stand.waitFor(() -> "该手机号未注册".equals(toast()));
        assertNull(StubServer.lastCode("13504040699"));
    }

    // ------------------------------------------------------------------ 邀请码与跳过

    @Test
    public void inviterIsShownForInviteCodeAndSkipOpensMain() {
        Stand.login("13504040701");
        String inviteCode = http().myinviteCode(new HashMap<String, String>()).toBlocking().first().getData().getInvite_code();
        String inviterName = http().userFresh(new HashMap<String, String>()).toBlocking().first().getData().getUser_alias_name();
        PwdSetActivity set = open(PwdSetActivity.class, new Intent(app(), PwdSetActivity.class));
        // No tap follows the typing, so editing the field alone starts the lookup that shows the
        // not-found toast.
        type(set, R.id.etInvitationCode, "ZZZZZ9");
        Stand.waitFor(() -> "邀请码不存在".equals(toast()));
        type(set, R.id.etInvitationCode, inviteCode);
        // A valid code shows the inviter's alias, as read from userFresh, in tvName.
        Stand.waitFor(() -> inviterName.equals(((TextView) set.findViewById(R.id.tvName)).getText().toString()));

        // id_tv_right leaves this screen for MainActivity.
        tap(set, R.id.id_tv_right);
        started(MainActivity.class);
    }

    // ------------------------------------------------------------------ 兴趣品类

    @Test
    public void pickedCategoriesAreSavedThenMainOpens() {
        Stand.login("13504040801");
        // Setting is_cate to false makes the selection screen treat categories as not yet chosen.
        SPUtils.putBoolean(app(), "is_cate", false);
        ConstantGoodsActivity cg = open(ConstantGoodsActivity.class, new Intent(app(), ConstantGoodsActivity.class));
        RecyclerView rv = cg.findViewById(R.id.rvConstant);
        // Needs at least two rows laid out before both checkboxes are ticked.
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 1);
        ((CheckBox) rv.getChildAt(0).findViewById(R.id.tv_constant)).setChecked(true);
        ((CheckBox) rv.getChildAt(1).findViewById(R.id.tv_constant)).setChecked(true);
        tap(cg, R.id.tv_comfirm);

        started(MainActivity.class);
        assertTrue(SPUtils.getBoolean(app(), "is_cate", false));
        BaseBean<Siteinfo> mine = http().mineCategory(new HashMap<String, String>()).toBlocking().first();
        // The server keeps the chosen categories as a comma-separated category_list, so two picks
        // split into two entries.
        assertEquals(2, mine.getData().getCategory_list().split(",").length);
    }

    @Test
    public void categoryPickNeedsOneToFive() {
        Stand.login("13504040802");
        ConstantGoodsActivity cg = open(ConstantGoodsActivity.class, new Intent(app(), ConstantGoodsActivity.class));
        RecyclerView rv = cg.findViewById(R.id.rvConstant);
        // Six checkboxes are touched below, so more than five rows must be laid out.
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 5);
        // Confirming with nothing picked shows the range toast.
        tap(cg, R.id.tv_comfirm);
        assertEquals("请选择您感兴趣的品类1~5个！", toast());
        for (int i = 0; i < 6; i++) {
            ((CheckBox) rv.getChildAt(i).findViewById(R.id.tv_constant)).setChecked(true);
        }
        // Ticking a sixth box shows the maximum toast, and the sixth box ends up unchecked.
        assertEquals("最多选择5个兴趣品类!", toast());
        assertFalse(((CheckBox) rv.getChildAt(5).findViewById(R.id.tv_constant)).isChecked());
        Stand.settle();
        // Neither failed confirm opens another screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ 会话失效后重新登录

    /** 服务器已不认这个 access_token; 打开一个要请求服务器的页面 */
    private static void sessionExpiresOnNextRequest() {
        // Built without open() and without settle. The screen's first request meets the rejected
        // token, and callers use started() to see where the app goes next.
        SPUtils.putString(app(), "access_token", "expired-token");
        opened.add(Robolectric.buildActivity(ConstantGoodsActivity.class, new Intent(app(), ConstantGoodsActivity.class)).setup());
    }

    @Test
    public void expiredSessionIsRenewedSilently() {
        // With Login_type 1 the expired session is renewed without showing a login screen.
        // MainActivity opens with codenew 1, the user_id is kept, and a new token replaces the
        // expired one.
        String userId = Stand.login("13504041101");
        SPUtils.putInt(app(), "Login_type", 1);
        sessionExpiresOnNextRequest();

        // 已选过品类: 回到首页
        assertEquals(1, started(MainActivity.class).getIntExtra("codenew", 0));
        assertEquals(userId, SPUtils.getString(app(), "user_id"));
        assertNotEquals("expired-token", SPUtils.getString(app(), "access_token"));
        // The renewed token works: mineCategory answers with code 1.
        assertEquals(1, http().mineCategory(new HashMap<String, String>()).toBlocking().first().getCode());
    }

    @Test
    public void expiredSessionSendsUserToLoginScreenWhenSilentLoginCannotWork() {
        Stand.login("13504041102");
        // With Login_type 2 there is no silent renewal, and LoginCodeActivity opens with code 403.
        SPUtils.putInt(app(), "Login_type", 2);
        sessionExpiresOnNextRequest();
        assertEquals(403, started(LoginCodeActivity.class).getIntExtra("code", 0));

        // With Login_type 1 but an unregistered login_phone, renewal fails and LoginActivity opens
        // with code 403.
        SPUtils.putInt(app(), "Login_type", 1);
        SPUtils.putString(app(), "login_phone", "13504041199");
        sessionExpiresOnNextRequest();
        Intent login = started(LoginActivity.class);
        assertEquals(403, login.getIntExtra("code", 0));
        // 登录页重新取会话(服务器已不认手上的 access_token)
        SPUtils.putString(app(), "access_token", "expired-token");
        open(LoginActivity.class, login);
        // Passes once the login screen has stored a new access_token.
        Stand.waitFor(() -> !"expired-token".equals(SPUtils.getString(app(), "access_token")));
    }

    // ------------------------------------------------------------------ 用户协议

    @Test
    public void agreementLinkOpensAgreementPage() {
        // All three login screens carry the same agreement link in tvExplain.
        Class<?>[] screens = {WxLoginActivity.class, LoginCodeActivity.class, LoginActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) screen, new Intent(app(), screen));
            tap(a, R.id.tvExplain);
            // started() consumes the BannerWebActivity intent, so the next pass of the loop only
            // sees its own start.
            Intent web = started(BannerWebActivity.class);
            String url = web.getStringExtra("url");
            assertTrue(url.endsWith("platform-services-agreement.html"));
            BannerWebActivity page = open(BannerWebActivity.class, web);
            // The web page loads exactly the URL passed in the url extra.
            assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_banner)).getLastLoadedUrl());
        }
    }
}
