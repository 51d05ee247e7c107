/*
 * Drives the mine tab under Robolectric against the local server that setUp starts, covering
 * nickname and avatar edits, the invite QR code, the real-name verification gates, logout and the
 * service hotline. Most tests go through openMine, which logs a phone number in, opens the home
 * screen on the mine tab and waits until the IM client reports that same user. Each test then
 * clicks a view, opens the activity whose intent that click started, and checks toasts,
 * server-side user fields and IM profile data. Each test logs in with its own phone number, and
 * the default name is 用户 plus the number's last four digits.
 */
package com.dalritor.deliver.mine;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.ui.login.WxLoginActivity;
import com.dalritor.deliver.ui.mine.activity.ImageEnlargeActivity;
import com.dalritor.deliver.ui.mine.activity.MineCodeActivity;
import com.dalritor.deliver.ui.mine.activity.MineSetActivity;
import com.dalritor.deliver.ui.mine.activity.MineinfoActivity;
import com.dalritor.deliver.ui.mine.activity.NikeNameActivity;
import com.dalritor.deliver.ui.mine.activity.ReleaseNeedActivity;
import com.dalritor.deliver.ui.mine.activity.VipAuthenActivity;
import com.dalritor.deliver.ui.receiver.PhoneListenService;
import com.dalritor.deliver.util.SPUtils;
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

