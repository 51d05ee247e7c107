/*
 * Loads logistics routes between a start area and an end area in pages, then appends third-party
 * routes once the platform's own routes run out. Two filter grids list destination cities and
 * their zones. Route, third-party, city and zone responses all arrive through showResult and are
 * told apart by the response code, so each branch updates only its own list and adapter. Picking a
 * city or a zone rewrites the end fields, updates the title and restarts paging, and picking a
 * city also reloads its zones. The type extra decides what a row tap does and what a successful
 * showAddress means.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.SearchRoutePresenter;
import com.dalritor.deliver.presenter.contract.SearchRouteContract;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.main.adapter.CityAdapter;
import com.dalritor.deliver.ui.main.adapter.CitySelectdapter;
import com.dalritor.deliver.ui.main.adapter.RouteAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.MapUtils;
import com.dalritor.deliver.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线路查询结果: 起点城市到终点城市的物流线路(分页), 没有更多线路时补上第三方线路;
 * 到达城市/片区可筛选。type 0 查看线路, type 2 选择承运商返回给发货页(8009)
 */
public class SearchRouteActivity extends BaseActivity<SearchRoutePresenter> implements SearchRouteContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvCity)
    RecyclerView rvCity;
    @BindView(R.id.rvZone)
    RecyclerView rvZone;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;

    private RouteAdapter mAdapter;
    private List<LogisticBean> mList = new ArrayList<>();
    private CityAdapter cityAdapter;
    private List<LogisticBean> cityList = new ArrayList<>();//到达城市
    private CitySelectdapter zoneAdapter;
    private List<LogisticBean> zoneList = new ArrayList<>();//到达片区

    /**
     * Read from the intent. A value of 2 makes a row tap return the carrier to the caller, 0 opens
     * the route detail, and 1 turns a successful showAddress into an assignment confirmation.
     */
    private int type = 0;
    private String start_adcode = "";
    private String start_adname = "";
    private String end_adcode = "";
    private String end_adname = "";
    private String start_point_id = "";
    private String end_point_id = "";
    private String pcoad = "";
    private int is_pos_out_region = 0;
    private int level = 0;
    /**
     * Used only here, passed to the route adapter together with type and the presenter.
     */
    private String deliver_id = "";

    private int pageindex = 1;
    private int pagesize = 10;
    private boolean onMore = true;
    /**
     * 第三方线路在列表中的起始位置, -1 为还没有第三方线路
     */
    private int threeIndex = -1;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_route;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        // 请求参数不能为null, 没带的按空串
        start_adcode = Utils.getFilterNull(intent.getStringExtra("start_adcode"));
        start_adname = Utils.getFilterNull(intent.getStringExtra("start_adname"));
        end_adcode = Utils.getFilterNull(intent.getStringExtra("end_adcode"));
        end_adname = Utils.getFilterNull(intent.getStringExtra("end_adname"));
        start_point_id = Utils.getFilterNull(intent.getStringExtra("start_point_id"));
        end_point_id = Utils.getFilterNull(intent.getStringExtra("end_point_id"));
        pcoad = Utils.getFilterNull(intent.getStringExtra("pcoad"));
        deliver_id = Utils.getFilterNull(intent.getStringExtra("deliver_id"));
        is_pos_out_region = intent.getIntExtra("is_pos_out_region", 0);
        // The value comes from the intent extra named "levle" and is sent as the "level" request
        // parameter.
        level = intent.getIntExtra("levle", 0);
        showTitle();

        // The adapter receives type, the presenter and deliver_id, so buttons on a row can send
        // their own requests through the same presenter.
        mAdapter = new RouteAdapter(this, mList, type, mPresenter, deliver_id);
        rvRoute.setLayoutManager(new LinearLayoutManager(this));
        rvRoute.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RouteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RelativeLayout view) {
                LogisticBean bean = mList.get(position);
                // A type 1 row matches neither branch, so tapping the row body does nothing here.
                if (2 == type) {//选择承运商
                    Intent result = new Intent();
                    result.putExtra("name", bean.getLogistics_seller_name());
                    result.putExtra("address_tail", bean.getDetailed_address());
                    // The seller id and coordinates are prefixed with "" so the caller always
                    // receives String extras, whatever their type on the bean.
                    result.putExtra("logistics_seller_id", "" + bean.getLogistics_seller_id());
                    result.putExtra("logistics_latitute", "" + bean.getLatitude());
                    result.putExtra("logistics_longitute", "" + bean.getLongitude());
                    result.putExtra("logistics_zone_id", bean.getLogistics_zone_id());
                    result.putExtra("address_id", bean.getAddress_id());
                    result.putExtra("unload_address_id", bean.getUnload_address_id());
                    result.putExtra("adcode", bean.getAd_code());
                    result.putExtra("endAdcode", bean.getEnd_adcode());
                    result.putExtra("through_id", bean.getThrough_id());
                    setResult(RESULT_OK, result);
                    finish();
                } else if (0 == type) {
                    Intent detail = new Intent(mContext, LogisticsDetaiil2Activity.class);
                    detail.putExtra("title", bean.getLogistics_seller_name());
                    detail.putExtra("bean", bean);
                    detail.putExtra("src_load_id", bean.getSrc_load_id());
                    detail.putExtra("through_id", bean.getThrough_id());
                    detail.putExtra("logistic_seller_id", bean.getLogistics_seller_id());
                    // 第三方线路没有商家详情, 详情页直接用这条数据
                    detail.putExtra("isThree", threeIndex >= 0 && position >= threeIndex);
                    startActivity(detail);
                }
            }
        });
        mAdapter.setOnItemIm(new RouteAdapter.OnItemIm() {
            @Override
            public void onItemIm(int position) {
                Map<String, String> params = new HashMap<>();
                params.put("logistics_seller_id", mList.get(position).getLogistics_seller_id());
                mPresenter.chatuser(params);
            }
        });
        mAdapter.setOnItemNav(new RouteAdapter.OnItemNav() {
            @Override
            public void onItemClick(int position) {
                LogisticBean bean = mList.get(position);
                MapUtils.guide(SearchRouteActivity.this, bean.getLatitude(), bean.getLongitude(), bean.getDetailed_address());
            }
        });

        //到达城市
        cityAdapter = new CityAdapter(this, cityList);
        rvCity.setLayoutManager(new GridLayoutManager(this, 4));
        rvCity.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a city makes it the destination, clears the zone list and the zone
                // selection, requests that city's zones and restarts route paging from page 1.
                cityAdapter.setSelectPosition(position);
                end_adcode = Utils.getFilterNull(cityList.get(position).getEnd_adcode());
                end_adname = Utils.getFilterNull(cityList.get(position).getEnd_point_name());
                end_point_id = Utils.getFilterNull(cityList.get(position).getEnd_point_id());
                showTitle();
                // 该城市的片区
                zoneList.clear();
                zoneAdapter.setSelectPosition(-1);
                Map<String, String> params = new HashMap<>();
                params.put("adcode", end_adcode);
                mPresenter.areaZones(params);
                refresh();
            }
        });
        //到达片区
        zoneAdapter = new CitySelectdapter(this, zoneList);
        rvZone.setLayoutManager(new GridLayoutManager(this, 4));
        rvZone.setAdapter(zoneAdapter);
        zoneAdapter.setOnItemClickListener(new CitySelectdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A zone narrows the destination further: its adcode, name and point id replace
                // the city's, and routes reload from page 1 without touching the city grid.
                zoneAdapter.setSelectPosition(position);
                end_adcode = Utils.getFilterNull(zoneList.get(position).getEnd_adcode());
                end_adname = Utils.getFilterNull(zoneList.get(position).getEnd_point_name());
                end_point_id = Utils.getFilterNull(zoneList.get(position).getEnd_point_id());
                showTitle();
                refresh();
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
                // After the platform routes run out, onMore is false and the third-party routes
                // have already been requested once, so the gesture sends nothing.
                if (onMore) {
                    pageindex++;
                    getData();
                }
            }
        });

        // Three requests start together: the first route page, the destination city list for the
        // grid, and the visit record.
        refresh();
        mPresenter.cityList(getRouteParams());
        mPresenter.visitSearch(getRouteParams());
    }

    private void showTitle() {
        // With no start name the generic title is shown; otherwise it reads "start → end", and an
        // empty end name leaves just the arrow after the start.
        if (TextUtils.isEmpty(start_adname)) {
            tvTitle.setText("线路查询");
        } else {
            tvTitle.setText(start_adname + " → " + end_adname);
        }
    }

    private void refresh() {
        pageindex = 1;
        onMore = true;
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }

    /**
     * 起点、终点及查询等级
     */
    private Map<String, String> getRouteParams() {
        // Each call builds a new map, so getData can add paging keys without them leaking into the
        // city, visit or third-party requests that reuse these parameters.
        Map<String, String> params = new HashMap<>();
        params.put("start_adcode", start_adcode);
        params.put("end_adcode", end_adcode);
        params.put("start_point_id", start_point_id);
        params.put("end_point_id", end_point_id);
        params.put("pcoad", pcoad);
        params.put("is_pos_out_region", is_pos_out_region + "");
        params.put("level", level + "");
        return params;
    }

    public void getData() {
        Map<String, String> params = getRouteParams();
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.routeSearch(params);
    }

    @Override
    public void showResult(BaseBean<List<LogisticBean>> b) {
        // These run for every response, including the city and zone lists, so both refresh
        // indicators stop whatever the reply is.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        if (1 == b.getCode()) {//线路
            // Page 1 clears the list and forgets any earlier third-party section, so a new query
            // starts without stale rows.
            if (1 == pageindex) {
                mList.clear();
                threeIndex = -1;
            }
            if (b.getData() != null && b.getData().size() > 0) {
                mList.addAll(b.getData());
            } else {
                // 本平台线路已取完, 再查第三方线路
                onMore = false;
                // Third-party routes are requested with the unpaged route parameters and only once
                // per refresh, because onMore now blocks further pages: pages of 10, 10 and 3,
                // then an empty page, lead to a single third-party request.
                mRefreshLayout.setEnableLoadMore(false);
                mPresenter.threeRoute(getRouteParams());
            }
            mAdapter.notifyDataSetChanged();
        } else if (3 == b.getCode()) {//第三方线路
            // The index is taken before appending, so it marks the first third-party row; with 23
            // platform rows it becomes 23 even if no third-party data comes back.
            threeIndex = mList.size();
            if (b.getData() != null) {
                mList.addAll(b.getData());
            }
            mAdapter.notifyDataSetChanged();
            // The "no routes" toast waits for this branch, so it appears only when neither
            // platform nor third-party routes exist.
            if (mList.size() == 0) {
                showToast("暂无相关线路!");
            }
        } else if (2 == b.getCode()) {//到达城市
            cityList.clear();
            if (b.getData() != null) {
                cityList.addAll(b.getData());
            }
            cityAdapter.notifyDataSetChanged();
            // The grid is hidden when the server returns no cities; the zone grid below follows
            // the same rule.
            rvCity.setVisibility(cityList.size() > 0 ? View.VISIBLE : View.GONE);
        } else if (6 == b.getCode()) {//片区
            zoneList.clear();
            if (b.getData() != null) {
                zoneList.addAll(b.getData());
            }
            zoneAdapter.notifyDataSetChanged();
            rvZone.setVisibility(zoneList.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            showToast(b.getMsg());
        }
    }

    @Override
    public void showAddress(BaseBean<AddressBean> b) {
        if (1 == b.getCode()) {
            // Type 1 means this screen was used to assign a delivery order, so success closes it;
            // any other type treats success as the chat-user reply and opens the chat.
            if (1 == type) {//配送订单已指派
                showToast("指派成功!");
                finish();
            } else {//聊天
                Intent intent = new Intent(mContext, ChatActivity.class);
                // As in the company search, the chat target is the returned user id prefixed with
                // "route".
                intent.putExtra("targetId", "route" + b.getData().getUser_id());
                intent.putExtra("draft", "");
                intent.putExtra("targetAppKey", "YOUR_IM_APP_KEY");
                startActivity(intent);
            }
        } else {
            showToast(b.getMsg());
        }
    }

    @Override
    public void showString(String s) {
        LogUtils.d("visit" + s);
    }

    @Override
    public void showLogistic(String msg, int position, int childPosition) {
        showToast(msg);
    }

    @Override
    public void showImg(List<String> imgList) {
    }
}
