/*
 * Shows a paged, pull-to-refresh list of need entries. Pages of ten are requested through the
 * presenter, and each reply goes into a shared list that the adapter renders. A refresh resets the
 * page to 1 and re-enables load-more, while a load-more advances the page. Then showNeed or the
 * error handlers close the running animations. The page counter, the onMore flag and newList are
 * shared by the listeners and callbacks, so each reply is read against the page last requested.
 * Every return to the foreground triggers a refresh, and the title-bar icons lead to search or,
 * after an auth check, to releasing a new need.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.presenter.contract.NeedContract;
import com.dalritor.deliver.ui.main.adapter.NeedMoreAdapter;
import com.dalritor.deliver.ui.mine.activity.ReleaseNeedActivity;
import com.dalritor.deliver.ui.mine.activity.VipAuthenActivity;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求列表
 */
public class NeedMoreListActivity extends BaseActivity<NeedPresenter> implements NeedContract.View {

    /**
     * Sent as the page size with every list request.
     */
    private int pagesize = 10;
    /**
     * The 1-based page last requested. showNeed reads it to decide between replacing and
     * appending, and finishListWithError rolls it back after a failed load-more.
     */
    private int pageindex = 1;
    private int grade = 0;
    //需求适配器
    NeedMoreAdapter needListAdapter = null;
    //列表数据
    private List<NeedBean> newList = new ArrayList<>();
    /**
     * Cleared once a successful reply brings no rows, which stops load-more from advancing the
     * page until the next refresh sets it again.
     */
    private boolean onMore = true;
    /**
     * Parsed to an int for the adapter, so it must stay a numeric string or Integer.parseInt
     * throws.
     */
    private String is_reviewed = "0";
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;//标题区域
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.tv_home_title)
    TextView tvTitle;//标题
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    /**
     * Position of the last tapped row, as reported by the adapter's click listener.
     */
    private int intPosition = 0;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_need_more;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("需求动态");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_iv_right.setVisibility(View.VISIBLE);
        id_iv_right.setImageResource(R.drawable.search);
        id_tv_right.setVisibility(View.GONE);
        // The adapter receives newList and the presenter; afterwards newList is only changed in
        // place and never replaced.
        needListAdapter = new NeedMoreAdapter(this, newList, mPresenter, Integer.parseInt(is_reviewed));
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        rvList.setAdapter(needListAdapter);
        needListAdapter.setOnItemClickListener(new NeedMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intPosition = position;
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page and onMore before requesting makes the reply replace the list
                // rather than append, and undoes an earlier end-of-data stop.
                pageindex = 1;
                onMore = true;
                getData(pageindex);
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After the end of data this gesture sends no request, and showNeed has also
                // disabled load-more on the layout.
                if (onMore) {
                    pageindex = pageindex + 1;
                    getData(pageindex);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again whenever the activity comes back, for example from
        // search or authentication, so the list reloads from page 1 each time.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 获取列表数据进行刷新
     */
    public void getData(int pi) {
        Map<String, String> params = new HashMap<>();
        // Page values go out as strings; for example, the second load-more after a refresh sends
        // pageindex "3" with pagesize "10".
        params.put("pageindex", "" + pi);
        params.put("pagesize", "" + pagesize);
        params.put("search_key", "");
        mPresenter.neeList(params);
    }


    @OnClick({R.id.ivTop, R.id.id_iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_right:
                final Intent intent = new Intent(this, SearNeedListActivity.class);
                startActivity(intent);
                break;
            case R.id.ivTop:
                // Only a stored is_auth of exactly "0" routes to authentication; any other
                // returned value, including null, opens the release screen.
                if ("0".equals(SPUtils.getString(this, "is_auth"))) {
                    showToast("还未认证请先去认证!");
                    Intent intent_auth = new Intent(this, VipAuthenActivity.class);
                    intent_auth.putExtra("release", "need");
                    startActivity(intent_auth);
                } else {
                    final Intent intent_rel = new Intent(this, ReleaseNeedActivity.class);
                    startActivity(intent_rel);
                    // This screen closes when release opens, so this list is not what the user
                    // returns to from the release screen.
                    finish();
                }
                break;
        }
    }


    @Override
    public void showError(String errorMsg) {
        finishListWithError();
        showToast(errorMsg);
    }

    @Override
    public void showError() {
        finishListWithError();
    }

    private void finishListWithError() {
        // Only a failed load-more beyond page 1 rolls back; if page 3 fails, pageindex returns to
        // 2, so the next load-more asks for page 3 again.
        if (mRefreshLayout.isLoading() && pageindex > 1) {
            pageindex = pageindex - 1;
        }
        // Both animations are closed because a failure can come from either a refresh or a
        // load-more request.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showNeed(BaseBean<NeedBean> b) {
        // The animations close even when the code is not 1, and in that case the list is left
        // untouched.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        rvList.setVisibility(View.VISIBLE);
        if (1 == b.getCode()) {
            // NeedBean wraps the row list, and a null data object or an empty row list counts as
            // the end of data.
            if (b.getData() != null && b.getData().getData().size() > 0) {
                // Page 1 replaces the list contents, and later pages append to them.
                if (1 == pageindex) {
                    newList.clear();
                }
                newList.addAll(b.getData().getData());
                needListAdapter.notifyDataSetChanged();
            } else {
                // An empty first page clears the list so old rows vanish, while an empty later
                // page only tells the user there is nothing more.
                if (1 == pageindex) {
                    newList.clear();
                    needListAdapter.notifyDataSetChanged();
                } else {
                    showToast("没有更多的需求!");
                }
                // In both cases further load-more is blocked until the next refresh re-enables it.
                onMore = false;
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showNeedList(BaseBean<List<NeedBean>> b) {

    }

    @Override
    public void showString(BaseBean<String> b) {
        if (1 == b.getCode()) {
            // A successful string result reloads the list from page 1 through the refresh
            // listener.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showImg(List<String> b) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
