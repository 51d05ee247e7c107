/*
 * Shows one logistics route passed in as a LogisticBean under the "bean" extra: its start and end
 * points, an optional transfer point, and a call row shown only when is_recommend is "1". It then
 * asks LogisticsPresenter.loadsList for the route's load points. The presenter answers through
 * showLoadList, which puts start points into mItemList for the rbDeliver tab and end points into
 * getlist for the rbGet tab. Checking either radio button rebuilds the RouteNotAdapter over the
 * matching list or shows the empty layout, and tapping an item opens the door photos of the
 * checked list in an image viewer. tvDeliver and tvStock open a detail screen or a cargo delivery
 * screen, carrying the route's seller and through ids.
 */
package com.dalritor.deliver.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.LogisticDetailBean;
import com.dalritor.deliver.presenter.LogisticsPresenter;
import com.dalritor.deliver.presenter.contract.LogisticsContract;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.ui.main.adapter.RouteNotAdapter;
import com.dalritor.deliver.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteNotListActivity extends BaseActivity<LogisticsPresenter> implements LogisticsContract.View {
    
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    
    @BindView(R.id.rv_route)
    RecyclerView rv_route;
    
    /**
     * Start-point loads from showLoadList, listed under rbDeliver with adapter type 0; the first
     * adapter is also built over this list.
     */
    List<LoadBean> mItemList = new ArrayList<>();
    /**
     * End-point loads from showLoadList, listed under rbGet with adapter type 1.
     */
    List<LoadBean> getlist = new ArrayList<>();
    List<AddressBean> addList = new ArrayList<>();
    /**
     * Scratch list of photo URLs, cleared and refilled on each item tap before it is handed to the
     * image viewer.
     */
    List<String> mlist = new ArrayList<>();
    @BindView(R.id.rbDeliver)
    RadioButton rbDeliver;
    @BindView(R.id.rbGet)
    RadioButton rbGet;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    
    private RouteNotAdapter mAdapter;
    private boolean onMore = true;
    
    List<String> infoList = new ArrayList<>();
    @BindView(R.id.tvStart)
    TextView tvStart;
    private String title = "";
    private LogisticBean logisticBean = null;
    /**
     * Query sent to loadsList, filled only when a bean arrived; without one no request is made and
     * rv_route never gets an adapter.
     */
    Map<String, String> params = new HashMap<>();
    int pageIndex = 1;
    int pageSize = 12;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.tvTrans1)
    TextView tvTrans1;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.tvTrans2)
    TextView tvTrans2;
    @BindView(R.id.tvEndAddress)
    TextView tvEndAddress;
    @BindView(R.id.layout_call)
    LinearLayout layout_call;
    @BindView(R.id.tvTranName)
    TextView tvTranName;
    
    
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }
    
    @Override
    protected int getLayout() {
        return R.layout.activity_route_not;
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
        
        // The title and all route fields are read only when a "bean" extra is present; without it
        // the header keeps its layout defaults and logisticBean stays null.
        if (getIntent().getSerializableExtra("bean") != null) {
            title = getIntent().getStringExtra("title");
            tvTitle.setText(title);
            logisticBean = (LogisticBean) getIntent().getSerializableExtra("bean");
            tvStart.setText(logisticBean.getStart_point_name());
            tvEndAddress.setText(logisticBean.getEnd_point_name());
            // Both flags are compared as strings, so only exactly "1" shows the call row and only
            // exactly "0" counts as direct; any other value, null included, takes the else branch.
            if ("1".equals(logisticBean.getIs_recommend())) {
                layout_call.setVisibility(View.VISIBLE);
            } else {
                layout_call.setVisibility(View.GONE);
            }
            if ("0".equals(logisticBean.getIs_extend_point())) {//直达
                layout1.setVisibility(View.GONE);
                tvTrans1.setVisibility(View.GONE);
                tvTranName.setText("直达");
            } else {
                // Transfer route: the main point's name is shown between start and end, and the
                // label reads 中转.
                layout1.setVisibility(View.VISIBLE);
                tvTrans1.setVisibility(View.VISIBLE);
                tvTrans1.setText(logisticBean.getMain_point_name());
                tvTranName.setText("中转");
            }
            
        }
        
        if (logisticBean != null) {
            params.put("logistic_seller_id", logisticBean.getLogistics_seller_id() + "");
            params.put("through_id", logisticBean.getThrough_id() + "");
            mPresenter.loadsList(params);
        }
        
        
        // Built here over mItemList but attached to rv_route only in showLoadList, so the start
        // list is what appears first once data comes back.
        mAdapter = new RouteNotAdapter(RouteNotListActivity.this, mItemList, 0);
        rv_route.setLayoutManager(new LinearLayoutManager(RouteNotListActivity.this));
        // One listener instance is shared by every adapter the radio buttons create, so taps
        // behave the same whichever list is shown.
        final RouteNotAdapter.OnItemClickListener itemClickListener = new RouteNotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The image viewer gets the door photo URLs of whichever list is checked and opens
                // at the tapped position. If neither button is checked, the list passed is empty.
                mlist.clear();
                if (rbDeliver.isChecked()) {
                    for (int i = 0; i < mItemList.size(); i++) {
                        mlist.add(mItemList.get(i).getDoor_photo_url());
                    }
                }
                if (rbGet.isChecked()) {
                    for (int i = 0; i < getlist.size(); i++) {
                        mlist.add(getlist.get(i).getDoor_photo_url());
                    }
                }
                Utils.lookBigImg(mlist, RouteNotListActivity.this, position);
            }
        };
        mAdapter.setOnItemClickListener(itemClickListener);
        rbDeliver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires when the button is unchecked, and only the checked case
                // acts. Each switch makes a new adapter instead of swapping data, so the click
                // listener has to be set again on it.
                if (isChecked) {
                    if (mItemList != null && mItemList.size() > 0) {
                        layoutEmpty.setVisibility(View.GONE);
                        rv_route.setVisibility(View.VISIBLE);
                        mAdapter = new RouteNotAdapter(RouteNotListActivity.this, mItemList, 0);
                        mAdapter.setOnItemClickListener(itemClickListener);
                        rv_route.setAdapter(mAdapter);
                    } else {
                        // An empty list hides the recycler and shows the empty layout with a
                        // message for this tab.
                        layoutEmpty.setVisibility(View.VISIBLE);
                        rv_route.setVisibility(View.GONE);
                        tvNo.setText("暂无收货网点!");
                    }
                }
            }
        });
        rbGet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (getlist != null && getlist.size() > 0) {
                        layoutEmpty.setVisibility(View.GONE);
                        rv_route.setVisibility(View.VISIBLE);
                        mAdapter = new RouteNotAdapter(RouteNotListActivity.this, getlist, 1);
                        mAdapter.setOnItemClickListener(itemClickListener);
                        rv_route.setAdapter(mAdapter);
                    } else {
                        layoutEmpty.setVisibility(View.VISIBLE);
                        rv_route.setVisibility(View.GONE);
                        tvNo.setText("暂无卸货网点!");
                    }
                }
            }
        });
    }
    
    
    /**
     * Both actions read logisticBean, which is set only when the activity was opened with a "bean"
     * extra.
     */
    @OnClick({R.id.tvStock, R.id.tvDeliver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDeliver:
                // Opening the detail screen also finishes this one, so going back from there does
                // not return here; the seller id is sent as a string.
                Intent intent = new Intent(this, LogisticsDetaiilActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("logistic_seller_id", logisticBean.getLogistics_seller_id() + "");
                startActivity(intent);
                finish();
                break;
            case R.id.tvStock:
                // Unlike tvDeliver, this screen stays open underneath. type is the int 1, and
                // through_id is passed as whatever type getThrough_id returns.
                Intent intents = new Intent(this, CargoDeliverActivity.class);
                intents.putExtra("name", logisticBean.getLogistics_seller_name());
                intents.putExtra("type", 1);
                intents.putExtra("logistics_seller_id", logisticBean.getLogistics_seller_id() + "");
                intents.putExtra("through_id", logisticBean.getThrough_id());
                startActivity(intents);
                break;
            
        }
    }
    
    
    /**
     * Handles the loadsList response. A code other than 1 is ignored, leaving rv_route without an
     * adapter. Only the first load on each side gets that side's through_id (as a string) and the
     * route's seller id set on it before the whole list is appended. Items are appended, not
     * replaced, so a second response would add to what is already held.
     */
    @Override
    public void showLoadList(BaseBean<LoadListBean> b) {
        if (1 == b.getCode()) {
            if (b.getData().getStart() != null && b.getData().getStart().getLoads_list().size() > 0) {
                b.getData().getStart().getLoads_list().get(0).setThrough_id(b.getData().getStart().getThrough_id() + "");
                b.getData().getStart().getLoads_list().get(0).setLogistic_seller_id(logisticBean.getLogistics_seller_id());
                mItemList.addAll(b.getData().getStart().getLoads_list());
            } else {
                // A missing or empty start side shows the empty layout, but tvNo keeps its layout
                // text, because only the tab listeners set that message.
                layoutEmpty.setVisibility(View.VISIBLE);
                rv_route.setVisibility(View.GONE);
            }
            if (b.getData().getEnd() != null && b.getData().getEnd().getLoads_list().size() > 0) {
                b.getData().getEnd().getLoads_list().get(0).setThrough_id(b.getData().getEnd().getThrough_id() + "");
                b.getData().getEnd().getLoads_list().get(0).setLogistic_seller_id(logisticBean.getLogistics_seller_id());
                getlist.addAll(b.getData().getEnd().getLoads_list());
            }
            // Attaching here, after both lists are filled, is what first shows the start list;
            // mAdapter is whichever adapter was last built, the one from initEventAndData unless a
            // radio switch came first.
            rv_route.setAdapter(mAdapter);
        }
        
    }
    
    /**
     * This and the other empty LogisticsContract.View callbacks below take no action; this screen
     * acts only on showLoadList.
     */
    @Override
    public void showDetail(BaseBean<List<LogisticDetailBean>> b) {
        
    }
    
    @Override
    public void showAddress(BaseBean<AddressBean> b) {
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 303/33 request/result pair resets onMore and clears addList; any other result
        // goes to the superclass alone.
        if (requestCode == 303 && resultCode == 33) {
            onMore = true;
            addList.clear();
        }
    }
    
    @Override
    public void showContent(BaseBean<HomeLogisticBean> b) {
    
    }
}
