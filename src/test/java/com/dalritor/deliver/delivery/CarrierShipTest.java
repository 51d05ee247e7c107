/*
 * Drives the cargo shipping form end to end under Robolectric against a stub server. Each test
 * signs in a fresh phone number through signIn, which also stores a default sender address and one
 * customer. The test then opens the form either as the carrier page does (fromCarrierPage) or as
 * the order page does (shipOrder). The form's goods list is a single RecyclerView: position 0 is
 * the receiver row, the middle positions are goods rows and the last is the footer, so row() lays
 * the list out before each lookup. Receivers are chosen by replaying the guest picker's result
 * into the form (pickReceiver). What was submitted is read back through sentWaybills or the stub
 * server's rows.
 */
package com.dalritor.deliver.delivery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.ui.mine.activity.MineGuestActivity;
import com.dalritor.deliver.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 选定承运商发货(CargoDeliverActivity + CargoGoodsAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierShipTest {

    /**
     * Retrofit helper taken from the app component after login; signIn sets it, and every test
     * here calls signIn before any helper that reads it.
     */
    private RetrofitHelper http;

    @Before
    public void setUp() {
        Stand.up();
    }

    /**
     * The order forms read the clipboard from a timer one second after they open (and clear it).
     * Let that timer run now, so it cannot take the clipboard of a later test.
     */
    @After
    public void letClipboardTimersRun() throws InterruptedException {
        // 1100 ms is just past the one-second timer, so a form opened in this test has already
        // read and cleared the clipboard before the next test starts.
        Thread.sleep(1100);
    }

    @Test
    public void shipsWithTheCarrierChosenOnItsPage() {
        signIn("13820000301");
        // 上一单留下的品类
        SPUtils.putString(RuntimeEnvironment.getApplication(), "industry_name", "家居百货");
        // Together with industry_name, this id is the remembered category the goods row starts
        // from, which is why the row is expected to show 家居百货 below.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "Industry_id", "15");
        CargoDeliverActivity form = fromCarrierPage();
        // Here position 0 is the receiver row, 1 the single goods row and 2 the footer that names
        // the carrier.
        RecyclerView rv = form.findViewById(R.id.rvGoods);
        pickReceiver(form, rv);
        assertEquals("顺达物流", text(row(rv, 2), R.id.tvSellerName));

        // The box-size list inside the goods row fills in asynchronously; the test waits until it
        // has entries before touching that row.
        RecyclerView boxes = row(rv, 1).findViewById(R.id.rvConstant);
        Stand.waitFor(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0);
        View goods = row(rv, 1);
        assertEquals("家居百货", text(goods, R.id.tvGoodsName));
        // 点品类, 不选就保存: 品类不变
        goods.findViewById(R.id.tvGoodsName).performClick();
        // The category picker opens as a popup window; its content view is kept and used again
        // after the second tap below.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_save).performClick();
        assertEquals("家居百货", text(row(rv, 1), R.id.tvGoodsName));
        // 再点品类, 在弹窗里改选"服装鞋帽"并保存
        goods.findViewById(R.id.tvGoodsName).performClick();
        // Row 0 of the popup's list is 服装鞋帽; tapping it and then saving replaces the category
        // shown in the goods row.
        row(pop.findViewById(R.id.rvConstant), 0).findViewById(R.id.tv_constant).performClick();
        pop.findViewById(R.id.tv_save).performClick();
        assertEquals("服装鞋帽", text(row(rv, 1), R.id.tvGoodsName));
        // Each goods field gets focus before setText, the same order that real typing produces;
        // the other tests keep this order for every goods field.
        goods.findViewById(R.id.etNum).requestFocus();
        ((EditText) goods.findViewById(R.id.etNum)).setText("3");
        goods.findViewById(R.id.etGoodName).requestFocus();
        ((EditText) goods.findViewById(R.id.etGoodName)).setText("茶杯");
        // The footer text is read before submitting, because the activity finishes once the
        // waybill is accepted.
        String other = text(row(rv, 2), R.id.tvOther);
        click(form, R.id.tvWaybill);
        // Finishing is the form's success signal, so the toast is checked only after it.
        Stand.waitFor(() -> form.isFinishing());
        assertEquals("运单提交成功!", ShadowToast.getTextOfLatestToast());

        // The account is new, so the only waybill listed is the one just sent.
        List<LogisticBean> sent = sentWaybills();
        assertEquals(1, sent.size());
        LogisticBean w = sent.get(0);
        assertEquals("顺达物流", w.getDeliver_seller_name());
        assertEquals("王五", w.getDest_address_person());
        assertEquals("茶杯", w.getGoods_desc().get(0).getGoods_name());
        assertEquals(3, w.getGoods_desc().get(0).getQuantity());
        assertEquals("服装鞋帽", w.getCategory_name());
        // 页脚的付款方式与服务器记下的一致
        assertEquals("自提，到付", other);
        // Finds the stub server's waybill row by deliver_id and checks that its pay type matches
        // the part of the footer text after the comma.
        assertEquals("到付", StubServer.rows("waybill").stream()
                .filter(r -> w.getDeliver_id().equals(r.get("deliver_id"))).findFirst().get().get("pay_type_name"));
    }

    @Test
    public void ships1688OrderToItsBuyer() {
        signIn("13820000304");
        // 1688 订单列表里的一单: 买家地址已是客户
        Map<String, String> c = new HashMap<>();
        c.put("contacts_person", "吴买家");
        c.put("contacts_phone", "13900000302");
        c.put("area_id", "310115");
        c.put("area", "上海市上海市浦东新区");
        c.put("county", "浦东新区");
        c.put("detailed_address", "张江路100号");
        // The buyer is added as a customer first, so the order JSON can carry a real address_id
        // for it.
        String buyer = http.customerAdd(c).toBlocking().first().getData().getAddress_id();
        // The order has two lines, 2 and 5 pieces. That gives 共7件 in the footer, which sits at
        // position 3 after the receiver row and two goods rows.
        CargoDeliverActivity form = shipOrder("{\"orderId\":\"A1001\",\"address_id\":\"" + buyer + "\","
                + "\"logisticsContactPerson\":\"吴买家\",\"logisticsMobileNo\":\"13900000302\",\"logisticsProvince\":\"上海市\","
                + "\"logisticsCity\":\"上海市\",\"logisticsArea\":\"浦东新区\",\"logisticsTown\":\"\",\"logisticsAddress\":\"张江路100号\","
                + "\"detail\":[{\"productName\":\"衬衫\",\"itemQuantity\":2},{\"productName\":\"T恤\",\"itemQuantity\":5}]}", "吴买家");
        RecyclerView rv = form.findViewById(R.id.rvGoods);
        assertEquals("上海市上海市浦东新区张江路100号", text(row(rv, 0), R.id.tvGetAddress));
        View goods = row(rv, 1);
        // Row 1 takes its quantity 2 from the first order line, while its name field carries T恤
        // only as a hint, not as text.
        assertEquals("2", text(goods, R.id.etNum));
        assertEquals("T恤", ((EditText) goods.findViewById(R.id.etGoodName)).getHint().toString());
        assertEquals("共7件", text(row(rv, 3), R.id.tvTotal));
        // 删掉一行货物, 页脚和表单的合计都重算
        click(row(rv, 2).findViewById(R.id.iv_delete));
        Stand.waitFor(() -> "共2件".equals(text(form, R.id.tvtotalNum)));
        assertEquals("共2件", text(row(rv, 2), R.id.tvTotal));
        RecyclerView boxes = goods.findViewById(R.id.rvConstant);
        Stand.waitFor(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0);

        // 还有未付运费的运单时发货: 服务器拒单, 表单留着并提示原因; 取消那张运单后再发
        String unpaid = Stand.waybill("13900000303");
        click(form, R.id.tvWaybill);
        Stand.waitFor(() -> "您有未支付运费的运单，请先支付".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submit leaves the form open with its contents, so it can be sent again without
        // refilling.
        assertFalse(form.isFinishing());
        // Deleting the unpaid waybill removes the server's reason to refuse; the second submit
        // then finishes the form.
        http.logDelete(Stand.map("deliver_id", unpaid)).toBlocking().first();
        click(form, R.id.tvWaybill);
        Stand.waitFor(() -> form.isFinishing());
        // The goods line that reaches the server is the remaining 2-piece row, named T恤 as the
        // assertions show.
        LogisticBean w = sentWaybills().get(0);
        assertEquals("吴买家", w.getDest_address_person());
        assertEquals("T恤", w.getGoods_desc().get(0).getGoods_name());
        assertEquals(2, w.getGoods_desc().get(0).getQuantity());
    }

    @Test
    public void deletingTheFirstGoodsRowKeepsTheOthersName() {
        signIn("13820000305");
        // The buyer is 王五, the customer signIn added; for this fresh account it is the first entry
        // in the customer list.
        String buyer = http.customerList(new HashMap<String, String>()).toBlocking().first().getData().get(0).getAddress_id();
        CargoDeliverActivity form = shipOrder("{\"orderId\":\"A1002\",\"address_id\":\"" + buyer + "\","
                + "\"logisticsContactPerson\":\"王五\",\"logisticsMobileNo\":\"13820000391\",\"logisticsAddress\":\"世纪大道8号\","
                + "\"detail\":[{\"productName\":\"衬衫\",\"itemQuantity\":2},{\"productName\":\"T恤\",\"itemQuantity\":5}]}", "王五");
        RecyclerView rv = form.findViewById(R.id.rvGoods);
        RecyclerView boxes = row(rv, 1).findViewById(R.id.rvConstant);
        Stand.waitFor(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0);
        // 两行货物各填名称, 再删掉第一行
        for (int i = 1; i <= 2; i++) {
            View goods = row(rv, i);
            goods.findViewById(R.id.etGoodName).requestFocus();
            ((EditText) goods.findViewById(R.id.etGoodName)).setText(i == 1 ? "毛衣" : "裤子");
        }
        // Removing the first goods row (2 pieces) leaves 5, hence 共5件; the surviving row moves up
        // to position 1.
        click(row(rv, 1).findViewById(R.id.iv_delete));
        Stand.waitFor(() -> "共5件".equals(text(form, R.id.tvtotalNum)));
        // 剩下那行显示它自己的名称, 而不是删掉那行的
        assertEquals("裤子", text(row(rv, 1), R.id.etGoodName));
        click(form, R.id.tvWaybill);
        Stand.waitFor(() -> form.isFinishing());
        LogisticBean w = sentWaybills().get(0);
        // Exactly one goods line reaches the server, and it carries the name typed into the
        // surviving row.
        assertEquals(1, w.getGoods_desc().size());
        assertEquals("裤子", w.getGoods_desc().get(0).getGoods_name());
    }

    /** 1688 订单页(AliBaBillActivity)的"发货"这样打开表单, 等买家那行出来 */
    private static CargoDeliverActivity shipOrder(String orderJson, String buyerName) {
        // Presets the remembered category so the goods rows start with one; type 2 together with a
        // bean is how the order page opens the form.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "industry_name", "服装鞋帽");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "Industry_id", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDeliverActivity.class);
        intent.putExtra("type", 2);
        // Gson maps the JSON order onto ApplyRecordBean, so the JSON keys must match that bean's
        // field names.
        intent.putExtra("bean", new Gson().fromJson(orderJson, ApplyRecordBean.class));
        CargoDeliverActivity form = Robolectric.buildActivity(CargoDeliverActivity.class, intent).setup().get();
        RecyclerView rv = form.findViewById(R.id.rvGoods);
        // The form looks the buyer up asynchronously; this method returns only after row 0 shows
        // the buyer's name.
        Stand.waitFor(() -> rv.getAdapter() != null && text(row(rv, 0), R.id.tvGetName).startsWith(buyerName));
        return form;
    }

    @Test
    public void formRefusesAWaybillWithoutReceiverCountOrCategory() {
        signIn("13820000302");
        CargoDeliverActivity form = fromCarrierPage();
        RecyclerView rv = form.findViewById(R.id.rvGoods);
        Stand.waitFor(() -> rv.getAdapter() != null);

        // Validation runs in order: receiver first, then quantity, then category. Each click stops
        // at the first missing field and shows that field's toast.
        click(form, R.id.tvWaybill);
        assertEquals("收货人信息不能为空!", ShadowToast.getTextOfLatestToast());
        pickReceiver(form, rv);
        click(form, R.id.tvWaybill);
        assertEquals("物品数量不能为空!", ShadowToast.getTextOfLatestToast());
        View goods = row(rv, 1);
        goods.findViewById(R.id.etNum).requestFocus();
        ((EditText) goods.findViewById(R.id.etNum)).setText("2");
        RecyclerView boxes = goods.findViewById(R.id.rvConstant);
        Stand.waitFor(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 0);
        // 没下过单, 记不到品类
        assertEquals("请选择物品品类", text(goods, R.id.tvGoodsName));
        click(form, R.id.tvWaybill);
        assertEquals("物品品类不能为空!", ShadowToast.getTextOfLatestToast());

        // Lets pending work finish, so a submission that slipped through would show up in the
        // checks below.
        Stand.settle();
        assertFalse(form.isFinishing());
        assertTrue(sentWaybills().isEmpty());
    }

    @Test
    public void clipboardAddressBecomesTheReceiver() throws InterruptedException {
        signIn("13820000303");
        // Runs any clipboard timer still pending from earlier in this test, so the clip set next
        // is read only by the form opened here.
        letClipboardTimersRun();
        ClipboardManager cbm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Name, phone and address are separated by full-width commas; this is the text the form's
        // clipboard reader is given.
        cbm.setPrimaryClip(ClipData.newPlainText("", "冯七，13820000392，浙江省杭州市西湖区文三路8号"));
        CargoDeliverActivity form = fromCarrierPage();
        RecyclerView rv = form.findViewById(R.id.rvGoods);
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Taps tv_2 on the dialog the form shows; the receiver row then switches to the clipboard
        // contact.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        Stand.waitFor(() -> text(row(rv, 0), R.id.tvGetName).startsWith("冯七"));
        assertEquals("浙江省杭州市西湖区文三路8号", text(row(rv, 0), R.id.tvGetAddress));
        // The clipboard contact has also been saved as a customer, and it is listed first, ahead
        // of 王五 from signIn.
        assertEquals("冯七", http.customerList(new HashMap<String, String>()).toBlocking().first().getData().get(0).getContacts_person());
    }

    // ------------------------------------------------------------------ 帮助

    private void signIn(String phone) {
        // Logs in, then seeds what the form tests rely on: a sender address 张三 made default
        // through ressDefault, and a customer 王五 that the receiver picker lists.
        Stand.login(phone);
        http = App.getAppComponent().retrofitHelper();
        Map<String, String> a = new HashMap<>();
        a.put("contacts_person", "张三");
        a.put("contacts_phone", "13820000390");
        a.put("area_id", "440106");
        a.put("area", "广东省广州市天河区");
        a.put("county", "天河区");
        a.put("detailed_address", "黄埔大道西1号");
        // toBlocking().first() waits for each call, so the new address id is known before it is
        // made default.
        AddressBean src = http.ressAdd(a).toBlocking().first().getData();
        Map<String, String> d = new HashMap<>();
        d.put("address_id", src.getAddress_id());
        d.put("address_type", "1");
        http.ressDefault(d).toBlocking().first();
        Map<String, String> c = new HashMap<>();
        c.put("contacts_person", "王五");
        c.put("contacts_phone", "13820000391");
        c.put("area_id", "310115");
        c.put("area", "上海市上海市浦东新区");
        c.put("county", "浦东新区");
        c.put("detailed_address", "世纪大道8号");
        http.customerAdd(c).toBlocking().first();
    }

    /** 承运商网点页(LogisticsDetaiil2Activity)的"发货"这样打开 */
    private static CargoDeliverActivity fromCarrierPage() {
        // Carries the carrier name, its seller and route ids and type 1; the form shows the name
        // as the carrier in the footer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDeliverActivity.class);
        intent.putExtra("name", "顺达物流");
        intent.putExtra("logistics_seller_id", "101");
        intent.putExtra("through_id", "501");
        intent.putExtra("type", 1);
        // setup() takes the activity through create, start and resume, so the form starts loading
        // at once.
        return Robolectric.buildActivity(CargoDeliverActivity.class, intent).setup().get();
    }

    private static void pickReceiver(CargoDeliverActivity form, RecyclerView rv) {
        // Row 0 first shows the default sender 张三 from signIn; waiting for it means the form's
        // data has loaded.
        Stand.waitFor(() -> rv.getAdapter() != null && text(row(rv, 0), R.id.tvName).startsWith("张三"));
        row(rv, 0).findViewById(R.id.tvSelectAddress).performClick();
        // The address button starts the guest picker; its intent is taken from the shadow and used
        // to build the picker here.
        Stand.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        MineGuestActivity guests = Robolectric.buildActivity(MineGuestActivity.class, next).setup().get();
        RecyclerView list = guests.findViewById(R.id.rv_guset);
        Stand.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Tapping the first customer makes the picker finish with a result.
        row(list, 0).findViewById(R.id.layoutContent).performClick();
        assertTrue(guests.isFinishing());
        // Robolectric does not deliver the result by itself, so the picker's code and intent are
        // handed to the form, which then fills the receiver row.
        shadowOf(form).receiveResult(next, shadowOf(guests).getResultCode(), shadowOf(guests).getResultIntent());
        assertTrue(text(row(rv, 0), R.id.tvGetName).startsWith("王五"));
    }

    private List<LogisticBean> sentWaybills() {
        Map<String, String> p = new HashMap<>();
        p.put("user_type", "1");
        // Lists this account's waybills with user_type 1; the first getData unwraps the response
        // and the second unwraps its page list.
        return http.logisticsList(p).toBlocking().first().getData().getData();
    }

    private static View row(RecyclerView rv, int position) {
        // measure(0, 0) passes an unspecified spec, then layout gives the list a 1000×3000 box so
        // its rows get bound. A position that is not laid out yields a null holder, and the call
        // throws.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
