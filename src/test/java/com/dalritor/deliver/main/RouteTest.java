/*
 * Robolectric tests of route and carrier search. They cover picking an origin and a destination,
 * route lists and their city and area filters, and carrier search by name and by city. On the
 * carrier detail screen they cover the favourite, chat, calls, navigation, the notice card and
 * error reports. Screens are reached either through the UI or by building the intents that
 * homeSearch and companySearch describe. Results are checked on screen and against the visit, call
 * and opinion rows StubServer keeps. Calls are followed by starting PhoneListenService with the
 * intent the screen queued and then changing the shadow call state.
 */
package com.dalritor.deliver.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.main.activity.ErrorRecoveryActivity;
import com.dalritor.deliver.ui.main.activity.LogisticsDetaiil2Activity;
import com.dalritor.deliver.ui.main.activity.LogisticsDetaiilActivity;
import com.dalritor.deliver.ui.main.activity.RouteNotListActivity;
import com.dalritor.deliver.ui.main.activity.SearchCompanyActivity;
import com.dalritor.deliver.ui.main.activity.SearchDestinationActivity;
import com.dalritor.deliver.ui.main.activity.SearchRouteActivity;
import com.dalritor.deliver.ui.main.activity.SelectTransferActivity;
import com.dalritor.deliver.ui.main.adapter.SearchCompanyAdapter;
import com.dalritor.deliver.ui.receiver.PhoneListenService;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;

