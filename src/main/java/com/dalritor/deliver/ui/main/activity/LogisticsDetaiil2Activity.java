/*
 * Shows the detail page for one logistics seller's pickup point and lets the user collect it,
 * call, chat, navigate, share, send goods, report an error or open a notice. initEventAndData
 * wires the views and then fills the page in one of two ways: with isThree set, it builds a
 * LogisticDetailBean from the passed-in LogisticBean, and otherwise it starts a refresh whose
 * logsellerDetail response arrives in showContent. Both paths end in initData, which renders the
 * chosen point, and in Utils.returnBitMap, which hands the door photo to mHandler as the share
 * image. logDetailBean, net_id and the collect flags are shared state that the click handlers, the
 * popups and the presenter callbacks all read. The notice flow runs from a layoutNotice click to
 * qrcodeCom, then to showLoadList, noticeDialog and, when the user shares, getViewBp and
 * showPopShare.
 */
package com.dalritor.deliver.ui.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.LogisticDetailBean;
import com.dalritor.deliver.moder.bean.NoticeBean;
import com.dalritor.deliver.moder.bean.RouteBean;
import com.dalritor.deliver.presenter.LogisticsPresenter;
import com.dalritor.deliver.presenter.contract.LogisticsContract;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.ui.imonline.activity.ChatActivity;
import com.dalritor.deliver.ui.main.adapter.CompanyDetailAdapter;
import com.dalritor.deliver.ui.main.adapter.GardenAdapter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.MapUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;
import com.dalritor.deliver.view.PopwCall;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情
 */
