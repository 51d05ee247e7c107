/*
 * Tests buying a membership, buying the intent package from the wallet with a payment password,
 * and the invite and team screens, against the local server. Most tests start with verified(...)
 * for a verified account and seed data with direct http() calls or StubServer.income before any UI
 * is opened. Payment outcomes are checked on the server side: pay_order rows, the user's grade,
 * and the wallet's money and package count.
 */
package com.dalritor.deliver.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.ui.mine.activity.BuyPackageActivity;
import com.dalritor.deliver.ui.mine.activity.InviteCodeActivity;
import com.dalritor.deliver.ui.mine.activity.InviteFriendListActivity;
import com.dalritor.deliver.ui.mine.activity.VipInfoActivity;
import com.dalritor.deliver.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.StubServer;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.http;
import static com.dalritor.deliver.Stand.map;
import static com.dalritor.deliver.Stand.open;
import static com.dalritor.deliver.Stand.serverUser;
import static com.dalritor.deliver.Stand.started;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.Stand.typePayPassword;
import static com.dalritor.deliver.Stand.verified;
import static com.dalritor.deliver.Stand.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 会员升级(微信支付: 未支付), 意向包(余额+支付密码), 邀请好友与我的团队
 */
@RunWith(RobolectricTestRunner.class)
public class MineVipTest {

    private View mine;

    @Before
    public void setUp() {
        Stand.up();
    }

    @Test
    public void upgradeToSilverByWeChatStaysUnpaid() throws Exception {
        verified("13710200001");
        mine = MineTab.open();
        // For a verified user tvUp1 opens the VIP info page, unlike the refusal an unverified user
        // gets in MineProfileTest.
        click(mine, R.id.tvUp1);
        VipInfoActivity vip = open(started());
        await(() -> text(vip, R.id.tvPay).contains("开通白银会员"));
        click(vip, R.id.tvPay);
        Intent intent = started();
        // The pay button passes type 1 to the purchase page.
        assertEquals(1, intent.getIntExtra("type", 0));
        BuyPackageActivity buy = open(intent);
        assertEquals("购买白银会员", text(buy, R.id.tv_home_title));
        ((CompoundButton) buy.findViewById(R.id.cb_1)).setChecked(true);
        // After picking WeChat, the test waits for the button to read 去支付 before pressing it.
        click(buy, R.id.rbWx);
        await(() -> text(buy, R.id.tv_comfirm).endsWith("去支付"));
        click(buy, R.id.tv_comfirm);
        // 服务器下了白银会员的微信支付单; 微信没有回调成功: 单子未付, 仍是普通会员, 页面停在支付页
        String me = serverUser().getUser_id();
        // Matches an order of this user with kind vip and status 0; status must be the Integer 0,
        // since equals would not match a Long or a String 0.
        await(() -> StubServer.rows("pay_order").stream().anyMatch(o -> me.equals(o.get("user_id"))
                && "vip".equals(o.get("kind")) && Integer.valueOf(0).equals(o.get("status"))));
        assertFalse(buy.isFinishing());
        // Grade 1 is the plain level, kept because no payment result came back.
        assertEquals(1, serverUser().getGrade());
    }

