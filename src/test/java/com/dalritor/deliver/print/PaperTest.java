/*
 * Tests applying for electronic waybill paper, the application records and the list of supported
 * waybill types under Robolectric, with the app's own HTTP layer. Screens are built directly with
 * a plain intent, and fields are filled through Stand helpers and the region picker dialog.
 * apply() taps submit and returns the toast that results. Outcomes are checked on the screens and,
 * through applications(), by counting the applications the server holds for the logged-in user.
 */
package com.dalritor.deliver.print;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.ui.mine.activity.ApplyFaceSheetActivity;
import com.dalritor.deliver.ui.mine.activity.ApplyRecordActivity;
import com.dalritor.deliver.ui.mine.activity.SupportFaceSheetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.dalritor.deliver.Stand.text;
import static com.dalritor.deliver.Stand.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 申请(并支付)电子面单, 看申请记录, 看支持的面单。微信支付在这里不会回来: 申请停在待支付。
 */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    @Before
    public void setUp() {
        Stand.up();
    }

    /** MineFragment 的 layoutApply / layoutSheet 打开页面的方式: 不带参数 */
    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start, resume and visible, with an intent
        // that carries no extras.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** 点申请; 500ms 内的第二次点击会被忽略, 所以先等一会儿 */
    private static String apply(Activity a) throws InterruptedException {
        // 600 ms is past the 500 ms window, so consecutive calls in one test are never swallowed.
        Thread.sleep(600);
        a.findViewById(R.id.tv_apply).performClick();
        // Runs pending main-thread work so the click's toast exists before it is read; if the
        // click shows no toast, the previous toast's text comes back.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** 省市区选择器: 直接点确定, 选第一个省市区(北京市北京市东城区) */
    private static void pickRegion(Activity a) {
        a.findViewById(R.id.tv_addr).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is the newest dialog, and its confirm button is found by its label by walking
        // the dialog's view tree.
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first TextView, Buttons included, whose text equals text exactly;
     * null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static int applications() {
        // Blocks for the server's list for the logged-in user, sent with an empty parameter map,
        // and returns its size.
        return App.getAppComponent().retrofitHelper().applyList(new HashMap<String, String>()).toBlocking().first()
                .getData().size();
    }

    @Test
    public void appliesForPaperAndFindsItUnpaidInTheRecords() throws Exception {
        Stand.login("13300000201");
        ApplyFaceSheetActivity sheet = open(ApplyFaceSheetActivity.class);
        // The phone field is prefilled with the login number.
        assertEquals("13300000201", text(sheet, R.id.et_phone));
        type(sheet, R.id.et_name, "李四");
        type(sheet, R.id.et_address, "长安街100号大院");
        pickRegion(sheet);
        assertEquals("北京市北京市东城区", text(sheet, R.id.tv_addr));
        // The fee arrives asynchronously and is awaited before applying.
        Stand.waitFor(() -> "¥15.00".equals(text(sheet, R.id.tvFee)));
        ((CheckBox) sheet.findViewById(R.id.cb_1)).setChecked(true);
        // cb_1, ticked just before, accepts the agreement; without it apply stops at the agreement
        // toast, as the next test shows.
        apply(sheet);
        Stand.waitFor(() -> sheet.isFinishing());// 交给微信支付

        // A new form screen opens the records through id_tv_right, and the intent it started is
        // used to build ApplyRecordActivity.
        ApplyFaceSheetActivity again = open(ApplyFaceSheetActivity.class);
        again.findViewById(R.id.id_tv_right).performClick();
        ShadowLooper.idleMainLooper();
        Intent records = shadowOf(again).getNextStartedActivity();
        ApplyRecordActivity list = Robolectric.buildActivity(ApplyRecordActivity.class, records).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvRecord);
        Stand.waitFor(() -> rv.getAdapter() != null);
        // Measuring and laying out creates the view holders that findViewHolderForAdapterPosition
        // reads.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // One record, stored although payment never came back, and shown as awaiting payment.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        // Receiver name and phone are joined by two spaces.
        assertEquals("李四  13300000201", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("长安街100号大院", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void applicationFormChecksSendNothing() throws Exception {
        Stand.login("13300000202");
        ApplyFaceSheetActivity sheet = open(ApplyFaceSheetActivity.class);
        type(sheet, R.id.et_phone, "12345");
        assertEquals("输入的电话号码格式不对", apply(sheet));
        // A landline with an area code passes the phone check.
        type(sheet, R.id.et_phone, "020-81230101");
        assertEquals("收货人不能为空", apply(sheet));
        type(sheet, R.id.et_name, "李四");
        type(sheet, R.id.et_address, "长安街1");
        // Four characters, one short of the five required.
        assertEquals("详细地址不能少于5个字", apply(sheet));
        type(sheet, R.id.et_address, "长安街100号");
        assertEquals("请选择省市区", apply(sheet));
        pickRegion(sheet);
        assertTrue(apply(sheet).endsWith("电子面单协议"));
        Stand.settle();
        // None of the refused attempts created an application on the server.
        assertEquals(0, applications());
    }

    @Test
    public void supportedWaybillsAreListed() {
        SupportFaceSheetActivity support = open(SupportFaceSheetActivity.class);
        RecyclerView rv = support.findViewById(R.id.rvSheet);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // Four supported types are listed, and the screen shows them without any login.
        assertEquals(4, rv.getAdapter().getItemCount());
        // Rows 0 and 2 differ in count and in which side of the sheet is used.
        assertEquals("10000份\n（手机+面单正面）", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_constant)).getText().toString());
        assertEquals("100000份\n（手机+面单背面）", ((TextView) rv.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_constant)).getText().toString());
    }
}
