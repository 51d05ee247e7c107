/*
 * Runs the shipper's "send goods" screen: a list of cargo rows, two popup windows opened from
 * clicks on those rows, and a contact-picker result that fills in row details. initEventAndData
 * inflates both popup layouts once, fills the label lists and wires the two row click listeners to
 * showpopw (goods grid) and showpopInfo (outlet list). Both popups are shown through showPop,
 * which also installs poponDismissListener. backgroundAlpha dims the activity window when a popup
 * opens, and the close buttons or the dismiss listener set it back to 1. The deliver button moves
 * on to DeliverNextActivity, and the presenter result callbacks do nothing here.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.ui.delivier.adapter.CargoGoodsAdapter;
import com.dalritor.deliver.ui.delivier.adapter.DeliverGoodsAdapter;
import com.dalritor.deliver.ui.delivier.adapter.DotAdapter;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc    发货端物流发货列表
 */

public class LogisticsDeliverActivity extends BaseActivity<CargoDeliverPresenter> implements CargoDeliverContract.View {
    List<String> goodsList = new ArrayList<String>();
    CargoGoodsAdapter cargoGoodsAdapter = null;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Content views for the two popups, inflated once in initEventAndData; every PopupWindow that
     * showpopw or showpopInfo creates reuses one of them as its content.
     */
    private View view = null;
    private View infoView=null;
    DeliverGoodsAdapter deliverAdapter =null;
    DotAdapter dotAdapter=null;
    List<String> listString = new ArrayList<>();
    /**
     * Labels for the info popup, handed to dotAdapter.
     */
    List<String> infoList = new ArrayList<>();
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics_deliver;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我要发货");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both layouts are inflated with no parent, so their final size comes from the PopupWindow
        // width and height set when each popup is created.
        LayoutInflater lf = LayoutInflater.from(this);
        view = lf.inflate(R.layout.pop_deliver_goods, null );
        infoView = lf.inflate(R.layout.pop_deliver_info, null );
        // These twelve labels are appended each time this method runs, so running it again would
        // add twelve more.
        listString.add("农产品");
        listString.add("农产品");
        listString.add("农产品");
        listString.add("服装箱包");
        listString.add("服装箱包");
        listString.add("服装箱包");
        listString.add("服装箱包");
        listString.add("服装箱包");
        listString.add("服装箱包");
        listString.add("农产品");
        listString.add("农产品");
        listString.add("农产品");
        // The three outlet labels are, in order, the shipping, transit and unloading outlet.
        infoList.add("发货网点");
        infoList.add("中转网点");
        infoList.add("卸货网点");
        dotAdapter = new DotAdapter(this,infoList);

