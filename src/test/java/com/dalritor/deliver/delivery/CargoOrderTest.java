/*
 * Exercises the cargo order form under Robolectric: choosing a receiver, goods, extras, pickup
 * time and carrier, the fee it shows, the checks that refuse an order, and orders begun from a
 * clipboard address or a share request. Each test signs in and seeds a default sender with sender
 * and customers with Stand.customer through RetrofitHelper. It opens the form from MainActivity or
 * openForm and walks screens with the local follow, which skips permission requests via
 * nextScreen. Submitted orders are read back with sentWaybills. After each test, a sleep lets the
 * forms' one-second clipboard timers fire before the next test starts.
 */
package com.dalritor.deliver.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.delivier.activity.GoodsActivity;
import com.dalritor.deliver.ui.delivier.activity.OrderSuccessActivity;
import com.dalritor.deliver.ui.delivier.activity.OtherActivity;
import com.dalritor.deliver.ui.main.activity.SearchRouteActivity;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.ui.mine.activity.MineGuestActivity;
import com.dalritor.deliver.ui.mine.activity.PrintSetActivity;
import com.dalritor.deliver.util.Utils;

import org.junit.After;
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

import static com.dalritor.deliver.Stand.back;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.customer;
import static com.dalritor.deliver.Stand.row;
import static com.dalritor.deliver.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我要发货(CargoDeliverNewActivity), 请收货人填地址, 剪贴板地址识别.
 */
@RunWith(RobolectricTestRunner.class)
public class CargoOrderTest {