    @Test
    public void buyingWithoutAgreeingToTheTermsIsRefused() throws Exception {
        verified("13710200002");
        // Opened directly with packageTel 0 and grade 1, the same extras the package tests below
        // use.
        BuyPackageActivity buy = open(new Intent(RuntimeEnvironment.getApplication(), BuyPackageActivity.class)
                .putExtra("packageTel", 0).putExtra("grade", 1));
        await(() -> text(buy, R.id.tv_comfirm).endsWith("去支付"));
        click(buy, R.id.rbWx);
        // cb_1 is left unchecked, so the terms check stops the purchase with a toast.
        click(buy, R.id.tv_comfirm);
        assertEquals("请同意相关协议!", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void intentPackageIsPaidFromTheWalletWithThePaymentPassword() throws Exception {
        verified("13710200003");
        // Stores the password through MD5Small, so typing 135790 later matches it.
        http().addpayPwd(map("password", Utils.MD5Small("135790"))).toBlocking().first();
        // Credits 100 to the wallet, which the balance text shows as 100.00.
        StubServer.income("13710200003", 100);
        mine = MineTab.open();
        // 采购联系人页的"购买意向包"
        BuyPackageActivity buy = open(new Intent(RuntimeEnvironment.getApplication(), BuyPackageActivity.class)
                .putExtra("packageTel", 0).putExtra("grade", 1));
        await(() -> text(buy, R.id.tvBalance).equals("(可用余额¥ 100.00)"));
        // 意向包10次 30元, 新人红包抵 10元
        assertEquals("¥20.00去支付", text(buy, R.id.tv_comfirm));
        ((CompoundButton) buy.findViewById(R.id.cb_1)).setChecked(true);
        // rbyu picks wallet payment, which then asks for the payment password.
        click(buy, R.id.rbyu);
        click(buy, R.id.tv_comfirm);
        typePayPassword("135790");
        await(buy::isFinishing);
        assertEquals("购买意向包成功!", ShadowToast.getTextOfLatestToast());
        // 100 minus 20 leaves 80; compareTo ignores scale, so 80.00 counts as equal to 80, and the
        // package adds 10 uses.
        assertEquals(0, new BigDecimal("80").compareTo(wallet().getMoney()));
        assertEquals(10, wallet().getBag_num());
    }

    @Test
    public void wrongPaymentPasswordBuysNothing() throws Exception {
        verified("13710200004");
        http().addpayPwd(map("password", Utils.MD5Small("135790"))).toBlocking().first();
        StubServer.income("13710200004", 100);
        mine = MineTab.open();
        BuyPackageActivity buy = open(new Intent(RuntimeEnvironment.getApplication(), BuyPackageActivity.class)
                .putExtra("packageTel", 0).putExtra("grade", 1));
        await(() -> text(buy, R.id.tvBalance).equals("(可用余额¥ 100.00)"));
        ((CompoundButton) buy.findViewById(R.id.cb_1)).setChecked(true);
        click(buy, R.id.rbyu);
        click(buy, R.id.tv_comfirm);
        // A wrong password leaves the money at 100 and the package count at 0.
        typePayPassword("111111");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(buy.isFinishing());
        assertEquals(0, new BigDecimal("100").compareTo(wallet().getMoney()));
        assertEquals(0, wallet().getBag_num());
    }

    @Test
    public void emptyWalletCannotBeChosenToPay() throws Exception {
        verified("13710200005");
        BuyPackageActivity buy = open(new Intent(RuntimeEnvironment.getApplication(), BuyPackageActivity.class)
                .putExtra("packageTel", 0).putExtra("grade", 1));
        // Without any income the balance text reports too little money, and the wallet option is
        // disabled.
        await(() -> text(buy, R.id.tvBalance).contains("余额不足"));
        assertFalse(buy.findViewById(R.id.rbyu).isEnabled());
    }

    @Test
    public void friendWhoJoinedWithMyCodeAndBecameVipIsInMyTeam() throws Exception {
        verified("13710200006");
        String code = serverUser().getInvite_code();
        // 好友用我的邀请码注册, 再用余额开通白银会员
        Stand.login("13710200007");
        // Binds the friend to my invite code, then buys vip_id 2 from a balance of 200.
        http().bindRelation(map("invite_code", code)).toBlocking().first();
        StubServer.income("13710200007", 200);
        http().buyVip(map("vip_id", "2", "pay_type", "wallet", "uc_id", "0")).toBlocking().first();
        // Logs back in as the inviter before opening the UI.
        Stand.login("13710200006");
        mine = MineTab.open();
        click(mine, R.id.layoutTeam);
        InviteFriendListActivity team = open(started());
        await(() -> ((RecyclerView) team.findViewById(R.id.rvFriend)).getAdapter().getItemCount() == 1);
        // One direct and no indirect referral, since only this friend joined with the code.
        assertEquals("团队总数1人，其中直接推荐1人，间接推荐0人", text(team, R.id.tvTatol));
        RecyclerView list = team.findViewById(R.id.rvFriend);
        // Laid out by hand so that the first row exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("用户0007", text(list.getChildAt(0), R.id.tvName));
    }

    @Test
    public void emptyTeamShowsTheInvitePromptWhichOpensMyCode() throws Exception {
        verified("13710200008");
        mine = MineTab.open();
        click(mine, R.id.layoutTeam);
        InviteFriendListActivity team = open(started());
        // With no team members, layoutTeam shows as an invite prompt, and tapping it opens the QR
        // code page.
        await(() -> team.findViewById(R.id.layoutTeam).getVisibility() == View.VISIBLE);
        click(team, R.id.layoutTeam);
        assertEquals("com.dalritor.deliver.ui.mine.activity.MineCodeActivity", started().getComponent().getClassName());
    }

    @Test
    public void inviteScreenFromTheVipRightsCountsMyInvitees() throws Exception {
        verified("13710200009");
        String code = serverUser().getInvite_code();
        Stand.login("13710200010");
        http().bindRelation(map("invite_code", code)).toBlocking().first();
        Stand.login("13710200009");
        mine = MineTab.open();
        click(mine, R.id.tvUp1);
        VipInfoActivity vip = open(started());
        RecyclerView rights = vip.findViewById(R.id.rvRight);
        rights.measure(0, 0);
        rights.layout(0, 0, 1000, 1000);
        // The first right in the list leads to the invite screen; idling the main looper lets the
        // start from this click go through.
        rights.getChildAt(0).findViewById(R.id.tvRight).performClick();
        ShadowLooper.idleMainLooper();
        InviteCodeActivity invite = open(started());
        // One invitee was bound above, so the tab reads 1 member and tvMore is not visible.
        await(() -> text(invite, R.id.rbHas).equals("我的团队(1)人"));
        assertTrue(invite.findViewById(R.id.tvMore).getVisibility() != View.VISIBLE);
    }
}