        FullyLinearLayoutManager  manager = new FullyLinearLayoutManager(this);
        rvGoods.setLayoutManager(manager);
        rvGoods.setItemAnimator(new DefaultItemAnimator());
        rvGoods.setAdapter(cargoGoodsAdapter);
        // The item click opens the goods-category popup and the second click opens the outlet info
        // popup. Both ignore the position and anchor the popup to rvGoods.
        cargoGoodsAdapter.setOnItemClickListener(new CargoGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showpopw(rvGoods);
            }
        });
        cargoGoodsAdapter.setOnClickListener(new CargoGoodsAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                showpopInfo(rvGoods);
            }
        });
    }

    /**
     * The presenter callbacks are empty, so nothing the presenter returns changes this screen.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> result) {

    }

    @Override
    public void showAddress(BaseBean<List<AddressBean>> result) {

    }

    @Override
    public void showService(BaseBean<List<ServiceBean>> result) {

    }

    @Override
    public void showString(BaseBean<ResultStringBean> result, String industry_name, String industry_id) {

    }

    @Override
    public void showResult(BaseBean<AddressBean> result) {

    }

    @Override
    public void showError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 104 is handled, and its data URI is read as a contact. A pick that
        // returns no data leaves the rows unchanged.
        if (requestCode == 104) {
            if (data == null) {
                return;
            } else {
                Uri uri = data.getData();
                // contacts[0] holds the display name and contacts[1] the first phone number found.
                // Either one is null when that field could not be read.
                String[] contacts = getPhoneContacts(uri);
                // The picked contact's name and phone number fill the row info; the last three
                // arguments are always "", 0 and "" here.
                cargoGoodsAdapter.setInfo(contacts[0], contacts[1], "", 0, "");
                cargoGoodsAdapter.notifyDataSetChanged();
            }
        }
    }


    @OnClick(R.id.tvDeliver)
    public void onViewClicked(View view) {
        // tvDeliver is the only bound view, so this opens DeliverNextActivity with no extras.
        if (view.getId() == R.id.tvDeliver) {
            Intent intent = new Intent(this, DeliverNextActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Turns a picked contact URI into {name, phone} using two queries. The first query reads
     * DISPLAY_NAME and _ID from the contact row. The second finds Phone rows whose CONTACT_ID
     * equals that id and takes DATA1 from the first row, so a contact with two numbers yields only
     * the first. Returns null if the first query gives no cursor, and an array of two nulls if
     * that cursor is empty. A contact with no phone leaves index 1 null.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return contact;
            }
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The contact id is passed as a bound selection argument for "?" rather than joined
            // into the selection string.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);

            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                }
                // The phone cursor is closed here and the contact cursor after it, so neither
                // stays open on the normal path.
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Keeps the most recent goods popup so onBackPressed can dismiss it; the info popup is stored
     * separately in popInfo.
     */
    private PopupWindow popWindow;

    /**
     * Each call builds a new PopupWindow around the shared view, as wide as the screen width minus
     * 80 and as tall as its content, after dimming the window to 0.5.
     */
    private void showpopw(View v) {
        backgroundAlpha(0.5f);//设置屏幕透明度
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);

        RecyclerView rvConstant = (RecyclerView) view.findViewById(R.id.rvConstant);
        rvConstant.setItemAnimator(new DefaultItemAnimator());
        // Three columns, so the category labels fill the grid row by row, three per row.
        rvConstant.setLayoutManager(new GridLayoutManager(this, 3));
        rvConstant.setAdapter(deliverAdapter);


        popWindow = new PopupWindow(view, Utils.getScreenWidth(this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);

        showPop(v, popWindow);
        // The close button sets alpha back to 1 itself. Dismissal also fires the listener from
        // showPop, so closing by either route restores full opacity.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);//设置屏幕透明度
                popWindow.dismiss();
            }
        });
        deliverAdapter.setOnItemClickListener(new DeliverGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selecting a category only records the position in deliverAdapter; the popup
                // stays open.
                deliverAdapter.setSelectPosition(position);
            }
        });

    }


    private PopupWindow popInfo;
    /**
     * Same steps as showpopw, but the content is a vertical list of outlet labels from dotAdapter.
     */
    private void showpopInfo(View v) {
        backgroundAlpha(0.5f);//设置屏幕透明度
        TextView tvClose = (TextView) infoView.findViewById(R.id.tvClose);

        RecyclerView rvDot = (RecyclerView) infoView.findViewById(R.id.rvDot);


        popInfo = new PopupWindow(infoView, Utils.getScreenWidth(this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);

        rvDot.setLayoutManager(new LinearLayoutManager(this));
        rvDot.setAdapter(dotAdapter);

        showPop(v, popInfo);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);//设置屏幕透明度
                popInfo.dismiss();
            }
        });
    }

    /**
     * Settings shared by both popups. Making the popup focusable and outside-touchable means an
     * outside tap or the back key can dismiss it, and every dismissal runs poponDismissListener.
     */
    public void showPop(View v, PopupWindow popWindow) {
        popWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popWindow.setOutsideTouchable(true); // 设置PopupWindow可触摸补充：
        popWindow.setBackgroundDrawable(new BitmapDrawable()); // 必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); //　弹出式窗口最重要　要设置成INPUT_METHOD_NEEDED,否则输入法回挡住弹出式窗口
        //必须设置SOFT_INPUT_ADJUST_RESIZE这个属性，要不输入法回挡住月popupwindow上的输入框。
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //添加pop窗口关闭事件
        popWindow.setOnDismissListener(new poponDismissListener());
        // Gravity.CENTER with a y offset of 100 centres the popup in the window and moves it 100
        // px down. The anchor view supplies the window to show in.
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 100);
    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // The alpha is applied to the whole activity window, so 0.5 makes everything behind the
        // popup half transparent and 1 makes it opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Sets window alpha back to 1 whenever a popup closes, whether by the close button, an outside
     * tap or the back key.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes the goods popup if it is showing and otherwise finishes the activity;
        // popInfo is not checked here.
        if (popWindow != null && popWindow.isShowing()) {

            popWindow.dismiss();

        } else {
            this.finish();
        }
    }

}
