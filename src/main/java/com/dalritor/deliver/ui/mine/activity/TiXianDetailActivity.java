/*
 * Shows a list of withdrawal records built from four fixed strings, with a filter radio button and
 * pull-to-refresh and load-more gestures. The refresh and load-more listeners only reset or
 * advance the paging counters and then close their indicators, so the shown list content never
 * changes after it is set up in initEventAndData.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.mine.adapter.TixianDetailAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class TiXianDetailActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.noDetail)
    TextView noDetail;

    @BindView(R.id.rbAll)
    RadioButton rbAll;

    /**
     * Current page number, starting at 1. A refresh resets it to 1, and a load-more adds one to it
     * only while onMore is true.
     */
    private int cpage = 1;
    private int pageSize = 10;
    /**
     * Gates the page increment in the load-more listener. Only the refresh listener writes it, and
     * it always writes true.
     */
    private boolean onMore = true;
    TixianDetailAdapter detailAdapter = null;

    private ArrayList<String> stringList = new ArrayList<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tixian_detail;
    }

    @Override
    protected void initEventAndData() {
        tvHomeTitle.setText("提现记录");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The adapter receives this same list object, so these four entries are exactly the rows
        // the screen shows.
        stringList.add("微信提现");
        stringList.add("微信提现");
        stringList.add("支付提现");
        stringList.add("微信提现");

        // Checks the "all" filter by default, so one option is already selected when the screen
        // opens.
        rbAll.setChecked(true);

        detailAdapter = new TixianDetailAdapter(this, stringList);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvDetail.setAdapter(detailAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onMore = true;
                cpage = 1;
                // No request is made here, so the refresh indicator is closed at once.
                // SmartRefreshLayout keeps showing it until finishRefresh is called.
                refreshLayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore) {
                    cpage++;
                }
                // Closes the load-more footer right away, whether or not the page counter moved.
                refreshLayout.finishLoadMore();
            }
        });

    }
}
