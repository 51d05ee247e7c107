/*
 * Robolectric tests that drive the demand, draft and lead screens against the stub server from
 * Stand.up(). Each test logs in with its own phone number, taps through the activities with the
 * Stand helpers, then checks the toasts, on-screen text or started intents. Most tests then query
 * the server directly to confirm the stored result. The helpers below handle lists, popups and
 * photo picking; leadOnMyVideo builds a merchant video with one buyer intent for the three lead
 * tests.
 */
package com.dalritor.deliver.mine;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.ui.mine.activity.BuyPackageActivity;
import com.dalritor.deliver.ui.mine.activity.ConsultListActivity;
import com.dalritor.deliver.ui.mine.activity.CustomerConsultActivity;
import com.dalritor.deliver.ui.mine.activity.DraftNeedListActivity;
import com.dalritor.deliver.ui.mine.activity.MineNeedListActivity;
import com.dalritor.deliver.ui.mine.activity.NeedContactActivity;
import com.dalritor.deliver.ui.mine.activity.ReleaseNeedActivity;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.http;
import static com.dalritor.deliver.Stand.map;
import static com.dalritor.deliver.Stand.open;
import static com.dalritor.deliver.Stand.slowly;
import static com.dalritor.deliver.Stand.started;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.Stand.verified;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发布/编辑需求(图片), 我的需求与草稿(删除, 延期), 意向客户与回拨(要有意向包)
 */
@RunWith(RobolectricTestRunner.class)
public class MineNeedTest {

    /**
     * Root view of the Mine tab, opened and reassigned by each test that navigates from it.
     */
    private View mine;
    /**
     * Server base URL; tests build file URLs from it and check that uploaded image URLs start with
     * it.
     */
    private String server;

    @Before
    public void setUp() {
        // Runs before every test, so server is set before any test body builds or compares URLs
        // with it.
        server = Stand.up();
    }

    /**
     * 等列表的刷新应答回来、收尾动画走完, 像用户看清列表再点; 动画没完时页面在应答后调的 autoRefresh 不会开始
     */
    private static void settled() {
        Stand.settle();
        // Advances the main looper by one second of fake time, so delayed tasks such as animation
        // ends have run before the next tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static View row(RecyclerView list, int i) {
        // Robolectric attaches no rows until the list is measured and laid out, so a fixed
        // 1000x2000 box is forced here. getChildAt counts attached views, not adapter positions,
        // and returns null when fewer than i+1 rows fit.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    private static View popup() {
        // Content of the most recently shown PopupWindow; callers must have triggered one first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int count(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Returns -1 before an adapter is set, so a wait for 0 rows passes only once a loaded list
        // is really empty.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** 在发布页从相册选两张图 */
    private static void pickPhotos(ReleaseNeedActivity release) throws Exception {
        // Granted up front so tapping the album entry goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // On an empty form the first proof cell is the add cell, which opens the source popup.
        row(release.findViewById(R.id.rvProof), 0).findViewById(R.id.ivImg).performClick();
        popup().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        // The form asks the picker for at most 6 images.
        assertEquals(6, pick.getIntExtra("max", 0));
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            // Real files are written to the cache dir so the paths handed back to the form exist
            // and are not empty.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            out.close();
            photos.add(f.getPath());
        }
        // Feeds the picker's result code and path list back to the form, as if two photos were
        // chosen.
        shadowOf(release).receiveResult(pick, PhotoPickerActivity.PHONT_PICKER_RESULT,
                new Intent().putExtra(PhotoPickerActivity.URL, photos));
    }

    private static List<NeedBean> myDemands(boolean drafts) {
        Map<String, String> p = map("pageindex", "1", "pagesize", "10");
        // Reads the first page of 10 straight from the server, blocking for the first response.
        // The envelope and the page are unwrapped by the two getData calls, so size checks assume
        // fewer than 10 demands.
        return (drafts ? http().mydrafts(p) : http().mineNeedList(p)).toBlocking().first().getData().getData();
    }

    @Test
    public void demandWithPhotosIsPublishedForTwentyDays() throws Exception {
        // Each test uses a different number, which keeps the server-side demands, drafts and leads
        // of the tests apart.
        verified("13710500001");
        mine = MineTab.open();
        click(mine, R.id.layoutNeed);
        MineNeedListActivity mineNeeds = open(MineNeedListActivity.class);
        click(mineNeeds, R.id.tvUp);
        ReleaseNeedActivity release = open(ReleaseNeedActivity.class);
        ((EditText) release.findViewById(R.id.eTitle)).setText("求购纯棉T恤2000件");
        pickPhotos(release);
        // 两张图加一个添加格
        await(() -> count(release, R.id.rvProof) == 3);
        ((Spinner) release.findViewById(R.id.spinner_1)).setSelection(1);
        Stand.settle();
        click(release, R.id.tvUp);
        await(release::isFinishing);
        assertEquals("您的需求发布成功，等待平台审核！", ShadowToast.getTextOfLatestToast());
        NeedBean demand = myDemands(false).get(0);
        assertEquals("求购纯棉T恤2000件", demand.getComment());
        // One comma-separated URL per picked photo, each served from the stub server after upload.
        assertEquals(2, demand.getImg_url().split(",").length);
        assertTrue(demand.getImg_url().startsWith(server));
        assertEquals("20天后过期", demand.getExpire_comment());
    }

