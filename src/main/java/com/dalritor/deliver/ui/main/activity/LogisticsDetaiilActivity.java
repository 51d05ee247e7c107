/*
 * Shows a paged list of routes for one logistics seller, whose id and title arrive as Intent
 * extras, and lets the user open a route, navigate to its source address, or call its contacts.
 * initEventAndData sends the first page request through the presenter, and showContent receives
 * each page back. Pull-to-refresh and load-more change pageindex in the shared params map before
 * asking again. Navigation opens the only installed map app directly, or offers a bottom popup
 * when two or more are installed. Calls pass a runtime permission check before a PopwCall popup is
 * shown for the row saved in callPosition.
 */
package com.dalritor.deliver.ui.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.LogisticDetailBean;
import com.dalritor.deliver.presenter.LogisticsPresenter;
import com.dalritor.deliver.presenter.contract.LogisticsContract;
import com.dalritor.deliver.ui.main.adapter.CompanyRouteAdapter;
import com.dalritor.deliver.ui.main.adapter.RouteAdapter;
import com.dalritor.deliver.util.MapUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.view.PopwCall;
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
 * Implements the presenter's view contract so that loaded pages come back through showContent, and
 * the adapter's listener so that row taps reach onItemClick and onItemCall.
 */
public class LogisticsDetaiilActivity extends BaseActivity<LogisticsPresenter> implements LogisticsContract.View, CompanyRouteAdapter.OnItemClickListener {


    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvComapnyName)
    TextView tvComapnyName;
    @BindView(R.id.tvExtend)
    TextView tvExtend;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.rv_route)
    RecyclerView rv_route;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private CompanyRouteAdapter mAdapter;
    /**
     * Given to mAdapter at construction; this class only changes it in place (clear, addAll) and
     * then tells the adapter, so positions p from the adapter index straight into it.
     */
    List<LogisticBean> mItemList = new ArrayList<>();
    List<AddressBean> addList = new ArrayList<>();
    /**
     * Gates load-more: set false after a page comes back empty, and set true again by refresh and
     * by onActivityResult.
     */
    private boolean onMore = true;
    /**
     * One-based page counter; page 1 replaces the list in showContent and any higher page appends
     * to it.
     */
    int pageindex = 1;
    int pagesize = 12;
    /**
     * One map reused for every request; after the first setup only "pageindex" is rewritten, so
     * pagesize and the seller id carry over to each later page.
     */
    Map<String, String> params = new HashMap<>();
    private String logistic_seller_id = "";
    private String title = "";
    /**
     * Saved with layout by onItemCall because the permission result can arrive later, and the call
     * popup must still know which row and anchor to use.
     */
    private int callPosition = 0;

    LinearLayout layout;

    @Override
    protected void initInject() {

        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void initEventAndData() {

        id_tv_right.setVisibility(View.VISIBLE);
        id_iv_right.setVisibility(View.GONE);


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With an empty or missing seller id no request is sent and the title stays blank, but the
        // adapter and all listeners are still set up.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("logistic_seller_id"))) {
            logistic_seller_id = getIntent().getStringExtra("logistic_seller_id");
            title = getIntent().getStringExtra("title");
            tvTitle.setText(title);

            params.put("pagesize", pagesize + "");
            params.put("pageindex", pageindex + "");
            params.put("logistic_seller_id", logistic_seller_id);
            mPresenter.getData(params);

            tvComapnyName.setText(title);
        }
        // Inflated once and reused by every showPopMap call, so each popup rebinds its row
        // listeners to the row tapped last.
        mapView = LayoutInflater.from(this).inflate(R.layout.pop_map_nav, null);
        mapUtils = MapUtils.getInstance();
        mAdapter = new CompanyRouteAdapter(this, mItemList);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rv_route.setLayoutManager(manager);
        rv_route.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(this);

        // 设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Refresh goes back to page 1 and turns load-more on again, undoing the disable
                // that showContent applies after an empty page.
                pageindex = 1;
                onMore = true;
                params.put("pageindex", pageindex + "");
                mPresenter.getData(params);

                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        //加载更多核心代码
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {


                // Once a page has come back empty, onMore is false and this listener sends no
                // request.
                if (onMore) {
                    pageindex++;
                    params.put("pageindex", pageindex + "");
                    mPresenter.getData(params);
                }

            }
        });

        // Counts the three installed map apps to pick a route. For example, two installed gives
        // count 3 - 1 = 2 and the choice popup; exactly one opens that app at once; none shows an
        // install tip.
        mAdapter.setOnItemNav(new RouteAdapter.OnItemNav() {
            @Override
            public void onItemClick(int p) {
                //可以在这里处理item子view的事件

                Boolean amapInstalled = MapUtils.isAvilible(LogisticsDetaiilActivity.this, "com.autonavi.minimap");
                Boolean baiduInstalled = MapUtils.isAvilible(LogisticsDetaiilActivity.this, "com.baidu.BaiduMap");
                Boolean tencentInstalled = MapUtils.isAvilible(LogisticsDetaiilActivity.this, "com.tencent.map");
                int count = 3;
                if (!amapInstalled) {
                    count--;
                }
                if (!baiduInstalled) {
                    count--;
                }
                if (!tencentInstalled) {
                    count--;
                }
                if (count >= 2) {
                    showPopMap(tvTitle, amapInstalled, baiduInstalled, tencentInstalled, mItemList.get(p));
                } else {
                    if (count == 0) {
                        MapUtils.showInstallAppTip(LogisticsDetaiilActivity.this);
                    } else if (count == 1) {
                        if (amapInstalled) {
                            // A row with an empty longitude or latitude does nothing when tapped,
                            // in this branch and in each popup row below.
                            if (TextUtils.isEmpty(mItemList.get(p).getLongitude()) || TextUtils.isEmpty(mItemList.get(p).getLatitude())) {
                            } else {
                                MapUtils.startGuide(LogisticsDetaiilActivity.this, mItemList.get(p).getLatitude(), mItemList.get(p).getLongitude(), 0, mItemList.get(p).getSrc_detailed_address());
                            }
                        } else if (baiduInstalled) {
                            if (TextUtils.isEmpty(mItemList.get(p).getLongitude()) || TextUtils.isEmpty(mItemList.get(p).getLatitude())) {
                            } else {

                                // The origin is the device position stored under the SPUtils keys
                                // "latitude" and "longitude". Double.parseDouble throws if a
                                // stored value or the row's coordinate is null or not a number.
                                MapUtils.openBaiDuNavi(LogisticsDetaiilActivity.this,
                                        Double.parseDouble(SPUtils.getString(LogisticsDetaiilActivity.this, "latitude")), Double.parseDouble(SPUtils.getString(LogisticsDetaiilActivity.this, "longitude")), "",
                                        Double.parseDouble(mItemList.get(p).getLatitude()), Double.parseDouble(mItemList.get(p).getLongitude()), mItemList.get(p).getSrc_detailed_address());

                            }
                        } else if (tencentInstalled) {
                            if (TextUtils.isEmpty(mItemList.get(p).getLongitude()) || TextUtils.isEmpty(mItemList.get(p).getLatitude())) {
                            } else {
                                MapUtils.startGuide(LogisticsDetaiilActivity.this, mItemList.get(p).getLatitude(), mItemList.get(p).getLongitude(), 2, mItemList.get(p).getSrc_detailed_address());
                            }
                        }

                    }
                }


            }


        });
    }

    private View mapView = null;
    private MapUtils mapUtils = null;

    /**
     * Dims the window to half opacity, then wraps the shared mapView in a new PopupWindow. Rows
     * for apps that are not installed are hidden, and each remaining row navigates to
     * logisticBean's source address; layout_4 only closes the popup.
     */
    private void showPopMap(View v, Boolean amapInstalled, Boolean baiduInstalled, Boolean tencentInstalled, LogisticBean logisticBean) {
        //设置contentView

        backgroundAlpha(0.5f);
        mapPop = new PopupWindow(mapView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        layout_1 = (LinearLayout) mapView.findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) mapView.findViewById(R.id.layout_2);
        layout_3 = (LinearLayout) mapView.findViewById(R.id.layout_3);
        layout_4 = (LinearLayout) mapView.findViewById(R.id.layout_4);

        if (!amapInstalled) {
            layout_1.setVisibility(View.GONE);
        }
        if (!baiduInstalled) {
            layout_2.setVisibility(View.GONE);
        }
        if (!tencentInstalled) {
            layout_3.setVisibility(View.GONE);
        }
        layout_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(logisticBean.getLongitude()) || TextUtils.isEmpty(logisticBean.getLatitude())) {
                } else {
                    MapUtils.startGuide(LogisticsDetaiilActivity.this, logisticBean.getLatitude(), logisticBean.getLongitude(), 0, logisticBean.getSrc_detailed_address());
                }
            }
        });
        layout_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(logisticBean.getLongitude()) || TextUtils.isEmpty(logisticBean.getLatitude())) {
                } else {
                    MapUtils.openBaiDuNavi(LogisticsDetaiilActivity.this,
                            Double.parseDouble(SPUtils.getString(LogisticsDetaiilActivity.this, "latitude")), Double.parseDouble(SPUtils.getString(LogisticsDetaiilActivity.this, "longitude")), "",
                            Double.parseDouble(logisticBean.getLatitude()), Double.parseDouble(logisticBean.getLongitude()), logisticBean.getSrc_detailed_address());
                }
            }
        });
        layout_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(logisticBean.getLongitude()) || TextUtils.isEmpty(logisticBean.getLatitude())) {
                } else {
                    MapUtils.startGuide(LogisticsDetaiilActivity.this, logisticBean.getLatitude(), logisticBean.getLongitude(), 2, logisticBean.getSrc_detailed_address());
                }
            }
        });
        layout_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Restores full opacity before dismissing; the dismiss listener does the same, so
                // closing the popup by any path undims the window.
                backgroundAlpha(1f);
                mapPop.dismiss();
            }
        });

        // Focusable and outside-touchable, together with a background drawable, let the back key
        // or a tap outside the popup close it.
        mapPop.setFocusable(true);

        // 设置允许在外点击消失
        mapPop.setOutsideTouchable(true);

        mapPop.setBackgroundDrawable(new BitmapDrawable());
        mapPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mapPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //监听  
        mapPop.setOnDismissListener(new poponDismissListener());

        // Anchored to the title view passed in as v and pinned to the bottom of the screen.
        mapPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        //设置位置  
    }

    /**
     * Opens RouteNotListActivity for the tapped row, passing the seller title and the row's
     * LogisticBean as extras.
     */
    @Override
    public void onItemClick(int p, RelativeLayout mlayout) {
        Intent intentRoute = new Intent(LogisticsDetaiilActivity.this, RouteNotListActivity.class);
        intentRoute.putExtra("title", title);
        intentRoute.putExtra("bean", mItemList.get(p));
        startActivity(intentRoute);//根据列表序号跳转
    }

    @Override
    public void onItemCall(int p, LinearLayout mlayout) {
        // Proceeds only when the row has at least one of the two contact numbers; with both empty
        // the tap does nothing.
        if (TextUtils.isEmpty(mItemList.get(p).getSrc_contacts_tel()) && TextUtils.isEmpty(mItemList.get(p).getSrc_contacts_phone())) {
        } else {
            layout = mlayout;
            callPosition = p;
            getPersimmions();

        }
    }

    private PopupWindow mapPop;

    @Override
    public void showContent(BaseBean<HomeLogisticBean> positionBaseBean) {
        // Both indicators are closed on every response, whatever its code, so a failed request
        // does not leave a spinner running.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        // Only a response whose code is 1 changes the list or the summary text.
        if (1 == positionBaseBean.getCode()) {

            if (positionBaseBean.getData() != null && positionBaseBean.getData().getSummary_points_info() != null){
                // Shows the direct and transfer point counts from the summary, when the response
                // includes one.
                tvExtend.setText("直达  " + positionBaseBean.getData().getSummary_points_info().getMain_points_cnt() + "       中转  " + positionBaseBean.getData().getSummary_points_info().getExtend_points_cnt());

            }

            if (positionBaseBean.getData() != null && positionBaseBean.getData().getData().size() > 0) {
                int count = positionBaseBean.getData().getData().size();

                // Page 1 replaces the contents and sets the adapter again. A later page appends.
                // For example, 12 new rows after 12 existing ones give notifyItemRangeInserted(24
                // - 12, 12), that is (12, 12).
                if (pageindex == 1) {
                    mItemList.clear();
                    mItemList.addAll(positionBaseBean.getData().getData());
                    rv_route.setAdapter(mAdapter);
                } else if (pageindex > 1) {
                    mItemList.addAll(positionBaseBean.getData().getData());
                    mAdapter.notifyItemRangeInserted(mItemList.size() - count, count);
                }

            } else {
                mRefreshLayout.setEnableLoadMore(false);//如果按过一次就设false为，就一直是flase，得在刷新那做一个监听设成true
                // An empty page keeps whatever rows are already shown, even on page 1, and stops
                // further load-more requests.
                onMore = false;


            }

        }
    }


    /**
     * Required by LogisticsContract.View; this screen ignores load-list, detail and address
     * results.
     */
    @Override
    public void showLoadList(BaseBean<LoadListBean> getLoadListBean) {

    }

    @Override
    public void showDetail(BaseBean<List<LogisticDetailBean>> getDetailBean) {
    }

    @Override
    public void showAddress(BaseBean<AddressBean> getDetailBean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair turns load-more back on and empties addList.
        if (requestCode == 303 && resultCode == 33) {
            onMore = true;
            addList.clear();
        }
    }

    /**
     * From API 23 on, missing WRITE_EXTERNAL_STORAGE is queued first. The popup shows at once if
     * READ_PHONE_STATE is already granted. Otherwise READ_PHONE_STATE is queued and the whole
     * batch is requested, but only when addPermission returns false for it.
     */
    @TargetApi(23)
    private void getPersimmions() {
        // Below API 23 permissions are granted at install time, so the call popup is shown
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }


            // The call popup is shown once READ_PHONE_STATE is granted; until then the missing
            // permissions are requested, and the popup follows the grant.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                PopwCall mPopwCall = new PopwCall(mContext, mItemList.get(callPosition).getSrc_contacts_tel(),mItemList.get(callPosition).getSrc_contacts_phone(), mItemList.get(callPosition));
                mPopwCall.showView(layout);
            } else if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            } else {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            }
        } else {
            PopwCall mPopwCall = new PopwCall(mContext, mItemList.get(callPosition).getSrc_contacts_tel(),mItemList.get(callPosition).getSrc_contacts_phone(), mItemList.get(callPosition));
            mPopwCall.showView(layout);
        }
    }

    /**
     * Returns false and appends the permission only when it is not granted and no rationale is
     * due. It returns true, adding nothing, when the permission is already granted or a rationale
     * should be shown.
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (!shouldShowRequestPermissionRationale(permission)) {
                permissionsList.add(permission);
                return false;
            }
        }
        return true;
    }

    /**
     * The request code and grant results are not checked; the current READ_PHONE_STATE state is
     * read again instead, so the popup follows whenever that permission now holds.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once READ_PHONE_STATE is granted, the popup is built for the row stored in callPosition
        // and anchored to the stored layout.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            PopwCall mPopwCall = new PopwCall(mContext, mItemList.get(callPosition).getSrc_contacts_tel(),mItemList.get(callPosition).getSrc_contacts_phone(), mItemList.get(callPosition));
            mPopwCall.showView(layout);
        }
    }

    private String permissionInfo;

    /**
     * Restores full window opacity on any dismissal, undoing the dimming that showPopMap applies.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    LinearLayout layout_1;
    LinearLayout layout_2;
    LinearLayout layout_3;
    LinearLayout layout_4 = null;

    /**
     * Sets the alpha of the whole activity window; showPopMap passes 0.5 to dim it, and the close
     * paths pass 1 to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
