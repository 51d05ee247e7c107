/*
 * Shows a paged list of followed videos fetched through VideoPresenter with type "focus", using a
 * SmartRefreshLayout for pull-to-refresh and load-more. The page number, the isMore flag, the
 * displayed attList and the siteinfo snapshot are shared by the refresh listeners, onResume and
 * the showAdd/showError callbacks, so pageindex must still hold the requested page when a reply is
 * handled. onResume restarts from page 1. Tapping an item passes the accumulated siteinfo and the
 * tapped position to VideoDetailActivity. An empty first page swaps the list for layoutFoucs,
 * which opens GoodsSourceActivity.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.VideoPresenter;
import com.dalritor.deliver.presenter.contract.VideoContract;
import com.dalritor.deliver.ui.main.adapter.AttentionAdapter;
import com.dalritor.deliver.ui.shopgoods.activity.GoodsSourceActivity;
import com.dalritor.deliver.ui.shopgoods.activity.VideoDetailActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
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

public class ActivityAttention extends BaseActivity<VideoPresenter> implements VideoContract.View {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rvAttention)
    RecyclerView rvAttention;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layoutFoucs)
    LinearLayout layoutFoucs;
    @BindView(R.id.tvCollect)
    TextView tvCollect;

    private AttentionAdapter attentionAdapter = null;
    private List<VideoBean> attList = new ArrayList<>();
    /**
     * Paging state: pageindex starts at 1 and is sent with every request, and pagesize asks for 10
     * items per request.
     */
    private int pagesize = 10, pageindex = 1;
    private int selectPosition = 0;
    /**
     * Holds the page-1 response, and every later non-empty page is appended to its data list. Its
     * list therefore follows attList item for item, so a tapped row position indexes straight into
     * it.
     */
    private Siteinfo siteinfo = null;
    /**
     * Set false once a later page comes back empty. While it is false, load-more neither advances
     * pageindex nor sends a request. Refresh and onResume set it back to true.
     */
    private boolean isMore = true;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_attention;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的关注");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        attentionAdapter = new AttentionAdapter(this, attList);
        final FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvAttention.setItemAnimator(new DefaultItemAnimator());
        rvAttention.setLayoutManager(manager);
        rvAttention.setNestedScrollingEnabled(false);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageindex = 1;
                getData();
                isMore = true;
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isMore) {
                    pageindex++;
                    getData();
                }
            }
        });
        attentionAdapter.setOnItemClickListener(new AttentionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The detail screen opens unless Utils.isFastrequest(1500) reports a repeat tap. A
                // null siteinfo lets the tap through regardless of that check.
                if (!Utils.isFastrequest(1500) || siteinfo == null) {
                    Intent intent = new Intent(ActivityAttention.this, VideoDetailActivity.class);
                    intent.putExtra("siteinfo", siteinfo);
                    intent.putExtra("type", "focus");
                    intent.putExtra("intPosition", position);
                    startActivity(intent);
                }
            }
        });
        layoutFoucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAttention.this, GoodsSourceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * showAdd and showError both read pageindex to decide how to treat the reply, so it must be
     * set to the wanted page before this is called.
     */
    public void getData() {
        Map<String, String> params = new HashMap();
        params.put("type", "focus");
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.videoIndexList(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("1");
        // Clears the list and starts again from page 1, so the screen is current after returning
        // from another one. isMore is reset here so paging works again.
        attList.clear();
        attentionAdapter.notifyDataSetChanged();
        pageindex = 1;
        isMore = true;
        getData();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> b) {

    }

    @Override
    public void showString(BaseBean<String> b) {

    }

    @Override
    public void showImg(String b) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showResult(BaseBean<ResultStringBean> b) {

    }

    @Override
    public void showError(Throwable e) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // Steps back after a failed load-more so the next load-more asks for the same page again.
        // For example, a failed page 3 leaves pageindex at 2, and the next load-more requests 3.
        // Page 1 is never stepped below 1.
        if (pageindex > 1) {
            pageindex--;
        }
        // The error toast is suppressed when the stored "code" preference equals "403".
        if (!"403".equals(SPUtils.getString(this, "code"))) {
            showToast("网络异常，服务器错误!");
        }
    }

    @Override
    public void showAdd(BaseBean<Siteinfo> b) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        rvAttention.setVisibility(View.VISIBLE);
        layoutFoucs.setVisibility(View.GONE);
        // Only a reply with code 1 changes the list. Other codes leave it as it was, apart from
        // the indicator and visibility reset above.
        if (1 == b.getCode()) {
            if (b.getData().getData() != null && b.getData().getData().size() > 0) {
                // A non-empty page 1 replaces both siteinfo and the list, and a non-empty later
                // page is appended to both. For example, 10 items and then 4 give 14 rows and a
                // siteinfo list of 14.
                if (pageindex == 1) {
                    siteinfo = b.getData();
                    attList.clear();
                } else {
                    siteinfo.getData().addAll(b.getData().getData());
                }
                attList.addAll(b.getData().getData());
                // Setting the adapter again makes the RecyclerView rebind every row from attList
                // rather than inserting a range.
                rvAttention.setAdapter(attentionAdapter);
            } else {
                // For an empty reply on page 1, the empty-state layout is shown. On a later page
                // the loaded rows stay, a no-more-data toast appears, and isMore stops further
                // paging until the next refresh or resume.
                if (pageindex == 1) {
                    rvAttention.setVisibility(View.GONE);
                    layoutFoucs.setVisibility(View.VISIBLE);
                } else {
                    if (attList.size() > 0) {
                        rvAttention.setVisibility(View.VISIBLE);
                        layoutFoucs.setVisibility(View.GONE);
                        showToast("没有更多数据!");
                    } else {
                        rvAttention.setVisibility(View.GONE);
                        layoutFoucs.setVisibility(View.VISIBLE);
                    }
                    isMore = false;
                }
            }

        }
    }
}
