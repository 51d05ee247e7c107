/*
 * Shows a paged two-column staggered grid of video items for a source id and search key, fetched
 * through VideoPresenter. Pull-to-refresh resets paging and requests page 1, and load-more
 * requests the next page while more data is expected. showAdd replaces the list on page 1 or
 * appends on later pages. It keeps siteinfo's list equal to all loaded items, because that object
 * is passed to the detail screen. An empty later page ends paging, and a network error rolls the
 * page number back.
 */
package com.dalritor.deliver.ui.shopgoods.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dalritor.deliver.ui.mine.activity.ReleaseVideoActivity;
import com.dalritor.deliver.ui.mine.activity.VipAuthenActivity;
import com.dalritor.deliver.ui.shopgoods.activity.VideoDetailActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodSourceFragment extends BaseFragment<VideoPresenter> implements VideoContract.View, DistrictSearch.OnDistrictSearchListener {
    @BindView(R.id.rvRecommand)
    RecyclerView rvRecommand;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.layoutFoucs)
    LinearLayout layoutFoucs;
    @BindView(R.id.tvDataNo)
    TextView tvDataNo;
    /**
     * Items requested per page; pageindex is 1-based and counts the pages loaded so far.
     */
    private int pagesize = 10;
    private int pageindex = 1;
    /**
     * Becomes false once a later page comes back empty, which blocks load-more until the next
     * refresh.
     */
    private boolean onMore = true;
    private VideoBigAdapter attentionAdapter = null;
    /**
     * Reused for every request; getData overwrites all five keys each time.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Backs the adapter; siteinfo holds the page-1 response, and its data list is refilled from
     * this list on later pages.
     */
    private List<VideoBean> attList = new ArrayList<>();
    private Siteinfo siteinfo = null;
    private String search = "";
    private String source_id = "";
    private String source_name = "";
    private StaggeredGridLayoutManager manager = null;
    /**
     * Together with tvPlay and selectPosition, lets the clicked item's play count be rewritten
     * when a page arrives while isStop is true.
     */
    private boolean isStop = false;
    private TextView tvPlay;
    private int selectPosition = 0;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    public static GoodSourceFragment newInstance(String search, String source_id, String source_name) {
        GoodSourceFragment fragment = new GoodSourceFragment();
        Bundle args = new Bundle();
        args.putString("params", search);
        args.putString("source_id", source_id);
        args.putString("source_name", source_name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_source;
    }

    @Override
    protected void initEventAndData() {

        // source_name is read only when source_id is non-empty; otherwise it stays "" and the
        // empty-state message has a blank name.
        if (!TextUtils.isEmpty(getArguments().getString("source_id"))) {
            source_id = getArguments().getString("source_id");
            source_name = getArguments().getString("source_name");
        }
        if (!TextUtils.isEmpty(getArguments().getString("params"))) {
            search = getArguments().getString("params");
        }
        attentionAdapter = new VideoBigAdapter(getActivity(), attList);
        // Two columns, laid out vertically.
        manager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        rvRecommand.setLayoutManager(manager);

        // With no item animator, the notifyItemRange calls in showAdd redraw without change
        // animations.
        rvRecommand.setItemAnimator(null);
        attentionAdapter.setHasStableIds(true);
        rvRecommand.setNestedScrollingEnabled(false);
        rvRecommand.setAdapter(attentionAdapter);

        // The page-1 request itself comes from the OnRefreshListener registered below.
        mRefreshLayout.autoRefresh();

        attentionAdapter.setOnItemClickListener(new VideoBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Opens the detail screen unless this is a repeat click within 1500 ms, though it
                // always opens while siteinfo is null. It remembers the position and the
                // play-count view, and passes the loaded list and the position.
                if (!Utils.isFastrequest(1500) || siteinfo == null) {
                    selectPosition = position;
                    tvPlay = textView;
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("siteinfo", siteinfo);
                    intent.putExtra("type", "");
                    intent.putExtra("intPosition", position);
                    startActivity(intent);
                }
            }
        });

        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users whose stored is_auth is "0" go to the verification screen. Everyone else
                // gets the release screen, started with request code 4006, and the host activity
                // is finished.
                if ("0".equals(SPUtils.getString(getActivity(), "is_auth"))) {
                    showToast("还未认证请先去认证!");
                    Intent intent = new Intent(getActivity(), VipAuthenActivity.class);
                    intent.putExtra("release", "release");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ReleaseVideoActivity.class);
                    startActivityForResult(intent, 4006);
                    getActivity().finish();
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets every piece of paging state and re-enables load-more before the
                // page-1 request.
                pageindex = 1;
                onMore = true;
                selectPosition = 0;
                isStop = false;
                getData(pageindex + "", pagesize + "");
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When onMore is false this does nothing; showAdd has already disabled load-more
                // on the layout in that case.
                if (onMore) {
                    pageindex = pageindex + 1;
                    isStop = false;
                    getData(pageindex + "", pagesize + "");
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause sets isStop to false before onStop sets it to true, so it is true only after
        // onStop and until the next pause, refresh or load-more.
        isStop = true;
        LogUtils.d("sasaaaaa");
    }

    @Override
    public void onPause() {
        super.onPause();
        isStop = false;
    }

    /**
     * Takes the page index and size as strings; industry_id is always sent empty.
     */
    public void getData(String pagIndex, String pageSize) {
        params.put("search_key", search);
        params.put("industry_id", "");
        params.put("source_id", source_id);
        params.put("pageindex", pagIndex + "");
        params.put("pagesize", pageSize + "");
        mPresenter.videoTotallist(params);
    }

    @Override
    public void showAdd(BaseBean<Siteinfo> bean) {
        // Both indicators are stopped first, whatever the outcome; only responses with code 1 are
        // handled further.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        if (1 == bean.getCode()) {
            if (null != bean.getData() && bean.getData().getData().size() > 0) {

                // Size of this page, used as the insertion range. For example, 10 loaded items
                // plus 10 new ones give notifyItemRangeInserted(10, 10).
                int counts = bean.getData().getData().size();
                if (pageindex == 1) {
                    attList.clear();
                    // Kept from page 1 so that later pages can be merged into its list.
                    siteinfo = bean.getData();
                    attList.addAll(bean.getData().getData());
                    attentionAdapter.notifyDataSetChanged();
                    rvRecommand.setVisibility(View.VISIBLE);
                    layoutFoucs.setVisibility(View.GONE);
                } else if (pageindex > 1) {
                    // When loaded after the fragment stopped, the remembered item's play count is
                    // also redrawn.
                    attList.addAll(bean.getData().getData());
                    // Refills the kept response's list so that it holds every item loaded so far,
                    // in attList order.
                    siteinfo.getData().clear();
                    siteinfo.getData().addAll(attList);
                    if (tvPlay != null && isStop) {
                        tvPlay.setText(attList.get(selectPosition).getPlay_num());
                        attentionAdapter.notifyItemRangeChanged(selectPosition, 1);
                    }
                    attentionAdapter.notifyItemRangeInserted(attList.size() - counts, counts);
                }
            } else {
                // An empty first page hides the grid and shows the empty message instead.
                if (pageindex == 1) {
                    rvRecommand.setVisibility(View.GONE);
                    tvDataNo.setText("暂无" + source_name + "!");
                    layoutFoucs.setVisibility(View.VISIBLE);
                } else {
                    // An empty later page keeps the grid if it has items and shows a no-more-data
                    // toast. Either way it disables load-more and clears onMore.
                    if (attList.size() > 0) {
                        rvRecommand.setVisibility(View.VISIBLE);
                        layoutFoucs.setVisibility(View.GONE);
                        showToast("没有更多数据!");
                    } else {
                        rvRecommand.setVisibility(View.GONE);
                        tvDataNo.setText("暂无" + source_name + "!");
                        layoutFoucs.setVisibility(View.VISIBLE);
                    }

                    mRefreshLayout.setEnableLoadMore(false);
                    onMore = false;
                }
            }
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> bean) {

    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {

    }

    @Override
    public void showString(BaseBean<String> bean) {

    }

    @Override
    public void showImg(String bean) {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showResult(BaseBean<ResultStringBean> bean) {

    }

    @Override
    public void showError(Throwable throwable) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // Undoes load-more's increment so the next load-more asks for the same page again. For
        // example, a failed page 3 leaves pageindex at 2, and the next load-more requests 3. Page
        // 1 is never decremented.
        if (pageindex > 1) {
            pageindex = pageindex - 1;
        }
        showToast("网络异常，服务器错误!");
    }
    
}
