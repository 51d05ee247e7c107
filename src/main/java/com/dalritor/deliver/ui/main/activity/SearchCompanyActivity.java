/*
 * Searches logistics companies by name, with an optional city filter, and pages the results into a
 * pull-to-refresh list. The search text, city code and city name come from the starting intent.
 * The search button and the city picker result both go back to page 1 through refresh, and
 * load-more adds one page at a time until an empty page turns it off. A row tap opens the
 * company's detail page. The chat button asks the presenter for the seller's chat user and opens
 * ChatActivity when showAddress succeeds, and the navigate button starts map guidance to the
 * company.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.SearchRoutePresenter;
import com.dalritor.deliver.presenter.contract.SearchRouteContract;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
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
 * 按名称搜索物流公司(可选城市, 分页), 点公司查看它的线路
 */
public class SearchCompanyActivity extends BaseActivity<SearchRoutePresenter> implements SearchRouteContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvCompany)
    RecyclerView rvCompany;

    private SearchCompanyAdapter mAdapter;
    private List<LogisticBean> mList = new ArrayList<>();
    private String companyName = "";
    /**
     * Zero means the intent carried no city; any other value becomes the adcode filter.
     */
    private int cityCode = 0;
    private String cityName = "";
    /**
     * 按城市筛选的编码, 空为全国
     */
    private String adcode = "";
    /**
     * One-based page number: refresh sets it back to 1, and each load-more increments it before
     * the request is sent.
     */
    private int pageindex = 1;
    private int pagesize = 10;
    /**
     * Cleared by an empty page, so further load-more gestures send no request until the next
     * refresh.
     */
    private boolean onMore = true;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_company;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("搜索公司");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        companyName = getIntent().getStringExtra("companyName");
        cityCode = getIntent().getIntExtra("cityCode", 0);
        cityName = getIntent().getStringExtra("cityName");
        // For example, a cityCode of 1234 becomes the filter "1234", while 0 leaves adcode empty
        // and the search covers the whole country.
        if (cityCode != 0) {
            adcode = cityCode + "";
        }
        etSearch.setText(companyName);
        tvCity.setText(cityName);

        // The adapter receives the presenter, so its rows can send requests through the same
        // presenter this activity uses.
        mAdapter = new SearchCompanyAdapter(this, mList, mPresenter);
        rvCompany.setLayoutManager(new LinearLayoutManager(this));
        rvCompany.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SearchCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, LogisticsDetaiilActivity.class);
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
                refresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With onMore false the gesture sends nothing; load-more was already disabled on
                // the layout when the flag was cleared.
                if (onMore) {
                    pageindex++;
                    getData();
                }
            }
        });
        refresh();
    }

    /**
     * Resets paging and re-enables load-more before requesting, so a new search or city starts
     * from the first page even after the previous search ran out.
     */
    private void refresh() {
        pageindex = 1;
        onMore = true;
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("search_key", companyName);
        params.put("adcode", adcode);
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.searchCompany(params);
    }

    @OnClick({R.id.tvSearch, R.id.tvCity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                // An empty or blank box keeps the previous search term and the current list
                // untouched.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    showToast("请输入公司的名称进行搜索!");
                    return;
                }
                companyName = etSearch.getText().toString().trim();
                refresh();
                break;
            case R.id.tvCity://选择城市
                Intent intent = new Intent(this, SelectTransferActivity.class);
                // The picker receives the city code and name this activity was opened with; its
                // answer comes back to onActivityResult under request code 1001.
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityName", cityName);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // The filter takes the "acode" extra, while the recent-city request sends
            // "city_adcode"; both come from the picker's result.
            String city_adcode = data.getStringExtra("city_adcode");
            tvCity.setText(data.getStringExtra("aname"));
            // "1" 为全国, 不按城市筛选
            if ("1".equals(city_adcode)) {
                adcode = "";
            } else {
                adcode = data.getStringExtra("acode");
                // 记入最近使用的城市
                Map<String, String> params = new HashMap<>();
                params.put("city_adcode", city_adcode);
                mPresenter.getData(params);
            }
            refresh();
        }
    }

    @Override
    public void showResult(BaseBean<List<LogisticBean>> b) {
        // Both indicators are stopped first, so the spinner ends whether the request succeeded or
        // failed.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        if (1 == b.getCode()) {
            // Page 1 replaces the list and later pages append. An empty first page leaves the list
            // empty and shows the "no company" toast, while an empty later page only stops paging:
            // pages of 10, 10 and then none keep 20 rows.
            if (1 == pageindex) {
                mList.clear();
            }
            if (b.getData() != null && b.getData().size() > 0) {
                mList.addAll(b.getData());
            } else {
                onMore = false;
                mRefreshLayout.setEnableLoadMore(false);
                if (1 == pageindex) {
                    showToast("暂无相关的物流公司!");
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
            Intent intent = new Intent(mContext, ChatActivity.class);
            // The chat target id is the returned user id prefixed with "route", so user 42 becomes
            // "route42", and the chat opens with an empty draft.
            intent.putExtra("targetId", "route" + b.getData().getUser_id());
            intent.putExtra("draft", "");
            intent.putExtra("targetAppKey", "YOUR_IM_APP_KEY");
            startActivity(intent);
        } else {
            showToast(b.getMsg());
        }
    }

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
