/*
 * Tests the in-app chat built on the JMessage IM client under Robolectric. It covers IM sign-in
 * from the home screen, opening chats from the route, demand and notification entry points,
 * sending text and locations, drafts and the follow button. One IM client session is shared, so
 * helpers that act as the other party (peerSays, inboxOf) log in as the peer, do their work and
 * log back in as the user; callers rely on the user being signed in afterwards. Robolectric does
 * not launch started activities, so tests take their intents through follow or drain and build the
 * next activity themselves. rows and conversations turn visible RecyclerView rows into strings for
 * compact assertions.
 */
package com.dalritor.deliver.im;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.login.SplashActivity;
import com.dalritor.deliver.ui.main.activity.LogisticsDetaiil2Activity;
import com.dalritor.deliver.ui.main.activity.NeedDetailActivity;
import com.dalritor.deliver.ui.mine.activity.MapAddressActivity;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() throws Exception {
        Stand.up();
    }

    @Test
    public void homeSignsTheUserIntoIm() {
        // Stand.login returns the app user id, which the assertions below expect as the IM user
        // name.
        String me = Stand.login("13900100001");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "nick_name", "用户0001"); // LoginCodeActivity 登录时记下
        Robolectric.buildActivity(MainActivity.class).setup();
        // Home signs into IM on its own; the test only waits for the IM client to report a user.
        Stand.waitFor(() -> JMessageClient.getMyInfo() != null);
        assertEquals(me, JMessageClient.getMyInfo().getUserName());
        assertEquals("用户0001", JMessageClient.getMyInfo().getNickname());
        // The stub server's user row must also record that this user was registered with IM.
        assertTrue(StubServer.rows("user").stream()
                .anyMatch(u -> me.equals(u.get("user_id")) && Integer.valueOf(1).equals(u.get("im_registered"))));

        // 本机IM已登录着别的账号时, 首页直接用自己的账号重新登录
        im("im-other-1");
        // IM is now signed in as another account, so opening home again must switch it back to
        // this user.
        Robolectric.buildActivity(MainActivity.class).setup();
        Stand.waitFor(() -> me.equals(JMessageClient.getMyInfo().getUserName()));
    }

    @Test
    public void chatsWithACarrierFromTheRouteDetail() {
        // signIn has already passed through home, so IM is signed in as this user.
        String me = signIn("13900100002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetaiil2Activity.class);
        intent.putExtra("title", "顺达物流");
        intent.putExtra("logistic_seller_id", "101");
        LogisticsDetaiil2Activity detail = Robolectric.buildActivity(LogisticsDetaiil2Activity.class, intent).setup().get();
        Stand.settle();
        // Drops activities started while the detail page loaded, so follow below sees only the
        // chat.
        drain();
        detail.findViewById(R.id.layoutIm).performClick();
        ChatActivity chat = follow(ChatActivity.class);
        // The route page opens the chat addressed to route8101 and titled with the carrier's name.
        assertEquals("route8101", chat.getIntent().getStringExtra("targetId"));
        assertEquals("顺达物流", ((TextView) chat.findViewById(R.id.tv_home_title)).getText().toString());

        say(chat, "明天能装货吗");
        // The sent message appears once, labelled 我, and the input box is emptied afterwards.
        assertEquals(Collections.singletonList("我: 明天能装货吗"), rows(chat));
        assertEquals("", ((EditText) chat.findViewById(R.id.etMessage)).getText().toString());
        // Read from the carrier's side: the message arrived there and counts as one unread.
        Conversation carrier = inboxOf("route8101", me);
        assertEquals("明天能装货吗", ((TextContent) carrier.getLatestMessage().getContent()).getText());
        assertEquals(1, carrier.getUnReadMsgCnt());
    }

    @Test
    public void conversationListShowsNewMessagesAndOpensTheChat() {
        // Builds home directly, keeping the controller so it can be paused and restarted later.
        String me = Stand.login("13900100003");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        Stand.waitFor(() -> JMessageClient.getMyInfo() != null);
        ((RadioButton) main.findViewById(R.id.rb_im)).performClick();
        // Runs the fragment switch at once, so the conversation list exists before it is looked
        // up.
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = main.findViewById(R.id.rvConversation);
        assertEquals(0, list.getAdapter().getItemCount());

        // The peer's first message creates the conversation; its row shows title, last text and
        // unread count 1.
        peerSays("im-peer-3", me, "货到了吗");
        Stand.settle();
        assertEquals(Collections.singletonList("im-peer-3|货到了吗|1"), conversations(list));

        // Clears earlier starts, so getNextStartedActivity below returns the chat opened by the
        // tap.
        drain();
        row(list, 0).performClick();
        // Home is paused and stopped, as it would be when the chat covers it.
        home.pause().stop();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("im-peer-3", open.getStringExtra("targetId"));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        assertEquals("im-peer-3", ((TextView) chat.get().findViewById(R.id.tv_home_title)).getText().toString());
        // One more message in this chat and one in a different conversation arrive while the chat
        // is open.
        peerSays("im-peer-3", me, "在等你回复");
        peerSays("im-peer-3b", me, "别的会话");
        Stand.settle();
        // Only the open conversation's messages are listed.
        assertEquals(Arrays.asList("im-peer-3: 货到了吗", "im-peer-3: 在等你回复"), rows(chat.get()));

        // 回到列表: 最近的会话在前, 在聊天页里看过的消息不算未读
        chat.pause().stop().destroy();
        home.restart().start().resume();
        // On resume the list is rebuilt. im-peer-3b comes first with its newer message and 1
        // unread; im-peer-3 shows 0 because its messages were seen in the open chat.
        assertEquals(Arrays.asList("im-peer-3b|别的会话|1", "im-peer-3|在等你回复|0"), conversations(list));
    }

    @Test
    public void tappedChatNotificationOpensTheChat() throws Exception {
        String me = signIn("13900100004");
        // The peer's message raises a notification; the newest notification is the last one in the
        // list.
        peerSays("im-peer-4", me, "请查收运单");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
        assertEquals("请查收运单", shadowOf(n).getContentText().toString());

        // 应用还在: 先首页, 再打开这个会话
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // A running task whose base is MainActivity makes the app look alive to the notification's
        // handler.
        shadowOf(am).setTasks(Collections.singletonList(task));
        // Clears earlier starts, so drain below returns only what the notification opened.
        drain();
        n.contentIntent.send();
        Stand.settle();
        // drain returns the intents in start order: home first, then the chat for im-peer-4.
        List<Intent> started = drain();
        assertEquals(2, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(ChatActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals("im-peer-4", started.get(1).getStringExtra("targetId"));
        // Opening from the notification has already marked the conversation as read.
        assertEquals(0, JMessageClient.getSingleConversation("im-peer-4", null).getUnReadMsgCnt());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started.get(1)).setup().get();
        assertEquals(Collections.singletonList("im-peer-4: 请查收运单"), rows(chat));

        // 应用已不在: 只打开启动页
        shadowOf(am).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
        // With no running tasks, the same notification starts only the splash screen.
        n.contentIntent.send();
        Stand.settle();
        started = drain();
        assertEquals(1, started.size());
        assertEquals(SplashActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void sendsALocationFromTheChat() {
        String me = signIn("13900100005");
        // Builds the chat with the extras the conversation list would pass.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("im-peer-5")).setup().get();
        drain();
        chat.findViewById(R.id.tvLocation).performClick();
        // The location button starts the map picker for a result; location permissions are granted
        // before the picker is built.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MapAddressActivity map = Robolectric.buildActivity(MapAddressActivity.class, pick).setup().get();

        // GPS 定位到后, 点"确定"返回位置和地图截图
        LocationManager lm = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.35);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        View confirm = map.findViewById(R.id.id_tv_right);
        // Each try feeds the GPS fix, advances the main looper by one second and taps confirm.
        // This repeats until the map page has finished, however many fixes that takes.
        Stand.waitFor(() -> {
            shadowOf(lm).simulateLocation(fix);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            confirm.performClick();
            return map.isFinishing();
        });
        // 25 is the result code the map page finishes with, and it is passed on to the chat
        // unchanged.
        assertEquals(25, shadowOf(map).getResultCode());
        // The result is handed to the chat by hand, and the chat then sends the location.
        shadowOf(chat).receiveResult(pick, 25, shadowOf(map).getResultIntent());

        assertEquals(1, rows(chat).size());
        assertTrue(rows(chat).get(0).startsWith("我: [位置]"));
        assertEquals(View.VISIBLE, row((RecyclerView) chat.findViewById(R.id.rvMessage), 0).findViewById(R.id.ivLocation).getVisibility());
        // On the peer's side the message is a LocationContent, and its path extra names a snapshot
        // file that exists.
        LocationContent sent = (LocationContent) inboxOf("im-peer-5", me).getLatestMessage().getContent();
        assertEquals(23.13, sent.getLatitude(), 0.01);
        assertTrue(new File(sent.getStringExtra("path")).isFile());

        // 对方(别的客户端)发来的位置不带地图截图: 只显示地址
        peerSays("im-peer-5", me, new LocationContent(31.23, 121.47, 16, "世纪大道8号"));
        Stand.settle();
        assertEquals("im-peer-5: [位置] 世纪大道8号", rows(chat).get(1));
        // The second row's image stays hidden because the peer's location has no snapshot.
        assertEquals(View.GONE, row((RecyclerView) chat.findViewById(R.id.rvMessage), 1).findViewById(R.id.ivLocation).getVisibility());
    }

    @Test
    public void demandChatKeepsTheUnsentDraft() {
        // The poster logs in first to publish a demand; a second user then signs into the app and
        // IM to answer it.
        String poster = Stand.login("13900100006");
        Map<String, String> need = new HashMap<>();
        need.put("type", "1");
        need.put("date", "7");
        need.put("comment", "求购纸箱500个");
        // needAdd returns the new demand, whose id opens the detail page.
        NeedBean bean = App.getAppComponent().retrofitHelper().needAdd(need).toBlocking().first().getData();
        signIn("13900100007");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeedDetailActivity.class);
        intent.putExtra("demand_id", bean.getDemand_id());
        NeedDetailActivity detail = Robolectric.buildActivity(NeedDetailActivity.class, intent).setup().get();
        Stand.settle();
        drain();
        // tvUp on the detail page opens a chat addressed to the poster.
        detail.findViewById(R.id.tvUp).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(poster, open.getStringExtra("targetId"));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        assertEquals("求购纸箱500个", ((TextView) chat.get().findViewById(R.id.tvTopic)).getText().toString());
        // A demand chat shows the demand text as its topic and has no follow button.
        assertEquals(View.GONE, chat.get().findViewById(R.id.tvFocus).getVisibility());

        ((EditText) chat.get().findViewById(R.id.etMessage)).setText("还需要吗");
        // Closing the chat with text still in the box must keep that text as a draft.
        chat.pause().stop().destroy();
        detail.findViewById(R.id.tvUp).performClick();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A fresh chat for the same poster starts with the draft restored.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals("还需要吗", ((EditText) again.findViewById(R.id.etMessage)).getText().toString());
    }

    @Test
    public void videoChatOffersToFollowTheUploader() {
        String uploader = Stand.login("13900100008");
        signIn("13900100009");
        Intent intent = chatWith(uploader);
        // imType 1 with foucs 0 are the extras under which the follow button shows.
        intent.putExtra("imType", "1");
        intent.putExtra("foucs", 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View focus = chat.findViewById(R.id.tvFocus);
        assertEquals(View.VISIBLE, focus.getVisibility());
        focus.performClick();
        // Following goes through the server; once it succeeds the button hides and a toast
        // confirms.
        Stand.waitFor(() -> focus.getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // 已关注时不再显示
        intent.putExtra("foucs", 1);
        // With foucs 1 the chat opens without the button.
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals(View.GONE, chat.findViewById(R.id.tvFocus).getVisibility());
    }

    @Test
    public void chatNeedsImLoginAndSendsNoEmptyMessage() {
        String me = Stand.login("13900100010");
        // 还没进过首页, IM 未登录: 提示并关闭
        ChatActivity closed = Robolectric.buildActivity(ChatActivity.class, chatWith("im-peer-10")).setup().get();
        // Without an IM session the chat shows a toast and finishes at once.
        assertEquals("聊天账号未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(closed.isFinishing());

        // After home signs into IM, the same chat opens normally.
        enterHome(me);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("im-peer-10")).setup().get();
        // Whitespace alone counts as empty: it gives a toast, adds no row and puts nothing in the
        // peer's inbox.
        say(chat, "   ");
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(chat).size());
        assertEquals(0, inboxOf("im-peer-10", me).getAllMessage().size());
    }

    // ---------------------------------------------------------------- helpers

    /** 登录应用并进首页, 首页把用户登进IM */
    private static String signIn(String phone) {
        // Returns the app user id, which is also the IM user name.
        String me = Stand.login(phone);
        enterHome(me);
        return me;
    }

    private static void enterHome(String me) {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for this user specifically, since the client may still report an earlier account.
        Stand.waitFor(() -> JMessageClient.getMyInfo() != null && me.equals(JMessageClient.getMyInfo().getUserName()));
    }

    /** 注册(已有则跳过)并登录一个IM账号, 密码规则同应用 */
    private static void im(String user) {
        // Results are ignored, so register is allowed to fail for an account that already exists;
        // the login that follows is what counts.
        BasicCallback none = new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
            }
        };
        JMessageClient.register(user, Utils.MD5Small(user), none);
        JMessageClient.login(user, Utils.MD5Small(user), none);
    }

    /** 对方发来一条文字消息; 之后仍是我登录着IM */
    private static void peerSays(String peer, String me, String text) {
        peerSays(peer, me, new TextContent(text));
    }

    /** 对方发来一条消息; 之后仍是我登录着IM */
    private static void peerSays(String peer, String me, MessageContent content) {
        im(peer);
        // Fetched while signed in as the peer, so this is the peer's conversation with me. The
        // message is created and sent only after signing back in as me, which leaves me signed in.
        Conversation conv = JMessageClient.getSingleConversation(me, null);
        im(me);
        JMessageClient.sendMessage(conv.createSendMessage(content));
    }

    /** 对方那边和我的会话; 之后仍是我登录着IM */
    private static Conversation inboxOf(String peer, String me) {
        im(peer);
        // Returned after switching back, so callers read the peer's view (latest message, unread
        // count) while the user stays signed in.
        Conversation conv = JMessageClient.getSingleConversation(me, null);
        im(me);
        return conv;
    }

    /** 会话列表打开聊天时带的参数 */
    private static Intent chatWith(String peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("targetId", peer);
        intent.putExtra("targetAppKey", "YOUR_IM_APP_KEY");
        intent.putExtra("draft", "");
        return intent;
    }

    private static void say(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
        chat.findViewById(R.id.tvSend).performClick();
        // Runs the main looper so the send's UI updates are done before the test reads the rows.
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T follow(Class<T> cls) {
        // Waits until something has been started, then checks that it is the expected class before
        // building it.
        Stand.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** 取出(并清空)已启动的页面, 按启动顺序 */
    private static List<Intent> drain() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        // Each call takes one started intent off the shadow until none remain; inserting at index
        // 0 reverses the order they come out in.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        return started;
    }

    private static View row(RecyclerView rv, int position) {
        // Exact 1000×3000 specs give every row a real size so it gets bound; a position without a
        // holder makes this throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 聊天页显示的消息: "名称: 内容" */
    private static List<String> rows(ChatActivity chat) {
        RecyclerView rv = chat.findViewById(R.id.rvMessage);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            // Each row becomes "name: content"; the assertions show 我 as the name on the user's
            // own messages.
            rows.add(((TextView) row.findViewById(R.id.tvName)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tvContent)).getText());
        }
        return rows;
    }

    /** 会话列表显示的行: "名称|最后一条|未读数(不显示为0)" */
    private static List<String> conversations(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            TextView unread = row.findViewById(R.id.tvUnread);
            rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tvContent)).getText() + "|"
                    + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "0"));
        }
        return rows;
    }
}
