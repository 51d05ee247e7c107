/*
 * Collects a new goods item (name, spec, weight, dimensions, industry and box type) and submits it
 * through AddGoodsPresenter. The two choice grids load in sequence: getData fills the industry
 * grid, and getboxtype is requested only after that reply has filled it, with both replies
 * arriving in showConstant. Taps on the grids store the chosen ids in industry_id and
 * goods_box_type. When the add succeeds, the screen returns result code 401 to its caller and
 * closes.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.BasicInfo;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.GoodsBean;
import com.dalritor.deliver.presenter.AddGoodsPresenter;
import com.dalritor.deliver.presenter.contract.AddGoodsContract;
import com.dalritor.deliver.ui.delivier.adapter.DeliverGoodsAdapter;
import com.dalritor.deliver.ui.mine.adapter.BoxTypeAdapter;
import com.dalritor.deliver.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGoodsActivity extends BaseActivity<AddGoodsPresenter> implements AddGoodsContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvConstant)
    RecyclerView rvConstant;
    @BindView(R.id.rvBox)
    RecyclerView rvBox;
    @BindView(R.id.et_kg)
    EditText et_kg;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.etLong)
    EditText etLong;
    @BindView(R.id.etWide)
    EditText etWide;
    @BindView(R.id.etHeight)
    EditText etHeight;
    @BindView(R.id.et_type)
    EditText et_type;

    List<ConstantBean> listString = new ArrayList<>();
    List<ConstantBean> listBox = new ArrayList<>();
    DeliverGoodsAdapter deliverAdapter = null;
    BoxTypeAdapter boxAdapter = null;
    /**
     * Selected ids. Each stays an empty string, and is sent that way, if the user never taps an
     * item in the matching grid.
     */
    private String industry_id = "", goods_box_type = "";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_goods;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("添加物品");
        Map<String, String> params = new HashMap<>();
        // Starts the load chain, and showConstant treats the first non-empty reply as the industry
        // list.
        mPresenter.getData(params);
        deliverAdapter = new DeliverGoodsAdapter(this, listString);
        rvConstant.setItemAnimator(new DefaultItemAnimator());
        rvConstant.setLayoutManager(new GridLayoutManager(this, 3));
        deliverAdapter.setOnItemClickListener(new DeliverGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                deliverAdapter.setSelectPosition(position);
                // Guards against a tap before the list holds data. The adapter's selection is
                // updated either way.
                if (listString.size() > 0) {
                    industry_id = listString.get(position).getIndustry_id();
                }
            }
        });
        boxAdapter = new BoxTypeAdapter(this, listBox);
        rvBox.setItemAnimator(new DefaultItemAnimator());
        rvBox.setLayoutManager(new GridLayoutManager(this, 3));
        boxAdapter.setOnItemClickListener(new BoxTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                boxAdapter.setSelectPosition(position);
                if (listBox.size() > 0) {
                    goods_box_type = listBox.get(position).getBoxtype_id();
                }
            }
        });
    }


    @Override
    public void showAdd(BaseBean<BasicInfo> c) {
        // Any code other than 1 shows the server's message and keeps the screen open so the user
        // can submit again.
        if (1 != c.getCode()) {
            showToast(c.getMsg());
        } else {
            Intent intent = new Intent(this, SeletGoodsActivity.class);
            // The caller sees result code 401. The intent carries no extras, so the code alone
            // signals a successful add.
            setResult(401, intent);
            showToast("添加物品成功!");
            finish();
        }
    }

    @Override
    public void showGoods(BaseBean<GoodsBean> c) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showConstant(BaseBean<List<ConstantBean>> b) {
        // Whether listString is empty is what tells the two replies apart. The first non-empty
        // reply fills the industry grid and triggers the box-type request, and any later non-empty
        // reply goes to the box grid. If the industry reply is empty, box types are never
        // requested.
        if (1 == b.getCode()) {
            if (b.getData() != null && b.getData().size() > 0 && listString.size() == 0) {
                listString.addAll(b.getData());
                rvConstant.setAdapter(deliverAdapter);
                Map<String, String> params = new HashMap<>();
                mPresenter.getboxtype(params);
            } else if (b.getData() != null && b.getData().size() > 0) {
                listBox.addAll(b.getData());
                rvBox.setAdapter(boxAdapter);
            }
        }
    }

    @OnClick(R.id.tv_comfirm)
    public void onViewClicked() {
        // Taps within 500 ms of the previous one are ignored. Weight, length, width and height
        // must be non-empty and are checked in that order with one toast per click; name and spec
        // are not checked.
        if (!Utils.isFastrequest(500)) {
            if (TextUtils.isEmpty(et_kg.getText().toString().trim())) {
                showToast("请输入物品重量!");
            }else if (TextUtils.isEmpty(etLong.getText().toString().trim())){
            showToast("请输入物品的长!");
        }else if (TextUtils.isEmpty(etWide.getText().toString().trim())){
            showToast("请输入物品的宽!");
        }else if (TextUtils.isEmpty(etHeight.getText().toString().trim())){
            showToast("请输入物品的高!");
        } else {
                BigDecimal volume;
                // BigDecimal keeps the product exact. Text it cannot parse, such as "1.2.3", lands
                // in the catch and nothing is sent.
                try {
                    volume = new BigDecimal(etLong.getText().toString().trim());
                    volume = volume.multiply(new BigDecimal(etWide.getText().toString().trim()));
                    volume = volume.multiply(new BigDecimal(etHeight.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    showToast("请输入正确的物品尺寸!");
                    return;
                }

                Map<String,String> params = new HashMap<>();
                params.put("industry_id",industry_id);
                params.put("goods_name",etName.getText().toString().trim());
                params.put("std_name",et_type.getText().toString().trim());
                params.put("is_default_std","0");
                params.put("box_type",goods_box_type);//类型
                params.put("box_weight",et_kg.getText().toString().trim());
                // The product is divided by 1,000,000 and rounded up to two decimals. For example,
                // 50×40×30 = 60000 gives 0.06, while 12×10×10 = 1200 gives 0.0012, which rounds up
                // to 0.01, so a non-zero volume is never sent as 0.00. Dividing by a power of ten
                // always terminates, so divide does not throw here.
                params.put("box_volume",volume.divide(new BigDecimal(1000000)).setScale(2, BigDecimal.ROUND_UP)+"");
                // The typed dimensions are sent, trimmed, alongside the computed volume.
                params.put("box_length",etLong.getText().toString().trim());
                params.put("box_width",etWide.getText().toString().trim());
                params.put("box_height",etHeight.getText().toString().trim());
                mPresenter.addGoods(params);

            }
        }

    }
}
