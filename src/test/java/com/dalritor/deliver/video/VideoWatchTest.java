/*
 * Robolectric tests that drive the app's video screens against a stub server and check what they
 * show and start. Each test first seeds data through the app's own HTTP layer: publish logs in as
 * an uploader, verifies him and adds a video. The test then logs in as the viewer, builds an
 * activity and uses await to idle the main looper until asynchronous loads have landed. Finally it
 * asserts on views, started intents and services, toasts, RxBus events or stub-server rows. Titles
 * carry a base-36 nanoTime suffix so that lookups by title find this test's own video.
 */
package com.dalritor.deliver.video;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalritor.deliver.MainActivity;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.base.RxBus;
import com.dalritor.deliver.moder.bean.RusBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.main.activity.PushMessageActivity;
import com.dalritor.deliver.ui.mine.activity.ActivityAttention;
import com.dalritor.deliver.ui.mine.activity.MineCollectActivity;
import com.dalritor.deliver.ui.receiver.PhoneListenService;
import com.dalritor.deliver.ui.shopgoods.activity.GoodsSourceActivity;
import com.dalritor.deliver.ui.shopgoods.activity.OwnVideoActivity;
import com.dalritor.deliver.ui.shopgoods.activity.ReleaseOwnActivity;
import com.dalritor.deliver.ui.shopgoods.activity.VideoDetailActivity;
import com.dalritor.deliver.ui.shopgoods.activity.VideoSearchActivity;
import com.dalritor.deliver.util.UploadFile;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import stubserver.StubServer;

