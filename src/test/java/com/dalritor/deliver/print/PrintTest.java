/*
 * Tests printing waybills on a Bluetooth label printer built from Robolectric's Bluetooth shadows.
 * setUp grants permissions, enables the adapter and bonds one device at MAC, and powerOn then
 * opens a socket whose written bytes a background thread copies into sent. Each test logs in and
 * creates a waybill through the app's HTTP layer, and may seed a saved printer on the server. It
 * then drives the print screens and answers the app's status query with reply(). Finally it checks
 * the GBK-decoded label in sent() together with the toasts and screens that follow.
 */
package com.dalritor.deliver.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.mine.activity.PrintActivity;
import com.dalritor.deliver.ui.mine.activity.PrintAddActivity;
import com.dalritor.deliver.ui.mine.activity.PrintSetActivity;
import com.dalritor.deliver.ui.mine.activity.PrintSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.dalritor.deliver.Stand.await;
import static com.dalritor.deliver.Stand.click;
import static com.dalritor.deliver.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 在蓝牙标签打印机上打印运单。打印机是一台设备: Robolectric 的蓝牙 socket 收下应用写出的字节,
 * 测试读回标签内容, 并像打印机一样对状态查询(1B 21 3F)回一个字节。
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    /**
     * One address serves as the bonded device, the saved printer and the device_no the server is
     * expected to record.
     */
    private static final String MAC = "00:11:22:33:44:55";

    /**
     * Every byte the app writes to the socket, appended by the drain thread; the test thread reads
     * it concurrently, so both sides lock on it.
     */
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private BluetoothAdapter adapter;
    private BluetoothDevice printer;
    private BluetoothSocket socket;

    @Before
    public void setUp() throws Exception {
        Stand.up();
        // Granted up front so permission checks in the print and search screens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        printer = adapter.getRemoteDevice(MAC);
        shadowOf(printer).setName("Printer_A1B2");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        // Bonded in advance, so PrintAddActivity lists this printer before any search (its single
        // starting row).
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        powerOn();
    }

    /** 打印机开着: 一个新的 socket, 一个线程把写给它的字节全部读走(管道只有 1024 字节) */
    private void powerOn() throws Exception {
        ShadowBluetoothDevice.reset();
        // Later calls to getRemoteDevice hand out this socket, so a fresh powerOn gives the app a
        // socket that works again.
        socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        final InputStream sink = shadowOf(socket).getOutputStreamSink();
        Thread drain = new Thread(() -> {
            try {
                int b;
                // read() blocks until the app writes and returns -1 when the stream ends. With
                // only a 1024-byte pipe, a label longer than that would stall the app's write
                // without this reader.
                while ((b = sink.read()) != -1) {
                    synchronized (sent) {
                        sent.write(b);
                    }
                }
            } catch (Exception e) {
                // socket 关了
            }
        });
        // Daemon, so a thread still blocked in read() does not keep the JVM alive after the tests.
        drain.setDaemon(true);
        drain.start();
    }

    private String sent() {
        synchronized (sent) {
            // Decoded as GBK so Chinese label text compares with ordinary strings, while ASCII
            // commands such as ESC ! ? stay unchanged.
            return new String(sent.toByteArray(), Charset.forName("GBK"));
        }
    }

    /** 打印机对状态查询的应答: 一个字节 */
    private void reply(int status) throws Exception {
        // Written to the side of the socket that the app reads, and flushed so the byte is
        // available at once.
        shadowOf(socket).getInputStreamFeeder().write(status);
        shadowOf(socket).getInputStreamFeeder().flush();
    }

    /** 登录用户的一单(经应用自己的 HTTP 层下单) */
    private static String waybill(String receiver) {
        // Creates a sender address and a receiver address, then an order referring to both ids,
        // and returns the deliver id the server assigns. Only the receiver name varies, so each
        // test recognises its own label.
        RetrofitHelper http = App.getAppComponent().retrofitHelper();
        Map<String, String> src = new HashMap<>();
        src.put("contacts_person", "张三");
        src.put("contacts_phone", "13711112222");
        src.put("area_id", "440106");
        src.put("area", "广东省广州市天河区");
        src.put("detailed_address", "天河路1号");
        Map<String, String> dest = new HashMap<>();
        dest.put("contacts_person", receiver);
        dest.put("contacts_phone", "13322223333");
        dest.put("area_id", "310115");
        dest.put("area", "上海市浦东新区");
        dest.put("detailed_address", "世纪大道8号");
        Map<String, String> order = new HashMap<>();
        order.put("src_address_id", http.ressAdd(src).toBlocking().first().getData().getAddress_id());
        order.put("dest_address_id", http.customerAdd(dest).toBlocking().first().getData().getAddress_id());
        order.put("through_id", "501");
        order.put("logistics_seller_id", "101");
        order.put("pay_type", "2");
        order.put("take_type", "1");
        order.put("detail", "[{\"industry_name\":\"服装鞋帽\",\"industry_id\":\"1\",\"quantity\":2,\"weight\":10}]");
        return http.logisticsAdd(order).toBlocking().first().getData().getDeliver_id();
    }

    /** 服务器上存着的打印机(上次连上时 active 报上去的) */
    private static void savedPrinter(String deviceNo) {
        Map<String, String> p = new HashMap<>();
        p.put("device_no", deviceNo);
        p.put("printer_name", "Printer_A1B2");
        // device_no is normally a MAC, but savedPrinterWithoutAMacAsksForAPick passes a value of
        // another form.
        App.getAppComponent().retrofitHelper().active(p).toBlocking().first();
    }

    /** 下单成功页(OrderSuccessActivity)打开打印设置的方式: 只带运单号 */
    private static PrintSetActivity printSet(String deliverId) {
        // Only deliver_id is set; the screen loads the rest itself, which is why tests await the
        // carrier name before printing.
        LogisticBean bean = new LogisticBean();
        bean.setDeliver_id(deliverId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintSetActivity.class);
        intent.putExtra("logicBean", bean);
        return Robolectric.buildActivity(PrintSetActivity.class, intent).setup().get();
    }

    /** 点打印; 1 秒内的第二次点击会被忽略, 所以先等一秒 */
    private static void tapPrint(PrintSetActivity set) throws InterruptedException {
        Thread.sleep(1000);
        click(set, R.id.layout_print);
    }

    /**
     * Measures and lays out on every call so a view holder exists for position, then returns that
     * row's item view.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(RecyclerView rv) {
        // Zero until an adapter is attached, so awaits can poll before the data arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static Intent started(Class<?> screen) {
        Intent i;
        // Pops the application's queue of started activities until one targets screen. Intents for
        // other screens are discarded along the way, and null means none was found.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /** 高德定位在这里连不上它的服务, 由测试把一次定位结果交给页面注册的定位监听 */
    private static void locate(PrintSetActivity set) throws Exception {
        // Reads the private listener by reflection and passes it a fix with error code 0 and
        // province, city, district, address and coordinates set, as if a location had arrived.
        Field f = PrintSetActivity.class.getDeclaredField("locationListener");
        f.setAccessible(true);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setProvince("广东省");
        fix.setCity("广州市");
        fix.setDistrict("天河区");
        fix.setAddress("广东省广州市天河区天河路1号");
        fix.setLatitude(23.1300);
        fix.setLongitude(113.3500);
        ((AMapLocationListener) f.get(set)).onLocationChanged(fix);
    }

    /** 点打印: 先发状态查询, 打印机答"正常"后取面单数据并发出标签 */
    private void print(PrintSetActivity set, String copies) throws Exception {
        // The status query goes out first and nothing more follows until reply(0x00). The label
        // then ends with PRINT, the copy count and CRLF.
        tapPrint(set);
        await(() -> sent().startsWith("\u001b!?"));
        reply(0x00);
        await(() -> sent().contains("PRINT " + copies + "\r\n"));
    }

    @Test
    public void printsAWaybillOnAPickedPrinter() throws Exception {
        Stand.login("13300000101");
        String id = waybill("赵六");
        // 我的 → 打印订单(MineFragment 的 print_order 打开它, 不带参数)
        PrintActivity list = Robolectric.buildActivity(PrintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrintActivity.class)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_print);
        // Loaded from the server: one row for the waybill just created.
        await(() -> rows(rv) == 1);
        assertEquals("运单号：" + id, ((TextView) row(rv, 0).findViewById(R.id.tvWaybill)).getText().toString());
        // A row has to be selected; without one the print button only shows a toast (see
        // nothingIsPrintedWithoutAWaybillOrAConnectedPrinter).
        row(rv, 0).findViewById(R.id.cb_radio).performClick();
        click(list, R.id.layout_print);

        // Built from the intent the list started, so it carries whatever the list put into it.
        PrintSetActivity set = Robolectric.buildActivity(PrintSetActivity.class, started(PrintSetActivity.class)).setup().get();
        await(() -> "顺达物流".equals(text(set, R.id.tvDeliver)));
        // The load-point list fills only after the location fix, with one point from the server.
        locate(set);
        RecyclerView loads = set.findViewById(R.id.rvNot);
        await(() -> rows(loads) == 1);
        assertEquals("广州市天河区黄埔大道西100号", ((TextView) row(loads, 0).findViewById(R.id.cbNot)).getText().toString());

        click(set, R.id.layoutSelect);
        // Robolectric does not return results by itself, so the picker is built from the requested
        // intent and its result is handed back to set by hand.
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        PrintAddActivity add = Robolectric.buildActivity(PrintAddActivity.class, pick).setup().get();
        View device = row((RecyclerView) add.findViewById(R.id.rvBluetooth), 0);
        assertEquals("Printer_A1B2", ((TextView) device.findViewById(R.id.tvBluetooth)).getText().toString());
        device.findViewById(R.id.layout_1).performClick();
        shadowOf(set).receiveResult(pick, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await(() -> "已连接".equals(text(set, R.id.tvStatus)));

        // ivAdd raises the copy count from the default 1 to 2, which then appears as PRINT 2.
        click(set, R.id.ivAdd);
        print(set, "2");
        // The label carries the waybill id between ## marks, the receiver with a masked phone
        // number, and the load point with a phone number.
        assertTrue(sent().contains("\"##" + id + "##\""));
        assertTrue(sent().contains("\"赵六 133****3333\""));
        assertTrue(sent().contains("\"广州市天河区黄埔大道西100号 13800000101\""));
        // A second status byte after the label; after 0x20 the screen finishes and starts the
        // success screen.
        reply(0x20);
        await(() -> set.isFinishing());
        PrintSuccessActivity done = Robolectric.buildActivity(PrintSuccessActivity.class,
                started(PrintSuccessActivity.class)).setup().get();
        assertEquals("运单打印成功", text(done, R.id.tv_home_title));

        // 打印机记在账上, 运单到了"已打印"
        assertEquals(MAC, App.getAppComponent().retrofitHelper().getBlueTooth(new HashMap<String, String>())
                .toBlocking().first().getData().get(0).getDevice_no());
        ((RadioButton) list.findViewById(R.id.rbTailWind)).performClick();
        // Each tab switch reloads the list: the vehicle tab then shows no rows and the tail-wind
        // tab shows the printed waybill again.
        Stand.settle();
        ((RadioButton) list.findViewById(R.id.rbVehicle)).performClick();
        await(() -> rows(rv) == 0);
        ((RadioButton) list.findViewById(R.id.rbTailWind)).performClick();
        await(() -> rows(rv) == 1);
    }

    @Test
    public void savedPrinterIsReconnectedAndPrintsOneCopy() throws Exception {
        Stand.login("13300000102");
        String id = waybill("钱七");
        savedPrinter(MAC);
        // With a saved printer the screen connects by itself, without the picker, and shows the
        // printer's name.
        PrintSetActivity set = printSet(id);
        await(() -> "已连接".equals(text(set, R.id.tvStatus)));
        assertEquals("Printer_A1B2", text(set, R.id.tvSelect));
        // No ivAdd tap, so one copy.
        print(set, "1");
        assertTrue(sent().contains("\"钱七 133****3333\""));
    }

    @Test
    public void nothingIsPrintedWithoutAWaybillOrAConnectedPrinter() throws Exception {
        Stand.login("13300000103");
        String id = waybill("孙八");
        // Built without an intent; it still loads the user's waybills.
        PrintActivity list = Robolectric.buildActivity(PrintActivity.class).setup().get();
        await(() -> rows((RecyclerView) list.findViewById(R.id.rv_print)) == 1);
        click(list, R.id.layout_print);
        assertEquals("请选择需要打印的运单!", ShadowToast.getTextOfLatestToast());
        // Tapping print with no row selected only shows a toast and starts no print screen.
        assertNull(started(PrintSetActivity.class));

        PrintSetActivity set = printSet(id);
        await(() -> "顺达物流".equals(text(set, R.id.tvDeliver)));
        tapPrint(set);
        assertEquals("蓝牙暂未连接!", ShadowToast.getTextOfLatestToast());
        // With no connected printer, not one byte reaches the socket, not even the status query.
        assertEquals("", sent());
    }

    @Test
    public void printerErrorStopsThePrintAndPaperOutOnlyWarns() throws Exception {
        Stand.login("13300000104");
        String id = waybill("周九");
        savedPrinter(MAC);
        PrintSetActivity set = printSet(id);
        await(() -> "已连接".equals(text(set, R.id.tvStatus)));
        tapPrint(set);
        await(() -> sent().startsWith("\u001b!?"));
        // After 0x80 the error toast appears and nothing beyond the query is sent.
        reply(0x80);
        await(() -> "打印机出错!".equals(ShadowToast.getTextOfLatestToast()));
        Stand.settle();
        assertEquals("\u001b!?", sent());

        tapPrint(set);
        // A second tap sends a fresh query, so exactly two queries are on record.
        await(() -> sent().equals("\u001b!?\u001b!?"));
        reply(0x04);
        // 0x04 brings the paper-out toast, yet the label is still sent in full.
        await(() -> sent().contains("PRINT 1\r\n"));
        assertEquals("打印机缺纸!", ShadowToast.getTextOfLatestToast());
        assertTrue(sent().contains("##" + id + "##"));
    }

    @Test
    public void printerThatIsOffIsFoundAgainByItsName() throws Exception {
        Stand.login("13300000105");
        String id = waybill("吴十");
        savedPrinter(MAC);
        // Closing the socket from setUp makes the automatic connect to the saved printer fail.
        socket.close();// 打印机关着: 连不上
        PrintSetActivity set = printSet(id);
        await(() -> "连接失败".equals(text(set, R.id.tvStatus)));
        // A failed connect shows tvConnect for a retry.
        assertEquals(View.VISIBLE, set.findViewById(R.id.tvConnect).getVisibility());

        // A fresh socket so the retry can succeed.
        powerOn();
        click(set, R.id.tvConnect);
        // The retry starts discovery instead of connecting directly.
        assertTrue(adapter.isDiscovering());
        BluetoothDevice other = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(other).setName("Headset");
        // An unrelated device is reported first and does not end the search; the printer's report
        // does: discovery is cancelled, the screen connects and tvConnect is hidden again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, other));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        await(() -> "已连接".equals(text(set, R.id.tvStatus)));
        assertFalse(adapter.isDiscovering());
        assertEquals(View.GONE, set.findViewById(R.id.tvConnect).getVisibility());
    }

    @Test
    public void savedPrinterWithoutAMacAsksForAPick() {
        Stand.login("13300000106");
        String id = waybill("郑一");
        // A saved device_no that is not in MAC form.
        savedPrinter("0000-1101");
        PrintSetActivity set = printSet(id);
        // The saved entry is not used to connect: the screen asks for a printer and stays
        // unconnected.
        await(() -> "请选择打印机".equals(text(set, R.id.tvSelect)));
        assertEquals("请选择打印进机行连接!", ShadowToast.getTextOfLatestToast());
        assertEquals("未连接", text(set, R.id.tvStatus));
    }

    @Test
    public void searchOnADeviceWithoutBluetoothOnlySaysSo() {
        // Robolectric reports that this device has no Bluetooth.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        PrintAddActivity add = Robolectric.buildActivity(PrintAddActivity.class).setup().get();
        // Toasts from startup are cleared so the assertion sees only the search toast.
        ShadowToast.reset();
        click(add, R.id.tvSearch);
        assertEquals("当前设备不支持蓝牙连接!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchAddsOnlyNewClassicPrinters() {
        ActivityController<PrintAddActivity> shown = Robolectric.buildActivity(PrintAddActivity.class).setup();
        PrintAddActivity add = shown.get();
        RecyclerView rv = add.findViewById(R.id.rvBluetooth);
        // Before any search, the printer bonded in setUp is the only row.
        assertEquals(1, rows(rv));
        click(add, R.id.tvSearch);
        // A search that ends with nothing found only shows a toast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ShadowLooper.idleMainLooper();
        assertEquals("没有找到符合条件蓝牙设备！", ShadowToast.getTextOfLatestToast());

        click(add, R.id.tvSearch);
        // Four reports: two named Printer_C3 at different addresses, one with BLE in its name, and
        // a phone. The list grows only from 1 to 2, and the row added is the first Printer_C3
        // address.
        for (String[] d : new String[][]{{"10:00:00:00:00:01", "Printer_C3"}, {"10:00:00:00:00:02", "Printer_C3"},
                {"10:00:00:00:00:03", "Printer_BLE_9"}, {"10:00:00:00:00:04", "Phone"}}) {
            BluetoothDevice found = adapter.getRemoteDevice(d[0]);
            shadowOf(found).setName(d[1]);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows(rv));
        View c3 = row(rv, 1);
        assertEquals("Printer_C3", ((TextView) c3.findViewById(R.id.tvBluetooth)).getText().toString());
        c3.findViewById(R.id.layout_1).performClick();
        // device_no and printName are the extras the print settings screen gets back as the
        // result.
        assertEquals("10:00:00:00:00:01", shadowOf(add).getResultIntent().getStringExtra("device_no"));
        assertEquals("Printer_C3", shadowOf(add).getResultIntent().getStringExtra("printName"));
        assertTrue(add.isFinishing());
        // the closed screen no longer listens for found devices
        shown.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).isEmpty());
    }
}
