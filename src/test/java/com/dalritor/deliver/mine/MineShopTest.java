/*
 * Tests binding a 1688 shop through the in-app sign-in web page, listing that shop's orders and
 * handing one to the shipping screen, plus the favourite videos and logistics companies lists.
 * setUp keeps the base URL of the local server because sellerAuthorizes calls its redirect
 * endpoint over HTTP to play the seller's side of the sign-in. In the binding flow,
 * startAuthorization opens the page and waits for its first URL, the test reads the state from
 * that URL and reports the sign-in to the server with it, then webGoesTo feeds the redirect to the
 * page's WebViewClient so the app sees the callback a browser would. Other tests set up server
 * data through direct http() calls before opening the UI.
 */
package com.dalritor.deliver.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.moder.HttpUrl;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.ui.main.activity.LogisticsDetaiilActivity;
import com.dalritor.deliver.ui.mine.activity.AliBaBillActivity;
import com.dalritor.deliver.ui.mine.activity.MineCollectActivity;
import com.dalritor.deliver.ui.mine.activity.MineShopActivity;
import com.dalritor.deliver.ui.mine.activity.PlatomWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.http;
import static com.dalritor.deliver.Stand.map;
import static com.dalritor.deliver.Stand.open;
import static com.dalritor.deliver.Stand.started;
import static com.dalritor.deliver.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 绑定 1688 店铺并按订单发货; 我的收藏(视频, 物流公司)
 */
@RunWith(RobolectricTestRunner.class)
public class MineShopTest {

    /** 1688 授权页完成后跳回的地址(应用里写死的 redirect_uri) */
    private static final String REDIRECT = "https://wechat.app.example/ali/odi/wait";

    /**
     * The mine tab view, set by each test after logging in and used by startAuthorization.
     */
    private View mine;
    /**
     * Base URL of the local server; it ends in a slash, since paths are appended straight after
     * it.
     */
    private String server;

    @Before
    public void setUp() {
        server = Stand.up();
    }