    /**
     * Set by signIn after Stand.login; sender and sentWaybills need it.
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
        // 1100 ms is just past the one-second timer, leaving a margin for it to run.
        Thread.sleep(1100);
    }

    private void signIn(String phone) {
        Stand.login(phone);
        http = App.getAppComponent().retrofitHelper();
    }

    @Test
    public void publishesAnOrderFromHome() {
        signIn("13820000001");
        sender("440106", "广东省广州市天河区", "黄埔大道西1号");
        customer("王五", "13820000091", "310115", "上海市上海市浦东新区", "世纪大道8号");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_car);
        CargoDeliverNewActivity form = follow(main, CargoDeliverNewActivity.class);
        pickReceiver(form);
        TextView seller = form.findViewById(R.id.tvSellerName);
        // Wait for the carrier name to arrive before changing the goods.
        Stand.waitFor(() -> "顺达物流".equals(seller.getText().toString()));

        click(form, R.id.layoutGoods);
        GoodsActivity goods = follow(form, GoodsActivity.class);
        // tv_4 picks a preset goods type, which the form later shows as "家居百货 21.0KG/件 ".
        click(goods, R.id.tv_4);
        click(goods, R.id.tv_comfirm);
        back(goods, form);
        assertEquals("家居百货 21.0KG/件 ", text(form, R.id.tvGoodInfo));

        click(form, R.id.layoutOther);
        OtherActivity other = follow(form, OtherActivity.class);
        click(other, R.id.rb_immediately);
        ((EditText) other.findViewById(R.id.etMemo)).setText("易碎");
        click(other, R.id.iv_back);
        back(other, form);
        // The other-options screen writes its choice back as pickup and payment text.
        assertEquals("自提，现付", text(form, R.id.tvOther));

        // 上门时间: 明天 09:00-12:00
        click(form, R.id.layoutTime);
        // The time picker is a popup window, not an activity, so it is read from the application's
        // latest popup.
        View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        times.findViewById(R.id.rb_2).performClick();
        // rb_2 switches to tomorrow's slots, and row 1 is 09:00-12:00.
        row((RecyclerView) times.findViewById(R.id.rvTime), 1).findViewById(R.id.tvTime).performClick();
        assertEquals("明天 09:00-12:00", text(form, R.id.tvTime));

        // The price is fetched after the form changes; wait for the "¥" prefix before reading it.
        Stand.waitFor(() -> text(form, R.id.tvPrice).startsWith("¥"));
        click(form, R.id.tvLook);
        View fee = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 21kg/件上门取件费 3 + 0.4×21 = 11.40 元; 新用户的两张 5 元提货券可抵扣
        assertEquals("¥11.40", text(form, R.id.tvPrice));
        assertEquals("立即下单\n(券可抵扣10.00元)", text(form, R.id.tvPrint));
        assertEquals("上门取件费预估：11.40元", ((TextView) fee.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("基础运费(天河片区，1件)", ((TextView) fee.findViewById(R.id.tvBase)).getText().toString());
        // Close the fee popup before tapping submit.
        fee.findViewById(R.id.ivClose).performClick();
        click(form, R.id.tvPrint);
        // Submitting finishes the form, shows the success toast and starts the success screen.
        Stand.waitFor(() -> form.isFinishing());
        assertEquals("运单提交成功!", ShadowToast.getTextOfLatestToast());
        OrderSuccessActivity done = follow(form, OrderSuccessActivity.class);
        assertEquals("下单成功", text(done, R.id.tv_home_title));

        List<LogisticBean> sent = sentWaybills();
        assertEquals(1, sent.size());
        LogisticBean w = sent.get(0);
        // 下单成功页"打印"把这张运单带去打印设置
        click(done, R.id.tvPrint);
        // nextScreen only peeks, so the intent stays queued; print settings receive the waybill as
        // the "logicBean" extra.
        Intent print = nextScreen(done);
        assertEquals(PrintSetActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(w.getDeliver_id(), ((LogisticBean) print.getSerializableExtra("logicBean")).getDeliver_id());
        assertEquals("王五", w.getDest_address_person());
        assertEquals("顺达物流", w.getDeliver_seller_name());
        assertEquals("家居百货", w.getCategory_name());
        assertEquals(21.0, w.getGoods_weight(), 0.001);
        assertEquals("现付", w.getPay_type_name());
        assertEquals("易碎", w.getMemo());
        // Utils.getOurSelData(1, ...) gives the date one day ahead, matching the chosen slot, so
        // the visit starts at 09:00:00 that day.
        assertEquals(Utils.getOurSelData(1, "yyyy-MM-dd") + " 09:00:00", w.getVisit_start_time());
    }

    @Test
    public void receiverCreatedFromTheFormIsUsedForTheOrder() {
        signIn("13820000008");
        sender("440106", "广东省广州市天河区", "黄埔大道西8号");
        CargoDeliverNewActivity form = openForm();
        // Wait for the default sender's name to appear before acting on the form.
        Stand.waitFor(() -> text(form, R.id.tvName).contains("张三"));

        click(form, R.id.layout_1);
        AddAddressActivity add = follow(form, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.tvContent)).setText("陈九，13820000098，上海市浦东新区世纪大道20号");
        click(add, R.id.tvCopy);
        // The paste fills the new customer's fields, so save can be tapped directly.
        Stand.waitFor(() -> "陈九".equals(text(add, R.id.et_name)));
        click(add, R.id.tv_save);
        Stand.waitFor(() -> add.isFinishing());

        // 新客户经 RxBus 回到表单作收货人, 随即配上默认承运商
        assertEquals("陈九 13820000098", text(form, R.id.tvGetName));
        Stand.waitFor(() -> "顺达物流".equals(text(form, R.id.tvSellerName)));
    }

    @Test
    public void carrierIsChosenOnTheRouteSearch() {
        signIn("13820000002");
        sender("440104", "广东省广州市越秀区", "环市东路1号");
        customer("赵六", "13820000092", "440305", "广东省深圳市南山区", "科技园1号");
        CargoDeliverNewActivity form = openForm();
        pickReceiver(form);

        click(form, R.id.layoutChange);
        SearchRouteActivity routes = follow(form, SearchRouteActivity.class);
        // The form opens the route search with type 2 and the receiver's area code as end_adcode.
        assertEquals(2, routes.getIntent().getIntExtra("type", 0));
        assertEquals("440305", routes.getIntent().getStringExtra("end_adcode"));
        RecyclerView rv = routes.findViewById(R.id.rvRoute);
        Stand.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // 为表单选承运商时, 行上没有发货按钮
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tvDeliver).getVisibility());
        // Tapping a row's carrier area picks that carrier and returns to the form.
        row(rv, 0).findViewById(R.id.layoutLogics).performClick();
        back(routes, form);
        assertEquals("鹏程快运", text(form, R.id.tvSellerName));

        // "下单并打印": 提交后去打印设置
        click(form, R.id.tvWaybill);
        Stand.waitFor(() -> form.isFinishing());
        // Read from the form itself, because the form starts print settings as it finishes.
        Intent print = shadowOf(form).getNextStartedActivity();
        assertEquals(PrintSetActivity.class.getName(), print.getComponent().getClassName());
        LogisticBean w = sentWaybills().get(0);
        assertEquals(((LogisticBean) print.getSerializableExtra("logicBean")).getDeliver_id(), w.getDeliver_id());
        assertEquals("鹏程快运", w.getDeliver_seller_name());
    }

    @Test
    public void formRefusesAnOrderWithoutReceiverCountOrGoods() {
        signIn("13820000003");
        sender("440106", "广东省广州市天河区", "黄埔大道西3号");
        customer("钱七", "13820000093", "310115", "上海市上海市浦东新区", "世纪大道9号");
        CargoDeliverNewActivity form = openForm();
        Stand.waitFor(() -> text(form, R.id.tvName).contains("张三"));

        // No receiver has been chosen yet, so this is the first check to fail.
        click(form, R.id.tvPrint);
        assertEquals("收货人信息不能为空!", ShadowToast.getTextOfLatestToast());

        pickReceiver(form);
        ((EditText) form.findViewById(R.id.etNum)).setText("");
        click(form, R.id.tvPrint);
        assertEquals("物品总数量不能为空!", ShadowToast.getTextOfLatestToast());

        // 物品页: 没有重量、没有品类都不放行
        click(form, R.id.layoutGoods);
        GoodsActivity goods = follow(form, GoodsActivity.class);
        ((EditText) goods.findViewById(R.id.etKg)).setText("");
        click(goods, R.id.tv_comfirm);
        assertEquals("请输入物品总重量!", ShadowToast.getTextOfLatestToast());
        ((EditText) goods.findViewById(R.id.etKg)).setText("20.0");
        RecyclerView kinds = goods.findViewById(R.id.rvConstant);
        Stand.waitFor(() -> kinds.getAdapter() != null);
        // Row 14 of the category list starts checked; clicking it unchecks it and leaves no
        // category chosen.
        CheckBox preset = row(kinds, 14).findViewById(R.id.tv_constant);
        assertTrue(preset.isChecked());
        preset.performClick();
        click(goods, R.id.tv_comfirm);
        assertEquals("请选择物品品类!", ShadowToast.getTextOfLatestToast());
        assertFalse(goods.isFinishing());

        // 数量空着选好物品: 运费按原先的 1 件估算(3 + 0.4×20), 下单仍不放行
        preset.performClick();
        click(goods, R.id.tv_comfirm);
        back(goods, form);
        Stand.waitFor(() -> text(form, R.id.tvPrice).startsWith("¥"));
        assertEquals("¥11.00", text(form, R.id.tvPrice));
        click(form, R.id.tvPrint);
        assertEquals("物品总数量不能为空!", ShadowToast.getTextOfLatestToast());

        // Let pending requests finish before confirming that no waybill was stored.
        Stand.settle();
        assertTrue(sentWaybills().isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void senderOutsideTheServiceAreaGetsNoPickup() {
        signIn("13820000004");
        // Sender placed in an area with no drivers; the form then shows tvHas.
        sender("110105", "北京市北京市朝阳区", "建国路1号");
        customer("孙八", "13820000094", "310115", "上海市上海市浦东新区", "世纪大道10号");
        CargoDeliverNewActivity form = openForm();
        pickReceiver(form);
        Stand.waitFor(() -> form.findViewById(R.id.tvHas).getVisibility() == View.VISIBLE);

        // Switching to rb_2 and back to rb_1 makes the form check the pickup area again, which
        // raises the out-of-range toast.
        click(form, R.id.rb_2);
        click(form, R.id.rb_1);
        assertEquals("您选择的发货地，超出了平台司机接单范围!", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tvPrint);
        // Submitting with pickup still selected is refused for the same area.
        assertEquals("该发货区域暂无物流小哥，暂不支持上门取货!", ShadowToast.getTextOfLatestToast());
        Stand.settle();
        assertTrue(sentWaybills().isEmpty());
    }

    @Test
    public void clipboardAddressOnMainLeadsToAnOrderForThatReceiver() throws InterruptedException {
        signIn("13820000006");
        sender("440106", "广东省广州市天河区", "黄埔大道西6号");
        // Sleep first, so no clipboard timer still pending can read and clear the clip set below.
        letClipboardTimersRun();
        ClipboardManager cbm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setPrimaryClip(ClipData.newPlainText("", "吴十 13820000096 上海市浦东新区世纪大道12号"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finds the address in the clipboard and offers an order in an AlertDialog;
        // its positive button opens the form.
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reset, so the wait below sees only a dialog the form opens.
        ShadowDialog.reset();
        CargoDeliverNewActivity form = follow(main, CargoDeliverNewActivity.class);

        // 表单自己也读剪贴板, 弹出确认框, 确认即存为客户并作收货人
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("世纪大道12号", ((TextView) confirm.findViewById(R.id.tvDetailAddress)).getText().toString());
        // tv_2 is the confirm button of the form's own dialog.
        confirm.findViewById(R.id.tv_2).performClick();
        Stand.waitFor(() -> text(form, R.id.tvGetName).contains("13820000096"));
        assertEquals("吴十 13820000096", text(form, R.id.tvGetName));
        assertEquals("上海市上海市浦东新区世纪大道12号", text(form, R.id.tvGetAddress));
        // The confirmed receiver was also saved on the server as the first customer.
        assertEquals("吴十", http.customerList(new HashMap<String, String>()).toBlocking().first().getData().get(0).getContacts_person());
    }

    @Test
    public void receiverIsAskedToFillInTheAddressThroughWeChat() {
        signIn("13820000007");
        sender("440106", "广东省广州市天河区", "黄埔大道西7号");
        CargoDeliverNewActivity form = openForm();
        click(form, R.id.layout_2);
        // The share request leaves only this toast; no waybill or new screen is checked.
        Stand.waitFor(() -> "请将链接分享给收货人填写地址".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ 帮助

    private String sender(String areaId, String area, String detail) {
        Map<String, String> p = new HashMap<>();
        p.put("contacts_person", "张三");
        p.put("contacts_phone", "13820000090");
        p.put("area_id", areaId);
        p.put("area", area);
        // County is the last three characters of the area text, so a nine-character
        // province-city-district string gives its district.
        p.put("county", area.substring(area.length() - 3));
        p.put("detailed_address", detail);
        AddressBean a = http.ressAdd(p).toBlocking().first().getData();
        // The new address is then made default with address_type "1", so the form prefills it as
        // the sender.
        Map<String, String> d = new HashMap<>();
        d.put("address_id", a.getAddress_id());
        d.put("address_type", "1");
        http.ressDefault(d).toBlocking().first();
        return a.getAddress_id();
    }

    private List<LogisticBean> sentWaybills() {
        Map<String, String> p = new HashMap<>();
        // user_type "1" selects the list the tests treat as this user's sent waybills; the answer
        // is a page whose getData holds the rows.
        p.put("user_type", "1");
        return http.logisticsList(p).toBlocking().first().getData().getData();
    }

    /** 下单成功页"再下一单"、运单列表"新增"都这样打开表单 */
    private CargoDeliverNewActivity openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDeliverNewActivity.class);
        // A plain intent with no extras.
        return Robolectric.buildActivity(CargoDeliverNewActivity.class, intent).setup().get();
    }

    /** 默认发货人到位后, 从"我的客户"里点第一位作收货人 */
    private void pickReceiver(CargoDeliverNewActivity form) {
        // The form prefills the default sender that sender seeded, so sender must have run first.
        Stand.waitFor(() -> text(form, R.id.tvName).contains("张三"));
        click(form, R.id.tvSelectAddress);
        MineGuestActivity guests = follow(form, MineGuestActivity.class);
        RecyclerView rv = guests.findViewById(R.id.rv_guset);
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Tapping the row content picks that customer; back returns to the form with it.
        row(rv, 0).findViewById(R.id.layoutContent).performClick();
        back(guests, form);
    }

    /** 上一页刚启动的页面, 按它的 Intent 建起来 */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Waits until a screen other than a permission request is queued, then takes it; the class
        // must match or the test fails.
        Stand.waitFor(() -> nextScreen(from) != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** 下一个启动的页面(系统的权限请求框不算), 没有为 null */
    private static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        // Intents without a component are dropped from the queue until a screen intent comes up or
        // the queue is empty.
        while (next != null && next.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
            next = shadowOf(from).peekNextStartedActivity();
        }
        // null means no screen has started yet; a returned intent stays queued for
        // getNextStartedActivity.
        return next;
    }
}