    @Test
    public void demandFormRefusesMissingTextPhotosOrTooShortText() throws Exception {
        verified("13710500002");
        ReleaseNeedActivity release = Robolectric.buildActivity(ReleaseNeedActivity.class).setup().get();
        // Checks run in a fixed order. With an empty description, only the text error shows.
        click(release, R.id.tvUp);
        assertEquals("请填写您的需求描述！", ShadowToast.getTextOfLatestToast());
        ((EditText) release.findViewById(R.id.eTitle)).setText("求购T恤");
        slowly();
        click(release, R.id.tvUp);
        // A 4-character description gets past the empty check but fails on the missing photos,
        // since photos are checked before length.
        assertEquals("请上传您的需求图片！", ShadowToast.getTextOfLatestToast());
        pickPhotos(release);
        await(() -> count(release, R.id.rvProof) == 3);
        Stand.settle();
        slowly();
        click(release, R.id.tvUp);
        // With photos present, the same 4 characters now fail the minimum of 5.
        assertEquals("需求的描述不能少于5个字！", ShadowToast.getTextOfLatestToast());
        Stand.settle();
        assertFalse(release.isFinishing());
        // No failed attempt reached the server.
        assertEquals(0, myDemands(false).size());
    }

    @Test
    public void draftIsSavedThenEditedAndPublishedFromTheDraftBox() throws Exception {
        verified("13710500003");
        mine = MineTab.open();
        click(mine, R.id.layoutNeed);
        MineNeedListActivity mineNeeds = open(MineNeedListActivity.class);
        click(mineNeeds, R.id.tvUp);
        ReleaseNeedActivity release = open(ReleaseNeedActivity.class);
        ((EditText) release.findViewById(R.id.eTitle)).setText("求购牛仔裤");
        // The draft button saves without photos, so drafts skip the image check.
        click(release, R.id.tvDraft);
        await(release::isFinishing);
        assertEquals("草稿保存成功，等待平台审核！", ShadowToast.getTextOfLatestToast());

        // The right header button of the demand list opens the draft box.
        click(mineNeeds, R.id.id_tv_right);
        DraftNeedListActivity drafts = open(DraftNeedListActivity.class);
        await(() -> count(drafts, R.id.rvList) == 1);
        row(drafts.findViewById(R.id.rvList), 0).performClick();
        ReleaseNeedActivity edit = open(ReleaseNeedActivity.class);
        assertEquals("求购牛仔裤", text(edit, R.id.eTitle));
        // 改了再存草稿, 存的还是这一条
        ((EditText) edit.findViewById(R.id.eTitle)).setText("求购牛仔裤300条");
        click(edit, R.id.tvDraft);
        await(edit::isFinishing);
        // Still one draft: saving from the draft editor updates that draft rather than adding a
        // new one.
        assertEquals(1, myDemands(true).size());
        assertEquals("求购牛仔裤300条", myDemands(true).get(0).getComment());

        // The draft list is reused after the editor closes; its first row is the same draft.
        row(drafts.findViewById(R.id.rvList), 0).performClick();
        ReleaseNeedActivity publish = open(ReleaseNeedActivity.class);
        ((EditText) publish.findViewById(R.id.eTitle)).setText("求购牛仔裤500条");
        pickPhotos(publish);
        await(() -> count(publish, R.id.rvProof) == 3);
        Stand.settle();
        click(publish, R.id.tvUp);
        await(publish::isFinishing);
        assertEquals("需求编辑成功!", ShadowToast.getTextOfLatestToast());
        // Publishing from the draft editor moves the item out of the drafts and into the published
        // list.
        assertEquals(0, myDemands(true).size());
        assertEquals("求购牛仔裤500条", myDemands(false).get(0).getComment());
    }

