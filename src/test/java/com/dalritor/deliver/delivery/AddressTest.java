/*
 * Drives the sender-address and customer-address screens under Robolectric and checks both what
 * the screens show and what the server stores. Each test signs in with its own phone number, seeds
 * addresses straight through RetrofitHelper (sender, default_, Stand.customer) and opens a list
 * screen with fromMine. It then moves between screens with Stand.follow and Stand.back. After the
 * UI acts, the private helpers read the server back through the same RetrofitHelper with blocking
 * calls.
 */
package com.dalritor.deliver.delivery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.delivier.activity.OfterUsedActivity;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.ui.mine.activity.MapAddressActivity;
import com.dalritor.deliver.ui.mine.activity.MineGuestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dalritor.deliver.Stand.back;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.customer;
import static com.dalritor.deliver.Stand.follow;
import static com.dalritor.deliver.Stand.row;
import static com.dalritor.deliver.Stand.slowly;
import static com.dalritor.deliver.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 常用发货人(OfterUsedActivity + AddAddressActivity type 0 + 地图选点), 我的客户(MineGuestActivity +
 * AddAddressActivity type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Fetched from the application component only after Stand.login, so it is null until signIn
     * runs; every helper below that reaches the server must come after signIn.
     */
    private RetrofitHelper http;

    @Before
    public void setUp() {
        Stand.up();
    }

    private void signIn(String phone) {
        Stand.login(phone);
        http = App.getAppComponent().retrofitHelper();
    }

    @Test
    public void senderAddressIsAddedWithTheMapPickAndBecomesDefault() throws Exception {
        signIn("13820000101");
        OfterUsedActivity list = fromMine(OfterUsedActivity.class);
        // A new user has no sender addresses, so the list shows its empty layout; waiting for it
        // also means the first load has finished.
        Stand.waitFor(() -> list.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);

        click(list, R.id.tvNew);
        AddAddressActivity form = follow(list, AddAddressActivity.class);
        assertEquals("新建发货人地址", text(form, R.id.tv_home_title));
        // The new-sender form prefills the phone field with the signed-in number.
        assertEquals("13820000101", text(form, R.id.etPhone));
        ((EditText) form.findViewById(R.id.et_name)).setText("李四");

        // 地图页要定位权限, 用户同意
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(form, R.id.tv_addr);
        MapAddressActivity map = follow(form, MapAddressActivity.class);
        // 地图停在一处, 高德逆地理编码答出这里的地址
        RegeocodeAddress here = new RegeocodeAddress();
        here.setAdCode("440106");
        here.setProvince("广东省");
        here.setCity("广州市");
        here.setDistrict("天河区");
        here.setFormatAddress("广东省广州市天河区黄埔大道西100号");
        // Hands the map screen a reverse-geocode answer directly, as if the map had come to rest
        // at this spot.
        map.onRegeocodeSearched(new RegeocodeResult(null, here), 1000);
        click(map, R.id.id_tv_right);
        back(map, form);
        // The address field shows the formatted address with the province, city and district
        // prefix removed; the area code and district travel separately.
        assertEquals("黄埔大道西100号", text(form, R.id.tv_addr));

        ((EditText) form.findViewById(R.id.et_address)).setText("3楼");
        slowly();
        click(form, R.id.tv_save);
        // Saving finishes the form; back then returns to the list, which reloads.
        Stand.waitFor(() -> form.isFinishing());
        back(form, list);
        RecyclerView rv = list.findViewById(R.id.rv_ofter);
        // A first and only sender address is made default once it is saved, which shows as this
        // toast.
        Stand.waitFor(() -> "默认地址设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The row joins the full formatted address with the door detail typed above.
        assertEquals("广东省广州市天河区黄埔大道西100号3楼", ((TextView) row(rv, 0).findViewById(R.id.tvAddress)).getText().toString());

        // The server keeps the area code from the geocode answer and stores the door detail in its
        // own field.
        List<AddressBean> defaults = senders(true);
        assertEquals(1, defaults.size());
        assertEquals("李四", defaults.get(0).getContacts_person());
        assertEquals("440106", defaults.get(0).getArea_id());
        assertEquals("3楼", defaults.get(0).getDoor_detail());
    }

    @Test
    public void senderAddressesAreMadeDefaultEditedAndDeleted() throws Exception {
        signIn("13820000102");
        String first = sender("周一", "440106", "广东省广州市天河区", "黄埔大道西1号");
        String second = sender("周二", "440104", "广东省广州市越秀区", "环市东路2号");
        // The default is set through the API before the list opens, so row 0 starts with its
        // checkbox ticked.
        default_(first);
        OfterUsedActivity list = fromMine(OfterUsedActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_ofter);
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertTrue(((CheckBox) row(rv, 0).findViewById(R.id.cbDefault)).isChecked());

        // 第二个设为默认
        row(rv, 1).findViewById(R.id.cbDefault).performClick();
        Stand.waitFor(() -> "默认地址设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The server, not just the checkbox, now reports the second address as the default.
        assertEquals(second, senders(true).get(0).getAddress_id());

        // 改门牌号
        row(rv, 1).findViewById(R.id.tvEdit).performClick();
        AddAddressActivity form = follow(list, AddAddressActivity.class);
        assertEquals("修改发货人地址", text(form, R.id.tv_home_title));
        // The edit form is filled from the row, with the street part in tv_addr.
        assertEquals("环市东路2号", text(form, R.id.tv_addr));
        ((EditText) form.findViewById(R.id.et_address)).setText("5楼");
        slowly();
        click(form, R.id.tv_save);
        Stand.waitFor(() -> form.isFinishing());
        assertEquals("地址修改成功!", ShadowToast.getTextOfLatestToast());
        back(form, list);
        // After the edit the list reloads, and the edited address now sits at row 0 with the new
        // door detail appended.
        Stand.waitFor(() -> rv.getAdapter().getItemCount() == 2
                && ((TextView) row(rv, 0).findViewById(R.id.tvAddress)).getText().toString().endsWith("环市东路2号5楼"));

        // 删掉默认的那个, 剩下的成为默认
        ShadowToast.reset();
        row(rv, 0).findViewById(R.id.tvDelete).performClick();
        Stand.waitFor(() -> "默认地址设置成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rv.getAdapter().getItemCount());
        List<AddressBean> left = senders(false);
        assertEquals(1, left.size());
        // Only the first address remains, and the server has marked it default ("1").
        assertEquals(first, left.get(0).getAddress_id());
        assertEquals("1", left.get(0).getIs_default());
    }

    @Test
    public void searchingSendersKeepsTheDefault() {
        signIn("13820000106");
        sender("吴一", "440106", "广东省广州市天河区", "黄埔大道西1号");
        String second = sender("吴二", "440104", "广东省广州市越秀区", "环市东路2号");
        default_(second);
        OfterUsedActivity list = fromMine(OfterUsedActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_ofter);
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        // 搜到的第一个不是默认地址, 默认的仍是第二个
        ((EditText) list.findViewById(R.id.etSerch)).setText("黄埔大道");
        click(list, R.id.tvSearch);
        Stand.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Settle after the list shows one row, so requests the search set off finish before the
        // server is read.
        Stand.settle();
        assertEquals(second, senders(true).get(0).getAddress_id());
    }

    @Test
    public void leavingWhileADeleteIsRefusedDoesNotCrash() {
        signIn("13820000107");
        String only = sender("冯一", "440106", "广东省广州市天河区", "黄埔大道西1号");
        // Built by hand instead of with fromMine, so the test keeps the controller and can end the
        // activity's life cycle itself.
        ActivityController<OfterUsedActivity> c = Robolectric.buildActivity(OfterUsedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfterUsedActivity.class)).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_ofter);
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // 已在另一台手机上删掉; 这边点删除后马上离开页面, 服务器答"地址不存在"
        http.ressDelete(Stand.map("address_id", only)).toBlocking().first();
        row(rv, 0).findViewById(R.id.tvDelete).performClick();
        // The screen is paused, stopped and destroyed while the refused delete is still pending;
        // Stand.settle then lets that answer arrive after destroy.
        c.pause().stop().destroy();
        Stand.settle();
        // The test passes when nothing threw and the server holds no senders.
        assertTrue(senders(false).isEmpty());
    }

    @Test
    public void customerIsAddedBySmartPaste() throws Exception {
        signIn("13820000103");
        MineGuestActivity guests = fromMine(MineGuestActivity.class);
        Stand.waitFor(() -> guests.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE);

        click(guests, R.id.tvNew);
        AddAddressActivity form = follow(guests, AddAddressActivity.class);
        assertEquals("新建客户地址", text(form, R.id.tv_home_title));
        click(form, R.id.tvCopy);
        // Tapping paste with an empty content box only shows a toast and fills nothing.
        assertEquals("请粘贴内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.tvContent)).setText("赵六，13820000192，上海市浦东新区世纪大道99号");
        click(form, R.id.tvCopy);
        Stand.waitFor(() -> "赵六".equals(text(form, R.id.et_name)));
        assertEquals("13820000192", text(form, R.id.etPhone));
        // The area field holds province, city and district joined; for this pasted text the city
        // name appears twice, as province and as city.
        assertEquals("上海市上海市浦东新区", text(form, R.id.tv_addr));
        assertEquals("世纪大道99号", text(form, R.id.et_address));
        slowly();
        click(form, R.id.tv_save);
        Stand.waitFor(() -> form.isFinishing());
        back(form, guests);

        RecyclerView rv = guests.findViewById(R.id.rv_guset);
        Stand.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("上海市上海市浦东新区世纪大道99号", ((TextView) row(rv, 0).findViewById(R.id.tvAddress)).getText().toString());
        AddressBean c = customers().get(0);
        assertEquals("赵六", c.getContacts_person());
        // The server stored the district's area code resolved from the pasted text.
        assertEquals("310115", c.getArea_id());
    }

    @Test
    public void customersAreSearchedEditedAndDeleted() throws Exception {
        signIn("13820000104");
        // Two customers are seeded through Stand.customer, and the list shows both before the
        // search.
        customer("钱一", "13820000191", "310115", "上海市上海市浦东新区", "世纪大道1号");
        customer("孙二", "13820000193", "440305", "广东省深圳市南山区", "科技园2号");
        MineGuestActivity guests = fromMine(MineGuestActivity.class);
        RecyclerView rv = guests.findViewById(R.id.rv_guset);
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        ((EditText) guests.findViewById(R.id.etSearch)).setText("孙");
        click(guests, R.id.tvSearch);
        // The one-character search leaves a single row, the customer whose name starts with it.
        Stand.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.tvName)).getText().toString().startsWith("孙二"));

        row(rv, 0).findViewById(R.id.tvEdit).performClick();
        AddAddressActivity form = follow(guests, AddAddressActivity.class);
        assertEquals("修改客户地址", text(form, R.id.tv_home_title));
        ((EditText) form.findViewById(R.id.et_address)).setText("科技园8号");
        slowly();
        click(form, R.id.tv_save);
        Stand.waitFor(() -> form.isFinishing());
        back(form, guests);
        // 改完回来, 列表重新载入(不带搜索条件), 新的在前
        Stand.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("广东省深圳市南山区科技园8号", ((TextView) row(rv, 0).findViewById(R.id.tvAddress)).getText().toString());

        // Row 1 is the customer that was not edited; deleting it leaves only the edited one on the
        // server.
        row(rv, 1).findViewById(R.id.tvDelete).performClick();
        Stand.waitFor(() -> "地址删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rv.getAdapter().getItemCount());
        List<AddressBean> left = customers();
        assertEquals(1, left.size());
        assertEquals("孙二", left.get(0).getContacts_person());
    }

    @Test
    public void addressFormRefusesIncompleteEntries() throws Exception {
        signIn("13820000105");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class);
        // type 1 opens the form for a customer address, so the messages below name customers.
        intent.putExtra("type", 1);
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        slowly();
        // With nothing filled in, the first check to fail is the name.
        click(form, R.id.tv_save);
        assertEquals("客户不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("郑三");
        slowly();
        click(form, R.id.tv_save);
        assertEquals("客户地址不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.tvContent)).setText("郑三 上海市浦东新区世纪大道3号");
        // Pasting text that carries no phone fills only the address; the phone is then typed by
        // hand with seven digits.
        click(form, R.id.tvCopy);
        Stand.waitFor(() -> !text(form, R.id.tv_addr).isEmpty());
        ((EditText) form.findViewById(R.id.etPhone)).setText("1382000");
        slowly();
        click(form, R.id.tv_save);
        // A seven-digit number fails the phone format check: the form stays open and nothing
        // reaches the server.
        assertEquals("输入的手机号码格式不对", ShadowToast.getTextOfLatestToast());
        Stand.settle();
        assertTrue(customers().isEmpty());
        assertFalse(form.isFinishing());
    }

    // ------------------------------------------------------------------ 帮助

    /** "我的"页的菜单这样打开页面(不带参数) */
    private static <T extends Activity> T fromMine(Class<T> cls) {
        // setup runs create, start and resume; the intent carries no extras.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private String sender(String person, String areaId, String area, String detail) {
        Map<String, String> p = new HashMap<>();
        p.put("contacts_person", person);
        p.put("contacts_phone", "13820000190");
        p.put("area_id", areaId);
        p.put("area", area);
        // County is the last three characters of the area text, so a nine-character
        // province-city-district string gives its district; area text shorter than three
        // characters makes substring throw.
        p.put("county", area.substring(area.length() - 3));
        p.put("detailed_address", detail);
        // Returns the id the server assigned, for later calls such as default_.
        return http.ressAdd(p).toBlocking().first().getData().getAddress_id();
    }

    private void default_(String addressId) {
        Map<String, String> d = new HashMap<>();
        d.put("address_id", addressId);
        // Sent with address_type "1", as for every sender address made default in this class.
        d.put("address_type", "1");
        http.ressDefault(d).toBlocking().first();
    }

    private List<AddressBean> customers() {
        // An empty filter map requests the customer list with no search terms.
        return http.customerList(new HashMap<String, String>()).toBlocking().first().getData();
    }

    private List<AddressBean> senders(boolean defaultOnly) {
        Map<String, String> p = new HashMap<>();
        // With defaultOnly the request adds is_default "1" and the tests expect only default
        // senders back; otherwise no filter is sent.
        if (defaultOnly) {
            p.put("is_default", "1");
        }
        return http.ressList(p).toBlocking().first().getData();
    }
}
