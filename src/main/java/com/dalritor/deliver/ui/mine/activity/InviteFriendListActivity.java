/*
 * Shows the user's invited team as a paged list. VipRightPresenter.myinviteMember fetches each
 * page and showContent handles the answer. A pull-to-refresh clears the list and goes back to page
 * 1, while a load-more asks for the next page with the same parameter map. showContent either adds
 * the rows or, on an empty page, turns paging off. The page index, the onMore flag and the params
 * map are shared by the listeners and the callbacks, and onRequestFailed rolls the page index back
 * so a failed page is asked for again.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.InviteCodeBean;
import com.dalritor.deliver.moder.bean.VipBean;
import com.dalritor.deliver.moder.bean.VipMineBean;
import com.dalritor.deliver.presenter.VipRightPresenter;
import com.dalritor.deliver.presenter.contract.VipRightContract;
import com.dalritor.deliver.ui.mine.adapter.InviteFriendAdapter;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.dalritor.deliver.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendListActivity extends BaseActivity<VipRightPresenter>implements VipRightContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvTatol)
    TextView tvTatol;
    @BindView(R.id.rvFriend)
    RecyclerView rvFriend;
    InviteFriendAdapter friendAdapter = null;
    private List<InviteCodeBean> friendList = new ArrayList<>();
    /**
     * Rows asked for per page; every refresh sends it as the pagesize parameter.
     */
    private int pagesize = 14;
    private int pageindex = 1;
    /**
     * Cleared once an empty page arrives; while it is false, load-more does not ask for anything.
     * Each refresh sets it back to true.
     */
    private boolean onMore = true;
    /**
     * Request parameters kept between calls. A refresh writes all three keys, but load-more only
     * overwrites pageindex, so become_vip and pagesize carry over from the last refresh.
     */
    Map<String, String> params = new HashMap<>();
    @BindView(R.id.layoutTeam)
    LinearLayout layoutTeam;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Sent as the become_vip parameter; it stays "1" unless the launching intent carries a
     * non-empty become_vip extra.
     */
    private String become_vip = "1";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invite_friends_list;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的团队");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_tv_right.setVisibility(View.VISIBLE);
        id_tv_right.setText("去邀请");
        id_tv_right.setTextColor(getResources().getColor(R.color.orange_));
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("become_vip"))) {
            become_vip = getIntent().getStringExtra("become_vip");
        }
        friendAdapter = new InviteFriendAdapter(this, friendList, 1);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        //设置RecyclerView 布局
        rvFriend.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line2)));
        rvFriend.setLayoutManager(manager);
        rvFriend.setItemAnimator(new DefaultItemAnimator());
        rvFriend.setAdapter(friendAdapter);
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over: it empties the list on screen, resets the page to 1 and
                // allows paging again before it asks for the first page.
                friendList.clear();
                friendAdapter.notifyDataSetChanged();
                pageindex = 1;
                onMore = true;
                params.put("become_vip", become_vip);
                params.put("pageindex", pageindex + "");
                params.put("pagesize", pagesize + "");
                mPresenter.myinviteMember(params);
                // An earlier empty page switched load-more off, so it is turned back on here.
                mRefreshLayout.setEnableLoadMore(true);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After the last page, onMore stays false and this does nothing until the next
                // refresh.
                if (onMore) {
                    // Example: with pages 1 and 2 loaded, pageindex becomes 3 and only that key
                    // changes in params.
                    pageindex = pageindex + 1;
                    params.put("pageindex", pageindex + "");
                    mPresenter.myinviteMember(params);
                }

            }
        });
    }


    @Override
    public void showVipList(BaseBean<List<VipBean>> b) {

    }

    @Override
    public void showContent(BaseBean<VipMineBean> b) {
        // Both indicators are finished whichever request this answers. The list view is shown
        // again in case an earlier empty first page had swapped it for the placeholder.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        rvFriend.setVisibility(View.VISIBLE);
        tvTatol.setVisibility(View.VISIBLE);
        layoutTeam.setVisibility(View.GONE);
        // Any code other than 1 only stops the indicators; the list and the page index stay as
        // they are.
        if (1 == b.getCode()) {
            if (pageindex == 1) {
                if (b.getData() != null) {
                    // The team summary is built only from the first page's response and is passed
                    // with the highlight colour to Utils.setNumColor. Later pages leave the text
                    // as it is.
                    SpannableStringBuilder teamSummary = Utils.setNumColor("团队总数" + b.getData().getTotal_count() + "人，其中直接推荐" + b.getData().getDirect_count() + "人，间接推荐" + b.getData().getIndirect_count() + "人", "#FA5E00");
                    tvTatol.setText(teamSummary);
                }
            }
            if (b.getData() != null && b.getData().getList().size() > 0) {
                if (pageindex == 1) {
                    // Clearing here means a first page always replaces whatever rows the list
                    // holds, not only those a refresh already removed.
                    friendList.clear();
                }
                friendList.addAll(b.getData().getList());
                friendAdapter.notifyDataSetChanged();
            } else {
                // An empty answer ends paging. On page 1 the layoutTeam placeholder replaces the
                // list and the summary; on a later page a toast says there are no more invited
                // friends.
                if (pageindex == 1) {
                    rvFriend.setVisibility(View.GONE);
                    tvTatol.setVisibility(View.GONE);
                    layoutTeam.setVisibility(View.VISIBLE);
                } else {
                    showToast("暂无更多邀请好友!");
                }
                onMore = false;
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showError(String msg) {
        onRequestFailed();
    }

    @Override
    public void showError() {
        onRequestFailed();
    }

    private void onRequestFailed() {
        // Example: a load-more for page 3 fails, so pageindex drops to 2 and the next load-more
        // asks for page 3 again. A failed first page keeps pageindex at 1.
        if (pageindex > 1) {
            pageindex = pageindex - 1;
        }
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * The empty-team placeholder and the right-hand text button both open MineCodeActivity.
     */
    @OnClick({R.id.layoutTeam, R.id.id_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutTeam:
            case R.id.id_tv_right:
                Intent intent = new Intent(this, MineCodeActivity.class);
                startActivity(intent);
                break;
        }
    }
}
