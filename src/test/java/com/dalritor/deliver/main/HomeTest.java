/*
 * Robolectric tests of the home screen, which drive MainActivity against data kept by StubServer.
 * Each test logs in with Stand.login and seeds server records through blocking RetrofitHelper
 * calls. It then builds MainActivity and polls its views with Lists.waitFor until the asynchronous
 * loads arrive. Two callbacks cannot be triggered from outside the app: the location listener and
 * the speech recognizer listener. The tests read these from private HomeFragment fields by
 * reflection and call them directly. Row lookups force a fixed layout first, because RecyclerView
 * rows only exist after a layout pass.
 */
package com.dalritor.deliver.main;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.main.activity.NeedDetailActivity;
import com.dalritor.deliver.ui.main.activity.PushMessageActivity;
import com.dalritor.deliver.ui.main.activity.SearchRouteActivity;
import com.dalritor.deliver.ui.main.fragment.HomeFragment;
import com.dalritor.deliver.ui.mine.activity.ConsultListActivity;
import com.dalritor.deliver.ui.mine.activity.NoPayActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.dalritor.deliver.Stand.follow;
import static com.dalritor.deliver.Stand.tap;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.Stand.waybill;
import static com.dalritor.deliver.main.Lists.row;
import static com.dalritor.deliver.main.Lists.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Request client used by demand() and video(). Tests that seed data assign it after a login,
     * and it stays null in the other tests, so those helpers may only run after the assignment.
     */
    private RetrofitHelper http;

    @After
    public void tearDown() {
        // 刚点过的 @OnClick 视图: 让 ButterKnife 防连点的恢复任务跑完, 免得下一个测试的点击被吞掉
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() {
        // The base URL that Stand.up() returns is kept by NeedTest and RouteTest, but it is not
        // needed here.
        Stand.up();
    }

    /**
     * One account posts a demand and a video. A second account then creates one waybill and opens
     * home, so the waybill, unpaid bar, banner, video and demand sections all have data to show.
     */
    @Test
    public void homeShowsBannersWaybillsUnpaidBarDemandsAndVideos() {
        Stand.login("13830000002");
        // Fetched after logging in; demand() and video() read this field, so it has to be set
        // before they run.
        http = App.getAppComponent().retrofitHelper();
        String demand = demand("求购义乌小商品一批");
        video("义乌饰品批发实拍");

        Stand.login("13830000001");
        waybill("13830000091");

        // setup() drives the activity from create through resume. The controller is kept so the
        // same activity can be paused and resumed later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView total = main.findViewById(R.id.tvTotal);
        // The viewer has exactly one waybill, so the header count is expected to read 1 once the
        // list loads.
        waitFor(() -> total.getText().toString().equals("我发的园区件(1)"));
        assertEquals("王五", text(row(main.findViewById(R.id.rvOrder), 0), R.id.tvEndName));
        // The unpaid bar is hidden until its data arrives, so its visibility is polled instead of
        // asserted at once.
        waitFor(() -> main.findViewById(R.id.layoutPay).getVisibility() == View.VISIBLE);
        // The banner widget holds its ViewPager as its first child. The adapter is null until the
        // banners load, after which 2 pages are expected.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        RecyclerView videos = main.findViewById(R.id.rvRecommand);
        // The video list must have rows before shownRow searches it for the posted video's
        // description.
        waitFor(() -> videos.getAdapter().getItemCount() > 0);
        shownRow(videos, R.id.tvDescribe, "义乌饰品批发实拍");
        // After switching to the recommend tab, the same list is polled again until it has rows.
        tap(main.findViewById(R.id.rbRecommand));
        waitFor(() -> videos.getAdapter().getItemCount() > 0);

        RecyclerView ticker = main.findViewById(R.id.verBanner);
        // The ticker's adapter is only set after the demands load; the enclosing layout_4 must
        // then be visible.
        waitFor(() -> ticker.getAdapter() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_4).getVisibility());
        // 滚动的需求条, 轮着显示各条需求(别的用户的也在里面)
        View shown = shownRow(ticker, R.id.tvName, "求购义乌小商品一批");
        // The detail screen's demand_id extra must equal the id that needAdd returned for the
        // posted demand.
        tap(shown.findViewById(R.id.tvName));
        assertEquals(demand, follow(main, NeedDetailActivity.class).getIntent().getStringExtra("demand_id"));
        // 看详情时又发布了一条需求; 回到首页, 需求条每轮(新需求到它再出现)里原来那条也只出现一次
        demand("求购家用电风扇一批");
        // Pausing and resuming the same activity is the only step between posting the second
        // demand and polling, so home has to pick the new demand up on resume.
        controller.pause().resume();
        List<String> rows = new ArrayList<>();
        // Each poll lays the ticker out again and rereads every row name from scratch, because the
        // ticker keeps scrolling between polls. The wait ends once the new demand shows up twice,
        // which leaves one full round between its two appearances.
        waitFor(() -> {
            rows.clear();
            for (View row : laidOut(ticker)) {
                rows.add(text(row, R.id.tvName));
            }
            return rows.lastIndexOf("求购家用电风扇一批") > rows.indexOf("求购家用电风扇一批");
        });
        // The round is the rows strictly between the first and second appearance of the new
        // demand. For example, with rows [A, N, X, A, Y, N] the first N is at index 1, so the
        // sublist starts at X, and cutting at the next N leaves [X, A, Y], where A occurs once.
        List<String> round = rows.subList(rows.indexOf("求购家用电风扇一批") + 1, rows.size());
        round = round.subList(0, round.indexOf("求购家用电风扇一批"));
        assertEquals(1, Collections.frequency(round, "求购义乌小商品一批"));

        // Tapping the unpaid bar must open the unpaid list.
        tap(main.findViewById(R.id.layoutPay));
        follow(main, NoPayActivity.class);
    }

    /**
     * A fresh account with no location permission. Home requests the permission, the grant is fed
     * back, and then a failed fix and a good fix are delivered. The good fix must set the city
     * label, store the coordinates on the server and show the new-user coupon dialog.
     */
    @Test
    public void locationFixIsReportedSetsTheOriginAndPopsTheNewUserCoupons() throws Exception {
        Stand.login("13830000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 新装的应用还没有定位权限: 首页先申请, 用户同意后系统把结果(全为 PERMISSION_GRANTED, 即 0)交回首页
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(ask.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The shadow application is granted the permissions too, so later permission checks agree
        // with the results handed to onRequestPermissionsResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[ask.requestedPermissions.length]);
        // 首页开始定位: 高德向系统要 GPS 位置
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // A GPS request registered on the shadow LocationManager shows that location updates
        // started after the grant.
        waitFor(() -> !shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // 这里高德定不到位: 像它一样把定位结果交给首页的定位回调; 先是一次失败(错误码 12, 没有区划码)
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The listener is a private field of the fragment held in fl_content. If the field is
        // renamed, reading it by name fails here with NoSuchFieldException.
        Field f = HomeFragment.class.getDeclaredField("locationListener");
        f.setAccessible(true);
        TextView city = main.findViewById(R.id.tvCity);
        String before = city.getText().toString();
        AMapLocation failed = new AMapLocation("gps");
        failed.setErrorCode(12);
        failed.setAdCode("");
        ((AMapLocationListener) f.get(home)).onLocationChanged(failed);
        // The failed fix must leave the city label exactly as it was.
        assertEquals(before, city.getText().toString());
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(23.1300);
        fix.setLongitude(113.3500);
        fix.setAdCode("440106");
        fix.setStreet("黄埔大道西");
        ((AMapLocationListener) f.get(home)).onLocationChanged(fix);

        // This is asserted without waiting, so the label has to change during the
        // onLocationChanged call itself.
        assertEquals("广州", ((TextView) main.findViewById(R.id.tvCity)).getText().toString());
        // The server stores the coordinates as strings, so 23.1300 comes back as "23.13". The
        // upload is asynchronous, hence the wait; once the latitude is there, the longitude is
        // checked directly.
        waitFor(() -> "23.13".equals(user("13830000003").get("latitude")));
        assertEquals("113.35", user("13830000003").get("longitude"));
        // The coupon dialog is expected after the good fix. It must list three coupons, and
        // tapping the first one opens the shipping screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.rvCoupon);
        assertEquals(3, coupons.getAdapter().getItemCount());
        tap(row(coupons, 0));
        follow(main, CargoDeliverNewActivity.class);
    }

    /**
     * Press-and-hold voice search: ACTION_DOWN on the search text starts listening, the recognized
     * phrase is injected, and ACTION_UP turns it into a route search.
     */
    @Test
    public void spokenRouteFromOriginToDistrictOpensItsRoutes() throws Exception {
        Stand.login("13830000005");
        // 早先已允许定位和录音
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View press = main.findViewById(R.id.tvSearch);
        press.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        Stand.settle();
        // 这里没有麦克风, 识别出的文字由讯飞回调交给首页
        heard(main, "广州到福田");
        press.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // The route lookup is asynchronous, so the test waits until an activity has been started
        // before following it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        SearchRouteActivity routes = follow(main, SearchRouteActivity.class);
        // 440304 is the same district code that RouteTest receives when 福田区 is picked in the
        // destination search. levle is 4 here, while the home-search intent in RouteTest carries
        // 2.
        assertEquals("440304", routes.getIntent().getStringExtra("end_adcode"));
        assertEquals(4, routes.getIntent().getIntExtra("levle", 0));
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("鹏程快运", text(row(rv, 0), R.id.tvAbbreviation));
    }

    /**
     * A phrase that names only an origin city must not open any screen; the toast quotes the heard
     * text and shows the expected input format.
     */
    @Test
    public void spokenTextWithoutADestinationIsExplained() throws Exception {
        Stand.login("13830000006");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View press = main.findViewById(R.id.tvSearch);
        press.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        Stand.settle();
        heard(main, "广州");
        press.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        assertEquals("暂无关于“广州”的线路\n请输入出发城市+到达城市,如义乌到北京", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * One account posts a demand and a second account is recorded as contacting about it. The
     * poster then opens home: the bell must draw the badge "1", and tapping the bell clears the
     * badge and opens the message list.
     */
    @Test
    public void newMessageShowsABadgeAndOpensItsScreen() {
        Stand.login("13830000007");
        http = App.getAppComponent().retrofitHelper();
        String demand = demand("求购五金配件");
        // The value Stand.login returns is used as the logged-in account's user id.
        String contact = Stand.login("13830000008");
        Map<String, String> c = new HashMap<>();
        c.put("type", "1");
        c.put("demand_id", demand);
        c.put("contact_user_id", contact);
        // Blocking on the first response makes sure the contact record exists before the poster
        // opens home.
        App.getAppComponent().retrofitHelper().addcontacts(c).toBlocking().first();

        Stand.login("13830000007");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bell = main.findViewById(R.id.id_iv_right);
        // The badge is drawn onto the bell rather than being a TextView, so it is read through
        // drawnTexts; "1" matches the single contact recorded above.
        waitFor(() -> drawnTexts(bell).contains("1"));
        tap(bell);
        // Checked straight after the tap, so the badge must be cleared synchronously. An empty
        // list means no text was drawn at all.
        assertTrue(drawnTexts(bell).isEmpty());
        PushMessageActivity messages = follow(main, PushMessageActivity.class);
        RecyclerView rv = messages.findViewById(R.id.rv_team);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("需求有人联系", text(row(rv, 0), R.id.tvTitle));
        tap(row(rv, 0));
        follow(messages, ConsultListActivity.class);
    }

    /** 讯飞把一句听写结果交给首页的识别回调 */
    private static void heard(MainActivity main, String text) throws Exception {
        // Feeds one dictation result to the fragment's private mRecognizerListener. The JSON holds
        // a single word whose w is the given text, and the true argument marks it as the last
        // result. The text is concatenated into the JSON unescaped, so it must not contain quotes
        // or backslashes. Idling the main looper afterwards runs whatever the listener posted
        // before the caller continues.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        Field f = HomeFragment.class.getDeclaredField("mRecognizerListener");
        f.setAccessible(true);
        ((RecognizerListener) f.get(home)).onResult(new RecognizerResult(
                "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"" + text + "\"}]}]}"), true);
        ShadowLooper.idleMainLooper();
    }

    private static MotionEvent touch(int action) {
        // Down time and event time are both the current uptime, so each call returns a new event
        // at (10,10) with no meta state; press and release therefore hit the same point.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    /** 视图(连同它的浮层, 如角标)画出来的文字 */
    private static List<String> drawnTexts(View view) {
        // Only the drawText(String, float, float, Paint) overload is recorded; text drawn through
        // any other overload goes to the 200x200 bitmap uncollected. Drawing the whole view also
        // draws its overlay, which is where the badge text is found.
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        view.draw(canvas);
        return texts;
    }

    /** 服务器上该手机号的用户 */
    private static Map<String, Object> user(String phone) {
        // StubServer's user rows are reread on every call, so calls made inside a waitFor see
        // updates. The first row with a matching mobile_no is returned, and a missing phone fails
        // the test.
        for (Map<String, Object> u : StubServer.rows("user")) {
            if (phone.equals(u.get("mobile_no"))) {
                return u;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /**
     * Posts a demand with an empty img_url, type "1" and date "7", blocks for the first response
     * and returns the new demand id. It reads the http field, which must be assigned by then.
     */
    private String demand(String comment) {
        Map<String, String> d = new HashMap<>();
        d.put("comment", comment);
        d.put("img_url", "");
        d.put("type", "1");
        d.put("date", "7");
        return http.needAdd(d).toBlocking().first().getData().getDemand_id();
    }

    /**
     * Real-name details are submitted before the video is added, and each call blocks for its
     * first response, so both are stored before home is opened.
     */
    private void video(String title) {
        Map<String, String> a = new HashMap<>();
        a.put("real_name", "李四");
        a.put("id_card", "11010519491231002X");
        http.realAuth(a).toBlocking().first();
        Map<String, String> v = new HashMap<>();
        v.put("title", title);
        v.put("vod_id", "http://127.0.0.1/files/v.mp4");
        v.put("img_url", "");
        http.videoAdd(v).toBlocking().first();
    }

    /**
     * 列表排出来的行里, id 视图文字为 label 的那一行。每次都先排版再找: 滚动的需求条一直在走,
     * 排版前记下的行号(还没有行时当作 0)可能已经滚出去了
     */
    private static View shownRow(RecyclerView rv, int id, String label) {
        // A one-element array lets the lambda hand the matching row back. If no row with that text
        // appears within Lists.waitFor's 15 seconds, the test fails.
        View[] found = new View[1];
        waitFor(() -> {
            for (View row : laidOut(rv)) {
                if (label.equals(text(row, id))) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** 列表排版后排出来的各行, 自上而下 */
    private static List<View> laidOut(RecyclerView rv) {
        // Every call forces an exact 1000x5000 layout, which attaches as many rows as fit in that
        // height. Only attached children are returned, top to bottom, so items beyond that height
        // are absent.
        rv.requestLayout();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }
}
