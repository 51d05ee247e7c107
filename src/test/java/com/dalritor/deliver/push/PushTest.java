/*
 * Checks that tapping a push notification opens the screen for its msg_type, and that a received
 * msg_type 81 push plays the consult sound. push() broadcasts the SDK's intent and runs the main
 * looper, so the receiver has acted before the asserts. next() then pulls the started intents off
 * the application shadow, most recent first. alive() installs a running task whose base is
 * MainActivity, which gives the hot start: home plus the target screen. Without it the activity
 * manager reports no task and the push goes through SplashActivity (cold start).
 */
package com.dalritor.deliver.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.TextView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.ui.login.SplashActivity;
import com.dalritor.deliver.ui.mine.activity.AliBaBillActivity;
import com.dalritor.deliver.ui.mine.activity.ConsultListActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingDetailActivity;
import com.dalritor.deliver.ui.mine.activity.MineVideoActivity;
import com.dalritor.deliver.ui.mine.activity.NoPayActivity;
import com.dalritor.deliver.ui.receiver.SoundHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;

import static com.dalritor.deliver.Stand.waybill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 点击推送通知打开对应页面(热启动/冷启动), 81 类到达时的提示音
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The application under test, set fresh in setUp; push, alive and next all go through it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Stand.up runs before the application is fetched, so every test starts from the same
        // prepared state.
        Stand.up();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tappedWaybillPushOpensItsDetailOverHome() {
        // The returned id is what serverMessageType matches against each message row's user_id.
        String me = Stand.login("13950000001");
        String id = waybill("13950000091");
        alive();
        // The msg_type is not written in by hand: it is read from the message the stub server
        // stored for this user and waybill, so the push carries whatever type the server chose.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"msg_type\":" + serverMessageType(me, id) + ",\"deliver_id\":\"" + id + "\"}");

        // startActivities({首页, 详情}): 详情在上
        Intent detail = next();
        // next() returns the most recently started intent first, so the detail on top comes out
        // before the home intent below it.
        assertEquals(MaiLingDetailActivity.class.getName(), detail.getComponent().getClassName());
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        // For this push type the detail gets position 1 and user_type 2; type 5 in the hot-start
        // test gives 0 and 1 instead.
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(2, detail.getIntExtra("user_type", -1));
        MaiLingDetailActivity screen = Robolectric.buildActivity(MaiLingDetailActivity.class, detail).setup().get();
        // The detail has loaded the pushed waybill once its tvDeliverid shows that id.
        Stand.waitFor(() -> id.equals(((TextView) screen.findViewById(R.id.tvDeliverid)).getText().toString()));
    }

    @Test
    public void eachPushTypeOpensItsScreenOnAHotStart() {
        // With the task alive, every opened() call takes the hot path, and opened() itself checks
        // that home was started under each target.
        alive();
        Intent received = opened(5, "D5");
        assertEquals(MaiLingDetailActivity.class.getName(), received.getComponent().getClassName());
        assertEquals(0, received.getIntExtra("position", -1));
        assertEquals(1, received.getIntExtra("user_type", -1));
        // Type 92 also opens the detail with the deliver_id, but without a position extra.
        Intent plain = opened(92, "D92");
        assertEquals(MaiLingDetailActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals("D92", plain.getStringExtra("deliver_id"));
        assertFalse(plain.hasExtra("position"));
        // Types 21, 81 and 83 are sent with an empty deliver_id.
        assertEquals(AliBaBillActivity.class.getName(), opened(21, "").getComponent().getClassName());
        assertEquals(ConsultListActivity.class.getName(), opened(81, "").getComponent().getClassName());
        Intent video = opened(83, "");
        assertEquals(MineVideoActivity.class.getName(), video.getComponent().getClassName());
        // The 3 is the "grade":3 that opened() puts into every payload; the default 0 makes a
        // missing extra fail.
        assertEquals(3, video.getIntExtra("grade", 0));
        Intent unpaid = opened(91, "D91");
        assertEquals(NoPayActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals("D91", unpaid.getStringExtra("deliver_id"));
    }

    @Test
    public void coldStartGoesThroughTheLauncherToTheDetail() {
        // No alive() here, so the receiver sees no running task and must cold-start the app.
        Stand.login("13950000002");
        String id = waybill("13950000092");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"msg_type\":2,\"deliver_id\":\"" + id + "\"}");

        Intent launch = next();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // Only the launcher is started; the detail is not queued yet.
        assertNull(next());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Running the splash and letting queued work finish makes it start MainActivity, carrying
        // the push data on.
        Stand.settle();
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The detail is started by the home activity itself (shadowOf(home)), not by the receiver.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MaiLingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("deliver_id"));
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(2, detail.getIntExtra("user_type", -1));
    }

    @Test
    public void unknownPushTypeOpensHomeOnly() {
        alive();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"msg_type\":99,\"deliver_id\":\"D99\"}");
        // Even with the app alive, type 99 starts only home, and nothing after it.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertNull(next());
    }

    @Test
    public void consultPushPlaysTheArrivalSound() throws Exception {
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"msg_type\":2,\"deliver_id\":\"D2\"}");
        // The SoundPool is read from the SoundHelper singleton; a msg_type 2 receipt leaves
        // R.raw.consult unplayed, 81 plays it, and neither starts an activity.
        SoundPool pool = pool();
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.consult));
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"msg_type\":81}");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.consult));
        assertNull(next());
    }

    /** 推送SDK把通知事件广播给本应用的接收者 */
    private void push(String action, String extra) {
        Intent intent = new Intent(action);
        // The category is the app's package name, as the SDK sends it to this app's receiver.
        intent.addCategory("com.dalritor.deliver");
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(intent);
        // Delivers the queued broadcast on the main looper, so the receiver's effects exist when
        // push returns.
        ShadowLooper.idleMainLooper();
    }

    /** 热启动时打开的详情页(首页之后的那个) */
    private Intent opened(int type, String deliverId) {
        // Each payload carries grade 3 whether or not its screen reads it; home must be the second
        // intent pulled, under the returned target.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"msg_type\":" + type + ",\"deliver_id\":\"" + deliverId + "\",\"grade\":3}");
        Intent detail = next();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        return detail;
    }

    /** 应用的页面还在任务栈里 */
    private void alive() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        // The fake task becomes the only one the ActivityManager shadow reports.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private Intent next() {
        // Returns null once every started intent has been taken.
        return shadowOf(app).getNextStartedActivity();
    }

    /** 服务端给该用户记下的这张运单的消息类型(即推送的 msg_type) */
    private static int serverMessageType(String userId, String deliverId) {
        // Takes the first stub-server message row whose user_id and deliver_id both match.
        for (Map<String, Object> m : StubServer.rows("message")) {
            if (userId.equals(m.get("user_id")) && deliverId.equals(m.get("deliver_id"))) {
                // Cast through Number, so any numeric type stored in the row works.
                return ((Number) m.get("msg_type")).intValue();
            }
        }
        // No matching row fails the test instead of sending a made-up type.
        throw new AssertionError("no message for " + deliverId);
    }

    private static SoundPool pool() throws Exception {
        // Reads the private soundPool field of the SoundHelper.get() instance; renaming the field
        // throws NoSuchFieldException.
        Field f = SoundHelper.class.getDeclaredField("soundPool");
        f.setAccessible(true);
        return (SoundPool) f.get(SoundHelper.get());
    }
}
