/*
 * Shows videos requested with type "collect" in a two-column staggered grid, with paging driven by
 * the fragment's own SmartRefreshLayout. Setup calls autoRefresh, and the refresh listener
 * requests page 1; the load-more listener requests the next page while isMore is true. showAdd
 * replaces the list for page 1 and appends with a range insert for later pages, keeping siteinfo
 * in step; siteinfo is the object handed to VideoDetailActivity on item click. Both showError
 * overloads go through onLoadFailed, which ends the animations and steps pageindex back.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.ui.main.adapter.VideoBigAdapter;
import com.dalritor.deliver.ui.shopgoods.activity.GoodsSourceActivity;
import com.dalritor.deliver.ui.shopgoods.activity.VideoDetailActivity;
import com.dalritor.deliver.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CargoFragment extends BaseFragment<VideoPresenter> implements VideoContract.View, DistrictSearch.OnDistrictSearchListener {

    private VideoBigAdapter videoBigAdapter = null;
    private List<VideoBean> attList = new ArrayList<>();
    @BindView(R.id.rvRecommand)
    RecyclerView rvRecommand;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    private int pagesize = 10;
    private int pageindex = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set to false when a later page comes back empty; only the refresh listener sets it back to
     * true.
     */
    private boolean isMore = true;
    @BindView(R.id.layoutFoucs)
    LinearLayout layoutFoucs;
    /**
     * Null until a non-empty page 1 arrives. Later pages are appended to its data list so click
     * positions line up with attList.
     */
    private Siteinfo siteinfo = null;

    /**
     * The "params" argument is stored in the bundle, but this class does not read it.
     */
    public static CargoFragment newInstance(String params) {
        CargoFragment fragment = new CargoFragment();
        Bundle args = new Bundle();
        args.putString("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommand;
    }

    @Override
    protected void initEventAndData() {
        videoBigAdapter = new VideoBigAdapter(getActivity(), attList);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        rvRecommand.setLayoutManager(manager);
        // Stable ids are switched on before setAdapter, because RecyclerView does not allow
        // changing that setting after the adapter has observers.
        rvRecommand.setItemAnimator(null);
        videoBigAdapter.setHasStableIds(true);
        rvRecommand.setNestedScrollingEnabled(false);
        rvRecommand.setAdapter(videoBigAdapter);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Only pageindex is reset here. The old rows stay on screen until showAdd clears
                // them when page 1 arrives.
                pageindex = 1;
                getData();
                isMore = true;
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // While isMore is false, no request is sent.
                if (isMore) {
                    pageindex = pageindex + 1;
                    getData();
                }
            }
        });
        videoBigAdapter.setOnItemClickListener(new VideoBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

                // Opens the detail screen with type "collect". The only case where nothing opens
                // is when Utils.isFastrequest(1500) returns true while siteinfo is set.
                if (!Utils.isFastrequest(1500) || siteinfo == null) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("siteinfo", siteinfo);
                    intent.putExtra("type", "collect");
                    intent.putExtra("intPosition", position);
                    startActivity(intent);
                }
            }
        });
        layoutFoucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsSourceActivity.class);
                startActivity(intent);
            }
        });
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "collect");
        params.put("pageindex", "" + pageindex);
        params.put("pagesize", "" + pagesize);
        mPresenter.videoIndexList(params);
    }

    /**
     * Unlike AttentionFragment, resuming does not reload; data comes only through the refresh and
     * load-more listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showAdd(BaseBean<Siteinfo> result) {

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        rvRecommand.setVisibility(View.VISIBLE);
        layoutFoucs.setVisibility(View.GONE);
        if (1 == result.getCode()) {
            if (result.getData().getData() != null && result.getData().getData().size() > 0) {

                // Example: attList holds 10 items and page 2 brings 10 more, so the list grows to
                // 20 and rows 10 to 19 are announced as inserted.
                int counts = result.getData().getData().size();
                if (pageindex == 1) {
                    attList.clear();
                    siteinfo = result.getData();
                    attList.addAll(result.getData().getData());
                    videoBigAdapter.notifyDataSetChanged();
                } else if (pageindex > 1) {
                    attList.addAll(result.getData().getData());
                    siteinfo.getData().addAll(result.getData().getData());
                    // the new page was appended at the end of the list
                    videoBigAdapter.notifyItemRangeInserted(attList.size() - counts, counts);
                }
            } else {
                // An empty first page shows the placeholder. An empty later page keeps any rows,
                // shows a toast and stops further load-more requests.
                if (pageindex == 1) {
                    rvRecommand.setVisibility(View.GONE);
                    layoutFoucs.setVisibility(View.VISIBLE);
                } else {
                    if (attList.size() > 0) {
                        rvRecommand.setVisibility(View.VISIBLE);
                        layoutFoucs.setVisibility(View.GONE);
                        showToast("没有更多数据!");
                    } else {
                        rvRecommand.setVisibility(View.GONE);
                        layoutFoucs.setVisibility(View.VISIBLE);
                    }

                    isMore = false;
                }
            }
        }
    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> result) {

    }

    @Override
    public void showString(BaseBean<String> result) {

    }

    @Override
    public void showImg(String result) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showResult(BaseBean<ResultStringBean> result) {

    }

    @Override
    public void showError(String msg) {
        // The message is ignored; only the paging state is restored.
        onLoadFailed();
    }

    @Override
    public void showError(Throwable e) {
        onLoadFailed();
    }

    /**
     * Example: load-more moved pageindex from 2 to 3 and failed, so it returns to 2 and the next
     * load-more asks for 3 again.
     */
    private void onLoadFailed() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (pageindex > 1) {
            pageindex = pageindex - 1;
        }
    }

    /**
     * Does nothing, and nothing in this class starts a district search.
     */
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {

    }
}
