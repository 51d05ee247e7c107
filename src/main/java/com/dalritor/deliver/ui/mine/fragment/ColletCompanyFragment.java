/*
 * Pages through the user's favourite logistics companies. getData sends pageindex and pagesize to
 * the presenter, and showResult either replaces the rows or appends to them depending on the page.
 * Pull-to-refresh starts again from page 1, and load-more moves to the next page until an empty
 * page turns paging off. Row callbacks from the adapter open a company's detail page, start a chat
 * through the presenter and showAddress, or open map guidance. All of them index into the same
 * mList that the adapter displays.
 */
package com.dalritor.deliver.ui.mine.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.SearchRoutePresenter;
import com.dalritor.deliver.presenter.contract.SearchRouteContract;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.main.activity.LogisticsDetaiilActivity;
import com.dalritor.deliver.ui.main.adapter.SearchCompanyAdapter;
import com.dalritor.deliver.util.MapUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏-物流公司(分页), 点公司查看它的线路
 */
public class ColletCompanyFragment extends BaseFragment<SearchRoutePresenter> implements SearchRouteContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvCompany)
    RecyclerView rvCompany;

    private SearchCompanyAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so clearing it and appending to it here is what the
     * adapter shows after notifyDataSetChanged.
     */
    private List<LogisticBean> mList = new ArrayList<>();
    /**
     * Starts at 1; the value 1 makes showResult replace the list instead of appending to it.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Becomes false when a page comes back empty; only a pull-to-refresh sets it back to true.
     */
    private boolean onMore = true;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collet_company;
    }

    @Override
    protected void initEventAndData() {
        mAdapter = new SearchCompanyAdapter(getActivity(), mList, mPresenter);
        rvCompany.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCompany.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SearchCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), LogisticsDetaiilActivity.class);
                intent.putExtra("title", mList.get(position).getLogistics_seller_name());
                intent.putExtra("logistic_seller_id", mList.get(position).getLogistics_seller_id());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemIm(new SearchCompanyAdapter.OnItemIm() {
            @Override
            public void onItemIm(int position) {
                Map<String, String> params = new HashMap<>();
                params.put("logistics_seller_id", mList.get(position).getLogistics_seller_id());
                // The chat result arrives later through showAddress, not here.
                mPresenter.chatuser(params);
            }
        });
        mAdapter.setOnItemNav(new SearchCompanyAdapter.OnItemNav() {
            @Override
            public void onItemClick(int position) {
                LogisticBean bean = mList.get(position);
                MapUtils.guide(mContext, bean.getLatitude(), bean.getLongitude(), bean.getDetailed_address());
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 before the request makes showResult clear the old rows, and
                // load-more is turned back on because an earlier empty page may have turned it
                // off.
                pageindex = 1;
                onMore = true;
                mRefreshLayout.setEnableLoadMore(true);
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore) {
                    // The page number is advanced before the request, so showResult sees the page
                    // that is being loaded.
                    pageindex++;
                    getData();
                }
            }
        });
        // Loads the first page when the fragment opens.
        getData();
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.collectComList(params);
    }

    @Override
    public void showResult(BaseBean<List<LogisticBean>> b) {
        // Both are finished on every response, whichever gesture started the request, so the
        // spinner stops even when the code is not 1.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        if (1 == b.getCode()) {
            // Example: after a refresh pageindex is 1, so old rows are cleared before the new ones
            // are added; on page 3 the rows are appended.
            if (1 == pageindex) {
                mList.clear();
            }
            if (b.getData() != null && b.getData().size() > 0) {
                mList.addAll(b.getData());
            } else {
                // Example: with pagesize 10 and 23 favourites, pages 1 to 3 add 10, 10 and 3 rows;
                // if page 4 comes back empty, paging stops here. The toast appears only when page
                // 1 is empty, which means nothing has been saved.
                onMore = false;
                mRefreshLayout.setEnableLoadMore(false);
                if (1 == pageindex) {
                    showToast("还没有收藏的物流公司!");
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            showToast(b.getMsg());
        }
    }

    @Override
    public void showAddress(BaseBean<AddressBean> b) {
        if (1 == b.getCode()) {//聊天
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // The chat target is "route" followed by the returned user id; for example, user 57
            // gives "route57".
            intent.putExtra("targetId", "route" + b.getData().getUser_id());
            intent.putExtra("draft", "");
            intent.putExtra("targetAppKey", "YOUR_IM_APP_KEY");
            startActivity(intent);
        } else {
            showToast(b.getMsg());
        }
    }

    /**
     * This page has nothing to do for the remaining contract callbacks.
     */
    @Override
    public void showString(String s) {
    }

    @Override
    public void showLogistic(String msg, int position, int childPosition) {
    }

    @Override
    public void showImg(List<String> imgList) {
    }
}