import static com.dalritor.deliver.Stand.answers;
import static com.dalritor.deliver.Stand.http;
import static com.dalritor.deliver.Stand.map;
import static com.dalritor.deliver.Stand.videoFile;
import static com.dalritor.deliver.video.Taps.tap;
import static com.dalritor.deliver.video.Taps.tapLater;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching product videos: Home's recommendations, goods-source channels, search,
 * the swipe feed, an uploader's page, my follows and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWatchTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any login or publish the test makes.
        Stand.up();
    }

    @Test
    public void homeRecommendsTheNewestVideoAndOpensItInTheFeed() {
        // Long.toString(n, 36) writes the nanoTime in digits and lowercase letters (36 becomes
        // "10"), which keeps each run's title distinct from earlier ones on the server.
        String title = "首页推荐的新款连衣裙 " + Long.toString(System.nanoTime(), 36);
        // Publishing logs in as the uploader, so the viewer's login has to come after it.
        publish("13710000001", title, "1");
        Stand.login("13710000002");
        // setup() takes the activity through create, start and resume, so Home starts its first
        // load right away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = main.findViewById(R.id.rvRecommand);
        // about a second after Home opens its autoRefresh loads the grid again: let that reload
        // come back and be laid out first, or the tap lands on a card that has no position yet
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Stand.settle();
        // findViewHolderForAdapterPosition returns null until position 0 is bound and laid out, so
        // the test polls rather than reading it once.
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        // The video just published is expected in the first card, since the recommendations put
        // the newest first.
        assertEquals(title, ((TextView) card.findViewById(R.id.tvDescribe)).getText().toString());
        tap(card.findViewById(R.id.ivPic));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The feed gets the whole loaded page plus an index into it; with a missing intPosition
        // the -1 default would make get() throw.
        Siteinfo feed = (Siteinfo) next.getSerializableExtra("siteinfo");
        assertEquals(title, feed.getData().get(next.getIntExtra("intPosition", -1)).getTitle());
    }

    @Test
    public void feedFollowsAndFavouritesTheUploader() {
        // Three videos are published in the order below, title, above, so that with newest first
        // "above" sits before the tested video and "below" after it.
        String title = "滑动视频里的运动鞋 " + Long.toString(System.nanoTime(), 36);
        // the videos above and below it in the feed are by another uploader whom the viewer
        // follows, and the viewer has favoured both
        String below = "下面一条视频 " + Long.toString(System.nanoTime(), 36);
        String above = "上面一条视频 " + Long.toString(System.nanoTime(), 36);
        String other = publish("13710000031", below, "1");
        publish("13710000003", title, "1");
        publish("13710000031", above, "1");
        Stand.login("13710000004");
        // The viewer follows the neighbours' uploader and favours both neighbours, so their pages
        // carry state that must not spill onto this page.
        http().videoFocus(map("focus_user_id", other, "is_focus", "1")).toBlocking().first();
        http().videoCollect(map("video_id", titledVideo(below).getVideo_id(), "is_collect", "1")).toBlocking().first();
        http().videoCollect(map("video_id", titledVideo(above).getVideo_id(), "is_collect", "1")).toBlocking().first();
        List<RusBean> follows = new ArrayList<>();
        // RusBean events posted on the shared default bus are gathered here; only the last one is
        // checked, because others may arrive first.
        Subscription listening = RxBus.getDefault().toObservable(RusBean.class).subscribe(follows::add);
        ActivityController<VideoDetailActivity> feed = feed(title).setup();
        View page = pageOf(feed.get());
        RecyclerView pages = feed.get().findViewById(R.id.recycler);
        assertEquals(title, ((TextView) page.findViewById(R.id.tvDes)).getText().toString());
        // another screen over the feed pauses the video, and coming back plays it on
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.video_view));
        // The video must be playing before the lifecycle steps; otherwise the pause check could
        // pass without the screen pausing anything.
        await(() -> video.getCurrentVideoState() == ShadowVideoView.START);
        feed.pause().stop();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        feed.restart().resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // a neighbour page laid out while an answer is on its way leaves the answer to this page
        tapLater(page.findViewById(R.id.ivAdd));
        // Scrolling 50 pixels down and then back binds a neighbour page while the follow answer is
        // pending and leaves this page on screen.
        pages.scrollBy(0, 50);
        pages.scrollBy(0, -50);
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // A focus status of 1 in the last bus event means the follow took effect.
        assertEquals(1, follows.get(follows.size() - 1).getFocus_status());
        // The subscription is ended here so the default bus does not keep feeding this list after
        // the test.
        listening.unsubscribe();
        CheckBox favourite = page.findViewById(R.id.cbFocus);
        tap(favourite);
        // The opposite scroll order from the follow check binds the page on the other side while
        // the favourite request is pending.
        pages.scrollBy(0, -50);
        pages.scrollBy(0, 50);
        // The server's favourites list is the proof the favourite was stored; the "focus" list
        // should hold the video because the viewer followed its uploader earlier in the test.
        await(() -> titles("collect").contains(title));
        assertTrue(titles("focus").contains(title));
        // The checkbox is awaited until enabled, and only then is its count read and the second
        // tap made.
        await(favourite::isEnabled);
        assertEquals("1", favourite.getText().toString());
        // A second tap removes the favourite: the title leaves the server list and the count drops
        // from "1" to "0".
        tap(favourite);
        await(() -> !titles("collect").contains(title));
        assertEquals("0", favourite.getText().toString());
    }

    @Test
    public void feedShowsTheConsultStripAndChatRecordsAConsult() {
        String title = "有人咨询过的茶具 " + Long.toString(System.nanoTime(), 36);
        String uploader = publish("13710000005", title, "1");
        Stand.login("13710000006");
        View page = pageOf(openFeed(title));
        // The chat screen is started through the application context, so the started intent is
        // read from the application's shadow and not the feed's.
        tap(page.findViewById(R.id.ivCar));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's target is the uploader's id, which publish returned.
        assertEquals(uploader, chat.getStringExtra("targetId"));
        // Exactly one consult is stored on the server for this viewer's single tap.
        await(() -> consults(title) == 1);
        // the next viewer sees the consult scrolling over the video
        Stand.login("13710000007");
        final View next = pageOf(openFeed(title));
        await(() -> next.findViewById(R.id.layout_2).getVisibility() == View.VISIBLE);
        assertTrue(((RecyclerView) next.findViewById(R.id.rvFriend)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void feedSavesTheVideoFileForSharing() throws Exception {
        String title = "可以下载的视频 " + Long.toString(System.nanoTime(), 36);
        publish("13710000008", title, "1");
        Stand.login("13710000009");
        saveForSharing(pageOf(openFeed(title)));
        String url = titledVideo(title).getDownload_url();
        // The file name is the last path segment of the download URL: ".../v/abc.mp4" gives
        // "abc.mp4" under rhtVideo on external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "rhtVideo/" + url.substring(url.lastIndexOf('/') + 1));
        // Comparing bytes with the uploaded file shows the whole video was written, not just a
        // file created.
        assertArrayEquals(Files.readAllBytes(videoFile().toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void feedOpensTheUploadersPageToCallHim() {
        String title = "店主可以打电话的视频 " + Long.toString(System.nanoTime(), 36);
        publish("13710000021", title, "1");
        Stand.login("13710000022");
        VideoDetailActivity feed = openFeed(title);
        // The uploader's page opens inside the feed activity, so its views are found on feed.
        tap(pageOf(feed).findViewById(R.id.ivHeand));
        final TextView total = feed.findViewById(R.id.tvTotal);
        await(() -> "视频作品(1)".equals(total.getText().toString()));
        // The expected shop name ends in 0021, the last four digits of the uploader's phone.
        assertEquals("用户0021", ((TextView) feed.findViewById(R.id.tvShopName)).getText().toString());
        tap(feed.findViewById(R.id.ivTel));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The dial popup's content is reached through the latest popup window the application
        // shadow recorded.
        TextView number = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album);
        assertEquals("13710000021", number.getText().toString());
        tap(number);
        // Tapping the number both starts the call-listening service and opens the dialer with a
        // tel: URI.
        assertEquals(PhoneListenService.class.getName(), shadowOf(feed).getNextStartedService().getComponent().getClassName());
        Intent dial = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13710000021", dial.getDataString());
    }

    @Test
    public void goodsSourceTabsListTheChannelsVideos() {
        String title = "品牌代理的新款手表 " + Long.toString(System.nanoTime(), 36);
        // The source id "3" is used as both category and source id, and is expected to surface
        // under the tab at index 3.
        publish("13710000010", title, "3");
        Stand.login("13710000011");
        GoodsSourceActivity sources = Robolectric.buildActivity(GoodsSourceActivity.class).setup().get();
        final TabLayout tabs = sources.findViewById(R.id.id_tab);
        // Five tabs are expected: "全部" at index 0 followed by one tab per source.
        await(() -> tabs.getTabCount() == 5);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("品牌代理", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        // The channel page's view may not exist right after selecting the tab, so channel waits
        // for it.
        final RecyclerView grid = channel(sources, 3).findViewById(R.id.rvRecommand);
        await(() -> grid.getChildCount() > 0);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(title, ((TextView) card.findViewById(R.id.tvDescribe)).getText().toString());
        tapLater(card.findViewById(R.id.ivPic));
        Intent next = shadowOf(sources).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // a channel nobody has published in says so
        tabs.getTabAt(4).select();
        final TextView none = channel(sources, 4).findViewById(R.id.tvDataNo);
        await(() -> "暂无库存尾货!".equals(none.getText().toString()));
        // once someone publishes there, pulling the channel down shows the video instead
        publish("13710000027", title, "4");
        SmartRefreshLayout refresh = channel(sources, 4).findViewById(R.id.refreshLayout);
        // autoRefresh returns whether the refresh started, so await keeps calling it until the
        // layout accepts one.
        await(refresh::autoRefresh);
        final RecyclerView stock = channel(sources, 4).findViewById(R.id.rvRecommand);
        await(() -> stock.getChildCount() > 0);
        // Once the reload brings the video, the grid is visible again in place of the empty
        // message.
        assertEquals(View.VISIBLE, stock.getVisibility());
    }

    @Test
    public void searchFindsVideosByKeyword() {
        String title = "搜索得到的保温杯 " + Long.toString(System.nanoTime(), 36);
        publish("13710000012", title, "1");
        Stand.login("13710000013");
        VideoSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.etSearch)).setText(title.substring(title.indexOf(' ') + 1));
        tap(search.findViewById(R.id.ivSearch));
        final RecyclerView results = search.findViewById(R.id.rvSearch);
        // Exactly one result card is expected, which the unique keyword makes possible.
        await(() -> results.getChildCount() == 1);
        View card = results.getChildAt(0);
        assertEquals(title, ((TextView) card.findViewById(R.id.tvDescribe)).getText().toString());
        tapLater(card.findViewById(R.id.ivPic));
        Intent next = shadowOf(search).getNextStartedActivity();
        Siteinfo feed = (Siteinfo) next.getSerializableExtra("siteinfo");
        assertEquals(title, feed.getData().get(next.getIntExtra("intPosition", -1)).getTitle());
    }

    @Test
    public void moreShowsAllCategoriesToSearchByAndNoMatchShowsEmpty() {
        String title = "家居建材里的地板 " + Long.toString(System.nanoTime(), 36);
        publish("13710000014", title, "2");
        Stand.login("13710000015");
        VideoSearchActivity search = openSearch();
        final RecyclerView categories = search.findViewById(R.id.rvCate);
        // The category grid shows 8 entries at first, and tvMore expands it to 15.
        await(() -> categories.getChildCount() == 8);
        tap(search.findViewById(R.id.tvMore));
        await(() -> categories.getChildCount() == 15);
        // The video was published under id 2, and the category at index 1 is expected to list it.
        tap(categories.getChildAt(1).findViewById(R.id.tvName));
        final RecyclerView results = search.findViewById(R.id.rvSearch);
        await(() -> results.getChildCount() > 0);
        assertEquals(title, ((TextView) results.getChildAt(0).findViewById(R.id.tvDescribe)).getText().toString());
        // a keyword nothing matches shows the empty panel instead of the grid
        ((EditText) search.findViewById(R.id.etSearch)).setText("没有这种东西" + Long.toString(System.nanoTime(), 36));
        tap(search.findViewById(R.id.ivSearch));
        final View empty = search.findViewById(R.id.layoutFoucs);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // On no match the result list is hidden (GONE) while the empty panel is shown.
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void newFollowerMessageOpensMyPageAndMyVideos() {
        String title = "我主页上的视频 " + Long.toString(System.nanoTime(), 36);
        publish("13710000016", title, "1");
        Stand.login("13710000017");
        // The viewer follows the uploader, which is expected to post a new-follower message to the
        // uploader.
        http().videoFocus(map("focus_user_id", titledVideo(title).getUser_id(), "is_focus", "1")).toBlocking().first();
        // Logging back in as the uploader makes the message list his.
        Stand.login("13710000016");
        PushMessageActivity messages = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        final RecyclerView list = messages.findViewById(R.id.rv_team);
        await(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(ReleaseOwnActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is fed into a new controller, since Robolectric only records the
        // intent and does not launch the screen.
        ReleaseOwnActivity own = Robolectric.buildActivity(ReleaseOwnActivity.class, next).setup().get();
        final RecyclerView grid = own.findViewById(R.id.rVideo);
        await(() -> grid.getChildCount() == 1);
        // One follower and one video come from the single follow and publish above.
        assertEquals("1个粉丝", ((TextView) own.findViewById(R.id.tvfans)).getText().toString());
        assertEquals("视频作品(1)", ((TextView) own.findViewById(R.id.tvTotal)).getText().toString());
        // the owner edits his nickname and signature in the edit popup
        edit(own, R.id.tvShopName, "新的昵称");
        await(() -> "新的昵称".equals(((TextView) own.findViewById(R.id.tvShopName)).getText().toString()));
        edit(own, R.id.tvSign, "新的签名");
        await(() -> "新的签名".equals(((TextView) own.findViewById(R.id.tvSign)).getText().toString()));
        // The follower count is checked again after the edits, which are expected to leave it
        // unchanged.
        assertEquals("1个粉丝", ((TextView) own.findViewById(R.id.tvfans)).getText().toString());
        // The stub server's user row for this phone must hold both new values, so the edits
        // reached the server and were not only shown on screen.
        assertTrue(StubServer.rows("user").stream().anyMatch(u -> "13710000016".equals(u.get("mobile_no"))
                && "新的昵称".equals(u.get("user_alias_name")) && "新的签名".equals(u.get("person_sign"))));
        tapLater(grid.getChildAt(0).findViewById(R.id.ivPic));
        next = shadowOf(own).getNextStartedActivity();
        assertEquals(OwnVideoActivity.class.getName(), next.getComponent().getClassName());
        OwnVideoActivity player = Robolectric.buildActivity(OwnVideoActivity.class, next).setup().get();
        final RecyclerView pages = player.findViewById(R.id.recycler);
        await(() -> pages.getChildCount() > 0);
        // The uploader's player opens on the tapped video, which is the only one, so it is in the
        // first child.
        assertEquals(title, ((TextView) pages.getChildAt(0).findViewById(R.id.tvDes)).getText().toString());
    }

    @Test
    public void swipingToTheUploadersNextVideoCountsItsPlay() {
        String first = "先发的视频 " + Long.toString(System.nanoTime(), 36);
        String second = "后发的视频 " + Long.toString(System.nanoTime(), 36);
        // The player opens at position 0 of the list fetched in openUploadersPlayer.
        RecyclerView pages = openUploadersPlayer("13710000023", first, second, "13710000024", 0).get().findViewById(R.id.recycler);
        // Swiping to position 1 makes the uploader's other video current.
        pages.smoothScrollToPosition(1);
        // Waiting on the first video's count and then checking the second expects each counted
        // once: one play for the page opened on and one for the page swiped to.
        await(() -> "1".equals(titledVideo(first).getPlay_num()));
        assertEquals("1", titledVideo(second).getPlay_num());
    }

    @Test
    public void uploadersPageSavesTheVideoItOpenedOn() throws Exception {
        String first = "主页先发的视频 " + Long.toString(System.nanoTime(), 36);
        String second = "主页后发的视频 " + Long.toString(System.nanoTime(), 36);
        // Opening at position 1 tests that the page saves the video it opened on, not the first in
        // the list.
        ActivityController<OwnVideoActivity> shown = openUploadersPlayer("13710000025", first, second, "13710000026", 1);
        OwnVideoActivity player = shown.get();
        // another screen over the page pauses its video, and coming back plays it on
        ShadowVideoView video = shadowOf((VideoView) ((RecyclerView) player.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.video_view));
        await(() -> video.getCurrentVideoState() == ShadowVideoView.START);
        shown.pause().stop();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        shown.restart().resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The only child on screen is the page at position 1, the one the player opened on.
        saveForSharing(((RecyclerView) player.findViewById(R.id.recycler)).getChildAt(0));
        // The expected file name is taken from index 1 of the list passed in, matching the
        // position the player opened on.
        String url = ((Siteinfo) player.getIntent().getSerializableExtra("siteinfo")).getData().get(1).getDownload_url();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "rhtVideo/" + url.substring(url.lastIndexOf('/') + 1)).exists());
    }

    @Test
    public void myFollowsAndFavouritesListTheirVideos() {
        String title = "关注又收藏的包包 " + Long.toString(System.nanoTime(), 36);
        publish("13710000018", title, "1");
        Stand.login("13710000019");
        VideoBean video = titledVideo(title);
        http().videoFocus(map("focus_user_id", video.getUser_id(), "is_focus", "1")).toBlocking().first();
        http().videoCollect(map("video_id", video.getVideo_id(), "is_collect", "1")).toBlocking().first();
        ActivityAttention follows = Robolectric.buildActivity(ActivityAttention.class).setup().get();
        final RecyclerView list = follows.findViewById(R.id.rvAttention);
        await(() -> list.getChildCount() == 1);
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.tvDescribe)).getText().toString());
        MineCollectActivity favourites = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        final RecyclerView grid = favourites.findViewById(R.id.rvRecommand);
        await(() -> grid.getChildCount() == 1);
        tapLater(grid.getChildAt(0).findViewById(R.id.ivPic));
        Intent next = shadowOf(favourites).getNextStartedActivity();
        // Favourites open the feed with type "collect", so paging through it asks for more
        // favourites.
        assertEquals("collect", next.getStringExtra("type"));
        assertEquals(title, ((Siteinfo) next.getSerializableExtra("siteinfo")).getData().get(0).getTitle());
    }

    @Test
    public void favouritesFeedAsksForMoreAgainAfterARefresh() {
        String first = "收藏的第一条视频 " + Long.toString(System.nanoTime(), 36);
        String second = "收藏的第二条视频 " + Long.toString(System.nanoTime(), 36);
        publish("13710000032", first, "1");
        publish("13710000032", second, "1");
        Stand.login("13710000033");
        http().videoCollect(map("video_id", titledVideo(first).getVideo_id(), "is_collect", "1")).toBlocking().first();
        http().videoCollect(map("video_id", titledVideo(second).getVideo_id(), "is_collect", "1")).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        // The feed gets page 1 of the viewer's favourites, 15 a page, which holds both videos.
        intent.putExtra("siteinfo", http().videoIndexList(map("type", "collect", "pageindex", "1", "pagesize", "15")).toBlocking().first().getData());
        intent.putExtra("type", "collect");
        intent.putExtra("intPosition", 0);
        final RecyclerView pages = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get().findViewById(R.id.recycler);
        await(() -> pages.getChildCount() > 0);
        // The request count before scrolling is the baseline, so each later step must add exactly
        // one.
        final int asked = answers("video/video/indexlist");
        // the last favourite asks for the next page, which is empty and ends the paging
        pages.smoothScrollToPosition(1);
        await(() -> answers("video/video/indexlist") == asked + 1);
        Stand.settle();
        // a refresh starts over from page 1, and the last favourite asks for the next page again
        ((SmartRefreshLayout) pages.getParent()).autoRefresh();
        // The refresh itself is one request, for page 1.
        await(() -> answers("video/video/indexlist") == asked + 2);
        Stand.settle();
        pages.smoothScrollToPosition(1);
        // After the refresh the last favourite asks for the next page once more, the third request
        // since the baseline.
        await(() -> answers("video/video/indexlist") == asked + 3);
    }

    @Test
    public void followingNobodyOffersTheGoodsSources() {
        Stand.login("13710000020");
        ActivityAttention follows = Robolectric.buildActivity(ActivityAttention.class).setup().get();
        final View empty = follows.findViewById(R.id.layoutFoucs);
        await(() -> empty.getVisibility() == View.VISIBLE);
        // Tapping the empty panel of someone who follows no one leads to the goods sources.
        tap(empty);
        assertEquals(GoodsSourceActivity.class.getName(), shadowOf(follows).getNextStartedActivity().getComponent().getClassName());
    }

    /** Publishes two videos as the uploader, then opens his page's player on one of them as the viewer. */
    private static ActivityController<OwnVideoActivity> openUploadersPlayer(String uploader, String first, String second, String viewer, int position) {
        publish(uploader, first, "1");
        publish(uploader, second, "1");
        // The list is fetched while still logged in as the uploader; only reviewed videos are
        // asked for, 13 on the first page.
        Siteinfo mine = http().videoList(map("search_key", "", "up_user_id", "", "is_reviewed", "1", "pageindex", "1", "pagesize", "13")).toBlocking().first().getData();
        // The viewer's login must come after the fetch, so the player is opened by someone other
        // than the uploader.
        Stand.login(viewer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnVideoActivity.class);
        intent.putExtra("siteinfo", mine);
        intent.putExtra("type", "");
        // The "own" extra marks the player as opened from an uploader's page.
        intent.putExtra("own", 1);
        intent.putExtra("intPosition", position);
        ActivityController<OwnVideoActivity> player = Robolectric.buildActivity(OwnVideoActivity.class, intent).setup();
        final RecyclerView pages = player.get().findViewById(R.id.recycler);
        // Returns only once a page is bound, so callers can read the first child right away.
        await(() -> pages.getChildCount() > 0);
        return player;
    }

    /** Taps the text to open the edit popup, types the new text and confirms. */
    private static void edit(ReleaseOwnActivity own, int text, String typed) {
        // The popup must exist before it is read, so the tap is made with tapLater and the latest
        // popup is taken afterwards.
        tapLater(own.findViewById(text));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_name)).setText(typed);
        tap(popup.findViewById(R.id.tvConfirm));
    }

    /** Shares the video on the page through the share popup, which first saves it. */
    private static void saveForSharing(View page) {
        // The storage permissions are granted first so that saving the file is not refused at
        // runtime.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(page.findViewById(R.id.tvShare));
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content gets no layout pass of its own here, so it is measured and laid out
        // by hand at a phone-sized 1080 by 1920 so the share list creates its item views.
        share.measure(0, 0);
        share.layout(0, 0, 1080, 1920);
        // The third share entry, index 2, is the one that saves the video.
        tap(((RecyclerView) share.findViewById(R.id.rVShare)).getChildAt(2));
        // Returns once the download-finished toast shows, so the file is on disk for the caller.
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The channel page (GoodSourceFragment) of the given tab. */
    private static View channel(GoodsSourceActivity sources, int tab) {
        final ViewPager pager = sources.findViewById(R.id.vpPage);
        // The fragment comes from the adapter's getItem for the tab, and its view appears only
        // after the pager has created it.
        final Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        await(() -> page.getView() != null);
        return page.getView();
    }

    /** Opens the search from the goods-source screen, with its source list. */
    private static VideoSearchActivity openSearch() {
        GoodsSourceActivity sources = Robolectric.buildActivity(GoodsSourceActivity.class).setup().get();
        final TabLayout tabs = sources.findViewById(R.id.id_tab);
        // Tabs showing means the sources have loaded before the search button is tapped.
        await(() -> tabs.getTabCount() > 0);
        tapLater(sources.findViewById(R.id.layoutSearch));
        Intent intent = shadowOf(sources).getNextStartedActivity();
        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class, intent).setup().get();
        final RecyclerView list = search.findViewById(R.id.rvList);
        // The search screen is ready once its source list shows four entries.
        await(() -> list.getChildCount() == 4);
        return search;
    }

    private static VideoDetailActivity openFeed(String title) {
        // Builds and sets up the feed in one step, for tests that need no lifecycle control.
        return feed(title).setup().get();
    }

    /** The feed at the titled video, as RecommandFragment opens it: page 1 of the recommendations. */
    private static ActivityController<VideoDetailActivity> feed(String title) {
        // This is the first page of 10 recommendations, so the titled video must be among the ten
        // newest.
        Siteinfo site = http().videoIndexList(map("type", "", "pageindex", "1", "pagesize", "10")).toBlocking().first().getData();
        int position = 0;
        // A linear scan finds the title's index, which becomes intPosition: a title at index 3
        // opens the feed at 3; a title missing from the page makes get() throw and fails the test.
        while (!title.equals(site.getData().get(position).getTitle())) {
            position++;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        intent.putExtra("siteinfo", site);
        intent.putExtra("type", "");
        intent.putExtra("intPosition", position);
        // The controller is returned unbuilt so callers can run setup and later drive pause, stop
        // and resume.
        return Robolectric.buildActivity(VideoDetailActivity.class, intent);
    }

    /** The feed page on screen. */
    private static View pageOf(VideoDetailActivity feed) {
        final RecyclerView pages = feed.findViewById(R.id.recycler);
        // The recycler may not exist yet right after setup, hence the null check inside the poll.
        await(() -> pages != null && pages.getChildCount() > 0);
        return pages.getChildAt(0);
    }

    /**
     * Collects the titles of the logged-in user's list of the given type, such as "collect" or
     * "focus", from one page of up to 100 entries.
     */
    private static List<String> titles(String type) {
        List<String> l = new ArrayList<>();
        for (VideoBean v : http().videoIndexList(map("type", type, "pageindex", "1", "pagesize", "100")).toBlocking().first().getData().getData()) {
            l.add(v.getTitle());
        }
        return l;
    }

    private static VideoBean titledVideo(String title) {
        // Searching by the full unique title returns this video first; an empty result makes
        // get(0) throw.
        return http().videoTotallist(map("search_key", title, "industry_id", "", "source_id", "")).toBlocking().first().getData().getData().get(0);
    }

    /** Consults left on the titled video (what the feed's strip shows). */
    private static int consults(String title) {
        // The count is the number of consult entries the server returns for the video.
        List<VideoBean> l = http().consultNum(map("video_id", titledVideo(title).getVideo_id())).toBlocking().first().getData().getData();
        return l.size();
    }

    /** A verified user publishes a video through the app's HTTP layer (category and source share the id); returns his id. */
    private static String publish(String phone, String title, String sourceId) {
        String uid = Stand.login(phone);
        RetrofitHelper http = http();
        http.realAuth(map("real_name", "张三", "id_card", "11010519491231002X")).toBlocking().first();
        // The upload returns the URL under which the server stored the file.
        String url = http.upfile(UploadFile.upLoad(videoFile().getPath())).toBlocking().first();
        http.videoAdd(map("title", title, "comment", title, "vod_id", url, "video_url", "", "img_url", "",
                "gif_url", "", "resolution", "720/1280", "industry_id", sourceId, "source_id", sourceId)).toBlocking().first();
        return uid;
    }

    /** Lets time pass on the main looper (refresh animations, frames) until the condition holds. */
    private static void await(final Callable<Boolean> condition) {
        // Each poll first idles the main looper for 50 ms so that posted callbacks, frames and
        // animations run; without that a condition waiting on the UI would never change.
        Stand.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }
}
