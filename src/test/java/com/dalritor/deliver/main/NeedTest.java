/*
 * Robolectric tests of buyer demands: the feed and keyword search, the detail screen's view and
 * contact counts, calling and chatting with the poster, and what the poster sees on their own
 * demand. Each test posts a demand as one account through the blocking needAdd call and switches
 * account with Stand.login. It then opens screens from home or builds them directly, and checks
 * the contact records StubServer keeps through Stand.contact. Lists.waitFor polls for the
 * asynchronous updates.
 */
package com.dalritor.deliver.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.main.activity.NeedDetailActivity;
import com.dalritor.deliver.ui.main.activity.NeedMoreListActivity;
import com.dalritor.deliver.ui.main.activity.SearNeedListActivity;
import com.dalritor.deliver.ui.receiver.PhoneListenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static com.dalritor.deliver.Stand.contact;
import static com.dalritor.deliver.Stand.follow;
import static com.dalritor.deliver.Stand.tap;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.main.Lists.position;
import static com.dalritor.deliver.main.Lists.row;
import static com.dalritor.deliver.main.Lists.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NeedTest {

    /**
     * Server base URL returned by Stand.up(), used to build the demand image URL.
     */
    private String base;

    @After
    public void tearDown() {
        // 刚点过的 @OnClick 视图: 让 ButterKnife 防连点的恢复任务跑完, 免得下一个测试的点击被吞掉
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() {
        base = Stand.up();
    }

    /**
     * The poster's demand must appear in the feed opened from home. Its row shows the poster's
     * shop name and an expiry label that matches the 7-day date sent by demand().
     */
    @Test
    public void demandFeedAndSearchLeadToTheDemand() {
        Stand.login("13830000031");
        String demand = demand("求购不锈钢保温杯两千个");
        Stand.login("13830000032");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tvNeedMore));
        NeedMoreListActivity feed = follow(main, NeedMoreListActivity.class);
        RecyclerView all = feed.findViewById(R.id.rvList);
        waitFor(() -> all.getAdapter().getItemCount() > 0);
        View row = row(all, position(all, R.id.tvComment, "求购不锈钢保温杯两千个"));
        assertEquals("用户0031", text(row, R.id.tvShopName));
        assertEquals("7天后过期", text(row, R.id.tvTime));

        // The search screen opened from the feed's right icon must return exactly one hit for the
        // keyword, and that hit opens the posted demand.
        tap(feed.findViewById(R.id.id_iv_right));
        SearNeedListActivity search = follow(feed, SearNeedListActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("保温杯");
        tap(search.findViewById(R.id.tvSearch));
        RecyclerView found = search.findViewById(R.id.rvList);
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        tap(row(found, 0));
        assertEquals(demand, follow(search, NeedDetailActivity.class).getIntent().getStringExtra("demand_id"));

        // 下次搜索时, 搜过的词列在历史里, 点它再搜
        SearNeedListActivity again = Robolectric.buildActivity(SearNeedListActivity.class).setup().get();
        // A new instance of the search screen lists the keyword searched above in its history, so
        // the history outlives the earlier activity. layoutHidden becomes visible once the history
        // is loaded.
        RecyclerView history = again.findViewById(R.id.rvHis);
        waitFor(() -> again.findViewById(R.id.layoutHidden).getVisibility() == View.VISIBLE);
        tap(row(history, position(history, R.id.tvHis, "保温杯")).findViewById(R.id.tvHis));
        RecyclerView refound = again.findViewById(R.id.rvList);
        waitFor(() -> refound.getAdapter().getItemCount() == 1);
    }

    /**
     * The caller's first visit counts one view. Calling the poster starts a dial intent and
     * PhoneListenService, and the service's off-hook detection records a phone contact that raises
     * the counts on the next visit.
     */
    @Test
    public void callingAboutADemandIsCountedForItsPoster() {
        Stand.login("13830000033");
        String demand = demand("求购硅胶手机壳");
        String caller = Stand.login("13830000034");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NeedDetailActivity detail = detail(demand);
        View page = detail.findViewById(android.R.id.content);
        assertEquals("用户0033需求动态", text(page, R.id.tv_home_title));
        assertEquals("浏览1次  0联系", text(page, R.id.tvNum));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutBottom).getVisibility());

        tap(detail.findViewById(R.id.tvSave));
        // The call button opens a popup, and its tv_album option dials the poster's number.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.tv_album));
        assertEquals("tel:13830000033", shadowOf(detail).getNextStartedActivity().getDataString());
        // The dial tap also queued PhoneListenService. Running the service with that same intent
        // and then putting the phone off hook is what makes it report the call.
        Intent listen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(PhoneListenService.class, listen).create().startCommand(0, 1);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // The contact record is written asynchronously, hence the wait before reading
        // phone_contact.
        waitFor(() -> contact(demand, caller) != null);
        assertEquals(1, contact(demand, caller).get("phone_contact"));

        // 再打开这条需求: 浏览和联系都记上了
        assertEquals("浏览2次  1联系", text(detail(demand).findViewById(android.R.id.content), R.id.tvNum));
    }

    /**
     * The chat button must open a chat with the poster and record an IM contact for the visitor.
     */
    @Test
    public void chattingAboutADemandOpensTheChatWithItsPoster() {
        String poster = Stand.login("13830000035");
        String demand = demand("求购竹制餐具");
        String visitor = Stand.login("13830000036");
        NeedDetailActivity detail = detail(demand);
        tap(detail.findViewById(R.id.tvUp));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat targets the poster's user id, as returned by Stand.login, and carries the
        // demand id.
        assertEquals(poster, chat.getStringExtra("targetId"));
        assertEquals(demand, chat.getStringExtra("demandId"));
        // The IM contact record arrives asynchronously, hence the wait.
        waitFor(() -> contact(demand, visitor) != null);
        assertEquals(1, contact(demand, visitor).get("im_contact"));
        // 分享(第一张图取到后才发得出; 这里没有微信, 请求发不出去)
        Stand.settle();
        tap(detail.findViewById(R.id.id_iv_right));
    }

    /**
     * When the poster opens their own demand, no view is counted and the bottom bar with call and
     * chat is hidden.
     */
    @Test
    public void ownDemandOffersNoCallOrChat() {
        Stand.login("13830000037");
        String demand = demand("求购帆布袋");
        NeedDetailActivity detail = detail(demand);
        assertEquals("浏览0次  0联系", text(detail.findViewById(android.R.id.content), R.id.tvNum));
        assertEquals(View.GONE, detail.findViewById(R.id.layoutBottom).getVisibility());
    }

    /** 从首页需求条打开需求详情的 Intent, 等内容显示出来 */
    private static NeedDetailActivity detail(String demandId) {
        // Each call builds a new activity, and each visit by another account adds a view, which is
        // why the second call in the calling test reads 2 views. The wait on the "浏览" prefix of
        // tvNum marks the content as loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeedDetailActivity.class);
        intent.putExtra("demand_id", demandId);
        NeedDetailActivity detail = Robolectric.buildActivity(NeedDetailActivity.class, intent).setup().get();
        TextView num = detail.findViewById(R.id.tvNum);
        waitFor(() -> num.getText().toString().startsWith("浏览"));
        return detail;
    }

    /**
     * Unlike HomeTest's demand(), this one attaches an image from the server's files path, which
     * the detail screen loads as the demand's first image.
     */
    private String demand(String comment) {
        Map<String, String> d = new HashMap<>();
        d.put("comment", comment);
        d.put("img_url", base + "files/banner1.png");
        d.put("type", "1");
        d.put("date", "7");
        return App.getAppComponent().retrofitHelper().needAdd(d).toBlocking().first().getData().getDemand_id();
    }
}
