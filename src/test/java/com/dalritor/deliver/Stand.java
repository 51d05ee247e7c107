package com.dalritor.deliver;

import android.content.Context;

import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.HttpUrl;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.fail;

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
        String url = StubServer.start();
        HttpUrl.apiUrl = url;
        HttpUrl.imUrl = url;
        HttpUrl.wx_url = url + "sns/oauth2/";
        HttpUrl.qq_url = url + "sns/";
        return url;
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
        fail("condition not met in time");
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
}
