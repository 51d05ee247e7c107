package com.dalritor.deliver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.HttpUrl;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: points the app at the server stand-in and waits for the app's background work.
 */
public final class Stand {
    private Stand() {
    }

    /**
     * Starts the server stand-in and points the app's base URLs at it. Must run before the app
     * builds its HTTP services.
     */
    public static String up() {
        forgetClicks();
        failOnCrash();
        String url = StubServer.start();
        HttpUrl.apiUrl = url;
        HttpUrl.imUrl = url;
        HttpUrl.wx_url = url + "sns/oauth2/";
        HttpUrl.qq_url = url + "sns/";
        return url;
    }

    /**
     * Tinker's crash handler passes an uncaught exception on to the handler set before it, and the
     * first test's found none, so a crash showed as a NullPointerException in Tinker: end the chain
     * at a handler that fails the test with the crash, its causes and first frames in one line.
     * While no app exists (Robolectric sets the next test's up), only a reply to a request of a
     * finished test can run, against that test's screens: it is printed, and fails no test.
     */
    private static void failOnCrash() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (RuntimeEnvironment.application == null) {
                e.printStackTrace();
                return;
            }
            StringBuilder line = new StringBuilder("crash on " + thread.getName());
            Throwable cause = e;
            for (; cause.getCause() != null && cause.getCause() != cause; cause = cause.getCause()) {
                line.append(": ").append(cause);
            }
            line.append(": ").append(cause);
            StackTraceElement[] frames = cause.getStackTrace();
            for (int i = 0; i < Math.min(5, frames.length); i++) {
                line.append(" < ").append(frames[i]);
            }
            throw new AssertionError(line.toString().replace('\n', ' '), e);
        });
    }

    /**
     * The click guards (Utils.isFastrequest and ButterKnife's debouncer) are static, so they outlive
     * a test, while each test's clock starts again near zero: forget the clicks of earlier tests.
     */
    private static void forgetClicks() {
        try {
            Field last = Utils.class.getDeclaredField("lastRequestTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs a user in with an SMS code through the app's own HTTP layer and stores the session the
     * way LoginCodeActivity does, so that screens start as for a logged-in user with categories.
     */
    public static String login(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        RetrofitHelper http = App.getAppComponent().retrofitHelper();
        BaseBean<Siteinfo> site = http.getTest(new HashMap<String, String>()).toBlocking().first();
        SPUtils.putString(app, "access_token", site.getData().getAccess_token());
        SPUtils.putString(app, "seller_id", site.getData().getSeller_id());
        SPUtils.putString(app, "Shop_id", site.getData().getShop_id());
        Map<String, String> code = new HashMap<>();
        code.put("mobile_no", phone);
        http.authcode(code).toBlocking().first();
        Map<String, String> login = new HashMap<>();
        login.put("mobile_no", phone);
        login.put("authcode", StubServer.lastCode(phone));
        BaseBean<Siteinfo> user = http.alogin(login).toBlocking().first();
        SPUtils.putInt(app, "Login_type", 2);
        SPUtils.putString(app, "access_token", user.getData().getAccess_token());
        SPUtils.putBoolean(app, "is_login", true);
        SPUtils.putBoolean(app, "is_cate", true);
        SPUtils.putString(app, "login_phone", phone);
        SPUtils.putString(app, "user_id", user.getData().getUser_info().getUser_id());
        return user.getData().getUser_info().getUser_id();
    }

    /**
     * Runs the main looper until the condition holds; requests run on other threads and post
     * their results to the main looper.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        StringBuilder traffic = new StringBuilder("condition not met in time; the app's HTTP log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("bao")) {
            if (item.msg.matches("(--> |<-- )(?!END).*|error>>>>>.*")) {
                traffic.append("\n").append(item.msg);
            }
        }
        fail(traffic.toString());
    }

    /** Answers to this path in the app's HTTP log. */
    public static int answers(String path) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("bao")) {
            if (item.msg.startsWith("<-- ") && item.msg.contains("/" + path + " ")) {
                n++;
            }
        }
        return n;
    }

    /**
     * Lets the requests in flight finish.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Waits for the condition; list refreshes animate, so each round lets the main looper's clock run 100 ms. */
    public static void await(Callable<Boolean> condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** Screens guard against quick repeated clicks (Utils.isFastrequest, by real time): pause between clicks as a user does. */
    public static void slowly() throws InterruptedException {
        Thread.sleep(1600);
    }

    /** The app's HTTP layer. */
    public static RetrofitHelper http() {
        return App.getAppComponent().retrofitHelper();
    }

    /** Request parameters from key, value pairs. */
    public static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Signs a user in and passes real-name verification. */
    public static void verified(String phone) {
        login(phone);
        http().realAuth(map("real_name", "王小明", "id_card", "11010519491231002X")).toBlocking().first();
    }

    /** The signed-in user as the server holds him. */
    public static UserInfo serverUser() {
        return http().userFresh(new HashMap<String, String>()).toBlocking().first().getData();
    }

    /** The signed-in user's wallet as the server holds it. */
    public static WalletBean wallet() {
        return http().totalmoney(new HashMap<String, String>()).toBlocking().first().getData();
    }

    /**
     * The signed-in user ships a waybill through the app's HTTP layer, to be paid on sending:
     * Guangzhou Tianhe to Shanghai Pudong, route 501, 2 pieces.
     */
    public static String waybill(String receiverPhone) {
        Map<String, String> a = map("contacts_person", "张三", "contacts_phone", "13800000090", "area_id", "440106",
                "area", "广东省广州市天河区", "county", "天河区", "detailed_address", "黄埔大道西1号");
        String src = http().ressAdd(a).toBlocking().first().getData().getAddress_id();
        Map<String, String> c = map("contacts_person", "王五", "contacts_phone", receiverPhone, "area_id", "310115",
                "area", "上海市上海市浦东新区", "county", "浦东新区", "detailed_address", "世纪大道8号");
        String dest = http().customerAdd(c).toBlocking().first().getData().getAddress_id();
        Map<String, String> w = map("src_address_id", src, "dest_address_id", dest, "through_id", "501", "pay_type", "1",
                "detail", "[{\"industry_name\":\"服装鞋帽\",\"industry_id\":\"1\",\"quantity\":2,\"weight\":10,\"volume\":0.1}]");
        return http().logisticsAdd(w).toBlocking().first().getData().getDeliver_id();
    }

    /** The signed-in user adds a receiver through the app's HTTP layer; the last three characters of the area are its county. */
    public static String customer(String person, String phone, String areaId, String area, String detail) {
        Map<String, String> p = map("contacts_person", person, "contacts_phone", phone, "area_id", areaId, "area", area,
                "county", area.substring(area.length() - 3), "detailed_address", detail);
        return http().customerAdd(p).toBlocking().first().getData().getAddress_id();
    }

    /** The contact the server recorded of a user on a demand, or null. */
    public static Map<String, Object> contact(String demandId, String userId) {
        for (Map<String, Object> m : StubServer.rows("demand_contact")) {
            if (demandId.equals(m.get("demand_id")) && userId.equals(m.get("contact_user_id"))) {
                return m;
            }
        }
        return null;
    }

    /** A small video file in the app's files dir. */
    public static File videoFile() {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("ftypmp42 product clip".getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    /** Text of the TextView with this id on the screen. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text of the TextView with this id under the view. */
    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types the text into the EditText with this id. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run: ButterKnife's click guard is released on the main looper. */
    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view with this id under the view. */
    public static void click(View v, int id) {
        click(v.findViewById(id));
    }

    /** Clicks the view with this id on the screen. */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The same as click(View). */
    public static void tap(View view) {
        click(view);
    }

    /** Row at the position of the list, after a layout of 1000x2000. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The key with this label on a keypad. */
    public static View key(ViewGroup g, String digit) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && digit.contentEquals(((TextView) v).getText())) {
                return v;
            }
            if (v instanceof ViewGroup && key((ViewGroup) v, digit) != null) {
                return key((ViewGroup) v, digit);
            }
        }
        return null;
    }

    /** Presses the password on the keypad of the payment password dialog. */
    public static void typePayPassword(String pwd) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (char c : pwd.toCharArray()) {
            key((ViewGroup) dialog.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** The last screen started since the last call (earlier ones are dropped), or null. */
    public static Intent started() {
        Intent last = null;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = i;
        }
        return last;
    }

    /** Builds the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Builds the screen last started, checking that it is the expected one. */
    public static <T extends Activity> T open(Class<T> expected) {
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Builds the screen the previous one has started, waiting for it. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Hands the result the child screen set back to the screen that started it. */
    public static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
