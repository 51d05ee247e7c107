/*
 * Shows a waybill preview before printing. The header is reworked to show a cancel label on the
 * left and a print label on the right, with the back icon and right image hidden. Four fixed
 * category labels go into listString, and the goods list is set up with a full-height layout
 * manager and the deliverAdapter field. Of the presenter callbacks, only showError(String) acts,
 * by showing a toast.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.ui.mine.adapter.DeliverGoodsAdapter;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class WaybillPreviewActivity extends BaseActivity<CargoDeliverPresenter> implements CargoDeliverContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.tv_left)
    TextView tv_leftt;
    @BindView(R.id.rvDeliverGoods)
    RecyclerView rvDeliverGoods;
    @BindView( R.id.id_iv_right )
    ImageView id_iv_right;
    @BindView( R.id.layoutImg )
    RelativeLayout layoutImg;

    /**
     * Adapter attached to the goods list; it is set as the field stands when initEventAndData
     * runs.
     */
    DeliverGoodsAdapter deliverAdapter = null;
    /**
     * Category labels for the goods rows, filled with fixed text in initEventAndData.
     */
    List<String> listString = new ArrayList<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_waybill_preview;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("运单预览");
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility( View.GONE );
        id_iv_right.setVisibility( View.GONE );

        id_tv_right.setText("去打印");
        // The back icon is hidden and the left text takes its place as the cancel label.
        ivBack.setVisibility(View.GONE);
        tv_leftt.setVisibility(View.VISIBLE);
        tv_leftt.setText("取消");
        listString.add("农产品");
        listString.add("农产品");
        listString.add("农产品");
        listString.add("服装箱包");


        // The list has nested scrolling turned off so that it scrolls together with its parent
        // instead of on its own.
        FullyLinearLayoutManager manager1 = new FullyLinearLayoutManager(this);
        rvDeliverGoods.setLayoutManager(manager1);
        rvDeliverGoods.setAdapter(deliverAdapter);
        rvDeliverGoods.setNestedScrollingEnabled(false);

    }


    /**
     * Server or request errors with a message are shown as a toast; the no-argument showError
     * below does nothing.
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showContent( BaseBean<List<ConstantBean>> response ) {

    }

    @Override
    public void showAddress( BaseBean<List<AddressBean>> response ) {

    }

    @Override
    public void showService( BaseBean<List<ServiceBean>> response ) {

    }

    @Override
    public void showString( BaseBean<ResultStringBean> response, String industry_name, String industry_id ) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showResult( BaseBean<AddressBean> response ) {

    }
}
