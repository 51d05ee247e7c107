/*
 * Screen where the user enters a shipment. It reads an ArticleBean from the intent, passes three
 * label strings and a pay type to DeliverAdapter, and shows the list with a
 * FullyLinearLayoutManager. Pressing tv_generate turns the article's detail items into a JSON
 * array, adds the address ids and the chosen pay type into a string map, and sends the map through
 * mPresenter.logisticsAdd. The result comes back through showString, and showError(String) shows
 * any error message as a toast.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ArticleBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.ui.delivier.adapter.DeliverAdapter;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shipping screen. On tv_generate it sends the article's goods and addresses through the
 * presenter, and opens the waybill preview once the waybill is added.
 */
public class DeliverActivity extends BaseActivity<CargoDeliverPresenter> implements CargoDeliverContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvDeliver)
    RecyclerView rvDeliver;
    /**
     * Created in initEventAndData. It also supplies the pay type when the order is sent, so it
     * must exist before tv_generate can be pressed.
     */
    DeliverAdapter deliverAdapter = null;
    /**
     * Holds the three identical labels added in initEventAndData, which are passed straight to
     * DeliverAdapter.
     */
    List<String> listString = new ArrayList<>();
    /**
     * Stays null when the intent has no "articleBean" extra, and in that case tv_generate does
     * nothing.
     */
    ArticleBean articleBean = null;
    private int pay_type = 0;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_deliver;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我要发货");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listString.add("农产品");
        listString.add("农产品");
        listString.add("农产品");
        // The null check keeps articleBean null instead of casting a missing extra, and the click
        // handler relies on that.
        if (getIntent().getSerializableExtra("articleBean") != null) {
            articleBean = (ArticleBean) getIntent().getSerializableExtra("articleBean");
        }
        // pay_type is an int, so the adapter gets a copy of its value, 0. The payment option
        // picked in the foot row is read back from the adapter when the order is sent.
        deliverAdapter = new DeliverAdapter(this, listString, pay_type);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvDeliver.setLayoutManager(manager);
        rvDeliver.setItemAnimator(new DefaultItemAnimator());
        rvDeliver.setAdapter(deliverAdapter);
        deliverAdapter.setOnItemClickListener(new DeliverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> data) {

    }

    @Override
    public void showAddress(BaseBean<List<AddressBean>> bean) {

    }

    @Override
    public void showService(BaseBean<List<ServiceBean>> bean) {

    }

    @Override
    public void showString(BaseBean<ResultStringBean> bean, String industry_name, String industry_id) {
        // A response code of 1 means success. Any other code shows the server message as a toast
        // and leaves the user on this screen.
        if (1 == bean.getCode()) {
            Intent intent = new Intent(this, WaybillPreviewActivity.class);
            startActivity(intent);
        } else {
            showToast(bean.getMsg());
        }
    }

    @Override
    public void showResult(BaseBean<AddressBean> data) {

    }

    @Override
    public void showError() {

    }

    @OnClick(R.id.tv_generate)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_generate) {
            if (articleBean == null) {
                return;
            }
            JSONArray jsonarray = new JSONArray();
            // Builds one JSON object for each detail item. For example, two items produce a
            // two-element array that is sent as the "detail" string.
            for (int i = 0; i < articleBean.getDetail().size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("std_goods_id", articleBean.getDetail().get(i).getStd_goods_id());// json数据录入
                    json.put("goods_name", articleBean.getDetail().get(i).getGoods_name());
                    // Concatenating with "" turns weight, volume and quantity into strings, so
                    // each is sent as text whatever its numeric type.
                    json.put("weight", articleBean.getDetail().get(i).getWeight()+"");
                    json.put("volume", articleBean.getDetail().get(i).getVolume()+"");
                    json.put("quantity", articleBean.getDetail().get(i).getQuantity()+"");
                    json.put("case_type", articleBean.getDetail().get(i).getCase_type());
                    jsonarray.put(json);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Map<String, String> params = new HashMap<>();
            params.put("src_address_id", articleBean.getSrc_address_id());
            params.put("dest_address_id", articleBean.getDest_address_id());
            // through_id is filled from the same getter as dest_address_id, so both keys carry the
            // same value.
            params.put("through_id", articleBean.getDest_address_id());
            params.put("pay_type", deliverAdapter.getPay_type()+"");
            // The array goes in as one JSON text value because the map holds only strings.
            params.put("detail", jsonarray.toString());
            // The preview screen opens once showString reports the waybill as added.
            mPresenter.logisticsAdd(params, "", "");
        }
    }
}
