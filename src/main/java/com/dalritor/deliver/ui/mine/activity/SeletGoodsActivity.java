/*
 * Shows the user's saved goods as a checkable list, lets them set quantities, and returns the
 * chosen items to whoever started this screen. Goods arrive page by page through the presenter's
 * productList call. showGoods appends each page to listString and keeps asking for the next page
 * until the server's record count is reached. Checking an item, or an update callback from the
 * adapter, reruns calculation, which rebuilds listSelect and the total. Confirming packs
 * listSelect into a GoodsBean result, and coming back from AddGoodsActivity with result 401 clears
 * everything and reloads from page one.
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
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.ui.mine.adapter.SelectGoodsAdapter;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeletGoodsActivity extends BaseActivity<AddGoodsPresenter> implements AddGoodsContract.View ,SelectGoodsAdapter.doUpdateInface{

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Every goods item loaded so far, across all pages; it is handed to the adapter, and the click
     * listener flips the checked flag on its items in place.
     */
    List<GoodsBean.GoodsData> listString = new ArrayList<>();
    SelectGoodsAdapter mAdapter=null;
    private boolean onMore=true;
    /**
     * Page cursor for requestGoods: it starts at 1, showGoods advances it, and each request asks
     * for pagesize (6) items.
     */
    int pageindex=1;
    int  pagesize= 6;

    /**
     * Checked items only, rebuilt from listString by calculation; this is the data handed back on
     * confirm.
     */
    List<GoodsBean.GoodsData> listSelect = new ArrayList<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_goods;
    }

    @Override
    protected void initEventAndData() {
        id_tv_right.setVisibility(View.VISIBLE);
        id_tv_right.setText("添加物品");
        id_iv_right.setImageResource(R.drawable.good_add);
        tvTitle.setText("我的物品");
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
        id_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SeletGoodsActivity.this, AddGoodsActivity.class);
                startActivityForResult(intent,4011);
            }
        });
        id_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SeletGoodsActivity.this, AddGoodsActivity.class);
                startActivityForResult(intent,4011);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm needs at least one checked item, and each checked item must have a
                // quantity above zero; otherwise a toast is shown and no result is set.
                if(listSelect.size()>0){
                    for(int i=0;i<listSelect.size();i++){
                        if(listSelect.get(i).isIslean()&&listSelect.get(i).getQuantity()<=0){
                            showToast("请输入已选选择物品数量!");
                            return;
                        }
                    }
                    GoodsBean goodsBean=new GoodsBean();
                    goodsBean.getData().addAll(listSelect);
                    // setResult delivers this intent to whichever activity started this one for a
                    // result; the class named here does not choose the receiver.
                    Intent intent = new Intent(SeletGoodsActivity.this, CargoDeliverActivity.class);
                    intent.putExtra("goodsBean", goodsBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    showToast("请先选择物品!");
                }
            }
        });

        // The first page is requested before the adapter is created, and the adapter is attached
        // to the RecyclerView only in showGoods, when data arrives.
        requestGoods();
        mAdapter=new SelectGoodsAdapter(this,listString);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvGoods.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(new SelectGoodsAdapter.OnItemClickListener() {
            // Stores the checked state on the item itself, then recalculates so listSelect and the
            // total follow the click.
            @Override public void onItemClick(int position, boolean isChecked) {
                listString.get(position).setIslean(isChecked);
                calculation();
            }
        });
        mAdapter.setUpdateInface(this);
    }

    @Override
    public void showAdd(BaseBean<BasicInfo> data) {

    }

    @Override public void showConstant(BaseBean<List<ConstantBean>> data) {

    }

    @Override
    public void showGoods(BaseBean<GoodsBean> data) {
        // Any code other than 1 is treated as a failure: its message is shown and paging stops.
        if (1 != data.getCode()) {
            showToast(data.getMsg());
        } else {

            if(data.getData().getRecordcount()>0){

                listString.addAll(data.getData().getData());
                rvGoods.setAdapter(mAdapter);
                // Chains the next page request. Example with recordcount 14 and pagesize 6: pages
                // 1, 2 and 3 bring the list to 6, 12 and 14 items, and the chain stops. An empty
                // page also stops it, so a count larger than the real data cannot loop forever.
                if(!data.getData().getData().isEmpty()&&listString.size()<data.getData().getRecordcount()){
                    pageindex++;
                    requestGoods();
                }
            }

        }
    }
    @Override public void showError() {

    }

    /**
     * Adapter callback for a change at position; the total is recomputed over the whole list
     * whatever the position.
     */
    @Override public void doUpdate(int position) {
        calculation();
    }

    /**
     * The search filters are sent as empty strings, so only the paging values change between
     * calls.
     */
    private void requestGoods(){
        Map<String, String> params = new HashMap<>();
        params.put("goods_name", "");
        params.put("goods_bar_code", "");
        params.put("std_name", "");
        params.put("std_goods_id", "");
        params.put("is_deleted", "");
        params.put("pageindex", "" + pageindex);
        params.put("pagesize", "" + pagesize);
        mPresenter.productList(params);
    }

    /**
     * Sums the quantities of checked items and refills listSelect. Example: two checked items with
     * quantities 2 and 3 show 合计5件; unchecked items add nothing.
     */
    public void  calculation(){
        int tatal=0;
        listSelect.clear();
        for(int i=0;i<listString.size();i++){
            if(listString.get(i).isIslean()){
                tatal=tatal+listString.get(i).getQuantity();
                listSelect.add(listString.get(i));
            }
        }
        tvTotal.setText("合计"+tatal+"件");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After goods are added, this drops the old list and the selection (calculation over an
        // empty list sets the total to 0) and reloads from page 1. pageindex must be reset before
        // requestGoods, or the reload would start partway through the list.
        if (requestCode== 4011&&resultCode==401 ){ //显示添加  返回
            onMore=true;
            listString.clear();
            mAdapter.notifyDataSetChanged();
            calculation();
            pageindex=1;
            requestGoods();
        }
    }
}