import org.junit.After;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dalritor.deliver.Stand.back;
import static com.dalritor.deliver.Stand.follow;
import static com.dalritor.deliver.Stand.tap;
import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.main.Lists.position;
import static com.dalritor.deliver.main.Lists.row;
import static com.dalritor.deliver.main.Lists.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /**
     * Server base URL from Stand.up(), used to read files the server stores.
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
     * From home, the origin is picked and the picker closed with back. Picking a destination then
     * opens the route list directly from the picker.
     */
    @Test
    public void homeFindsRoutesFromOriginToDestination() {
        Stand.login("13830000011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.lyoutLocation));
        SearchDestinationActivity from = follow(main, SearchDestinationActivity.class);
        pickCity(from, "广州");
        back(from, main);
        assertEquals("广州", ((TextView) main.findViewById(R.id.tvCity)).getText().toString());

        tap(main.findViewById(R.id.tvEndCity));
        SearchDestinationActivity to = follow(main, SearchDestinationActivity.class);
        pickCity(to, "上海");
        // The route screen is started by the destination picker, not by home, so it is followed
        // from that activity.
        SearchRouteActivity routes = follow(to, SearchRouteActivity.class);
        assertEquals("广州 → 上海", ((TextView) routes.findViewById(R.id.tv_home_title)).getText().toString());
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("顺达物流", text(row(rv, 0), R.id.tvAbbreviation));
        assertEquals("上海", text(row(rv, 0), R.id.tvEndAddress));
        // The fee line joins the price per ton, the price per cubic metre and the days in transit,
        // separated by two spaces.
        assertEquals("800元/吨  150元/方  3天到", text(row(rv, 0), R.id.tvFee));
        // The server logs each route query as a visit. The last one for this user must carry the
        // origin code that was picked on home.
        assertEquals("440100", last(visits("13830000011")).get("start_adcode"));

        // 用这家寄件: 发货页带上承运商和线路
        tap(row(rv, 0).findViewById(R.id.tvDeliver));
        // Tapping deliver hands the carrier id and the route id to the shipping screen as string
        // extras.
        Intent ship = shadowOf(routes).getNextStartedActivity();
        assertEquals(CargoDeliverNewActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals("101", ship.getStringExtra("logistics_seller_id"));
        assertEquals("501", ship.getStringExtra("through_id"));
    }

    /**
     * A search made through routeSearch is recorded before home opens, so home lists it as a
     * history chip, and tapping the chip repeats the search.
     */
    @Test
    public void recentSearchChipOnHomeRepeatsTheSearch() {
        Stand.login("13830000026");
        Map<String, String> searched = new HashMap<>();
        searched.put("start_adcode", "440100");
        searched.put("end_adcode", "330100");
        // Blocking ensures the record exists before MainActivity loads its history.
        App.getAppComponent().retrofitHelper().routeSearch(searched).toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView chips = main.findViewById(R.id.rvHis);
        waitFor(() -> chips.getAdapter() != null && chips.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHis).getVisibility());
        // The chip label has no spaces around the arrow, while the route screen's title does.
        click(chips, R.id.tv_constant, "广州→杭州");
        SearchRouteActivity routes = follow(main, SearchRouteActivity.class);
        assertEquals("广州 → 杭州", text(routes.findViewById(android.R.id.content), R.id.tv_home_title));
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("杭州", text(row(rv, 0), R.id.tvEndAddress));
    }

    @Test
    public void arrivalCityAndAreaNarrowTheRoutes() {
        Stand.login("13830000012");
        SearchRouteActivity routes = Robolectric.buildActivity(SearchRouteActivity.class,
                homeSearch("440100", "广州", "310100", "上海")).setup().get();
        RecyclerView cities = routes.findViewById(R.id.rvCity);
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        // 先等广州→上海的线路出来(像用户那样), 免得这一页迟到的应答盖掉下面按北京查的结果
        waitFor(() -> cities.getAdapter().getItemCount() == 4
                && rv.getAdapter().getItemCount() == 1 && "上海".equals(text(row(rv, 0), R.id.tvEndAddress)));
        // Picking a city in rvCity switches the destination to that city and loads its area list.
        click(cities, R.id.tv_constant, "北京");
        RecyclerView areas = routes.findViewById(R.id.rvZone);
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        assertEquals("广州 → 北京", text(routes.findViewById(android.R.id.content), R.id.tv_home_title));
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && "北京".equals(text(row(rv, 0), R.id.tvEndAddress)));

        // Picking an area changes the title to the area name, while the route found still ends at
        // the city.
        click(areas, R.id.tv_constant, "朝阳区");
        assertEquals("广州 → 朝阳区", text(routes.findViewById(android.R.id.content), R.id.tv_home_title));
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && "北京".equals(text(row(rv, 0), R.id.tvEndAddress)));
    }

    /**
     * These extras give the picker the origin 440100 and an empty destination at selectPosition 1.
     * Picking the origin city again must raise the toast and start nothing.
     */
    @Test
    public void originCityIsRefusedAsDestination() {
        Stand.login("13830000013");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SearchDestinationActivity.class);
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("440100", ""));
        pick.putExtra("address_idList", ids);
        pick.putExtra("start_adcode", "440100");
        pick.putExtra("start_adname", "广州");
        pick.putExtra("end_adcode", "");
        pick.putExtra("start_point_id", "440100");
        pick.putExtra("start", 2);
        pick.putExtra("selectPosition", 1);
        SearchDestinationActivity to = Robolectric.buildActivity(SearchDestinationActivity.class, pick).setup().get();
        pickCity(to, "广州");
        assertEquals("起始点终点相同，请重新选择!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(to).getNextStartedActivity());
    }

    /**
     * With no own routes between these cities, a third-party route is listed instead.
     */
    @Test
    public void withoutOwnRoutesThirdPartyRoutesAreListed() {
        Stand.login("13830000014");
        SearchRouteActivity routes = Robolectric.buildActivity(SearchRouteActivity.class,
                homeSearch("440300", "深圳", "330100", "杭州")).setup().get();
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View three = row(rv, 0);
        assertEquals("速通物流", text(three, R.id.tvAbbreviation));
        // A third-party row labels itself as a transfer and hides the second transfer label and
        // the deliver button, so shipping cannot start from it.
        assertEquals("中转", text(three, R.id.tvTranName));
        assertEquals(View.GONE, three.findViewById(R.id.tvTrans1).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.tvDeliver).getVisibility());

        tap(three.findViewById(R.id.layoutLogics));
        LogisticsDetaiil2Activity detail = follow(routes, LogisticsDetaiil2Activity.class);
        assertEquals("速通物流网点", text(detail.findViewById(android.R.id.content), R.id.tvPointName));
        // Its detail screen hides the link to more outlets.
        assertEquals(View.GONE, detail.findViewById(R.id.tvMore).getVisibility());
    }

    /**
     * The detail screen shows the carrier and outlet numbers, saves the carrier as a favourite,
     * and opens a chat with the outlet.
     */
    @Test
    public void carrierDetailShowsTheOutletAndKeepsItAsFavourite() {
        Stand.login("13830000016");
        LogisticsDetaiil2Activity detail = carrierDetail();
        View content = detail.findViewById(android.R.id.content);
        assertEquals("顺达物流", text(content, R.id.tv_home_title));
        assertEquals("收货点：13800000101 020-81230101", text(content, R.id.tvName));
        tap(detail.findViewById(R.id.ivCollect));
        RetrofitHelper http = App.getAppComponent().retrofitHelper();
        // The favourite is saved asynchronously; the collection list is fetched through the client
        // until it holds exactly one carrier, then that carrier's id is checked.
        waitFor(() -> http.collectComList(new HashMap<String, String>()).toBlocking().first().getData().size() == 1);
        assertEquals("101", http.collectComList(new HashMap<String, String>()).toBlocking().first().getData().get(0).getLogistics_seller_id());
        waitFor(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.layoutIm));
        // The chat start is waited for with peek and then consumed with get.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("route8101", chat.getStringExtra("targetId"));
        // 门头照片取到后才能分享(微信不在, 请求发不出去)
        waitFor(() -> detail.findViewById(R.id.id_iv_right).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.id_iv_right));
    }

    /**
     * Calling the outlet's landline must be reported with the carrier, outlet and dialled number.
     * A later call started for a shop must be reported as a shop call.
     */
    @Test
    public void callingTheOutletIsReported() {
        Stand.login("13830000017");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LogisticsDetaiil2Activity detail = carrierDetail();
        tap(detail.findViewById(R.id.tvName));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("020-81230101", text(popup, R.id.tv_album));
        tap(popup.findViewById(R.id.tv_album));
        // Tapping the number in the popup starts an ACTION_DIAL intent, not a direct call.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-81230101", dial.getDataString());

        // The service intent queued by the dial tap is run in a real service instance; putting the
        // phone off hook makes the service report the call.
        Intent listen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        PhoneListenService service = Robolectric.buildService(PhoneListenService.class, listen).create().startCommand(0, 1).get();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        waitFor(() -> calls("13830000017").size() == 1);
        Map<String, Object> call = calls("13830000017").get(0);
        assertEquals("101", call.get("logistics_seller_id"));
        assertEquals("301", call.get("net_id"));
        assertEquals("020-81230101", call.get("call_no"));
        // the next call is to a shop, and is reported as that
        service.onStartCommand(new Intent().putExtra("userid", "8817"), 0, 2);
        // Going back to idle before going off hook gives the service a new call to report, tagged
        // with the shop id from the second start command.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        waitFor(() -> StubServer.rows("call").stream().anyMatch(c -> "8817".equals(c.get("shop_user_id"))));
        // The shop call's row is found by shop_user_id and is not matched by calls(), so the count
        // of calls from this phone stays at one.
        assertEquals(1, calls("13830000017").size());
        // restarted by the system after its process was killed, the service gets no intent
        Robolectric.buildService(PhoneListenService.class).create().get().onStartCommand(null, 0, 2);
    }

    /**
     * With no map app installed, navigate shows a toast and starts nothing. Once the package is
     * registered with the shadow package manager, the intent targets that package and carries the
     * outlet's coordinates to four decimals.
     */
    @Test
    public void navigationUsesAnInstalledMapApp() {
        Stand.login("13830000018");
        LogisticsDetaiil2Activity detail = carrierDetail();
        tap(detail.findViewById(R.id.ivNav));
        assertEquals("请先安装高德地图、百度地图或腾讯地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.autonavi.minimap");
        tap(detail.findViewById(R.id.ivNav));
        Intent nav = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString().contains("lat=23.1300&lon=113.3500"));
    }

    @Test
    public void outletNoticeOpensItsQrCard() {
        Stand.login("13830000019");
        LogisticsDetaiil2Activity detail = carrierDetail();
        // The outlet's notice shows on the detail screen, and tapping it opens a card dialog with
        // the carrier, the notice and the phone number.
        assertEquals("广州发上海每公斤立减0.1元", text(detail.findViewById(android.R.id.content), R.id.tvMsg));
        tap(detail.findViewById(R.id.layoutNotice));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View card = ShadowDialog.getLatestDialog().findViewById(R.id.lin_announce);
        assertEquals("顺达物流", text(card, R.id.tvLogs));
        assertEquals("广州发上海每公斤立减0.1元", text(card, R.id.tvMsg));
        assertEquals("电话: 13800000101", text(card, R.id.tvPhone));
        // The server holds the QR code request for outlet 301 as a text file. Its path carries the
        // outlet id, the carrier name and the carrier id, with through_id left empty.
        assertEquals("{\"path\":\"pages/logistics/logistics?through_id=&net_id=301&title=顺达物流&logistics_seller_id=101\"}",
                fetch(base + "files/qrcode-301.txt"));
        // The card's share button opens a popup, and tapping its first option only has to complete
        // without error.
        tap(card.findViewById(R.id.ivShare));
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(share.findViewById(R.id.iv_share_1));
    }

    /**
     * An error report with a checked reason, a text and one photo is sent. The server's last
     * opinion row must hold all three, and the photo must come back byte for byte.
     */
    @Test
    public void wrongOutletInfoIsReportedWithAPhoto() throws IOException {
        Stand.login("13830000020");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LogisticsDetaiil2Activity detail = carrierDetail();
        tap(detail.findViewById(R.id.ivCuo));
        ErrorRecoveryActivity report = follow(detail, ErrorRecoveryActivity.class);
        RecyclerView seller = report.findViewById(R.id.rvCompany);
        // The carrier's error reasons load as two checkable rows.
        waitFor(() -> seller.getAdapter().getItemCount() == 2);
        click(seller, R.id.cbError, "电话错误");
        ((EditText) report.findViewById(R.id.etError)).setText("电话打不通");

        // The first proof slot opens a popup whose tv_album item starts PhotoPickerActivity.
        tap(row(report.findViewById(R.id.rvProof), 0).findViewById(R.id.ivImg));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        Intent picker = shadowOf(report).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result is delivered directly: a three-byte file is written to the cache
        // dir, and its path is handed back under PhotoPickerActivity.URL with the picker's result
        // code.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "door.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Bundle picked = new Bundle();
        picked.putSerializable(PhotoPickerActivity.URL, new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(report).receiveResult(picker, PhotoPickerActivity.PHONT_PICKER_RESULT, new Intent().putExtras(picked));
        Stand.settle();

        tap(report.findViewById(R.id.tvComfirm));
        // The screen finishes once the report has been submitted, which is the signal to read the
        // server rows.
        waitFor(() -> report.isFinishing());
        assertEquals("纠错成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> opinion = last(StubServer.rows("opinion"));
        assertEquals("301", opinion.get("net_id"));
        // wrong_ids holds the id of the checked reason. imgs is a URL whose bytes must equal the
        // file written above, so the photo must have been uploaded unchanged.
        assertEquals("1", opinion.get("wrong_ids"));
        assertEquals("电话打不通", opinion.get("opinion"));
        assertArrayEquals(new byte[]{1, 2, 3}, fetchBytes((String) opinion.get("imgs")));
    }

    /**
     * Confirming with no checked reason and no text must raise the toast and add no opinion row.
     */
    @Test
    public void emptyErrorReportIsNotSent() {
        Stand.login("13830000021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorRecoveryActivity.class);
        intent.putExtra("netName", "广州市天河区黄埔大道西100号");
        intent.putExtra("logistics_seller_id", "101");
        intent.putExtra("net_id", "301");
        ErrorRecoveryActivity report = Robolectric.buildActivity(ErrorRecoveryActivity.class, intent).setup().get();
        // The row count is taken before confirming, so rows already on the server do not affect
        // the check.
        int before = StubServer.rows("opinion").size();
        tap(report.findViewById(R.id.tvComfirm));
        Stand.settle();
        assertEquals("请选择或填写错误信息!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.rows("opinion").size());
    }

    /**
     * Searching by carrier name from home lists the matches. A bound row must also drop the notice
     * type label when it is rebound to a notice type that has none.
     */
    @Test
    public void homeSearchesCarriersByName() {
        Stand.login("13830000022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The right tab holds the company name field and its search button.
        tap(main.findViewById(R.id.rb_right));
        ((EditText) main.findViewById(R.id.et_company)).setText("鹏程");
        tap(main.findViewById(R.id.tvCompany));
        SearchCompanyActivity found = follow(main, SearchCompanyActivity.class);
        RecyclerView rv = found.findViewById(R.id.rvCompany);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("鹏程快运", text(row(rv, 0), R.id.tvAbbreviation));
        assertEquals("深圳", text(row(rv, 0), R.id.tvEndAddress));
        // A carrier that serves several cities lists them joined with 、.
        assertEquals("北京、上海", text(row(rv, 1), R.id.tvEndAddress));

        // 行被复用时, 没有标签的公告类型不留下上一行的"优惠"标签
        List<LogisticBean> notices = new ArrayList<>();
        // Notice types 3 and 4 are bound in turn into the same holder. Type 3 shows the type label
        // and type 4 must hide it again.
        for (String type : new String[]{"3", "4"}) {
            LogisticBean company = new LogisticBean();
            company.setNotice_type(type);
            company.setNotice_msg("公告" + type);
            notices.add(company);
        }
        // The adapter is built outside the list with null as its third argument, and only its
        // binding is exercised.
        SearchCompanyAdapter adapter = new SearchCompanyAdapter(found, notices, null);
        SearchCompanyAdapter.ViewHolder holder = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tvType).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tvType).getVisibility());
    }

    /**
     * Searching with an empty company name must raise the toast and open nothing.
     */
    @Test
    public void carrierSearchNeedsAName() {
        Stand.login("13830000023");
        // 早先已允许定位: 首页不再申请权限, 下面只看点搜索打开了什么
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tvCompany));
        assertEquals("请输入公司的名称进行搜索!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * A carrier's route list shows its direct and transfer counts and the distance to the outlet.
     * It also offers the outlet's numbers and leads to the outlet list, whose deliver button
     * reopens the carrier.
     */
    @Test
    public void carrierRoutesLeadToTheirOutlets() {
        Stand.login("13830000024");
        // The user's coordinates are saved in SPUtils before the screen opens; the 2.15 km
        // distance shown for the route is computed from them.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "latitude", "22.5333");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "longitude", "113.9304");
        SearchCompanyActivity found = Robolectric.buildActivity(SearchCompanyActivity.class, companySearch("鹏程")).setup().get();
        RecyclerView companies = found.findViewById(R.id.rvCompany);
        waitFor(() -> companies.getAdapter().getItemCount() == 2);
        tap(row(companies, 0).findViewById(R.id.layoutLogics));
        LogisticsDetaiilActivity carrier = follow(found, LogisticsDetaiilActivity.class);
        RecyclerView routes = carrier.findViewById(R.id.rv_route);
        waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 3);
        // The route list holds three direct routes and no transfers.
        assertEquals("直达  3       中转  0", text(carrier.findViewById(android.R.id.content), R.id.tvExtend));
        assertEquals("距离收货点2.15km", text(row(routes, position(routes, R.id.tvEndAddress, "上海")), R.id.tvDistance));
        // with phone state access granted, a route's call button offers the outlet's numbers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(row(routes, position(routes, R.id.tvEndAddress, "上海")).findViewById(R.id.layoutCall));
        assertEquals("0755-26660102", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_album));
        tap(row(routes, position(routes, R.id.tvEndAddress, "上海")).findViewById(R.id.layoutLogics));
        RouteNotListActivity outlets = follow(carrier, RouteNotListActivity.class);
        RecyclerView rv = outlets.findViewById(R.id.rv_route);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("深圳市南山区科技园南区10号", text(row(rv, 0), R.id.tvAddress));
        // The rbGet tab switches the list to the outlet at the receiving end.
        tap(outlets.findViewById(R.id.rbGet));
        assertEquals("上海市浦东新区物流园A区8号", text(row(outlets.findViewById(R.id.rv_route), 0), R.id.tvAddress));

        // Deliver closes the outlet list and opens the carrier screen with the id under
        // logistic_seller_id, spelled differently from the logistics_seller_id extras used
        // elsewhere.
        tap(outlets.findViewById(R.id.tvDeliver));
        assertTrue(outlets.isFinishing());
        assertEquals("102", follow(outlets, LogisticsDetaiilActivity.class).getIntent().getStringExtra("logistic_seller_id"));
    }

    /**
     * Picking a city in the province/city/district picker narrows the carriers, and the picked
     * city then appears under 最近使用. Switching back to 全国 removes the filter.
     */
    @Test
    public void carriersAreNarrowedToAPickedCity() {
        Stand.login("13830000025");
        SearchCompanyActivity found = Robolectric.buildActivity(SearchCompanyActivity.class, companySearch("鹏程")).setup().get();
        RecyclerView companies = found.findViewById(R.id.rvCompany);
        waitFor(() -> companies.getAdapter().getItemCount() == 2);

        tap(found.findViewById(R.id.tvCity));
        SelectTransferActivity cities = follow(found, SelectTransferActivity.class);
        RecyclerView provinces = cities.findViewById(R.id.recycler1);
        // The province column has 8 entries, among them the 最近使用 and 全国 entries used below.
        waitFor(() -> provinces.getAdapter().getItemCount() == 8);
        tap(row(provinces, position(provinces, R.id.tvProvice, "广东省")).findViewById(R.id.layout_1));
        RecyclerView cityList = cities.findViewById(R.id.recycler2);
        // Checking a city fills the district column, whose first entry is asserted.
        click(cityList, R.id.cbCity, "广州市");
        RecyclerView districts = cities.findViewById(R.id.recycler3);
        assertEquals("越秀区", text(row(districts, 0), R.id.cbCity));
        // Confirming and going back applies the city as a filter on the carrier list.
        tap(cities.findViewById(R.id.id_tv_right));
        back(cities, found);

        assertEquals("广州市", text(found.findViewById(android.R.id.content), R.id.tvCity));
        waitFor(() -> companies.getAdapter().getItemCount() == 1);
        assertEquals("深圳", text(row(companies, 0), R.id.tvEndAddress));

        tap(found.findViewById(R.id.tvCity));
        SelectTransferActivity again = follow(found, SelectTransferActivity.class);
        RecyclerView p2 = again.findViewById(R.id.recycler1);
        waitFor(() -> p2.getAdapter().getItemCount() == 8);
        // After a city has been picked once, 最近使用 lists it, and its districts are listed right
        // away.
        tap(row(p2, position(p2, R.id.tvProvice, "最近使用")).findViewById(R.id.layout_1));
        RecyclerView recent = again.findViewById(R.id.recycler2);
        waitFor(() -> recent.getAdapter().getItemCount() == 1 && "广州市".equals(text(row(recent, 0), R.id.cbCity)));
        // 最近使用的城市随即列出它的区县
        RecyclerView recentAreas = again.findViewById(R.id.recycler3);
        waitFor(() -> recentAreas.getAdapter().getItemCount() == 2);

        // 又点了广东省的广州市, 改了主意回到"全国": 确定后不再按城市筛选
        tap(row(p2, position(p2, R.id.tvProvice, "广东省")).findViewById(R.id.layout_1));
        // recent is the same recycler2 view, so after tapping 广东省 it holds that province's cities.
        click(recent, R.id.cbCity, "广州市");
        // Switching to 全国 after checking a city must drop the city filter on confirm.
        tap(row(p2, position(p2, R.id.tvProvice, "全国")).findViewById(R.id.layout_1));
        tap(again.findViewById(R.id.id_tv_right));
        back(again, found);
        assertEquals("全国", text(found.findViewById(android.R.id.content), R.id.tvCity));
        waitFor(() -> companies.getAdapter().getItemCount() == 2);
    }

    /**
     * The carrier detail first shows one outlet, and the more link lets another zone's outlet be
     * shown in its place.
     */
    @Test
    public void anotherOutletOfTheCarrierCanBeShown() {
        Stand.login("13830000027");
        SearchRouteActivity routes = Robolectric.buildActivity(SearchRouteActivity.class,
                homeSearch("440100", "广州", "440300", "深圳")).setup().get();
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        tap(row(rv, 0).findViewById(R.id.layoutLogics));
        LogisticsDetaiil2Activity detail = follow(routes, LogisticsDetaiil2Activity.class);
        View page = detail.findViewById(android.R.id.content);
        waitFor(() -> "越秀片区(越秀网点)".equals(text(page, R.id.tvPointName)));

        tap(detail.findViewById(R.id.tvMore));
        // The more link opens a popup of zones, each with a nested list of outlets.
        RecyclerView zones = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvGarden);
        View nanshan = row(zones, position(zones, R.id.tvgardenName, "南山片区"));
        // Choosing the first outlet under 南山片区 must swap the outlet name and address on the page
        // at once.
        tap(row(nanshan.findViewById(R.id.rvDot), 0).findViewById(R.id.tvDotName));
        assertEquals("南山片区(南山网点)", text(page, R.id.tvPointName));
        // The address is shown with three leading spaces.
        assertEquals("   深圳市南山区科技园南区10号", text(page, R.id.tvDotAddr));
    }

    @Test
    public void districtNotInTheCityListIsFoundOnTheServer() {
        Stand.login("13830000028");
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SearchDestinationActivity.class);
        pick.putExtra("address_idList", new ArrayList<>(Arrays.asList("440100", "")));
        pick.putExtra("start_adcode", "440100");
        pick.putExtra("start_adname", "广州");
        pick.putExtra("end_adcode", "");
        pick.putExtra("start_point_id", "440100");
        pick.putExtra("start", 2);
        pick.putExtra("selectPosition", 0);
        SearchDestinationActivity to = Robolectric.buildActivity(SearchDestinationActivity.class, pick).setup().get();
        // 福田区 is looked up on the server, and the route screen then receives its district code as
        // end_adcode and its city code in pcoad.
        pickCity(to, "福田区");
        SearchRouteActivity routes = follow(to, SearchRouteActivity.class);
        assertEquals("440304", routes.getIntent().getStringExtra("end_adcode"));
        assertEquals("440300", routes.getIntent().getStringExtra("pcoad"));
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("鹏程快运", text(row(rv, 0), R.id.tvAbbreviation));
    }

    /** 在城市搜索框里输入城市名, 点搜到的那一行 */
    private void pickCity(SearchDestinationActivity screen, String name) {
        // Waits until the full city list has loaded before typing. It then taps the search result
        // whose tv_name equals the name exactly, so 广州 does not pick 广州市. If there is no exact
        // match, the test fails.
        RecyclerView all = screen.findViewById(R.id.rv_route);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
        ((EditText) screen.findViewById(R.id.etSearch)).setText(name);
        RecyclerView found = screen.findViewById(R.id.rvSearch);
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        for (int i = 0; i < found.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(found, i), R.id.tv_name))) {
                tap(row(found, i).findViewById(R.id.layoutSelect));
                return;
            }
        }
        fail("no city " + name);
    }

    /** 从广州到上海的线路列表点进顺达物流的详情, 等网点显示出来 */
    private LogisticsDetaiil2Activity carrierDetail() {
        // Opens the route list for the fixed origin and destination, taps the first carrier's
        // detail and waits for the outlet name to show.
        SearchRouteActivity routes = Robolectric.buildActivity(SearchRouteActivity.class,
                homeSearch("440100", "广州", "310100", "上海")).setup().get();
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        tap(row(rv, 0).findViewById(R.id.layoutLogics));
        LogisticsDetaiil2Activity detail = follow(routes, LogisticsDetaiil2Activity.class);
        TextView point = detail.findViewById(R.id.tvPointName);
        waitFor(() -> "天河片区(天河网点)".equals(point.getText().toString()));
        return detail;
    }

    private static String fetch(String url) {
        // Reads the whole resource as UTF-8; IOException is turned into AssertionError so callers
        // need no checked exception.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 服务器记下的该手机号用户查过的线路 */
    private static List<Map<String, Object>> visits(String phone) {
        // The user id is taken from the last user row with this phone. If no row matches, the id
        // stays empty and only visits with an empty user_id are returned. last() then takes the
        // final row in StubServer's order.
        String uid = "";
        for (Map<String, Object> u : StubServer.rows("user")) {
            uid = phone.equals(u.get("mobile_no")) ? (String) u.get("user_id") : uid;
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> v : StubServer.rows("visit")) {
            if (uid.equals(v.get("user_id"))) {
                l.add(v);
            }
        }
        return l;
    }

    /** 服务器记下的该手机号用户的通话 */
    private static List<Map<String, Object>> calls(String phone) {
        // Matches on src_mobile_no, so rows that carry another source number or none are left out,
        // such as the shop call in the calling test.
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : StubServer.rows("call")) {
            if (phone.equals(c.get("src_mobile_no"))) {
                l.add(c);
            }
        }
        return l;
    }

    /** HomeFragment 点"搜索公司"打开的 Intent(没有定位城市) */
    private static Intent companySearch(String name) {
        // cityCode 0 with an empty cityName starts the search with no city filter; the city-filter
        // test then narrows it through the picker.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCompanyActivity.class);
        intent.putExtra("companyName", name);
        intent.putExtra("cityCode", 0);
        intent.putExtra("cityName", "");
        return intent;
    }

    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        // Throws IndexOutOfBoundsException on an empty list.
        return rows.get(rows.size() - 1);
    }

    private static byte[] fetchBytes(String url) {
        // Raw bytes, for comparing an uploaded file with what was written locally.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** HomeFragment.mapSearch 打开线路页的 Intent */
    private static Intent homeSearch(String startAdcode, String startName, String endAdcode, String endName) {
        // The point ids repeat the adcodes, pcoad is empty and levle is 2; the voice search in
        // HomeTest is expected to send levle 4 instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRouteActivity.class);
        intent.putExtra("start_adcode", startAdcode);
        intent.putExtra("start_adname", startName);
        intent.putExtra("end_adcode", endAdcode);
        intent.putExtra("end_adname", endName);
        intent.putExtra("start_point_id", startAdcode);
        intent.putExtra("end_point_id", endAdcode);
        intent.putExtra("pcoad", "");
        intent.putExtra("is_pos_out_region", 0);
        intent.putExtra("type", 0);
        intent.putExtra("levle", 2);
        return intent;
    }

    /** 点列表里文字为 label 的那一行的 id 视图 */
    private static void click(RecyclerView rv, int id, String label) {
        // The row is found by the text of the id view, and that same view is then tapped, so the
        // label must sit on the clickable view itself.
        tap(row(rv, position(rv, id, label)).findViewById(id));
    }
}
