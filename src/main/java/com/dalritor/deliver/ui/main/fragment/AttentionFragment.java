/*
 * Shows a paged list of videos requested with type "focus" through VideoPresenter, or a
 * placeholder that opens GoodsSourceActivity when the first page is empty. Each onResume clears
 * the list and reloads page 1. The hosting screen drives paging by calling refresh and getMoreData
 * with its SmartRefreshLayout, which the fragment keeps so it can end the refresh or load-more
 * animation when a reply arrives. Replies reach showAdd, which appends items to attList and merges
 * them into siteinfo, the object handed to VideoDetailActivity on item click. A failed request
 * steps pageindex back so the next load-more asks for the same page again.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionFragment extends BaseFragment<VideoPresenter> implements VideoContract.View {

    private AttentionAdapter attentionAdapter = null;
    /**
     * The adapter is given this same list instance, so clearing or adding here followed by a
     * notify call is how the rows change.
     */
    private List<VideoBean> attList = new ArrayList<>();
    @BindView(R.id.rvAttention)
    RecyclerView rvAttention;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.layoutFoucs)
    LinearLayout layoutFoucs;
    private int pagesize = 10;
    /**
     * Page numbers start at 1. The page number and page size are sent as decimal strings.
     */
    private int pageindex = 1;
    /**
     * Becomes false once a later page comes back empty, after which getMoreData disables
     * load-more. Only refresh and setOnMore set it back to true.
     */
    private boolean onMore = true;
    private int selectPosition = 0;
    /**
     * Null until the first non-empty page arrives. It is replaced on page 1 and grown on later
     * pages, so its data list holds the same items in the same order as attList.
     */
    private Siteinfo siteinfo = null;
    /**
     * Taken from the first non-null layout passed to getMoreData or refresh. It stays null before
     * that, which is why showAdd and showError check it.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * The "params" argument is stored in the bundle, but nothing in this class reads it.
     */
    public static AttentionFragment newInstance(String params) {
        AttentionFragment fragment = new AttentionFragment();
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
        return R.layout.fragment_attention;
    }

    @Override
    protected void initEventAndData() {
        // The adapter is not attached to rvAttention here; showAdd attaches it when the first
        // non-empty page arrives.
        attentionAdapter = new AttentionAdapter(getActivity(), attList);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        rvAttention.setItemAnimator(new DefaultItemAnimator());
        rvAttention.setLayoutManager(manager);
        rvAttention.setNestedScrollingEnabled(false);

        attentionAdapter.setOnItemClickListener(new AttentionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Opens the detail screen with the whole siteinfo and the clicked position. The
                // only case where nothing opens is when Utils.isFastrequest(1500) returns true
                // while siteinfo is set.
                if (!Utils.isFastrequest(1500) || siteinfo == null) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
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
                Intent intent = new Intent(getActivity(), GoodsSourceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only sends the request. The reply comes back later through showAdd, or through
     * showError(Throwable) on failure.
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "focus");
        params.put("pageindex", "" + pageindex);
        params.put("pagesize", "" + pagesize);
        mPresenter.videoIndexList(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("1");
        // Every resume empties the list and restarts from page 1, but onMore is left as it was.
        attList.clear();
        attentionAdapter.notifyDataSetChanged();
        pageindex = 1;
        getData();
    }

    /**
     * Advances pageindex before requesting, so a list at page 1 asks for page 2. When onMore is
     * already false, this also turns off load-more on the stored layout.
     */
    public void getMoreData(SmartRefreshLayout mrefreshLayout) {
        if (refreshLayout == null && mrefreshLayout != null) {
            refreshLayout = mrefreshLayout;
        }
        if (!onMore) {
            refreshLayout.setEnableLoadMore(false);
        }
        pageindex = pageindex + 1;
        getData();
    }

    public void refresh(SmartRefreshLayout mrefreshLayout) {

        if (refreshLayout == null && mrefreshLayout != null) {
            refreshLayout = mrefreshLayout;
        }
        // Load-more is re-enabled only when a layout is actually passed. The list is cleared right
        // away, before the reply arrives.
        if (mrefreshLayout != null) {
            onMore = true;
            refreshLayout.setEnableLoadMore(true);
        }
        attList.clear();
        attentionAdapter.notifyDataSetChanged();
        pageindex = 1;
        getData();
    }

    public boolean isOnMore() {
        return onMore;
    }

    /**
     * Always resets onMore to true and returns true.
     */
    public boolean setOnMore() {
        onMore = true;
        return onMore;
    }

    @Override
    public void showAdd(BaseBean<Siteinfo> result) {

        // Both animations are ended whatever the outcome, because the same reply serves both
        // refresh and load-more.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        rvAttention.setVisibility(View.VISIBLE);
        layoutFoucs.setVisibility(View.GONE);
        // A reply whose code is not 1 changes no data, but it still leaves the list visible and
        // the placeholder hidden.
        if (1 == result.getCode()) {
            if (result.getData().getData() != null && result.getData().getData().size() > 0) {

                // Page 1 adopts the reply object itself. Later pages append into that object's
                // data list; for example, 10 items then 10 more gives siteinfo 20 items, matching
                // the 20 in attList.
                if (pageindex == 1) {
                    siteinfo = result.getData();
                } else {
                    siteinfo.getData().addAll(result.getData().getData());
                }

                attList.addAll(result.getData().getData());
                // Setting the adapter again on every non-empty page makes the RecyclerView rebind
                // all rows. This is also the point where the adapter is first attached.
                rvAttention.setAdapter(attentionAdapter);
            } else {
                // An empty first page shows the placeholder. An empty later page keeps any
                // existing rows, shows a toast and sets onMore to false.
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
                    onMore = false;
                }
            }
        }
    }

    /**
     * showContent, showString, showImg, showError(), showResult and showError(String) have no
     * effect in this fragment.
     */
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

    }

    /**
     * Ends the animations and undoes the page step taken by getMoreData.
     */
    @Override
    public void showError(Throwable e) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Example: load-more raises pageindex to 3 and the request fails, so it drops back to 2
        // and the next load-more asks for 3 again. Page 1 is never decremented.
        if (pageindex > 1) {
            pageindex = pageindex - 1;
        }
        // A toast is shown unless the string stored under "code" through SPUtils equals "403".
        if (!"403".equals(SPUtils.getString(getActivity(), "code"))) {
            showToast("网络异常，服务器错误!");
        }
    }

}
