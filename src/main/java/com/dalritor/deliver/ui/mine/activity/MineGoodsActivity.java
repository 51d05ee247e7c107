/*
 * Lists the user's goods. initEventAndData builds params1 once, with empty filters, page 1 and
 * size 6, and sends it to the presenter's productList. showGoods appends the results to
 * listString, which MineGoodsAdapter displays. A delete tap sends goodDelete. A success reply in
 * showAdd clears the list and reloads it with the same params1. The header icon and text open
 * AddGoodsActivity for a result, and onActivityResult reloads the list the same way.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.BasicInfo;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.GoodsBean;
import com.dalritor.deliver.presenter.AddGoodsPresenter;
import com.dalritor.deliver.presenter.contract.AddGoodsContract;
import com.dalritor.deliver.ui.mine.adapter.MineGoodsAdapter;
import com.dalritor.deliver.ui.mine.adapter.SelectGoodsAdapter;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名称：我的物品
 */
public class MineGoodsActivity extends BaseActivity<AddGoodsPresenter>
        implements AddGoodsContract.View, SelectGoodsAdapter.doUpdateInface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    /**
     * Shared with the adapter, so each clear and addAll here changes what the RecyclerView shows.
     */
    List<GoodsBean.GoodsData> listString = new ArrayList<>();

    MineGoodsAdapter mAdapter = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_goods;
    }

    @Override
    protected void initEventAndData() {
        id_tv_right.setVisibility(View.VISIBLE);
        id_tv_right.setText("添加物品");
        id_iv_right.setImageResource(R.drawable.good_add);
        tvTitle.setText("我的物品");

        // The right icon is shrunk to 15dp square and centred vertically; the cast requires its
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) id_iv_right.getLayoutParams();
        layoutParams.height = Utils.dip2px(this, 15);
        layoutParams.width = Utils.dip2px(this, 15);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        id_iv_right.setLayoutParams(layoutParams);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both the icon and the text open AddGoodsActivity for a result (4011).
        id_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineGoodsActivity.this, AddGoodsActivity.class);
                startActivityForResult(intent, 4011);
            }
        });

        id_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineGoodsActivity.this, AddGoodsActivity.class);
                startActivityForResult(intent, 4011);
            }
        });
        // pageindex and pagesize are instance fields set at construction, so they already hold 1
        // and 6 here even though they are declared further down.
        params1.put("goods_name", "");
        params1.put("goods_bar_code", "");
        params1.put("std_name", "");
        params1.put("std_goods_id", "");
        params1.put("is_deleted", "");
        params1.put("pageindex", pageindex + "");
        params1.put("pagesize", pagesize + "");

        mPresenter.productList(params1);

        // The adapter is built over listString now but attached to rvGoods only in showGoods, and
        // only when records exist.
        mAdapter = new MineGoodsAdapter(this, listString);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvGoods.setLayoutManager(manager);


        mAdapter.setOnItemClickListener(new MineGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isPic) {
            }
        });
        mAdapter.setOnItemDelete(new MineGoodsAdapter.OnItemDelete() {
            @Override
            public void onItemClick(int position) {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the goods_id of the tapped row; the reply arrives in showAdd.
                params.put("goods_id", listString.get(position).getGoods_id());
                mPresenter.goodDelete(params);
            }
        });
    }


    @Override
    public void showGoods(BaseBean<GoodsBean> listBaseBean) {
        // A code other than 1 shows the server message. Code 1 with recordcount 0 leaves the list
        // unchanged. Otherwise the page is appended and the adapter is set on the RecyclerView
        // again.
        if (1 != listBaseBean.getCode()) {
            showToast(listBaseBean.getMsg());
        } else {
            if (listBaseBean.getData().getRecordcount() > 0) {

                listString.addAll(listBaseBean.getData().getData());
                rvGoods.setAdapter(mAdapter);
            }
        }

    }

    /**
     * 删除物品
     *
     * @param listBaseBean
     */
    @Override
    public void showAdd(BaseBean<BasicInfo> listBaseBean) {
        // Only code 1 clears the list, refreshes the adapter, reloads with the same params1 and
        // shows the toast; other codes do nothing.
        if (1 == listBaseBean.getCode()) {
            listString.clear();
            mAdapter.notifyDataSetChanged();
            mPresenter.productList(params1);
            showToast("物品删除成功!");
        }

    }

    private boolean onMore = true;

    @Override
    public void showConstant(BaseBean<List<ConstantBean>> constantBeans) {
    }

    @Override
    public void doUpdate(int position) {

    }

    @Override
    public void showError() {

    }


    int pageindex = 1;
    int pagesize = 6;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 401 result from the add screen reloads the list from the first page.
        if (requestCode == 4011 && resultCode == 401) {
            listString.clear();
            mAdapter.notifyDataSetChanged();
            mPresenter.productList(params1);
        }
    }

    List<GoodsBean.GoodsData> listSelect = new ArrayList<>();
    /**
     * Request parameters built once in initEventAndData and reused for every reload, so each
     * reload asks for page 1 with size 6.
     */
    Map<String, String> params1 = new HashMap<>();
}
