/*
 * Shows the user's collected videos as a two-column staggered grid with pull-to-refresh and
 * paging. A refresh sets pageindex to 1 and a load-more increases it. getData sends the current
 * page with type "collect" to the presenter. showAdd then either replaces or appends the items,
 * depending on pageindex. attList and siteinfo grow in step, because a tapped grid position is
 * sent together with siteinfo to VideoDetailActivity. An empty first page swaps the grid for the
 * follow-merchants panel, and showError(Throwable) undoes a failed page advance.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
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

/*
所有收藏 推荐列表
 */
public class CargoActivity extends BaseActivity<VideoPresenter> implements VideoContract.View, DistrictSearch.OnDistrictSearchListener {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvRecommand)
    RecyclerView rvRecommand;
    @BindView(R.id.layoutFoucs)
    LinearLayout layoutFoucs;//无数据关注商家
    @BindView(R.id.tvCollect)
    TextView tvCollect;

    /**
     * Created in initEventAndData over attList, so the grid shows whatever attList holds after
     * each notify call.
     */
    private VideoBigAdapter videoBigAdapter = null;
    private List<VideoBean> attList = new ArrayList<>();
    /**
     * Fixed page size sent with every request.
     */
    private int pagesize = 10;
    /**
     * 1-based page counter; showAdd compares it with 1 to choose between replacing and appending.
     */
    private int pageindex = 1;
    /**
     * First-page response, extended with every later page, so its list stays index-aligned with
     * attList for the detail screen.
     */
    private Siteinfo siteinfo = null;
    /**
     * Cleared when a later page comes back empty, so further load-more gestures send no request;
     * refresh sets it again.
     */
    private boolean isMore = true;


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recommand;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的收藏");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoBigAdapter = new VideoBigAdapter(this, attList);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvRecommand.setLayoutManager(manager);
        rvRecommand.setItemAnimator(null);
        videoBigAdapter.setHasStableIds(true);
        rvRecommand.setNestedScrollingEnabled(false);
        rvRecommand.setAdapter(videoBigAdapter);
        //数据
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and sets isMore and load-more back on, so paging
                // can continue after an earlier end of data.
                pageindex = 1;
                getData();
                isMore = true;
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without more data the gesture sends nothing, and pageindex only increases when a
                // request is actually made.
                if (isMore) {
                    pageindex++;
                    getData();
                }
            }
        });
        videoBigAdapter.setOnItemClickListener(new VideoBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView mDisplay) {
                // Opens the detail when Utils.isFastrequest(1500) returns false, or whenever
                // siteinfo is still null. The detail gets siteinfo plus the tapped position, which
                // indexes the same items as attList.
                if (!Utils.isFastrequest(1500) || null == siteinfo) {
                    Intent intent = new Intent(CargoActivity.this, VideoDetailActivity.class);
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
                Intent intent = new Intent(CargoActivity.this, GoodsSourceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request from the current pageindex, so callers set pageindex first; both numbers
     * travel as decimal strings, e.g. page 2 becomes "2".
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "collect");
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.videoIndexList(params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> baseBean) {
    }

    @Override
    public void showResult(BaseBean<ResultStringBean> baseBean) {
    }

    @Override
    public void showAdd(BaseBean<Siteinfo> baseBean) {
        // Both spinners stop whether this was a refresh or a load-more. The grid is then shown by
        // default before the cases below may hide it.
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        rvRecommand.setVisibility(View.VISIBLE);
        layoutFoucs.setVisibility(View.GONE);
        // Only code 1 is handled; any other code leaves the grid visible with its current items.
        if (1 == baseBean.getCode()) {
            if (null == baseBean.getData().getData() || baseBean.getData().getData().size() <= 0) {
                // Empty first page: the collection has nothing, so the follow-merchants panel
                // replaces the grid.
                if (pageindex == 1) {
                    rvRecommand.setVisibility(View.GONE);
                    layoutFoucs.setVisibility(View.VISIBLE);
                } else {
                    // Empty later page: existing items stay and a toast is shown if there are any;
                    // further paging is stopped either way.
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
            } else {
                int counts = baseBean.getData().getData().size();
                // Page 1 replaces both attList and siteinfo; a full notifyDataSetChanged is used
                // because old items are removed.
                if (pageindex == 1) {
                    attList.clear();
                    siteinfo = baseBean.getData();
                    attList.addAll(baseBean.getData().getData());
                    videoBigAdapter.notifyDataSetChanged();
                } else {
                    // A later page is appended to attList and to siteinfo's list. With 10 items
                    // shown and 10 new, attList grows to 20 and the inserted range starts at 20 -
                    // 10 = 10 with count 10.
                    if (pageindex > 1) {
                        attList.addAll(baseBean.getData().getData());
                        siteinfo.getData().addAll(baseBean.getData().getData());
                        videoBigAdapter.notifyItemRangeInserted(attList.size() - counts, counts);
                    }
                }
            }
        }
    }

    @Override
    public void showImg(String baseBean) {
    }

    @Override
    public void showString(BaseBean<String> baseBean) {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showError(Throwable throwable) {
        // A failed request stops both spinners. After a load-more, pageindex steps back so the
        // next load-more asks for the same page again, e.g. a failed page 3 leaves pageindex at 2.
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        if (pageindex > 1) {
            pageindex--;
        }
    }
}
