/*
 * Tests the saved-goods screens (list, add form and picker) against the stub server under
 * Robolectric. Each test signs in a fresh phone number through signIn, which keeps the Retrofit
 * helper for direct server calls; goods() reads the first page back to check what the server
 * really stored. The add test goes from the list to the add form, back to the list and into the
 * picker, then deletes through the confirm dialog. The validation test fills the form field by
 * field and reads the toast after each confirm.
 */
package com.dalritor.deliver.delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.Stand;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.moder.bean.GoodsBean;
import com.dalritor.deliver.moder.http.RetrofitHelper;
import com.dalritor.deliver.ui.mine.activity.AddGoodsActivity;
import com.dalritor.deliver.ui.mine.activity.MineGoodsActivity;
import com.dalritor.deliver.ui.mine.activity.SeletGoodsActivity;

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
import static com.dalritor.deliver.Stand.follow;
import static com.dalritor.deliver.Stand.row;
import static com.dalritor.deliver.Stand.slowly;
import static com.dalritor.deliver.Stand.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的物品(常用货物模板): 列表、添加、删除.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTemplateTest {

    /**
     * Set in signIn; used for seeding goods and by goods().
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
    public void goodsTemplateIsAddedListedAndDeleted() throws Exception {
        signIn("13820000201");
        MineGoodsActivity list = fromMine();
        // The title bar's right button opens the add form.
        click(list, R.id.id_tv_right);
        AddGoodsActivity form = follow(list, AddGoodsActivity.class);
        RecyclerView kinds = form.findViewById(R.id.rvConstant);
        RecyclerView boxes = form.findViewById(R.id.rvBox);
        // Waits for more than one box size, because row 1 of that list is tapped below.
        Stand.waitFor(() -> boxes.getAdapter() != null && boxes.getAdapter().getItemCount() > 1);
        // Row 1 of the category list and row 1 of the box list are the choices later shown as 家居建材
        // and 中纸箱.
        row(kinds, 1).findViewById(R.id.tv_constant).performClick();
        row(boxes, 1).findViewById(R.id.tv_constant).performClick();
        type(form, R.id.et_name, "茶具");
        type(form, R.id.et_type, "T-1");
        type(form, R.id.et_kg, "8");
        // 40 × 30 × 30 = 36000; the list below shows 0.04, which matches 36000 / 1,000,000 rounded
        // to two places.
        type(form, R.id.etLong, "40");
        type(form, R.id.etWide, "30");
        type(form, R.id.etHeight, "30");
        slowly();
        click(form, R.id.tv_comfirm);
        // The form finishes on success with result code 401, checked below as given.
        Stand.waitFor(() -> form.isFinishing());
        assertEquals("添加物品成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(401, shadowOf(form).getResultCode());
        // 回到"我的物品", 列表即刻有了新物品
        back(form, list);
        RecyclerView rv = list.findViewById(R.id.rvGoods);
        // Exactly one item appears, because the account is new and holds only what was just added.
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        View item = row(rv, 0);
        // The name is shown as category/name.
        assertEquals("家居建材/茶具", ((TextView) item.findViewById(R.id.tvGoodsName)).getText().toString());
        assertEquals("箱规: 中纸箱", ((TextView) item.findViewById(R.id.tvNorms)).getText().toString());
        assertEquals("单件体积: 0.04方", ((TextView) item.findViewById(R.id.tVolume)).getText().toString());

        // 发货单(CargoDeliverActivity)的"添加物品"这样打开选物品页(不带参数)
        SeletGoodsActivity picker = Robolectric.buildActivity(SeletGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeletGoodsActivity.class)).setup().get();
        // Opened without extras, the picker shows the same 我的物品 title as the list.
        assertEquals("我的物品", ((TextView) picker.findViewById(R.id.tv_home_title)).getText().toString());

        // Clears the recorded dialogs, so the latest dialog is the delete confirmation opened
        // next.
        ShadowDialog.reset();
        item.findViewById(R.id.layoutDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.waitFor(() -> "物品删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the delete finish before the server list is read.
        Stand.settle();
        assertTrue(goods().isEmpty());
    }

    @Test
    public void goodsFormNeedsWeightAndSize() throws Exception {
        signIn("13820000202");
        // Opened with a bare intent, as the list's add button does, with nothing filled in.
        AddGoodsActivity form = Robolectric.buildActivity(AddGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddGoodsActivity.class)).setup().get();
        slowly();
        click(form, R.id.tv_comfirm);
        // Weight is checked before any size.
        assertEquals("请输入物品重量!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_kg, "8");
        type(form, R.id.etLong, "40");
        slowly();
        click(form, R.id.tv_comfirm);
        // With weight and length filled in, the next missing field is width.
        assertEquals("请输入物品的宽!", ShadowToast.getTextOfLatestToast());
        // 长只输了个小数点
        type(form, R.id.etLong, ".");
        // A lone "." in length passes the empty check but fails the number check, which gives the
        // size message.
        type(form, R.id.etWide, "30");
        type(form, R.id.etHeight, "30");
        slowly();
        click(form, R.id.tv_comfirm);
        assertEquals("请输入正确的物品尺寸!", ShadowToast.getTextOfLatestToast());
        // the server refuses goods without a name, and the form says so
        type(form, R.id.etLong, "40");
        slowly();
        click(form, R.id.tv_comfirm);
        // This toast comes from the server's reply, so the test waits for it instead of reading it
        // at once.
        Stand.waitFor(() -> "请填写货物名称和重量".equals(ShadowToast.getTextOfLatestToast()));
        Stand.settle();
        // A refused add keeps the form open and stores nothing.
        assertFalse(form.isFinishing());
        assertTrue(goods().isEmpty());
    }

    @Test
    public void goodsPickerListsMoreThanAPageOfGoods() {
        signIn("13820000203");
        // 选物品页每页取 6 件
        for (int i = 1; i <= 7; i++) {
            http.productAdd(Stand.map("goods_name", "货物" + i, "box_weight", "5")).toBlocking().first();
        }
        SeletGoodsActivity picker = Robolectric.buildActivity(SeletGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeletGoodsActivity.class)).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rvGoods);
        // Seven goods is one more than the page of six, so seeing all seven means the picker
        // fetched a second page.
        Stand.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 7);
    }

    // ------------------------------------------------------------------ 帮助

    /** "我的"页的"我的物品"这样打开(不带参数) */
    private static MineGoodsActivity fromMine() {
        return Robolectric.buildActivity(MineGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineGoodsActivity.class)).setup().get();
    }

    private List<GoodsBean.GoodsData> goods() {
        Map<String, String> p = new HashMap<>();
        p.put("pageindex", "1");
        p.put("pagesize", "6");
        // Reads only page 1 at six per page, which is enough for the emptiness checks the tests
        // make.
        return http.productList(p).toBlocking().first().getData().getData();
    }
}
