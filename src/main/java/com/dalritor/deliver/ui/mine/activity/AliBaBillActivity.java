/*
 * Lists orders fetched through PlatomPresenter.getOrderList in pages of 20, using an ali_id and
 * access token taken from the ApplyRecordBean passed in as the "bean" extra. One params map is
 * shared by the first request, refresh and load-more, which only rewrite its pageindex entry. The
 * id and token set in initEventAndData are therefore reused by every later call. showList replaces
 * the rows for page 1 and appends later pages, and a -538 reply sends the user to
 * PlatomWebActivity. Tapping a row opens CargoDeliverActivity with type 2 and the tapped item.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AliBaBean;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.presenter.PlatomPresenter;
import com.dalritor.deliver.presenter.contract.PlatomContract;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.ui.mine.adapter.AliBaBillAdapter;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliBaBillActivity extends BaseActivity<PlatomPresenter> implements PlatomContract.View{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rv_bill)
    RecyclerView rv_bill;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    private AliBaBillAdapter mAdapter;
    private ApplyRecordBean mBean = null;

    List<ApplyRecordBean> mItemList =new ArrayList<>();
    private boolean onMore = true;
    int pagesize = 20;
    int pageindex = 1;
    /**
     * Built once. Without the "bean" extra it never gets ali_id, the token or pagesize, and
     * requests from refresh or load-more then carry only pageindex.
     */
    Map<String, String> params =new HashMap<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_aliba_bill;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("1688订单");
        // The first page is requested here only when the bean extra is present.
        if (getIntent().getSerializableExtra("bean") != null) {
            mBean = (ApplyRecordBean) getIntent().getSerializableExtra("bean");
            params.put("ali_id",mBean.getAli_id());
            params.put("alibaba_access_token",mBean.getAccess_token());
            params.put("pageindex", pageindex +"");
            params.put("pagesize", pagesize +"");
            mPresenter.getOrderList(params);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageindex = 1;
                onMore = true;
                params.put("pageindex",pageindex +"");
                mPresenter.getOrderList(params);
                mRefreshLayout.setEnableLoadMore(true);
                // Stamps the sync time when the refresh starts, not when the reply arrives.
                tvTime.setText("最近一次运单同步时间："+ Utils.getTodayDate("yyyy-MM-dd HH:mm:ss"));
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore){
                    pageindex ++;
                    params.put("pageindex",pageindex +"");
                    mPresenter.getOrderList(params);
                }
            }
        });

        mAdapter = new AliBaBillAdapter(this,mItemList);
        rv_bill.setLayoutManager(new FullyLinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new AliBaBillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent =new Intent(AliBaBillActivity.this,CargoDeliverActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("bean",mItemList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh runs the refresh listener, so each return to this screen reloads from page 1
        // and updates the sync time.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showApply(BaseBean<List<ApplyRecordBean>> b) {

    }

    @Override
    public void showRed(BaseBean<List<RedPackageBean>> b) {

    }

    @Override
    public void showList(BaseBean<AliBaBean> b) {
        // Both indicators are finished first so the spinner stops whatever code the reply carries.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        if (1 == b.getCode()) {
            // Page 1 clears the rows even when the reply holds no data, so a refresh that returns
            // nothing leaves an empty list.
            if (pageindex == 1){
                mItemList.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (b.getData().getData() != null && b.getData().getData().size() >0){
                // position where the newly loaded page starts
                int counts = mItemList.size();
                if (pageindex == 1){
                    mItemList.clear();
                    mItemList.addAll(b.getData().getData());
                    // Setting the adapter again on page 1 makes every row rebind.
                    rv_bill.setAdapter(mAdapter);
                }else if (pageindex > 1){
                    mItemList.addAll(b.getData().getData());
                    // Only the new rows are announced. For example, with 20 rows shown and 7
                    // returned for page 2, counts is 20 and 7 items are inserted at positions 20
                    // to 26.
                    mAdapter.notifyItemRangeInserted(counts,mItemList.size()-counts);
                }

            }
        } else if (-538 == b.getCode()){
            // This reply shows the server message, opens PlatomWebActivity and closes this screen.
            showToast(b.getMsg());
            Intent intent =new Intent(this,PlatomWebActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showWallet(BaseBean<WalletBean> b) {

    }

    @Override
    public void showContent(BaseBean<ResultStringBean> b) {

    }

    @Override
    public void showString(BaseBean<String> b) {

    }
}
