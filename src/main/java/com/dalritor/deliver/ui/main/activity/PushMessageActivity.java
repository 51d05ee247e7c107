/*
 * Shows the user's push messages as a paged, pull-to-refresh list and opens a matching screen when
 * a message is tapped. Refresh and load-more both send the shared params map to the presenter.
 * showData then closes the animations and either replaces or appends rows in mItemList, or shows
 * the empty placeholder. pageIndex and onMore are shared between the listeners and showData, so
 * each reply is read against the page last requested. A refresh is requested as soon as the screen
 * is set up.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.MessageInfoBean;
import com.dalritor.deliver.presenter.PushMessagePresenter;
import com.dalritor.deliver.presenter.contract.PushMessageContract;
import com.dalritor.deliver.ui.main.adapter.PushMessageAdapter;
import com.dalritor.deliver.ui.mine.activity.ConsultListActivity;
import com.dalritor.deliver.ui.mine.activity.MineVideoActivity;
import com.dalritor.deliver.ui.mine.activity.VipInfoActivity;
import com.dalritor.deliver.ui.shopgoods.activity.ReleaseOwnActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageActivity extends BaseActivity<PushMessagePresenter> implements PushMessageContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.tv_home_title)
    TextView tvTitle;//标题
    @BindView(R.id.rv_team)
    RecyclerView rvTeam;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;//刷新加载
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.layoutMessage)
    LinearLayout layoutMessage;
    private PushMessageAdapter mAdapter;
    List<MessageInfoBean> mItemList = new ArrayList<>();
    /**
     * Cleared when a later page comes back empty, which stops load-more from requesting further
     * pages until a refresh sets it again.
     */
    private boolean onMore = true;
    /**
     * The 1-based page last requested, which showData uses to choose between replacing and
     * appending.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Reused across requests: a refresh writes both keys, and a load-more overwrites only
     * pageindex while keeping the pagesize set by the refresh.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_push_message;
    }

    @Override
    protected void initEventAndData() {
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("消息");
        mAdapter = new PushMessageAdapter(this, mItemList);
        rvTeam.setLayoutManager(new LinearLayoutManager(this));
        rvTeam.setAdapter(mAdapter);
        // Requests the initial refresh, which loads page 1 through the refresh listener registered
        // below.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 and re-enabling load-more undoes an earlier end-of-list stop
                // and makes the reply replace the list.
                pageIndex = 1;
                onMore = true;
                params.put("pagesize", "" + pageSize);
                params.put("pageindex", "" + pageIndex);
                mPresenter.getData(params);
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore) {
                    // For example, after a refresh the first load-more sends pageindex "2" with
                    // the pagesize "10" left in params.
                    pageIndex = pageIndex + 1;
                    params.put("pageindex", "" + pageIndex);
                    mPresenter.getData(params);
                }
            }
        });
        mAdapter.setOnItemClickListener(new PushMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 按消息类别跳转到对应页面
                if (81 == mItemList.get(position).getMsg_type()) {
                    final Intent intent = new Intent(PushMessageActivity.this, ConsultListActivity.class);
                    startActivity(intent);
                } else if (31 == mItemList.get(position).getMsg_type()) {
                    final Intent intent = new Intent(PushMessageActivity.this, VipInfoActivity.class);
                    startActivity(intent);
                } else if (83 == mItemList.get(position).getMsg_type()) {
                    final Intent intent = new Intent(PushMessageActivity.this, MineVideoActivity.class);
                    startActivity(intent);
                } else if (82 == mItemList.get(position).getMsg_type()) {
                    final Intent intent = new Intent(PushMessageActivity.this, ReleaseOwnActivity.class);
                    startActivity(intent);
                } else if (82 == mItemList.get(position).getMsg_type()) {
                }
            }
        });
    }

    @Override
    public void showData(BaseBean<List<MessageInfoBean>> b) {
        // The animations close and the placeholder is hidden before the code is checked, so a
        // reply with a code other than 1 leaves the previous rows showing.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        layoutMessage.setVisibility(View.GONE);
        rvTeam.setVisibility(View.VISIBLE);
        if (1 == b.getCode()) {
            // A null or empty data list counts as no rows.
            if (b.getData() != null && b.getData().size() > 0) {
                if (pageIndex == 1) {
                    mItemList.clear();
                }
                mItemList.addAll(b.getData());
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty first page swaps the list for the layoutMessage placeholder, while an
                // empty later page ends paging and keeps the loaded rows.
                if (pageIndex == 1) {
                    layoutMessage.setVisibility(View.VISIBLE);
                    rvTeam.setVisibility(View.GONE);
                } else {
                    onMore = false;
                    mRefreshLayout.setEnableLoadMore(false);
                    showToast("暂无更多消息!");
                }
            }
        }
    }

    @Override
    public void showContent(BaseBean<String> b) {
    }

    @Override
    public void showError() {

    }
}
