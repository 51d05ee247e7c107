/*
 * Robolectric tests for the waybill lists and detail page, for both sender and receiver. They
 * cover status tabs, receiver search, paged loading, signing, cancelling, calling the pickup point
 * or driver, and the route map. Each test logs in with its own number, creates waybills through
 * Stand.waybill or collectOnDelivery, and moves them on with StubServer.pickUp where needed. The
 * private helpers open the sent list and walk to a detail page. Results are checked by querying
 * the list API directly with list().
 */
package com.dalritor.deliver.waybill;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.ui.delivier.activity.PayOrderActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingDetailActivity;
import com.dalritor.deliver.ui.mine.activity.MapRouteActivity;
import com.dalritor.deliver.ui.receiver.PhoneListenService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.follow;
import static com.dalritor.deliver.Stand.row;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.Stand.waybill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的运单(发出/收到、状态页签、按收货人搜索)、运单详情(签收、取消、联系司机、支付运费), 运单路线
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillTest {

    @Before
    public void setUp() throws Exception {
        Stand.up();
    }

    @Test
    public void sentWaybillIsListedFromMineAndDetailed() {
        Stand.login("13860000001");
        String id = waybill("13860000091");
        // sent() opens the list with the "我的寄件运单" title extra, but the page header shows 我发出的.
        MaiLingActivity list = sent();
        assertEquals("我发出的", text(list, R.id.tv_home_title));
        RecyclerView rv = list.findViewById(R.id.rvWaybill);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        View row = row(rv, 0);
        assertEquals("运单号：" + id, text(row, R.id.tvDeliverId));
        assertEquals("取消运单", text(row, R.id.tvAction));
        click(row);

        MaiLingDetailActivity detail = follow(list, MaiLingDetailActivity.class);
        await(() -> id.equals(text(detail, R.id.tvDeliverid)));
        assertEquals("待揽收", text(detail, R.id.tv_home_title));
        assertTrue(text(detail, R.id.tvName).startsWith("张三"));
        assertEquals("顺达物流", text(detail, R.id.tvCompanyName));
        assertEquals("取消运单", text(detail, R.id.tvCancel));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvCancel).getVisibility());

        Stand.settle();
        click(detail.findViewById(R.id.tvLook));
        // The price breakdown opens as a popup window, read through the application shadow's
        // latest popup.
        View price = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("基础运费(天河片区，2件)", text(price, R.id.tvBase));
        assertTrue(text(price, R.id.tvPrice).startsWith("上门取件费："));

        // 联系物流: 拨揽收网点的电话, 通话按网点(address_id)上报
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(detail.findViewById(R.id.ivShopCall));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        Intent listen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The recorded start intent is handed to a built service. startCommand(0, 1) runs
        // onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(PhoneListenService.class, listen).create().startCommand(0, 1);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        await(() -> StubServer.rows("call").stream().anyMatch(c -> "13860000001".equals(c.get("src_mobile_no"))));
        assertTrue(StubServer.rows("call").stream().anyMatch(c -> "13860000001".equals(c.get("src_mobile_no"))
                && "301".equals(c.get("address_id")) && "020-81230101".equals(c.get("call_no"))));
    }

    @Test
    public void statusTabsAndReceiverSearchFilterTheList() {
        Stand.login("13860000002");
        // After pickUp the waybill leaves the default tab, so that tab shows its empty message.
        StubServer.pickUp(waybill("13860000092"));
        MaiLingActivity list = sent();
        RecyclerView rv = list.findViewById(R.id.rvWaybill);
        await(() -> "暂无待出库运单!".equals(text(list, R.id.tvDataNo)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.layoutEmpty).getVisibility());

        RecyclerView tabs = list.findViewById(R.id.rvStatus);
        click(row(tabs, 1).findViewById(R.id.tv_constant));
        // Tab 1 lists waybills in transit, and the row's action changes to paying the freight.
        await(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("运输中", text(row(rv, 0), R.id.tvStatus));
        assertEquals("支付运费", text(row(rv, 0), R.id.tvAction));

        EditText search = list.findViewById(R.id.etSearch);
        search.setText("李四");
        click(list.findViewById(R.id.iv_search));
        // No waybill here has a receiver named 李四, so the list hides and the tab's empty text is
        // shown.
        await(() -> "暂无运输中运单!".equals(text(list, R.id.tvDataNo)));
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void searchAfterAnEmptyResultStillLoadsMore() {
        Stand.login("13860000007");
        // Ten collect-on-delivery waybills, so creating them one after another is not blocked by
        // unpaid freight.
        collectOnDelivery(10);
        MaiLingActivity list = sent();
        RecyclerView rv = list.findViewById(R.id.rvWaybill);
        // The first page holds 8 of the 10 waybills.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 8);
        EditText search = list.findViewById(R.id.etSearch);
        search.setText("李四");
        click(list, R.id.iv_search);
        // The empty search hides the list. The next search checks that paging still works after
        // that.
        await(() -> rv.getVisibility() == View.GONE);

        // 再搜到多于一页: 上拉加载出其余的
        search.setText("王五");
        click(list, R.id.iv_search);
        await(() -> rv.getVisibility() == View.VISIBLE);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // await retries autoLoadMore until it returns true, which starts the second page.
        await(refresh::autoLoadMore);
        await(() -> rv.getAdapter().getItemCount() == 10);
        // Scrolling to position 9 makes sure row 9 is laid out before row() reads it.
        rv.scrollToPosition(9);
        // The tenth row must match the tenth waybill from a direct API query with the same
        // parameters, so the list keeps the server's order.
        assertEquals("运单号：" + list("1", "1").get(9).getDeliver_id(), text(row(rv, 9), R.id.tvDeliverId));
    }

    @Test
    public void receiverSignsForWaybillInDetail() {
        Stand.login("13860000003");
        String id = waybill("13860000093");
        StubServer.pickUp(id);
        // The waybill is created as the sender, then the test logs in again as its receiver.
        Stand.login("13860000093");
        Intent intent = new Intent(App.getInstance().getApplication(), MaiLingActivity.class);
        intent.putExtra("title", "我的收件运单");
        // type 2 opens the received list. Its header reads 我收到的, whatever the title extra says.
        intent.putExtra("type", 2);
        MaiLingActivity list = Robolectric.buildActivity(MaiLingActivity.class, intent).setup().get();
        assertEquals("我收到的", text(list, R.id.tv_home_title));
        click(row(list.findViewById(R.id.rvStatus), 1).findViewById(R.id.tv_constant));
        RecyclerView rv = list.findViewById(R.id.rvWaybill);
        await(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("签收", text(row(rv, 0), R.id.tvAction));
        click(row(rv, 0));

        MaiLingDetailActivity detail = follow(list, MaiLingDetailActivity.class);
        await(() -> id.equals(text(detail, R.id.tvDeliverid)));
        // The receiver's detail page hides the cancel/pay action.
        assertEquals(View.GONE, detail.findViewById(R.id.tvCancel).getVisibility());
        // tvPrint starts the signing, and confirm() accepts its dialog.
        click(detail.findViewById(R.id.tvPrint));
        confirm();
        await(detail::isFinishing);
        assertEquals("运单签收成功!", ShadowToast.getTextOfLatestToast());
        // Checks the result from the receiver's side through the API, not through the closed page.
        List<LogisticBean> signed = list("2", "64");
        assertEquals(1, signed.size());
        assertEquals("已签收", signed.get(0).getStatus_name());
    }

    @Test
    public void senderCancelsWaybillInDetail() {
        Stand.login("13860000004");
        MaiLingDetailActivity detail = detail(waybill("13860000094"), 0);
        click(detail.findViewById(R.id.tvCancel));
        confirm();
        await(detail::isFinishing);
        assertEquals("运单取消成功!", ShadowToast.getTextOfLatestToast());
        // After cancelling, the same sender query used in the load-more test returns no waybills.
        assertTrue(list("1", "1").isEmpty());
    }

    @Test
    public void inTransitDetailCallsTheDriverAndPaysFreight() {
        Stand.login("13860000005");
        String id = waybill("13860000095");
        StubServer.pickUp(id);
        MaiLingDetailActivity detail = detail(id, 1);
        // The driver's number is shown masked, while the dial intent below carries it in full.
        assertEquals("赵师傅 138****0201", text(detail, R.id.tvCar));
        click(detail.findViewById(R.id.ivCarCall));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000201", dial.getDataString());

        // In transit, the detail page reuses the cancel button for paying the freight.
        assertEquals("支付运费", text(detail, R.id.tvCancel));
        click(detail.findViewById(R.id.tvCancel));
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("deliver_id"));
        // The pay intent carries the waybill id, a count of 1 and a 5.00 coupon total for the pay
        // page.
        assertEquals(1, pay.getIntExtra("count", 0));
        assertEquals("5.00", pay.getStringExtra("total_coupon"));
    }

    @Test
    public void routeIsShownOnTheMap() {
        Stand.login("13860000006");
        MaiLingDetailActivity detail = detail(waybill("13860000096"), 0);
        click(detail.findViewById(R.id.tvMore));
        MapRouteActivity map = follow(detail, MapRouteActivity.class);
        assertEquals("运单路线", text(map, R.id.tv_home_title));
        // 发货地(天河区)、揽收网点(天河片区)、收货地(浦东新区)三点的中心
        LatLng target = ((MapView) map.findViewById(R.id.map)).getMap().getCameraPosition().target;
        // The camera target is the plain average of the three points. (23.1246 + 23.1300 +
        // 31.2215) / 3 ≈ 25.825367, checked to 1e-6.
        assertEquals((23.1246 + 23.1300 + 31.2215) / 3, target.latitude, 1e-6);
        // (113.3612 + 113.3500 + 121.5447) / 3 = 116.0853.
        assertEquals((113.3612 + 113.3500 + 121.5447) / 3, target.longitude, 1e-6);
    }

    /** 寄件人的"我发出的"运单页, 按 MineFragment 的 Intent 打开 */
    private MaiLingActivity sent() {
        // type 1 selects the sent waybills.
        Intent intent = new Intent(App.getInstance().getApplication(), MaiLingActivity.class);
        intent.putExtra("title", "我的寄件运单");
        intent.putExtra("type", 1);
        return Robolectric.buildActivity(MaiLingActivity.class, intent).setup().get();
    }

    /** 从"我发出的"列表的待配送(0)或运输中(1)页签点进运单详情 */
    private MaiLingDetailActivity detail(String id, int tab) {
        MaiLingActivity list = sent();
        RecyclerView rv = list.findViewById(R.id.rvWaybill);
        // For tab 1, the test first waits until the default tab has loaded and shown its empty
        // view. The tab switch then happens after that load, and the single row awaited next comes
        // from tab 1.
        if (tab == 1) {
            await(() -> list.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);
            click(row(list.findViewById(R.id.rvStatus), 1).findViewById(R.id.tv_constant));
        }
        // Expects exactly one waybill in the chosen tab for the logged-in user.
        await(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        click(row(rv, 0));
        MaiLingDetailActivity detail = follow(list, MaiLingDetailActivity.class);
        await(() -> id.equals(text(detail, R.id.tvDeliverid)));
        return detail;
    }

    /** 当前用户寄出 n 张到付运单(到付的不挡下一单), 其余同 Stand.waybill */
    private void collectOnDelivery(int n) {
        // The sender address is created first, and its address_id feeds every waybill below. Each
        // request blocks until the stub server answers.
        String src = Stand.http().ressAdd(Stand.map("contacts_person", "张三", "contacts_phone", "13800000090", "area_id", "440106",
                "area", "广东省广州市天河区", "county", "天河区", "detailed_address", "黄埔大道西1号")).toBlocking().first().getData().getAddress_id();
        String dest = Stand.customer("王五", "13860000097", "310115", "上海市上海市浦东新区", "世纪大道8号");
        for (int i = 0; i < n; i++) {
            // pay_type "2" is the collect-on-delivery setting that the method comment relies on.
            Stand.http().logisticsAdd(Stand.map("src_address_id", src, "dest_address_id", dest, "through_id", "501", "pay_type", "2",
                    "detail", "[{\"industry_name\":\"服装鞋帽\",\"industry_id\":\"1\",\"quantity\":2,\"weight\":10,\"volume\":0.1}]"))
                    .toBlocking().first();
        }
    }

    /** 当前用户按发货人(1)/收货人(2)和状态查到的运单 */
    private List<LogisticBean> list(String userType, String status) {
        Map<String, String> p = new HashMap<>();
        p.put("user_type", userType);
        p.put("logistic_status", status);
        // Goes straight to the app's Retrofit helper and blocks for the first response. It returns
        // the inner page of waybills, not the wrapper.
        return App.getAppComponent().retrofitHelper().logisticsList(p).toBlocking().first().getData().getData();
    }

    private void confirm() {
        // Assumes the latest dialog is a support AlertDialog. Any other dialog fails the cast.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