public class LogisticsDetaiil2Activity extends BaseActivity<LogisticsPresenter> implements LogisticsContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvMore)
    TextView tvMore;   //更多按钮
    @BindView(R.id.ivMore)
    ImageView ivMore;   //之前的点击
    @BindView(R.id.ivType)
    ImageView ivType;
    @BindView(R.id.ivUrl)
    ImageView ivUrl;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.ivCollect)
    CheckBox ivCollect;  //收藏
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;   //分享
    @BindView(R.id.tvSent)
    TextView tvSent;     //寄件
    @BindView(R.id.tvPointName)
    TextView tvPointName;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDotAddr)
    TextView tvDotAddr;
    @BindView(R.id.tvMain)
    TextView tvMain;    //地址标签
    @BindView(R.id.tvNav)
    TextView tvNav;     //导航标签
    @BindView(R.id.ivNav)
    ImageView ivNav;        //导航图标
    @BindView(R.id.layoutNotice)
    LinearLayout layoutNotice;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.layoutZone)
    RelativeLayout layoutZone;
    @BindView(R.id.layoutIm)
    LinearLayout layoutIm;

    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;
    @BindView(R.id.tvThree)
    TextView tvThree;
    /**
     * Only touched by onActivityResult, which clears it.
     */
    List<AddressBean> addList = new ArrayList<>();
    /**
     * Identifies the seller in every request and extra; it is only set when the intent carries a
     * non-empty logistic_seller_id.
     */
    private String logistic_seller_id = "";
    private String through_id = "";
    private String src_load_id = "";
    private String net_id = "";
    private String title = "";
    /**
     * Gson form of the passed-in bean, used only as the share payload in isThree mode.
     */
    private String threeJson = "";
    private View mapView = null;
    private View gardenView = null;
    private View shareView = null;
    private MapUtils mapUtils = null;

    Map<String, LogisticDetailBean> mapList = new HashMap<>();
    List<LogisticBean> logList = new ArrayList<>();
    LogisticDetailBean logDetailBean = null;
    private CompanyDetailAdapter mAdapter = null;
    List<RouteBean> mItemList = new ArrayList<>();
    NoticeBean noticeBean = null;
    LogisticBean logBean = null;
    /**
     * Zone index and point index of the point matched in showContent; passed to GardenAdapter when
     * the picker is first built.
     */
    private int selectPosition = 0;
    private int selectcholdPosition = 0;
    /**
     * Collect state shown by ivCollect: 1 collected, 0 not; showContent reads it to choose the
     * toast for a code 2 response.
     */
    private int is_collect = 0;
    Bitmap mbitmap = null;
    /**
     * True when the caller already supplied the full point in the bean extra, so no detail request
     * is made and the More controls stay hidden.
     */
    private boolean isThree = false;
    /**
     * When false, the next checked-change event sends no collect request; the listener sets it
     * back to true after every event, so it suppresses at most one.
     */
    private boolean isFirstCheck = true;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The share icon stays GONE (set at startup) until a bitmap arrives, and both
                    // share click paths do nothing while mbitmap is null.
                    mbitmap = (Bitmap) msg.obj;
                    if (mbitmap != null) {
                        id_iv_right.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics_detail2;
    }

    /**
     * Reads the intent, wires the listeners, then fills the page either directly (isThree) or by
     * an automatic refresh.
     */
    @Override
    protected void initEventAndData() {
        id_tv_right.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        id_iv_right.setImageResource(R.drawable.icon_share);
        // The bean extra supplies the preselected net_id, which showContent later matches against
        // the response; in isThree mode it is also the only data source.
        if (getIntent().getSerializableExtra("bean") != null) {
            logBean = (LogisticBean) getIntent().getSerializableExtra("bean");
            net_id = logBean.getNet_id();
            Gson gson = new Gson();
            threeJson = gson.toJson(logBean);

        }
        isThree = getIntent().getBooleanExtra("isThree", false);

        // Without a seller id the title and ids stay empty and no refresh starts, so the page
        // stays blank unless isThree fills it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("logistic_seller_id"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
            title = getIntent().getStringExtra("title");
            logistic_seller_id = getIntent().getStringExtra("logistic_seller_id");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("through_id"))) {
                through_id = getIntent().getStringExtra("through_id");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("src_load_id"))) {
                src_load_id = getIntent().getStringExtra("src_load_id");
            }
            // In isThree mode the data is already in the bean, so the network request is skipped.
            if (!isThree) {
                mRefreshLayout.autoRefresh();
            }
        }

        // Every checked change, whether from the user or from setChecked in code, posts the full
        // collect state for this seller and point.
        ivCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                Map<String, String> params = new HashMap<>();
                params.put("logistics_seller_id", logistic_seller_id);
                params.put("net_id", net_id);
                // Example: the user checks the box, so is_collect becomes 1 and the request
                // carries is_collect "1"; showContent then toasts for a code 2 reply.
                if (ischeck) {
                    is_collect = 1;
                    params.put("is_collect", 1 + "");
                } else {
                    // Unchecking always sends, even right after a suppressed check.
                    isFirstCheck = true;
                    is_collect = 0;
                    params.put("is_collect", 0 + "");
                }
                // Code that restores a collected state sets isFirstCheck to false before calling
                // setChecked(true), so restoring the saved state does not post it back to the
                // server.
                if (isFirstCheck) {
                    mPresenter.collectCom(params);
                }
                isFirstCheck = true;
            }
        });

        // isThree requires the bean extra: logBean is read without a null check throughout this
        // block.
        if (isThree) {
            tvMore.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            logDetailBean = new LogisticDetailBean();
            logDetailBean.setSeller_name(logBean.getLogistics_seller_name());
            logDetailBean.setLogistics_zone_name(logBean.getLogistics_zone_name());
            logDetailBean.setLogistics_seller_id(logistic_seller_id);
            logDetailBean.setIs_auth(logBean.getIs_auth());
            // Collect state comes from the passed-in bean rather than from a server reply.
            is_collect = logBean.getIs_collect();
            if (is_collect == 0) {
                ivCollect.removeTextChangedListener(null);
                ivCollect.setChecked(false);
                is_collect = 0;
                isFirstCheck = true;
            } else {
                ivCollect.removeTextChangedListener(null);
                is_collect = 1;
                ivCollect.setChecked(true);
                isFirstCheck = false;
            }
            // For photo, phone and tel, the src_ field wins when it is non-empty and the plain
            // field is the fallback.
            if (!TextUtils.isEmpty(logBean.getSrc_door_photo_url())) {
                logDetailBean.setDoor_photo_url(logBean.getSrc_door_photo_url());
            } else {
                logDetailBean.setDoor_photo_url(logBean.getDoor_photo_ur());
            }
            if (!TextUtils.isEmpty(logBean.getSrc_contacts_phone())) {
                logDetailBean.setContacts_phone(logBean.getSrc_contacts_phone());
            } else {
                logDetailBean.setContacts_phone(logBean.getContacts_phone());
            }
            if (!TextUtils.isEmpty(logBean.getSrc_contacts_tel())) {
                logDetailBean.setContacts_tel(logBean.getSrc_contacts_tel());
            } else {
                logDetailBean.setContacts_tel(logBean.getContacts_tel());
            }
            logDetailBean.setAdcode(logBean.getAdcode());
            // The bean carries a single notice; it is wrapped in a one-item list because initData
            // and the notice click read getNotice().get(0).
            if (logBean.getNoticeBeans() != null) {
                List<NoticeBean> notice = new ArrayList<>();
                notice.add(logBean.getNoticeBeans());
                logDetailBean.setNotice(notice);
            }
            logDetailBean.setNet_id(logBean.getNet_id());
            logDetailBean.setLongitude(logBean.getLongitude());
            logDetailBean.setLatitude(logBean.getLatitude());
            logDetailBean.setAddress(logBean.getDetailed_address());
            logDetailBean.setPoint_name(logBean.getPoint_name());
            logDetailBean.setDetailed_address(logBean.getDetailed_address());
            logDetailBean.setAddress_id(logBean.getAddress_id());
            // A route exists only when a start point name is given; that start and end pair
            // becomes the sole RouteBean.
            if (!TextUtils.isEmpty(logBean.getStart_point_name())) {
                RouteBean routeBean = new RouteBean(logBean.getStart_point_name(), logBean.getEnd_point_name());
                List<RouteBean> route_list = new ArrayList<>();
                route_list.add(routeBean);
                logDetailBean.setRoute_list(route_list);
            } else {
                tvThree.setVisibility(View.VISIBLE);
                rvRoute.setVisibility(View.GONE);

            }
            initData(logDetailBean);
            Utils.returnBitMap(logDetailBean.getDoor_photo_url(), mHandler);
        }
        // FullyLinearLayoutManager is used for the route list; GardenAdapter's list in showPop
        // gets a plain LinearLayoutManager.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvRoute.setLayoutManager(manager);
        // Popup contents are inflated once and reused; the map and share PopupWindows are still
        // rebuilt on each show.
        mapView = LayoutInflater.from(this).inflate(R.layout.pop_map_nav, null);
        gardenView = LayoutInflater.from(this).inflate(R.layout.pop_select_garden, null);
        shareView = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
        mapUtils = MapUtils.getInstance();

        // Only pull-to-refresh is used; the detail request returns all zones at once.
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Lists are emptied before each request because showContent appends to logList.
                mapList.clear();
                logList.clear();
                Map<String, String> params = new HashMap<>();
                params.put("logistics_seller_id", logistic_seller_id);
                mPresenter.logsellerDetail(params);
            }
        });
        // Counts which of three map apps are installed (by package name) and picks a popup, an
        // install tip or a direct launch.
        ivNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isgaode = mapUtils.isAvilible(LogisticsDetaiil2Activity.this, "com.autonavi.minimap");
                boolean isbaidu = mapUtils.isAvilible(LogisticsDetaiil2Activity.this, "com.baidu.BaiduMap");
                boolean istencent = mapUtils.isAvilible(LogisticsDetaiil2Activity.this, "com.tencent.map");
                // Example: two of the three apps are installed, so count ends at 3 - 1 = 2 and the
                // chooser popup opens with the missing app's row hidden.
                int count = 3;
                if (!isgaode) {
                    count = count - 1;
                }
                if (!isbaidu) {
                    count = count - 1;
                }
                if (!istencent) {
                    count = count - 1;
                }
                LogisticBean logisticBean = new LogisticBean(logDetailBean.getLongitude(), logDetailBean.getLatitude(), logDetailBean.getAddress(), 0);
                // Each branch reads logDetailBean, so this requires a point to have been rendered
                // first.
                if (count >= 2) {
                    showPopMap(tvTitle, isgaode, isbaidu, istencent, logisticBean);
                } else if (count == 0) {
                    mapUtils.showInstallAppTip(LogisticsDetaiil2Activity.this);
                } else if (count == 1) {
                    if (isgaode) {
                        if (!TextUtils.isEmpty(logDetailBean.getLongitude()) && !TextUtils.isEmpty(logDetailBean.getLatitude())) {
                            //高德地图有效
                            mapUtils.startGuide(LogisticsDetaiil2Activity.this, logDetailBean.getLatitude(), logDetailBean.getLongitude(), 0, logDetailBean.getAddress());
                        }
                    } else if (isbaidu) {
                        // This app is given a start point read from SPUtils "latitude" and
                        // "longitude"; Double.parseDouble throws unless those stored values are
                        // numeric strings.
                        if (!TextUtils.isEmpty(logDetailBean.getLongitude()) && !TextUtils.isEmpty(logDetailBean.getLatitude())) {
                            //百度地图有效
                            mapUtils.openBaiDuNavi(LogisticsDetaiil2Activity.this, Double.parseDouble(SPUtils.getString(LogisticsDetaiil2Activity.this, "latitude")),
                                    Double.parseDouble(SPUtils.getString(LogisticsDetaiil2Activity.this, "longitude")), "",
                                    Double.parseDouble(logDetailBean.getLatitude()),
                                    Double.parseDouble(logDetailBean.getLongitude()),
                                    logDetailBean.getAddress());
                        }
                    } else if (istencent) {
                        if (!TextUtils.isEmpty(logDetailBean.getLongitude()) && !TextUtils.isEmpty(logDetailBean.getLatitude())) {
                            // Same call as the first app but with mode code 2, matching the third
                            // row of the chooser.
                            mapUtils.startGuide(LogisticsDetaiil2Activity.this, logDetailBean.getLatitude(), logDetailBean.getLongitude(), 2, logDetailBean.getAddress());
                        }
                    }

                }

            }
        });
    }

    /**
     * One handler for the bound click views; nearly every case reads logDetailBean, so these
     * clicks expect a point to be shown.
     */
    @OnClick({R.id.layoutShare, R.id.id_iv_right, R.id.tvMore, R.id.ivMore,
            R.id.tvSent, R.id.layoutIm, R.id.ivCuo, R.id.layoutNotice, R.id.tvName, R.id.tvDotAddr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDotAddr:
            case R.id.tvName:
                // Both the name line and the address line open the same call popup with the
                // point's tel and phone numbers.
                PopwCall call = new PopwCall(mContext, logDetailBean.getContacts_tel(), logDetailBean.getContacts_phone(), new LogisticBean(logistic_seller_id, logDetailBean.getNet_id(), logDetailBean.getAddress_id(), false));
                call.showView(layoutNotice);
                break;
            // noticeBean keeps its previous value when the point has no notice; noticeDialog later
            // reads it.
            case R.id.layoutNotice:
                if (logDetailBean.getNotice() != null && logDetailBean.getNotice().size() > 0) {
                    noticeBean = logDetailBean.getNotice().get(0);
                }

                Map<String, String> params = new HashMap<>();
                params.put("net_id", net_id);
                // This local through_id is always empty and hides the field; tvSent reads the
                // field through this.through_id.
                String through_id = "";
                // Builds a page path whose query carries the point's net id, seller name and
                // seller id, to be sent with qrcodeCom.
                String path = "pages/logistics/logistics?through_id=" + through_id + "&net_id=" + logDetailBean.getNet_id() + "&title=" + logDetailBean.getSeller_name() + "&logistics_seller_id=" + logDetailBean.getLogistics_seller_id();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("path", path);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d("jsonObject.toString()" + jsonObject.toString());
                // JSONObject.toString escapes slashes as "\/"; replaceAll with the regex \\
                // deletes every backslash, so {"path":"pages\/logistics\/..."} is sent as
                // {"path":"pages/logistics/..."}.
                params.put("path", jsonObject.toString().replaceAll("\\\\", ""));
                mPresenter.qrcodeCom(params);
                break;
            // The reply is handled in showAddress, which opens the chat.
            case R.id.layoutIm:
                Map<String, String> params1 = new HashMap<>();
                params1.put("logistics_seller_id", logistic_seller_id);
                mPresenter.chatuser(params1);
                break;
            // Opens the error report screen for the current point, passing its address, seller id
            // and net_id.
            case R.id.ivCuo:
                Intent intent = new Intent(this, ErrorRecoveryActivity.class);
                intent.putExtra("netName", logDetailBean.getDetailed_address());
                intent.putExtra("logistics_seller_id", logistic_seller_id);
                intent.putExtra("net_id", net_id);
                startActivity(intent);
                break;
            case R.id.ivMore:
            case R.id.tvMore:
                showPop(ivMore);
                break;
            // The header icon and the share row both share the door-photo bitmap that mHandler
            // stored.
            case R.id.id_iv_right:
            case R.id.layoutShare:
                // isThree shares the serialized bean, since there is no server detail to point at;
                // otherwise the seller id and net_id identify the page.
                if (mbitmap != null) {
                    if (isThree) {
                        WxShareAndLoginUtils.WxShareDetailThree(mContext, threeJson, title, mbitmap);
                    } else {
                        WxShareAndLoginUtils.WxShareDetail(mContext, logistic_seller_id, title, mbitmap, net_id);
                    }

                }
                break;
            // Opens the cargo send screen for this seller with type 1 and the through_id from the
            // intent.
            case R.id.tvSent:
                Intent intent2 = new Intent(this, CargoDeliverActivity.class);
                intent2.putExtra("name", title);
                intent2.putExtra("logistics_seller_id", logistic_seller_id);
                intent2.putExtra("through_id", this.through_id);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
        }
    }

    private GardenAdapter gardenAdapter;
    private PopupWindow gardenPop, sharePop;
    private PopupWindow mapPop;

    /**
     * Shows the zone and point picker under parent, dimming the window until poponDismissListener
     * restores it.
     */
    private void showPop(View parent) {
        backgroundAlpha(0.5f);
        // The popup and its adapter are built only on the first call; later calls reshow the same
        // popup, so the adapter keeps logList and the selection indices it got then.
        if (gardenPop == null) {
            gardenPop = new PopupWindow(gardenView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            RecyclerView rvGarden = gardenView.findViewById(R.id.rvGarden);
            // The adapter is created only when logList has entries; setOnItemClickListener below
            // uses it right away.
            if (logList.size() > 0) {
                gardenAdapter = new GardenAdapter(this, logList, selectPosition, selectcholdPosition);
            }
            rvGarden.setLayoutManager(new LinearLayoutManager(this));
            rvGarden.setAdapter(gardenAdapter);
            gardenAdapter.setOnItemClickListener(new GardenAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int childposition, String addressid) {
                    // A picked point becomes the current point: net_id follows it, the page is
                    // redrawn and a new door photo is fetched for sharing.
                    logDetailBean = logList.get(position).getPoint_list().get(childposition);
                    net_id = logDetailBean.getNet_id();
                    initData(logDetailBean);
                    gardenPop.dismiss();
                    Utils.returnBitMap(logDetailBean.getDoor_photo_url(), mHandler);
                }
            });
            gardenPop.setFocusable(true);
            gardenPop.setOutsideTouchable(true);
            gardenPop.setBackgroundDrawable(new BitmapDrawable());
            // 设置好参数之后再show
            gardenPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            gardenPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            gardenPop.setOnDismissListener(new poponDismissListener());
            gardenPop.showAsDropDown(parent, 0, Utils.dip2px(this, 10));
        } else {
            gardenPop.showAsDropDown(parent, 0, Utils.dip2px(this, 10));
        }
    }

    LinearLayout layout_1 = null;
    LinearLayout layout_2 = null;
    LinearLayout layout_3 = null;
    LinearLayout layout_4 = null;

    /**
     * Builds a bottom chooser for the installed map apps; rows for apps that are not installed are
     * hidden, and every row navigates to logisticBean.
     */
    private void showPopMap(View parent, Boolean isgaode, Boolean isbaidu, Boolean istencent, LogisticBean logisticBean) {
        backgroundAlpha(0.5f);
        // A new PopupWindow wraps the shared mapView on each call, and the row views are looked up
        // again, so the click listeners are replaced each time.
        mapPop = new PopupWindow(mapView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        layout_1 = mapView.findViewById(R.id.layout_1);
        layout_2 = mapView.findViewById(R.id.layout_2);
        layout_3 = mapView.findViewById(R.id.layout_3);
        layout_4 = mapView.findViewById(R.id.layout_4);
        // Rows are only ever set to GONE here and never back to VISIBLE.
        if (!isgaode) {
            layout_1.setVisibility(View.GONE);
        }
        if (!isbaidu) {
            layout_2.setVisibility(View.GONE);
        }
        if (!istencent) {
            layout_3.setVisibility(View.GONE);
        }
        // Each app row starts navigation only when the target has both coordinates; an empty value
        // leaves the click with no effect.
        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高德地图有效
                if (!TextUtils.isEmpty(logisticBean.getLongitude()) && !TextUtils.isEmpty(logisticBean.getLatitude())) {
                    // 调用高德地图进行路径规划
                    mapUtils.startGuide(LogisticsDetaiil2Activity.this, logisticBean.getLatitude(), logisticBean.getLongitude(), 0, logisticBean.getSrc_detailed_address());
                }
            }
        });
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 百度地图有效
                if (!TextUtils.isEmpty(logisticBean.getLongitude()) && !TextUtils.isEmpty(logisticBean.getLatitude())) {
                    // This row uses the stored current location from SPUtils as the start, so
                    // those values must parse as doubles.
                    mapUtils.openBaiDuNavi(LogisticsDetaiil2Activity.this, Double.parseDouble(SPUtils.getString(LogisticsDetaiil2Activity.this, "latitude")),
                            Double.parseDouble(SPUtils.getString(LogisticsDetaiil2Activity.this, "longitude")),
                            "", Double.parseDouble(logisticBean.getLatitude()),
                            Double.parseDouble(logisticBean.getLongitude()), logisticBean.getSrc_detailed_address());
                }
            }
        });
        layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //腾讯地图有效
                if (!TextUtils.isEmpty(logisticBean.getLongitude()) && !TextUtils.isEmpty(logisticBean.getLatitude())) {
                    mapUtils.startGuide(LogisticsDetaiil2Activity.this, logisticBean.getLatitude(), logisticBean.getLongitude(), 2, logisticBean.getSrc_detailed_address());
                }
            }
        });
        // The cancel row restores the window alpha itself as well as dismissing the popup.
        layout_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1.0f);
                mapPop.dismiss();

            }
        });

        // Focusable, touchable outside and with a background set, the popup closes on an outside
        // tap or Back, which calls poponDismissListener.
        mapPop.setFocusable(true);
        mapPop.setOutsideTouchable(true);
        mapPop.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        mapPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mapPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mapPop.setOnDismissListener(new poponDismissListener());
        // Anchored to the bottom of the window that holds parent, unlike the picker, which drops
        // below its anchor.
        mapPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showDetail(BaseBean<List<LogisticDetailBean>> b) {
    }

    /**
     * Handles the chatuser reply: on code 1 it opens a chat with a target id built from the
     * returned user id.
     */
    @Override
    public void showAddress(BaseBean<AddressBean> b) {
        if (1 == b.getCode()) {
            String userName = "";
            if ("9999".equals("5015")) {
                userName = "testroute";
            } else {
                userName = "route";
            }
            // Example: a user id of 42 with the "route" prefix gives the target id "route42".
            userName = userName + b.getData().getUser_id();
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("targetId", userName);
            intent.putExtra("draft", "");
            intent.putExtra("targetAppKey", "YOUR_IM_APP_KEY");
            startActivity(intent);
        }
    }

    /**
     * Renders one point: zone line, door photo, chat entry, contact line, address, notice and
     * route list; it is called from the isThree path, the picker and showContent.
     */
    public void initData(LogisticDetailBean logisticDetailBean) {
        if (!TextUtils.isEmpty(logisticDetailBean.getPoint_name())) {
            layoutZone.setVisibility(View.VISIBLE);
        } else {
            layoutZone.setVisibility(View.GONE);
        }
        // Outside isThree the title shows the zone with the point in brackets, e.g. zone "North"
        // and point "Gate 3" give "North(Gate 3)"; isThree shows only the point name.
        if (!isThree) {
            tvMore.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            tvPointName.setText(Utils.getFilterNull(logisticDetailBean.getLogistics_zone_name()) + "(" + Utils.getFilterNull(logisticDetailBean.getPoint_name()) + ")");
        } else {
            tvPointName.setText(Utils.getFilterNull(logisticDetailBean.getPoint_name()));
        }

        // mItemList is shared with the adapter, so it is cleared and refilled on each call, and a
        // new adapter is set for the new point.
        mItemList.clear();
        tvMain.setVisibility(View.VISIBLE);
        tvNav.setVisibility(View.VISIBLE);
        ivNav.setVisibility(View.VISIBLE);
        tvSent.setVisibility(View.GONE);

        // An empty photo URL leaves the previous image in ivUrl.
        if (!TextUtils.isEmpty(logisticDetailBean.getDoor_photo_url())) {
            ImageLoader.load(this, logisticDetailBean.getDoor_photo_url(), ivUrl);
        }

        // The chat entry appears only when is_auth is exactly 1.
        if (1 == logisticDetailBean.getIs_auth()) {
            layoutIm.setVisibility(View.VISIBLE);
        } else {
            layoutIm.setVisibility(View.GONE);
        }
        // Null parts are filtered by Utils.getFilterNull so the line never shows the text "null".
        String strTel = "收货点：" + Utils.getFilterNull(logisticDetailBean.getContacts_phone()) + " " + Utils.getFilterNull(logisticDetailBean.getContacts_tel());
        // Styles the span from index 4, just past the four-character label, to the end of the
        // string, so only the numbers take the size and colour.
        tvName.setText(Utils.getSpanStrColor(this, strTel, 4, strTel.length(), 13, R.color.com_1));
        tvDotAddr.setText("   " + Utils.getFilterNull(logisticDetailBean.getDetailed_address()));
        // Only the first notice is shown.
        if (logisticDetailBean.getNotice() != null && logisticDetailBean.getNotice().size() > 0) {
            NoticeBean noticeBean = logisticDetailBean.getNotice().get(0);
            // Type 1 keeps the layout's default icon, types 2, 3 and 10 get their own icons, and
            // any other type keeps whichever icon was set last.
            if (1 == noticeBean.getNotice_type()) {
                // 类型1保留默认图标
            } else if (2 == noticeBean.getNotice_type()) {
                ivType.setImageResource(R.drawable.notice_2);
            } else if (3 == noticeBean.getNotice_type()) {
                ivType.setImageResource(R.drawable.notice_3);
            } else if (10 == noticeBean.getNotice_type()) {
                ivType.setImageResource(R.drawable.icon_other);
            }
            tvMsg.setText(noticeBean.getNotice_msg());
            ivType.setVisibility(View.VISIBLE);
        } else {
            layoutNotice.setVisibility(View.GONE);
        }

        // With no route list the adapter is set over an empty list.
        if (logisticDetailBean.getRoute_list() != null && logisticDetailBean.getRoute_list().size() > 0) {
            mItemList.addAll(logisticDetailBean.getRoute_list());

        }
        mAdapter = new CompanyDetailAdapter(this, mItemList);
        rvRoute.setAdapter(mAdapter);
        rvRoute.setVisibility(View.VISIBLE);
    }

    /**
     * 添加黑色半透明背景
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window: 1.0 is opaque and 0.5 gives the half-dark backdrop that
        // every popup here uses.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Shared by the picker, map and share popups so that any dismiss brings the window back to
     * full alpha.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        // 在dismiss中恢复透明度
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    private Dialog picDialog;
    RelativeLayout layoutBg = null;
    TextView tvLogs = null;
    TextView tvAddr = null;
    TextView tvPhone = null;
    float bgscal = 0.75f;

    /**
     * 处理平台公告自定义样式
     *
     * @param bean
     */
    public void noticeDialog(NoticeBean bean, String imgUrl) {
        // A new dialog is built only when none is showing, so repeated replies while it is open
        // are ignored.
        if ((picDialog == null) || (!picDialog.isShowing())) {
            View dialogContentView = LayoutInflater.from(this).inflate(R.layout.pop_notice, null, false);
            LinearLayout lin_announce = (LinearLayout) dialogContentView.findViewById(R.id.lin_announce);
            layoutBg = dialogContentView.findViewById(R.id.layoutBg);
            tvMsg = dialogContentView.findViewById(R.id.tvMsg);
            ImageView iv_close = (ImageView) dialogContentView.findViewById(R.id.iv_close);
            ImageView ivCode = dialogContentView.findViewById(R.id.ivCode);
            // The QR image from the reply is loaded only outside isThree.
            if (!isThree) {
                ImageLoader.load(this, imgUrl, ivCode);
            }


            ImageView ivTop = dialogContentView.findViewById(R.id.ivTop);
            ImageView ivShare = dialogContentView.findViewById(R.id.ivShare);
            tvLogs = dialogContentView.findViewById(R.id.tvLogs);
            tvAddr = dialogContentView.findViewById(R.id.tvAddr);
            tvPhone = dialogContentView.findViewById(R.id.tvPhone);
            tvMsg.setText(bean.getNotice_msg());
            // Seller, address and phone come from the current point; the phone line prefers
            // contacts_phone and falls back to contacts_tel when it is empty.
            tvLogs.setText(logDetailBean.getSeller_name());
            tvAddr.setText("网点: " + Utils.getFilterNull(logDetailBean.getDetailed_address()));
            if (TextUtils.isEmpty(logDetailBean.getContacts_phone())) {
                tvPhone.setText("电话: " + logDetailBean.getContacts_tel());
            } else {
                tvPhone.setText("电话: " + logDetailBean.getContacts_phone());
            }
            // Notice types 1, 2, 3 and 10 pick the header and share images; type 3 sets only the
            // header.
            if (3 == bean.getNotice_type()) {
                ivTop.setImageResource(R.drawable.icon_notice_3);
            } else if (2 == bean.getNotice_type()) {
                ivShare.setImageResource(R.drawable.icon_share_2);
                ivTop.setImageResource(R.drawable.icon_notice_2);

            } else if (1 == bean.getNotice_type()) {
                ivShare.setImageResource(R.drawable.icon_share_1);
                ivTop.setImageResource(R.drawable.icon_notice_1);
            } else if (10 == bean.getNotice_type()) {
                ivShare.setImageResource(R.drawable.icon_share_4);
                ivTop.setImageResource(R.drawable.icon_notice_4);
            }

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                }
            });
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Renders the poster area layoutBg to a bitmap, which opens the share popup,
                    // and then closes the dialog.
                    getViewBp(layoutBg);
                    picDialog.dismiss();
                }
            });

            picDialog = new Dialog(this, R.style.AlertDialogStyle);
            Window dialogWindow = picDialog.getWindow();
            picDialog.setContentView(dialogContentView);
            picDialog.setCancelable(true);
            ViewGroup.LayoutParams lp = lin_announce.getLayoutParams();
            // Sizes the card to 80% of screen width and bgscal (75%) of height; a 1080 x 1920
            // screen gives 864 x 1440 pixels.
            lp.width = (int) (Utils.getScreenWidth(this) * 0.8); // 宽度
            lp.height = (int) (Utils.getScreenHeight(this) * bgscal); // 高度
            lin_announce.setLayoutParams(lp);
            dialogWindow.setGravity(Gravity.CENTER);
            picDialog.show();
        }
    }

    Bitmap shareBitmap = null;

    /**
     * 获取图片
     *
     * @param v
     * @return
     */
    public Bitmap getViewBp(View v) {
        // A null view returns null and opens no popup.
        if (null == v) {
            return null;
        }
        Bitmap bitmap;
        // The drawing cache supplies the pixels that Bitmap.createBitmap copies below; it is
        // turned off and destroyed once the copy is made.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // On API 11 and later the view is measured at its current exact size and laid out at its
        // own position, so the capture matches what is on screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
            v.layout((int) v.getX(), (int) v.getY(), (int) v.getX() + v.getMeasuredWidth(), (int) v.getY() + v.getMeasuredHeight());
        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // Copies a measured-width by measured-height region from the cache's origin, e.g. 864 x
        // 1200 for a view of that size.
        bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        LogUtils.d("bitmap" + bitmap);
        // shareBitmap is the flag that the share buttons check before sharing.
        shareBitmap = bitmap;
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        // A captured bitmap opens the share chooser anchored near layoutNotice.
        if (bitmap != null) {
            showPopShare(layoutNotice, bitmap);
        }
        return bitmap;
    }

    /**
     * 分享图片
     *
     * @param bitmap
     */
    private void showPopShare(View parent, Bitmap bitmap) {
        // Dims the window and shows a bottom sheet with two share targets for the captured bitmap.
        backgroundAlpha(0.5f);
        // Built anew on each call around the reused shareView, so the buttons' listeners capture
        // the newest bitmap.
        sharePop = new PopupWindow(shareView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView iv_share_1 = shareView.findViewById(R.id.iv_share_1);
        ImageView iv_share_0 = shareView.findViewById(R.id.iv_share_0);
        // The two buttons differ only in the last argument passed to WxBitmapShare, 1 here and 0
        // below.
        iv_share_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitmap != null) {
                    WxShareAndLoginUtils.WxBitmapShare(LogisticsDetaiil2Activity.this, bitmap, 1);

                }

            }
        });
        iv_share_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitmap != null) {
                    WxShareAndLoginUtils.WxBitmapShare(LogisticsDetaiil2Activity.this, bitmap, 0);

                }

            }
        });
        sharePop.setFocusable(true);
        sharePop.setOutsideTouchable(true);
        sharePop.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        sharePop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        sharePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharePop.setOnDismissListener(new poponDismissListener());
        sharePop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showContent(BaseBean<HomeLogisticBean> b) {
        // The refresh spinner stops for every reply, whether it succeeds or fails.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishRefresh();
        // Code 1 carries seller details; code 2 is the reply to a collect request.
        if (b.getCode() == 1) {
            if (b.getData() != null) {
                //网点数据
                if (b.getData().getZone_list().size() <= 0) {
                    tvMore.setVisibility(View.GONE);
                    ivMore.setVisibility(View.GONE);
                } else {
                    if (b.getData().getZone_list().size() > 0) {  //有数据
                        // logList was emptied in onRefresh, so it now holds exactly this reply's
                        // zones.
                        logList.addAll(b.getData().getZone_list());
                        for (int i = 0; i < logList.size(); i++) {
                            for (int j = 0; j < logList.get(i).getPoint_list().size(); j++) {
                                // Scans zones, then points, for the net_id from the bean extra;
                                // with no bean or no match, nothing is rendered and logDetailBean
                                // stays as it was.
                                if (logBean != null && !TextUtils.isEmpty(logBean.getNet_id()) && logBean.getNet_id().equals(logList.get(i).getPoint_list().get(j).getNet_id())) {
                                    selectPosition = i;
                                    selectcholdPosition = j;
                                    logDetailBean = logList.get(i).getPoint_list().get(j);
                                    net_id = logDetailBean.getNet_id();
                                    // isFirstCheck is cleared before setChecked(true), so the
                                    // listener event from that call sends no collect request.
                                    if (logList.get(0).getPoint_list().get(0).getIs_collect() == 0) {
                                        ivCollect.removeTextChangedListener(null);
                                        ivCollect.setChecked(false);
                                        is_collect = 0;
                                        isFirstCheck = true;
                                    } else {
                                        ivCollect.removeTextChangedListener(null);
                                        is_collect = 1;
                                        isFirstCheck = false;
                                        ivCollect.setChecked(true);
                                    }
                                    initData(logDetailBean);
                                    Utils.returnBitMap(logDetailBean.getDoor_photo_url(), mHandler);
                                    // Stops at the first match; e.g. a match at zone 1, point 2
                                    // sets selectPosition 1 and selectcholdPosition 2 and skips
                                    // the rest.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else if (2 == b.getCode()) {   //是1收藏；是0取消收藏
            if (1 == is_collect) {
                showToast("收藏成功!");
            } else {
                showToast("取消收藏!");
            }
        }

    }

    @Override
    public void showLoadList(BaseBean<LoadListBean> b) {
        // The reply's message is used as the image URL for the notice dialog, which opens only
        // when it is non-empty and uses the noticeBean picked at the notice click.
        if (!TextUtils.isEmpty(b.getMsg())) {
            noticeDialog(noticeBean, b.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair clears addList; other results are ignored.
        if (requestCode == 303 && resultCode == 33) {
            addList.clear();
        }

    }

}