    @Test
    public void myDemandIsExtendedAndDeleted() throws Exception {
        verified("13710500004");
        // Created through the API with a 10-day term, so extending by 30 below yields 40 days: 10
        // + 30 = 40.
        http().needAdd(map("comment", "求购羽绒服100件", "img_url", server + "files/x.png", "type", "1", "date", "10"))
                .toBlocking().first();
        mine = MineTab.open();
        click(mine, R.id.layoutNeed);
        MineNeedListActivity mineNeeds = open(MineNeedListActivity.class);
        await(() -> count(mineNeeds, R.id.rvList) == 1);
        settled();
        RecyclerView list = mineNeeds.findViewById(R.id.rvList);
        row(list, 0).performClick();
        // The row popup's tv_take entry opens a second popup, where et_name takes the number of
        // days to add.
        popup().findViewById(R.id.tv_take).performClick();
        View extend = popup();
        ((EditText) extend.findViewById(R.id.et_name)).setText("30");
        extend.findViewById(R.id.tvConfirm).performClick();
        await(() -> "需求延长成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("40天后过期", myDemands(false).get(0).getExpire_comment());

        // The list refreshes after the extension, so it is settled again before the row's delete
        // button is used.
        settled();
        row(list, 0).findViewById(R.id.tvDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "需求删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> count(mineNeeds, R.id.rvList) == 0);
        assertEquals(0, myDemands(false).size());
    }

    /** 商家(本人)发了一条视频, 买家在视频下留了意向; 返回买家的 user_id */
    private String leadOnMyVideo(String me, String buyer) {
        verified(me);
        // The phone number in the title makes the search below match only this test's video.
        http().videoAdd(map("title", "工厂直销T恤" + me, "video_url", server + "files/t.mp4", "img_url", "")).toBlocking().first();
        // The calls between the two logins run as the buyer, so the intent below is recorded
        // against the merchant's video by the buyer.
        String buyerId = Stand.login(buyer);
        for (VideoBean v : http().videoTotallist(map("search_key", "工厂直销T恤" + me)).toBlocking().first().getData().getData()) {
            http().formAdd(map("video_id", v.getVideo_id())).toBlocking().first();
        }
        // Logs back in as the merchant, so the caller continues as the video owner.
        Stand.login(me);
        return buyerId;
    }

    @Test
    public void leadIsCalledBackWithAnIntentPackage() throws Exception {
        leadOnMyVideo("13710500005", "13710500006");
        // Wallet funds so the wallet payment below can buy package 1.
        StubServer.income("13710500005", 100);
        http().buyPackage(map("yixian_id", "1", "pay_type", "wallet", "uc_id", "0")).toBlocking().first();
        mine = MineTab.open();
        click(mine, R.id.layoutForm);
        ConsultListActivity leads = open(ConsultListActivity.class);
        await(() -> count(leads, R.id.rvList) == 1);
        View lead = row(leads.findViewById(R.id.rvList), 0);
        // Leads show the buyer's name and a phone number masked to its last four digits.
        assertEquals("用户0006", text(lead, R.id.tvName));
        assertEquals("137****0006", text(lead, R.id.tvPhone));
        lead.performClick();
        NeedContactActivity contacts = open(NeedContactActivity.class);
        // A new package shows 10 calls left in the header.
        await(() -> text(contacts, R.id.id_tv_right).equals("购买意向包(10)"));
        settled();
        row(contacts.findViewById(R.id.rvList), 0).findViewById(R.id.tvCall).performClick();
        // Runs the posted work so the call popup is shown before it is read.
        ShadowLooper.idleMainLooper();
        View call = popup();
        // The confirmation popup still shows the masked number.
        assertEquals("137****0006", text(call, R.id.tv_album));
        call.findViewById(R.id.tv_take).performClick();
        // Confirming uses one call, leaving 9, and opens the dialer with the full number.
        await(() -> text(contacts, R.id.id_tv_right).equals("购买意向包(9)"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13710500006", dial.getDataString());
    }

    @Test
    public void leadWithoutAnIntentPackageOffersToBuyOne() throws Exception {
        // No income and no package bought, so the call button below meets the no-package path.
        leadOnMyVideo("13710500007", "13710500008");
        mine = MineTab.open();
        click(mine, R.id.layoutForm);
        ConsultListActivity leads = open(ConsultListActivity.class);
        await(() -> count(leads, R.id.rvList) == 1);
        row(leads.findViewById(R.id.rvList), 0).performClick();
        NeedContactActivity contacts = open(NeedContactActivity.class);
        await(() -> count(contacts, R.id.rvList) == 1);
        row(contacts.findViewById(R.id.rvList), 0).findViewById(R.id.tvCall).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the prompt goes to the package purchase page, passing packageTel 0.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent buy = started();
        assertEquals(BuyPackageActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(0, buy.getIntExtra("packageTel", -1));
    }

    @Test
    public void customerConsultListShowsTheMaskedNumberUntilBought() throws Exception {
        String buyer = leadOnMyVideo("13710500009", "13710500010");
        // 没有页面打开它; 按它读的参数启动
        CustomerConsultActivity consult = Robolectric.buildActivity(CustomerConsultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerConsultActivity.class)
                        .putExtra("consult_user_id", buyer).putExtra("packageTel", 0)).setup().get();
        // The masked number becomes visible only after the server response arrives.
        await(() -> consult.findViewById(R.id.tvSignature).getVisibility() == View.VISIBLE);
        assertEquals("137****0010", text(consult, R.id.tvSignature));
        // With packageTel 0, tapping the masked number opens a dialog and does not reveal it.
        click(consult, R.id.tvSignature);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