import cn.jpush.im.android.api.JMessageClient;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.open;
import static com.dalritor.deliver.Stand.serverUser;
import static com.dalritor.deliver.Stand.started;
import static com.dalritor.deliver.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的: 资料(头像/昵称/二维码), 实名认证, 设置与退出, 客服电话
 */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {

    /** "我的"页的视图(首页也有同名的 id) */
    private View mine;

    @Before
    public void setUp() {
        // Runs before each test; the base URL it returns is not needed here, unlike in
        // MineShopTest.
        Stand.up();
    }

    /** 登录, 打开首页并切到"我的", 等资料加载完, 首页同时登录了IM */
    private void openMine(String phone) {
        // The uid from login is compared with the IM user name below, so the wait ends only when
        // IM holds this account.
        final String uid = Stand.login(phone);
        mine = MineTab.open();
        // getMyInfo is checked for null first because it stays null until the IM login completes.
        await(() -> JMessageClient.getMyInfo() != null && uid.equals(JMessageClient.getMyInfo().getUserName()));
    }

    @Test
    public void nicknameIsChangedFromTheProfileAndKeptInStepWithIm() throws Exception {
        openMine("13710100001");
        // 头部: 名字, 认证状态, 会员等级(普通 → 下一级白银)
        await(() -> text(mine, R.id.tvLevel).equals("普通"));
        // Worked example of the default name: phone 13710100001 gives 用户0001.
        assertEquals("用户0001", text(mine, R.id.tvUserName));
        assertEquals("未认证", text(mine, R.id.tvRenz));
        assertEquals("白银", text(mine, R.id.tvLevel2));
        // Tapping the avatar opens the profile page; open(started()) builds the activity from the
        // intent this click launched.
        click(mine, R.id.iv_head);
        MineinfoActivity info = open(started());
        click(info, R.id.layout_nick);
        NikeNameActivity nick = open(started());
        ((EditText) nick.findViewById(R.id.et_nick)).setText("小王");
        // Submitting sends the nickname to the server; waiting for the page to finish means the
        // reply has been handled.
        click(nick, R.id.layoutNext);
        await(nick::isFinishing);
        assertEquals("昵称修改成功!", ShadowToast.getTextOfLatestToast());
        // The same name must reach both the server record and the IM profile, which is what keeps
        // the two in step.
        assertEquals("小王", serverUser().getUser_alias_name());
        assertEquals("小王", JMessageClient.getMyInfo().getNickname());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        // Only logs in and skips the home screen, since the nickname page is built directly below.
        Stand.login("13710100002");
        NikeNameActivity nick = Robolectric.buildActivity(NikeNameActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.et_nick)).setText("  ");
        // Whitespace-only input counts as empty: the page shows the prompt, stays open, and the
        // server name stays the default 用户0002.
        click(nick, R.id.layoutNext);
        // Lets pending work run first, so a page that has not finished is not just one whose work
        // has not yet run.
        Stand.settle();
        assertEquals("请输入您的昵称!", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        assertEquals("用户0002", serverUser().getUser_alias_name());
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndSetOnProfileAndIm() throws Exception {
        openMine("13710100003");
        click(mine, R.id.iv_head);
        MineinfoActivity info = open(started());
        click(info, R.id.layout_head);
        ImageEnlargeActivity enlarge = open(started());
        // Granted before the right-hand button is pressed, so no permission request stands between
        // that click and the popup read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(enlarge, R.id.id_iv_right);
        // The album entry lives in the latest popup window, not among the activity's own views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
        // The picker is started for a result, and this intent is needed below to deliver the
        // result back to that same request.
        Intent pick = shadowOf(enlarge).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // A tiny file that starts with the PNG signature bytes is enough here; its path is what
        // the picker hands back.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        // Sends back the picker's result code with the file path under PhotoPickerActivity.URL, as
        // if a photo had been chosen.
        shadowOf(enlarge).receiveResult(pick, PhotoPickerActivity.PHONT_PICKER_RESULT,
                new Intent().putExtra(PhotoPickerActivity.URL, photo.getPath()));
        await(() -> "头像修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The server holds an http URL for the new avatar, the same URL is cached in preferences
        // under is_headimg, and IM gets the local file itself.
        String logo = serverUser().getLogo_url();
        assertTrue(logo.startsWith("http"));
        assertEquals(logo, SPUtils.getString(enlarge, "is_headimg"));
        assertEquals(photo, JMessageClient.getMyInfo().getAvatarFile());
    }

    @Test
    public void myQrCodeShowsTheInviteCode() throws Exception {
        openMine("13710100004");
        click(mine, R.id.iv_head);
        MineinfoActivity info = open(started());
        click(info, R.id.layout_card);
        MineCodeActivity code = open(started());
        // The code text only arrives after the page loads, so the wait keys on the prefix before
        // the full value is compared.
        await(() -> text(code, R.id.tvCode).startsWith("邀请码: "));
        assertEquals("邀请码: " + serverUser().getInvite_code(), text(code, R.id.tvCode));
        // A drawable on ivCode shows that a QR image was drawn.
        assertNotNull(((android.widget.ImageView) code.findViewById(R.id.ivCode)).getDrawable());
    }

    @Test
    public void unverifiedUserVerifiesRealNameBeforeTheWallet() throws Exception {
        openMine("13710100005");
        assertEquals("未认证", text(mine, R.id.tvRenz));
        // For an unverified user the balance row opens verification instead of the wallet.
        click(mine, R.id.layoutBalance);
        Intent intent = started();
        assertEquals(VipAuthenActivity.class.getName(), intent.getComponent().getClassName());
        VipAuthenActivity auth = open(intent);
        ((EditText) auth.findViewById(R.id.etName)).setText("王小明");
        ((EditText) auth.findViewById(R.id.etID)).setText("11010519491231002X");
        click(auth, R.id.tvConfirm);
        await(auth::isFinishing);
        // The page returns is_auth=1 to its caller, and the server flag becomes 1 as well.
        assertEquals("1", shadowOf(auth).getResultIntent().getStringExtra("is_auth"));
        assertEquals("1", serverUser().getIs_auth());
    }

    @Test
    public void invalidIdCardIsRefusedWithoutAsking() throws Exception {
        openMine("13710100006");
        // Here verification is reached from the status text itself.
        click(mine, R.id.tvRenz);
        VipAuthenActivity auth = open(started());
        ((EditText) auth.findViewById(R.id.etName)).setText("王小明");
        ((EditText) auth.findViewById(R.id.etID)).setText("110105194912310021");
        // This number differs from the accepted one only in its last character; it is refused with
        // a toast, the page stays open and the server flag stays 0.
        click(auth, R.id.tvConfirm);
        Stand.settle();
        assertEquals("身份证不符合规则!", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        assertEquals("0", serverUser().getIs_auth());
    }

    @Test
    public void unverifiedUserIsSentToVerifyBeforeDemandsAndCannotUpgrade() throws Exception {
        openMine("13710100007");
        // The demands row checks verification first: it toasts and starts verification with
        // release=need.
        click(mine, R.id.layoutNeed);
        Intent intent = started();
        assertEquals("还未认证请先去认证!", ShadowToast.getTextOfLatestToast());
        assertEquals(VipAuthenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("need", intent.getStringExtra("release"));
        VipAuthenActivity auth = open(intent);
        ((EditText) auth.findViewById(R.id.etName)).setText("李四");
        ((EditText) auth.findViewById(R.id.etID)).setText("11010519491231002X");
        click(auth, R.id.tvConfirm);
        await(auth::isFinishing);
        // Because release=need was passed, a successful verification goes on to
        // ReleaseNeedActivity.
        assertEquals(ReleaseNeedActivity.class.getName(), started().getComponent().getClassName());

        // The upgrade link on this mine view refuses with a toast and starts no activity, so
        // started() gives null.
        click(mine, R.id.tvUp1);
        assertEquals("请先实名认证，然后再升级!", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() throws Exception {
        openMine("13710100008");
        // iv_back on the mine page opens the settings screen.
        click(mine, R.id.iv_back);
        MineSetActivity set = open(started());
        click(set, R.id.tvExit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click left on the main looper before checking for the login
        // screen, the cleared is_login flag and the finished settings page.
        ShadowLooper.idleMainLooper();
        assertEquals(WxLoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(SPUtils.getBoolean(set, "is_login"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void customerServiceIsCalledAndTheCallWatched() {
        openMine("13710100009");
        // The right-hand icon both opens the dialer with ACTION_DIAL, which does not place the
        // call, and starts PhoneListenService with the same number.
        click(mine, R.id.id_iv_right);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000000000000", dial.getDataString());
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PhoneListenService.class.getName(), watch.getComponent().getClassName());
        assertEquals("000000000000", watch.getStringExtra("phoneNum"));
    }
}