    /** 列表第 i 行(先让 RecyclerView 排版) */
    private static View row(RecyclerView list, int i) {
        // RecyclerView creates its row views only during layout, so measuring and laying out by
        // hand is needed before getChildAt returns anything; the 1000×2000 box leaves room for the
        // first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    /** 1688 登录授权完成: 1688 带着 code 和 state 回调服务器的 redirect_uri(这里是替身) */
    private void sellerAuthorizes(String state) throws Exception {
        // The code is 'c' followed by the state, the same value the test later passes in the
        // redirect, so both sides agree; for state 42 the query is code=c42&state=42.
        HttpURLConnection c = (HttpURLConnection) new URL(server + "ali/odi/wait?code=c" + state + "&state=" + state).openConnection();
        // A 200 shows the server took the callback before the app is told about it.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** 授权页里的 WebView 要打开某个地址 */
    private static boolean webGoesTo(PlatomWebActivity web, final String url) {
        WebView view = web.findViewById(R.id.sw_platom);
        // Calls the page's own WebViewClient hook with a hand-built main-frame GET request; true
        // means the client took over the URL instead of letting the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
    }

    /** 从"我的"进店铺管理, 点加号选 1688, 打开授权页并等它拿到 state */
    private PlatomWebActivity startAuthorization() {
        // layoutAliy on the mine page opens shop management.
        click(mine, R.id.layoutAliy);
        MineShopActivity shops = open(MineShopActivity.class);
        RecyclerView grid = shops.findViewById(R.id.rv_team);
        // One item means only the add tile is there, so no shop is bound yet.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        row(grid, 0).findViewById(R.id.layoutAdd).performClick();
        // The platform list is read from the latest popup window, since it is not among the
        // activity's views.
        RecyclerView platforms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rvSelect);
        row(platforms, 0).findViewById(R.id.tvName).performClick();
        PlatomWebActivity web = open(PlatomWebActivity.class);
        WebView view = web.findViewById(R.id.sw_platom);
        // A loaded URL is the sign that the sign-in address, state included, has been loaded.
        await(() -> shadowOf(view).getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void shopIsBoundThrough1688SignInAndItsOrderIsShipped() throws Exception {
        Stand.login("13710400001");
        mine = MineTab.open();
        PlatomWebActivity web = startAuthorization();
        // The loaded page must point at auth.1688.com with the fixed redirect; its state is reused
        // both in the server callback and in the redirect the WebView sees.
        Uri page = Uri.parse(shadowOf((WebView) web.findViewById(R.id.sw_platom)).getLastLoadedUrl());
        assertEquals("auth.1688.com", page.getHost());
        assertEquals(REDIRECT, page.getQueryParameter("redirect_uri"));
        String state = page.getQueryParameter("state");
        sellerAuthorizes(state);
        // The return value is not needed here; a redirect carrying a code makes the page toast
        // success and finish.
        webGoesTo(web, REDIRECT + "?code=c" + state + "&state=" + state);
        await(web::isFinishing);
        assertEquals("授权成功!", ShadowToast.getTextOfLatestToast());

        AliBaBillActivity bill = open(AliBaBillActivity.class);
        RecyclerView orders = bill.findViewById(R.id.rv_bill);
        // The bound shop has two orders; row 0 shows the buyer's name and phone joined by two
        // spaces.
        await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 2);
        View first = row(orders, 0);
        assertEquals("吴买家  13900000302", text(first, R.id.tvName));
        // Shipping opens CargoDeliverActivity with type 2 and the whole order as the serializable
        // bean extra, whose first detail line is checked.
        first.findViewById(R.id.tvDeliver).performClick();
        Intent ship = started();
        assertEquals(CargoDeliverActivity.class.getName(), ship.getComponent().getClassName());
        assertEquals(2, ship.getIntExtra("type", 0));
        ApplyRecordBean order = (ApplyRecordBean) ship.getSerializableExtra("bean");
        assertEquals("T恤", order.getDetail().get(0).getProductName());
    }

    @Test
    public void deniedOrUnknownPagesEndTheSignIn() throws Exception {
        Stand.login("13710400002");
        mine = MineTab.open();
        PlatomWebActivity web = startAuthorization();
        // A redirect carrying an error instead of a code is still taken over (true) and ends the
        // page with a failure toast.
        assertTrue(webGoesTo(web, REDIRECT + "?error=access_denied"));
        assertEquals("授权失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());

        // A page built directly, outside shop management, still takes over an unrelated address,
        // toasts and finishes.
        PlatomWebActivity other = Robolectric.buildActivity(PlatomWebActivity.class).setup().get();
        assertTrue(webGoesTo(other, "https://www.example.com/ad"));
        assertEquals("当前禁止访问!", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());
    }

    @Test
    public void boundShopIsListedAndOpensItsOrders() throws Exception {
        Stand.login("13710400003");
        // Points the http client at the app's API URL before calling it directly, outside any
        // activity.
        http().initService(HttpUrl.apiUrl);
        // The request_id from the authorization call serves as the state, so the shop is bound
        // without opening the web page.
        String state = http().Alibaoauth(new HashMap<String, String>()).toBlocking().first().getData().getRequest_id();
        sellerAuthorizes(state);
        mine = MineTab.open();
        click(mine, R.id.layoutAliy);
        MineShopActivity shops = open(MineShopActivity.class);
        RecyclerView grid = shops.findViewById(R.id.rv_team);
        // Two items now, with the bound shop in row 0.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        View shop = row(grid, 0);
        assertEquals("1688店铺1", text(shop, R.id.tv_shopname));
        // On a shop row the same layoutAdd view opens that shop's orders, passing the shop as
        // bean.
        shop.findViewById(R.id.layoutAdd).performClick();
        ApplyRecordBean bean = (ApplyRecordBean) open(AliBaBillActivity.class).getIntent().getSerializableExtra("bean");
        assertEquals("1688店铺1", bean.getCompany_name());
    }

    @Test
    public void favouriteVideosAndCompaniesAreListed() throws Exception {
        // 商家发布一条视频, 我收藏它和一家物流公司
        Stand.login("13710400004");
        // The seller is verified before posting a video whose file URL points at the local server
        // and whose image URL is empty.
        http().realAuth(map("real_name", "赵老板", "id_card", "11010519491231002X")).toBlocking().first();
        http().videoAdd(map("title", "新款连衣裙0004", "video_url", server + "files/a.mp4", "img_url", "")).toBlocking().first();
        // Switches to a second user, so the favourites below belong to them and not to the seller.
        Stand.login("13710400005");
        // Searching by the title finds the posted video; each match is favourited, and the check
        // below expects exactly one in the list.
        for (VideoBean v : http().videoTotallist(map("search_key", "新款连衣裙0004")).toBlocking().first().getData().getData()) {
            http().videoCollect(map("video_id", v.getVideo_id(), "is_collect", "1")).toBlocking().first();
        }
        // Favourites company 101 on net 301 directly; the details page later receives 101 and the
        // company name from the server.
        http().collectCom(map("logistics_seller_id", "101", "net_id", "301", "is_collect", "1")).toBlocking().first();
        mine = MineTab.open();
        click(mine, R.id.layoutC);
        MineCollectActivity collect = open(MineCollectActivity.class);
        RecyclerView videos = collect.findViewById(R.id.rvRecommand);
        await(() -> videos.getAdapter().getItemCount() == 1);

        // Switching to the company tab loads the favourite companies list.
        click(collect.getWindow().getDecorView(), R.id.rbShop);
        RecyclerView companies = collect.findViewById(R.id.rvCompany);
        await(() -> companies.getAdapter().getItemCount() == 1);
        // Tapping the company row starts the logistics details with the seller id and the company
        // name as extras.
        row(companies, 0).findViewById(R.id.layoutLogics).performClick();
        Intent detail = started();
        assertEquals(LogisticsDetaiilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("logistic_seller_id"));
        assertEquals("顺达物流", detail.getStringExtra("title"));
    }

    @Test
    public void noFavouritesShowsThePromptsInstead() throws Exception {
        Stand.login("13710400006");
        mine = MineTab.open();
        click(mine, R.id.layoutC);
        MineCollectActivity collect = open(MineCollectActivity.class);
        // With no favourite videos, layoutFoucs becomes visible.
        await(() -> collect.findViewById(R.id.layoutFoucs).getVisibility() == View.VISIBLE);
        click(collect.getWindow().getDecorView(), R.id.rbShop);
        // On the company tab the empty case shows a toast instead.
        await(() -> "还没有收藏的物流公司!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
