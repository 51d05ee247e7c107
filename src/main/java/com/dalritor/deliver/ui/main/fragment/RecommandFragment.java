/*
 * Shows recommended videos as a paged two-column staggered list and opens a detail screen for a
 * tapped item. initEventAndData builds the adapter over attList and asks the presenter for page 1.
 * refresh and getMoreData reset or advance pageindex before asking again, and each remembers the
 * first non-null refresh layout it is given. Responses arrive in showAdd, which replaces the list
 * for page 1 and appends for later pages. It also copies attList into siteinfo's own list, because
 * siteinfo is what the detail screen receives. showError(Throwable) undoes a failed page advance,
 * and an empty later page sets onMore false, after which getMoreData only stops the footer.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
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
import com.dalritor.deliver.ui.shopgoods.activity.VideoDetailActivity;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class RecommandFragment extends BaseFragment<VideoPresenter> implements VideoContract.View, DistrictSearch.OnDistrictSearchListener{
    /**
     * Not part of this fragment's layout. It is taken from the first non-null argument to refresh
     * or getMoreData, and stays null until then, in which case the finishRefresh and
     * finishLoadMore calls are skipped.
     */
    private SmartRefreshLayout refreshLayout;
    private Subscription rxSbscription;// rx订阅者
    @BindView(R.id.rvRecommand)
    RecyclerView rvRecommand;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    /**
     * Paging state: pageindex is 1-based and sent as text along with pagesize 10. onMore stays
     * true until a page after the first comes back empty.
     */
    private int pagesize = 10;
    private int pageindex = 1;
    private boolean onMore = true;
    StaggeredGridLayoutManager manager = null;
    /**
     * Position of the last tapped item. showAdd uses it to update that item's play count when
     * isStop is set.
     */
    private int selectPosition = 0;
    private List<VideoBean> attList = new ArrayList<>();
    private VideoBigAdapter videoBigAdapter = null;
    /**
     * Holds the last page-1 response. On later pages its data list is overwritten to match
     * attList, and the whole object is passed to the detail screen with the tapped position.
     */
    private Siteinfo siteinfo = null;
    private boolean isStop = false;
    /**
     * Text view of the last tapped item, handed over by the adapter's click callback.
     */
    TextView tvPlay;

    /**
     * 创建实例
     */
    public static RecommandFragment newInstance(String param) {
        // The argument is stored under the key "params" in the fragment's arguments bundle.
        RecommandFragment fragment = new RecommandFragment();
        Bundle args = new Bundle();
        args.putString("params", param);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initInject() {
        // Injection supplies mPresenter; until it is set, getData sends nothing.
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommand;
    }

    @Override
    protected void initEventAndData() {
        videoBigAdapter = new VideoBigAdapter(getActivity(), attList);
        // Two columns stacked vertically.
        manager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);
        rvRecommand.setLayoutManager(manager);
        // No item animator, so the single-row update in showAdd redraws without a change
        // animation.
        rvRecommand.setItemAnimator(null);
        // Stable ids must be switched on before setAdapter. RecyclerView refuses to change them
        // once it has registered its observer on the adapter.
        videoBigAdapter.setHasStableIds(true);
        rvRecommand.setNestedScrollingEnabled(false);
        if(rvRecommand.getRecycledViewPool() != null){
            // Lets the pool for view type 0 keep up to 10 recycled item views.
            rvRecommand.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        rvRecommand.setAdapter(videoBigAdapter);
        getData(pageindex+"",pagesize+"");
        videoBigAdapter.setOnItemClickListener(new VideoBigAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, TextView tv) {
                // The item opens unless Utils.isFastrequest(1500) reports a fast repeat while
                // siteinfo is set. If no page has loaded yet, siteinfo is null, the check is
                // bypassed and the intent carries a null siteinfo.
                if (!Utils.isFastrequest(1500) || siteinfo == null) {
                    tvPlay = tv;
                    selectPosition = position;
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("siteinfo", siteinfo);
                    intent.putExtra("type", "");
                    // intPosition indexes into siteinfo's list, which showAdd keeps in the same
                    // order as attList, so the adapter position matches it.
                    intent.putExtra("intPosition", position);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 获取推荐视频列表
     * @param pagIndex
     * @param pageSize
     */
    public void getData(String pagIndex, String pageSize){
        Map<String, String> params = new HashMap<>();
        if (params == null || mPresenter == null){
            return;
        }
        // Every value goes out as a string, and type is always sent empty.
        params.put("type",  "");
        params.put("pageindex", "" + pagIndex);
        params.put("pagesize", "" + pageSize);
        mPresenter.videoIndexList(params);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("sasaaaaa");
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * @param mrefreshLayout 底部加载
     */
    public void getMoreData(SmartRefreshLayout mrefreshLayout){
        // Only the first non-null layout is kept; later, different arguments are ignored.
        if (refreshLayout == null && mrefreshLayout != null) {
            refreshLayout = mrefreshLayout;
        }
        // After an empty later page, the footer is stopped and load-more turned off without
        // sending a request.
        if (!onMore) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
            }
            return;
        }
        isStop = false;
        // pageindex is advanced before the request. If page 3 fails, showError(Throwable) sets it
        // back to 2, so the next call asks for 3 again.
        pageindex++;
        getData(pageindex+"",pagesize+"");
    }
    /**
     * Starts again from page 1 and turns load-more back on. attList is cleared and the adapter
     * notified now; the new items are shown when the response arrives.
     */
    public  void  refresh(SmartRefreshLayout mrefreshLayout){
        if (refreshLayout == null && mrefreshLayout != null) {
            refreshLayout = mrefreshLayout;
        }
        // load-more is turned back on only when a layout is passed in, and the stored
        // refreshLayout is the one enabled.
        if(mrefreshLayout != null){
            onMore = true;
            refreshLayout.setEnableLoadMore(true);
        }
        selectPosition = 0;
        isStop = false;
        // The list is emptied and the adapter told now, so old items vanish at once. The page-1
        // response then fills it again.
        attList.clear();
        if (videoBigAdapter != null) {
            videoBigAdapter.notifyDataSetChanged();
        }
        pageindex = 1;
        getData(pageindex+"",pagesize+"");
    }
    public boolean isOnMore() {
        return onMore;
    }
    public boolean setOnMore() {
        return onMore = true;
    }
    @Override
    public void showError(String msg) {

    }
    /**
     * 首页视频集合
     */
    @Override
    public void showAdd(BaseBean<Siteinfo> b) {
        // Both are finished whichever kind of load was running, since this does not record which
        // one it was.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Only code 1 changes the list; any other code just ends the spinners.
        if (1 == b.getCode()) {
            if (b.getData().getData() != null && b.getData().getData().size() > 0){
                // Number of new items, used below as the length of the inserted range.
                int counts = b.getData().getData().size();
                if (pageindex == 1) {
                    attList.clear();
                    // siteinfo is replaced by each page-1 response, and attList holds its own copy
                    // of the items.
                    siteinfo = b.getData();
                    attList.addAll(b.getData().getData());
                    videoBigAdapter.notifyDataSetChanged();
                    rvRecommand.setVisibility(View.VISIBLE);
                    tvCollect.setVisibility(View.GONE);
                } else if (pageindex > 1) {
                    // With isStop set, the page replaces the list instead of extending it.
                    if(isStop){
                        attList.clear();
                        attList.addAll(b.getData().getData());
                    }else{
                        attList.addAll(b.getData().getData());
                    }
                    if (siteinfo == null) {
                        siteinfo = b.getData();
                    }
                    // Keeps siteinfo's list equal to attList. After pages of 10 and 7 items, it
                    // holds all 17 in display order.
                    siteinfo.getData().clear();
                    siteinfo.getData().addAll(attList);
                    if(tvPlay != null && isStop){
                        // In the isStop case, only the tapped row's play count text and that one
                        // adapter row are refreshed.
                        tvPlay.setText(attList.get(selectPosition).getPlay_num());
                        videoBigAdapter.notifyItemRangeChanged(selectPosition, 1);
                    }else{
                        // Inserts just the new tail. With 10 items before and 7 arriving, the size
                        // is 17, so the range starts at 10 with a count of 7.
                        videoBigAdapter.notifyItemRangeInserted(attList.size() - counts, counts);
                    }
                }
            }else{
                // An empty first page shows the empty-state text in place of the list. An empty
                // later page keeps the list, shows a toast and ends loading more.
                if(pageindex == 1){
                    tvCollect.setText("暂无推荐");
                    rvRecommand.setVisibility(View.GONE);
                    tvCollect.setVisibility(View.VISIBLE);
                }else{
                    rvRecommand.setVisibility(View.VISIBLE);
                    tvCollect.setVisibility(View.GONE);
                    showToast("没有更多数据!");
                    onMore = false;
                }
            }

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {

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
        // Stops both spinners so a failed request does not leave the header or footer spinning.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Undoes the increment from getMoreData. Page 1 is never decremented, since refresh always
        // requests it directly.
        if (pageindex > 1) {
            pageindex--;
        }
        if(!"403".equals(SPUtils.getString(getActivity(), "code"))){
        }

    }


}
