/*
 * Runs the home screen: it gets the start city from a one-shot location fix, lets the user choose
 * a start and a destination through picker screens, history chips, a company search or speech, and
 * `mapSearch` passes the chosen pair to the route search screen. Presenter responses come back
 * through the `show*` callbacks, and each one switches on the bean's integer code to update the
 * banners, history, orders, unread badge, demand list, coupons or pending-payment bar. All route
 * endpoint state lives in shared string fields, and every entry path overwrites them before
 * `mapSearch` reads them. A background thread loads the city table into `jsonBean` and
 * `addressidArray`, which the speech and location paths need to resolve adcodes.
 */
package com.dalritor.deliver.ui.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.dalritor.deliver.MainActivity;
import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.BannerBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.JsonCityBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBanner;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.HomePresenter;
import com.dalritor.deliver.presenter.contract.HomeContract;
import com.dalritor.deliver.search.Contact;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.main.activity.NeedDetailActivity;
import com.dalritor.deliver.ui.main.activity.NeedMoreListActivity;
import com.dalritor.deliver.ui.main.activity.PushMessageActivity;
import com.dalritor.deliver.ui.main.activity.SearchCompanyActivity;
import com.dalritor.deliver.ui.main.activity.SearchDestinationActivity;
import com.dalritor.deliver.ui.main.activity.SearchRouteActivity;
import com.dalritor.deliver.ui.main.adapter.CouponHomeAdapter;
import com.dalritor.deliver.ui.main.adapter.HisSerachAdapter;
import com.dalritor.deliver.ui.main.adapter.HomeOrderAdapter;
import com.dalritor.deliver.ui.main.adapter.HomeVerBinnerAdapter;
import com.dalritor.deliver.ui.main.adapter.RecommendRouteAdapter;
import com.dalritor.deliver.ui.mine.activity.BannerWebActivity;
import com.dalritor.deliver.ui.mine.activity.MaiLingActivity;
import com.dalritor.deliver.ui.mine.activity.MineCodeActivity;
import com.dalritor.deliver.ui.mine.activity.NoPayActivity;
import com.dalritor.deliver.ui.receiver.TagAliasOperatorHelper;
import com.dalritor.deliver.util.GetJsonDataUtil;
import com.dalritor.deliver.util.JsonParser;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.DragFloatActionButton;
import com.dalritor.deliver.view.PressedView;
import com.dalritor.deliver.widget.AutoPollRecyclerView;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.dalritor.deliver.widget.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import flyn.Eyes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements the view side of `HomeContract`. Several callbacks here serve more than one request
 * and tell the responses apart only by `bean.getCode()`, so a new request needs a code that the
 * matching method does not already branch on.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {
    @BindView(R.id.nsv_scroller)
    ObservableScrollView sv_scroller;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvSearch)
    PressedView tvSearch;

    @BindView(R.id.tvEndCity)
    TextView tvEndCity;
    @BindView(R.id.cb_left)
    CheckBox cb_left;
    @BindView(R.id.cb_right)
    CheckBox cb_right;
    @BindView(R.id.layout_left)
    LinearLayout layout_left;
    @BindView(R.id.layout_right)
    LinearLayout layout_right;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.view_1_1)
    View view_1_1;
    @BindView(R.id.view_2_2)
    View view_2_2;
    @BindView(R.id.rvHis)
    RecyclerView rvHis;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;

    @BindView(R.id.lyoutLocation)
    LinearLayout lyoutLocation;

    @BindView(R.id.layoutHis)
    LinearLayout layoutHis;
    @BindView(R.id.layoutRoute)
    LinearLayout layoutRoute;
    @BindView(R.id.layoutCompany)
    LinearLayout layoutCompany;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mrefreshLayout;

    @BindView(R.id.rb_left)
    RadioButton rb_left;
    @BindView(R.id.rb_right)
    RadioButton rb_right;


    /**
     * Holds the banner items that are currently shown. Banner clicks index into this list by
     * position, so it has to change only together with `banner.setImages` in `showContent`.
     */
    List<ResultBanner.HAclass> localImages = new ArrayList<>();

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;

    @BindView(R.id.layout_no)
    LinearLayout layoutNo;

    @BindView(R.id.rbRecommand)
    TextView rbRecommand;

    @BindView(R.id.layoutOrder)
    LinearLayout layoutOrder;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.layout_more)
    LinearLayout layout_more;
    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;

    @BindView(R.id.layoutPay)
    LinearLayout layoutPay;
    @BindView(R.id.verBanner)
    AutoPollRecyclerView verBanner;
    @BindView(R.id.layout_4)
    LinearLayout layout_4;

    @BindView(R.id.ivChange)
    ImageView ivChange;
    @BindView(R.id.toOrder)
    DragFloatActionButton toOrder;
    private FragmentStatePagerAdapter mPagerAdapter = null;
    RecommendRouteAdapter logisticsAdapter = null;
    HisSerachAdapter hisAdapter = null;
    /**
     * Holds the demand items for the auto-scrolling vertical list. They are replaced whole on each
     * code-3 response in `showBeanList`, and the click handler reads them by wrapped position.
     */
    List<LogisticBean> bannerList = new ArrayList<>();
    /**
     * Holds at most three history routes. `hisAdapter` receives this list at construction, and
     * `showHis` refills it and re-sets the adapter so the grid rebinds.
     */
    List<LogisticBean> hisList = new ArrayList<>();
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * A reusable map for history page requests, filled in `showContent`. `onResume` declares a
     * local map with the same name, so its keys never land in this field.
     */
    Map<String, String> params2 = new HashMap<String, String>();
    /**
     * Stores the start adcode in slot 0 and the end adcode in slot 1. `initEventAndData` pre-fills
     * both slots, so `set(selectPosition, ...)` in `onActivityResult` never hits a missing index.
     */
    ArrayList<String> address_idList = new ArrayList<>();
    /**
     * Updated right after each picker launches and read in `onActivityResult` to decide whether
     * the returned place becomes the start or the end. The intent extra therefore carries the
     * value from before the click.
     */
    private int selectPosition = 0; // 0-始发地 1-目的地

    /**
     * These are the current route endpoints. Location, history clicks, picker results, speech and
     * `showInfo` all write them, and `mapSearch` reads them. Adcodes are six-digit numeric strings
     * that are parsed to ints to index `addressidArray`.
     */
    private String start_adcode = "";
    private String start_adname = "";
    private String end_adcode = "";
    private String end_adname = "";
    private String start_point_id = ""; // 起点历史点点标识
    private String end_point_id = ""; // 终点历史点所属标识

    /**
     * `lon1` and `lat1` hold the last fix from the location listener and are forwarded to the
     * destination picker. They stay 0.0 until a location callback arrives.
     */
    private double lon, lat, lon1, lat1;
    private String startName = "";
    private int count = 1;
    /**
     * Defaults to 2. A history item can overwrite it, and `showInfo` sets it to 4 after resolving
     * a destination. `mapSearch` sends it to the route screen under the key `levle`.
     */
    private int level = 2;    // 城市查询等级
    private int is_pos_out_region = 0;
    /**
     * Cleared when a speech search or a history click starts, so a value from an earlier search is
     * not sent with a new route.
     */
    private String pcoad = ""; // 在无法识别到城市的前提下，传给后台的adcode
    private StringBuffer buffer = new StringBuffer();
    /**
     * Collects partial dictation results keyed by their `sn` field. The linked map keeps arrival
     * order, so `printResult` can concatenate the values back into the spoken sentence.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String language = "zh_cn";
    private String mEngineType = "cloud"; // 引擎类型
    private String resultType = "json"; // 结果内容数据格式
    /**
     * Stays null until `initJsonData` posts the parsed table to the handler. `printResult` returns
     * early while it is null, so speech searches made that early do nothing.
     */
    private List<JsonCityBean> jsonBean = null;     // 保存解析的数据源
    /**
     * These lists hold non-city-level name matches that `printResult` collects as fallbacks.
     * `startSound` clears both before each utterance.
     */
    private List<JsonCityBean> jsonStartList = new ArrayList<>();
    private List<JsonCityBean> jsonEndList = new ArrayList<>();
    /**
     * The full text of the last finished utterance. `printResult` handles results only while it is
     * empty, and `startSound` clears it, so each recording produces at most one search.
     */
    private String resultString = "";

    /**
     * Set in `printResult` when a city-level start match is found. Only if it stays false does the
     * code fall back to the first collected non-city start.
     */
    private boolean isStart = false;
    private boolean isRecord = false; // 是否在录音
    /**
     * The key under which `onSaveInstanceState` stores `currentIndex`; `onCreateView` reads it
     * back after recreation.
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";
    private List<Fragment> fragments = new ArrayList<>();
    private int currentIndex = 0; // 当前选中位置
    private FragmentManager fragmentManager;
    private Fragment currentFragment = new Fragment();
    private boolean onMore = true;
    /**
     * Stays 0 until a successful location fix. After that it holds the city-level code, so adcode
     * 330782 becomes 330700. The company search screen receives it along with `cityName`.
     */
    private int cityCode = 0; // 定位城市编码
    private String cityName = "";
    RecommandFragment recommandFragment;
    List<LogisticBean> couponList = new ArrayList<>();
    private CouponHomeAdapter couponHomeAdapter = null;
    private HomeOrderAdapter homeOrderAdapter = null;
    private Dialog picDialog, dialog, picDialog1; // 活动弹框
    private Bitmap mbitmap = null;
    private List<LogisticBean> homeorderList = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment. The posted city table and
     * the coupon bitmap are both handled here. A message with `what` equal to 1 must carry a
     * `Bitmap`, which becomes the coupon dialog background.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mbitmap = (Bitmap) msg.obj;
                couponDialog();
            }
        }
    };
    /**
     * Started on a new thread from `initEventAndData`, so reading and parsing the asset JSON stays
     * off the UI thread.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            initJsonData();
        }
    };
    /**
     * Holds the code returned by `startListening`; any nonzero value means dictation did not start
     * and is only logged.
     */
    int ret = 0;
    /**
     * Stays null until the first nonzero unread count arrives. Both the message icon click and a
     * zero count hide it only when it exists.
     */
    QBadgeView qBadgeView = null;

    @Override
    public void showContent(BaseBean<BannerBean> bean) {
        // With code 3 the data carries a boolean: true opens the new shipment screen, false shows
        // the unpaid-order dialog instead.
        if (3 == bean.getCode()) { // huoqu
            if (bean.getData().isBool()) {
                Intent intent = new Intent(getActivity(), CargoDeliverNewActivity.class);
                startActivity(intent);
            } else {
                showPay();
            }
        } else if (1 == bean.getCode()) {
            // With code 1 the fragment clears the history chips and requests page 1 with three
            // history entries plus the unread count, then fills the image banner.
            hisList.clear();
            params2.put("pagesize", "3");
            params2.put("pageindex", "1");
            mPresenter.listHistory(params2); //请求历史搜索列表
            Map<String, String> params1 = new HashMap<>();
            mPresenter.unreadmessage(params1); //请求未读消息

            // The banner restarts only when the nested list is non-empty. An empty list leaves the
            // previous images and `localImages` as they were, so clicks still match what is shown.
            if (bean.getData().getHA().getData().getHA() != null && bean.getData().getHA().getData().getHA().size() > 0) {
                localImages.clear();
                localImages.addAll(bean.getData().getHA().getData().getHA());
                banner.setImageLoader(new BannerImageLoader());
                banner.setImages(localImages);
                banner.start();
            }
        }
    }

    @Override
    public void showError(String msg) {
        // Stops both the refresh and the load-more animations so a failed request does not leave a
        // spinner running. The null check covers an error that arrives after the views are
        // unbound.
        if (mrefreshLayout != null) {
            mrefreshLayout.finishRefresh();
            mrefreshLayout.finishLoadMore();
        }
    }

    /**
     * Each banner item is a `ResultBanner.HAclass` passed in by `showContent`, and the loader
     * draws its image URL stretched to fill the view. Any other item type fails the cast.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            com.dalritor.deliver.util.ImageLoader.load(getActivity(), ((ResultBanner.HAclass) path).getImage_url(), imageView);
        }
    }

    /**
     * Stores the given string under the key `params` in the fragment arguments, which survive
     * recreation, unlike constructor fields.
     */
    public static HomeFragment newInstance(String params) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("params", params);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Child fragments go into the child manager so they live inside this fragment's layout.
        // The recommend list is always at index 0 under the tag "0".
        fragmentManager = getChildFragmentManager();
        recommandFragment = new RecommandFragment();
        // After recreation the child manager already holds the recommend fragment. It is looked up
        // by tag and shown again rather than added a second time. The check uses `currentIndex`
        // before it is restored, and that value is 0 at this point.
        if (savedInstanceState != null && fragmentManager.findFragmentByTag("" + currentIndex) != null) {
            currentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
            fragments.removeAll(fragments);
            fragments.add(fragmentManager.findFragmentByTag("" + 0));
            restoreFragment();
        } else {
            fragments.add(recommandFragment);
            showFragment();
        }
        // The base class inflates `getLayoutId()` and binds the views. The `@BindView` fields are
        // usable only after this call.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void initEventAndData() {
        id_iv_right.setVisibility(View.VISIBLE);
        id_iv_right.setImageResource(R.drawable.h_info);
        tvCity.setText("义乌");
        // The recognizer and its dialog share `mInitListener`, which only logs and toasts a
        // nonzero init code.
        mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        mIatDialog = new RecognizerDialog(getActivity(), mInitListener);
        homeOrderAdapter = new HomeOrderAdapter(getActivity(), homeorderList);
        // `FullyLinearLayoutManager` lets the order list size itself inside the outer scroll view;
        // the adapter is attached later in `showOrder`.
        rvOrder.setLayoutManager(new FullyLinearLayoutManager(getActivity()));

        // Loads the city table in the background. Until it is posted back, `jsonBean` is null and
        // `addressidArray` is empty, and the location and search paths reload the array themselves
        // if needed.
        new Thread(mRunnable).start();
        // 设置状态栏字体颜色为黑色
        Eyes.setStatusBarLightMode(getActivity(), getResources().getColor(R.color.white));

        // Pre-fills the start and end slots so `address_idList.set(0 or 1, ...)` works on the
        // first picker result.
        address_idList.add("");
        address_idList.add("");
        if ("9999".equals("5015")) {
            start_point_id = "1164";
        } else {
            start_point_id = "1062";
        }

        // Nested scrolling is turned off so the history grid moves with the outer scroll view
        // instead of scrolling on its own.
        rvHis.setNestedScrollingEnabled(false);
        tvTitle.setText("人货通");
        tvTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
        sv_scroller.smoothScrollTo(0, 0);
        // Only a stored non-empty `user_id` registers the push alias. IM login or registration
        // runs either way.
        if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "user_id"))) {
            LogUtils.d("seller_id" + SPUtils.getString(getActivity(), "user_id"));
            setTag();
        }
        IMres();
        toOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 点击Banner图跳转详情
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A banner click opens the web screen only when the item has a non-empty link;
                // otherwise the click does nothing.
                if (!TextUtils.isEmpty(localImages.get(position).getHref())) {
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                    intent.putExtra("url", localImages.get(position).getHref());
                    startActivity(intent);
                }
            }
        });


        // Starts an automatic pull-to-refresh, which runs the refresh listener below and loads
        // orders and recommend data on first display.
        mrefreshLayout.autoRefresh();
        mrefreshLayout.setOnRefreshListener(new OnRefreshListener() { //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh resets paging: it lets the recommend child reload when it is
                // showing, re-enables load-more, and requests both the order list and the
                // pending-payment check.
                onMore = true;
                if (currentIndex == 0 && recommandFragment != null) {
                    recommandFragment.refresh(mrefreshLayout);
                }
                refreshLayout.setEnableLoadMore(true);
                getData();
                getOrderList();
            }

        });
        mrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { //上拉加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is handed to the recommend child only when index 0 is showing; the
                // other branch just ends the animation.
                if (!recommandFragment.isOnMore() && 2 == currentIndex) {
                    mrefreshLayout.finishLoadMore();
                } else {
                    if (currentIndex == 0 && recommandFragment != null) {
                        recommandFragment.getMoreData(mrefreshLayout);
                    }
                }
            }
        });

        tvSearch.setCallback(new PressedView.PressCallback() { //语音识别
            @Override
            public void onStartRecord(boolean isDown) {

                // Only a press-down marks recording. Recording is then gated on the host
                // activity's permission request, which is called with `true`.
                if (isDown) {
                    isRecord = isDown;
                    ((MainActivity) getActivity()).getPersimmions(true);
                }

            }

            @Override
            public void onStopRecord() {
                LogUtils.d("停止录音");
                // Setting `isFinish` ends the `TestThread` volume loop. Stopping the recognizer
                // makes it deliver a final result to `mRecognizerListener`.
                isFinish = true;
                isRecord = false;
                mIat.stopListening();
            }

            @Override
            public void onCancelRecord(boolean isUp) {
                LogUtils.d("取消录音");
                isFinish = true;
                // `isCancel` makes `printResult` ignore anything the recognizer still returns for
                // this recording.
                isCancel = true;
                isRecord = isUp;
                mIat.stopListening();
            }
        });
        sv_scroller.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Shows the back-to-top button once the content has scrolled more than 60 pixels.
                if (y > 60) {
                    ivTop.setVisibility(View.VISIBLE);
                } else {
                    ivTop.setVisibility(View.GONE);
                }
                // When the scroll moves past the press-to-talk view's height, an active recording
                // updates the view's dismiss state, and without one the recognizer is stopped.
                if (y > tvSearch.getViewHeight()) {
                    if (isRecord) {
                        tvSearch.moveDiss(isRecord);
                    } else {
                        isRecord = false;
                        mIat.stopListening();
                    }
                } else {
                    if (isRecord)
                        tvSearch.moveDiss(false);
                }
            }
        });
        sv_scroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only `ACTION_UP` does anything: it closes the voice dialog. Returning false
                // leaves every event to the scroll view, so scrolling still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://这个不能拦截 不然也不能像原来的NSV一样

                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtils.d("up");
                        tvSearch.diaDiss();
                        break;
                }
                return false;
            }
        });
        // The history adapter is built once on `hisList`. A three-column grid matches the
        // three-item cap set in `showHis`.
        hisAdapter = new HisSerachAdapter(getActivity(), hisList, startName);
        rvHis.setItemAnimator(new DefaultItemAnimator());
        rvHis.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hisAdapter.setOnItemClickListener(new HisSerachAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Copies a whole stored route from the chosen chip into the endpoint fields,
                // clears `pcoad`, and takes the item's `level`. It then starts the route search
                // from that start name.
                if (hisList.size() > 0) {
                    pcoad = "";
                    start_adcode = hisList.get(position).getStart_adcode();
                    start_adname = hisList.get(position).getStart_point_name();
                    end_adcode = hisList.get(position).getEnd_adcode();
                    end_adname = hisList.get(position).getEnd_point_name();
                    start_point_id = hisList.get(position).getStart_point_id();
                    end_point_id = hisList.get(position).getEnd_point_id();
                    tvCity.setText(start_adname);
                    level = hisList.get(position).getLevel();
                    mapSearch(start_adname);
                }
            }
        });
    }

    /**
     * Resets every field that `printResult` reads so a new utterance starts clean. It then starts
     * the simulated volume meter and the recognizer. `setParam` must run before `startListening`
     * because it clears and re-applies all recognizer parameters.
     */
    public void startSound() {
        isFinish = false;
        isCancel = false;
        // Runs until `isFinish` is set again by stop, cancel, pause, view destruction or destroy.
        new TestThread().start();
        resultString = "";
        pcoad = "";
        end_adcode = "";
        jsonStartList.clear();
        jsonEndList.clear();
        buffer.setLength(0);
        mIatResults.clear();

        setParam();

        // A nonzero return means no callbacks will arrive for this press, and the code is only
        // logged.
        ret = mIat.startListening(mRecognizerListener);

        if (ret != 0) {
            LogUtils.d("听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    @OnClick({R.id.cb_left, R.id.cb_right, R.id.rbRecommand,
            R.id.layout_more, R.id.id_iv_right, R.id.ivTop, R.id.layout_right,
            R.id.layout_left, R.id.rb_left, R.id.rb_right, R.id.tvNeedMore,
            R.id.lyoutLocation, R.id.iv1, R.id.iv2, R.id.layout_car,
            R.id.layoutPay, R.id.tvEndCity, R.id.tvCompany})
    public void onViewClicked(View view) {
        // Every picker launch uses request code 606, which `onActivityResult` checks. The `start`
        // extra is 1 for the start picker and 2 for the destination picker.
        switch (view.getId()) {
            case R.id.lyoutLocation: //地图搜索 定位栏
                Intent intent1 = new Intent(getActivity(), SearchDestinationActivity.class);
                intent1.putExtra("address_idList", address_idList);
                intent1.putExtra("selectPosition", selectPosition);
                intent1.putExtra("start_adcode", start_adcode);
                intent1.putExtra("end_adcode", end_adcode);
                intent1.putExtra("start", 1);
                startActivityForResult(intent1, 606);
                // Resetting after the launch means the returned place fills the start fields. The
                // extra sent above still carries the earlier selection.
                selectPosition = 0;
                break;
            case R.id.id_iv_right: //消息中心
                // Opening the message center hides the unread badge straight away, without waiting
                // for a new count.
                if (null != qBadgeView) {
                    qBadgeView.bindTarget(id_iv_right).hide(true);
                }
                Intent intent = new Intent(getActivity(), PushMessageActivity.class);
                startActivity(intent);
                selectPosition = 0;
                break;
            case R.id.tvNeedMore: //点击需求进入更多需求
                Intent intent2 = new Intent(getActivity(), NeedMoreListActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv2:    //去哪里
                Intent intent3 = new Intent(getActivity(), SearchDestinationActivity.class);
                intent3.putExtra("address_idList", address_idList);
                intent3.putExtra("start_adcode", start_adcode);
                intent3.putExtra("start_adname", start_adname);
                intent3.putExtra("end_adcode", end_adcode);
                intent3.putExtra("start_point_id", start_point_id);
                intent3.putExtra("selectPosition", selectPosition);
                intent3.putExtra("start", 2);
                intent3.putExtra("lat1", lat1);
                intent3.putExtra("lon1", lon1);
                startActivityForResult(intent3, 606);
                // Marks the result of this picker as the destination. The destination picker also
                // gets the current start and the last fix coordinates.
                selectPosition = 1;
                break;
            case R.id.tvEndCity: //目的地
                Intent intentEnd = new Intent(getActivity(), SearchDestinationActivity.class);
                intentEnd.putExtra("address_idList", address_idList);
                intentEnd.putExtra("start_adcode", start_adcode);
                intentEnd.putExtra("start_adname", start_adname);
                intentEnd.putExtra("end_adcode", end_adcode);
                intentEnd.putExtra("start_point_id", start_point_id);
                intentEnd.putExtra("start", 2);
                intentEnd.putExtra("lat1", lat1);
                intentEnd.putExtra("lon1", lon1);
                intentEnd.putExtra("selectPosition", selectPosition);
                startActivityForResult(intentEnd, 606);
                selectPosition = 1;
                break;
            case R.id.iv1:  //出发地
                Intent intent4 = new Intent(getActivity(), SearchDestinationActivity.class);
                intent4.putExtra("address_idList", address_idList);
                intent4.putExtra("selectPosition", selectPosition);
                intent4.putExtra("end_adcode", end_adcode);
                intent4.putExtra("start", 1);
                intent4.putExtra("start_adcode", start_adcode);
                startActivityForResult(intent4, 606);
                selectPosition = 0;
                break;
            case R.id.layoutPay:  //去支付
                Intent intentPay = new Intent(getActivity(), NoPayActivity.class);
                startActivity(intentPay);
                break;
            case R.id.ivTop: //返回顶部
                sv_scroller.scrollTo(0, 0);
                break;
            case R.id.cb_left:
            case R.id.layout_left:
            case R.id.rb_left: // 起始点Tab
                // The checkbox, the radio button and the tab container all select the same tab.
                // Accent color on the left underline and grey on the right show route search and
                // hide company search.
                cb_left.setChecked(true);
                cb_right.setChecked(false);

                rb_left.setChecked(true);
                rb_right.setChecked(false);

                view_1.setBackgroundColor(Color.parseColor("#F1420F"));
                view_1_1.setBackgroundColor(Color.parseColor("#F1420F"));

                view_2.setBackgroundColor(Color.parseColor("#666666"));
                view_2_2.setBackgroundColor(Color.parseColor("#666666"));

                layoutRoute.setVisibility(View.VISIBLE);
                layoutCompany.setVisibility(View.GONE);
                break;
            case R.id.cb_right:
            case R.id.layout_right:
            case R.id.rb_right: // 企业Tab

                // Clearing and then requesting focus moves the cursor into the company field each
                // time that tab is chosen.
                et_company.clearFocus();
                et_company.requestFocus();
                et_company.setEnabled(true);

                cb_left.setChecked(false);
                cb_right.setChecked(true);

                rb_left.setChecked(false);
                rb_right.setChecked(true);

                view_1.setBackgroundColor(Color.parseColor("#666666"));
                view_1_1.setBackgroundColor(Color.parseColor("#666666"));

                view_2.setBackgroundColor(Color.parseColor("#F1420F"));
                view_2_2.setBackgroundColor(Color.parseColor("#F1420F"));

                layoutRoute.setVisibility(View.GONE);
                layoutCompany.setVisibility(View.VISIBLE);
                break;
            case R.id.rbRecommand: //推车分页
                // Switching back to the recommend tab resets its paging before `showFragment`
                // shows it.
                currentIndex = 0; // 推荐页是 fragments 里的第0页(也是唯一一页)
                recommandFragment.setOnMore(); // 重置页码，重取数据
                showFragment();
                break;
            case R.id.layout_more: //更多运单
                Intent intentMore = new Intent(getActivity(), MaiLingActivity.class);
                intentMore.putExtra("title", "我的寄件运单");
                intentMore.putExtra("type", 1);
                startActivity(intentMore);
                break;
            case R.id.tvCompany://搜索公司
                // An empty or blank company name shows a toast and stops. Otherwise the trimmed
                // name and the located city are passed on, and the city is 0 and "" if no fix has
                // succeeded.
                if (TextUtils.isEmpty(et_company.getText().toString().trim())) {
                    showToast("请输入公司的名称进行搜索!");
                    return;
                }
                Intent intentCom = new Intent(getActivity(), SearchCompanyActivity.class);
                intentCom.putExtra("companyName", et_company.getText().toString().trim());
                intentCom.putExtra("cityCode", cityCode);
                intentCom.putExtra("cityName", cityName);
                startActivity(intentCom);
                break;
            case R.id.layout_car://寄件
            {
                // Sends an empty request whose response, with code 3, reaches `showContent` and
                // decides between opening the shipment screen and showing the payment dialog.
                Map<String, String> paramsr = new HashMap<>();
                mPresenter.isBook(paramsr);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void showBeanList(BaseBean<HomeLogisticBean> bean) {
        if (2 == bean.getCode()) { //未读消息数
            // With code 2 the data is an unread count. Zero hides the badge; any other value
            // rebuilds it on the message icon.
            if (bean.getData().getCount_num() == 0) {

                if (null != qBadgeView) {
                    qBadgeView.bindTarget(id_iv_right).hide(true);
                }

            } else {
                int padding = 0;
                // Counts above 10 get 2 units of extra badge padding, so 12 gives padding 2 while
                // 10 or fewer give 0.
                if ((bean.getData().getCount_num()) > 10) {
                    padding = 2;
                } else {
                    padding = 0;
                }
                // A new `QBadgeView` is created for each nonzero count and bound to the same icon;
                // later hides use whichever instance was made last.
                qBadgeView = new QBadgeView(getActivity());
                qBadgeView.bindTarget(id_iv_right).setBadgeNumber(bean.getData().getCount_num())
                        .setBadgeGravity(Gravity.END | Gravity.TOP).setBadgeTextSize(8, true)
                        .setBadgePadding(padding, true).setShowShadow(false).setGravityOffset(0, 0, true);
            }
        } else if (3 == bean.getCode()) { // 需求信息
            // With code 3 the data is a demand list. A non-empty list shows the section and
            // rebuilds the auto-scrolling adapter, and an empty one hides the section.
            if (bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                bannerList.clear();
                bannerList.addAll(bean.getData().getData());
                layout_4.setVisibility(View.VISIBLE);
                HomeVerBinnerAdapter bannerAdapter = new HomeVerBinnerAdapter(getActivity(), bannerList);
                verBanner.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                verBanner.setAdapter(bannerAdapter);
                //Vertical: x=1,y=1
                verBanner.setX(1);
                verBanner.setY(1);
                verBanner.start();
                bannerAdapter.setOnItemClickListener(new HomeVerBinnerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), NeedDetailActivity.class);
                        // The modulo maps any adapter position back into the list, so position 9
                        // with 8 items opens item 1.
                        intent.putExtra("demand_id", bannerList.get(position % bannerList.size()).getDemand_id());
                        startActivity(intent);
                    }
                });
            } else {
                layout_4.setVisibility(View.GONE);
            }

        } else if (4 == bean.getCode()) {
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen: it re-requests the banner data and the first eight
        // demand items with an empty search key.
        super.onResume();
        Map<String, String> params = new HashMap<>();
        mPresenter.getBannerList(params);  //请求广告位
        Map<String, String> params2 = new HashMap<>();
        params2.put("pageindex", "1");
        params2.put("pagesize", "8");
        params2.put("search_key", "");
        mPresenter.neeTotallist(params2);  //请求需求信息
    }

    @Override
    public void showHis(BaseBean<List<LogisticBean>> bean) {

        // With code 1 the history section shows at most the first three returned routes and hides
        // when none come back.
        if (1 == bean.getCode()) {
            if (bean.getData() != null && bean.getData().size() > 0) {
                layoutHis.setVisibility(View.VISIBLE);
                hisList.clear();
                if (bean.getData().size() > 3) {
                    hisList.add(bean.getData().get(0));
                    hisList.add(bean.getData().get(1));
                    hisList.add(bean.getData().get(2));
                } else {
                    hisList.addAll(bean.getData());
                }

                rvHis.setAdapter(hisAdapter);
            } else {
                layoutHis.setVisibility(View.GONE);
            }
        } else if (6 == bean.getCode()) { //优惠券
            if (bean.getData() != null && bean.getData().size() > 0) {
                couponList.addAll(bean.getData());
                Utils.returnBitMap(bean.getData().get(0).getCoupon_bg(), handler);
            }

        } else {
            // Any other code hides the history section.
            layoutHis.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrder(BaseBean<ResultBean<List<LogisticBean>>> bean) {
        // Only code 1 with a non-empty page changes the order section. An empty or failed response
        // leaves it as it was.
        if (1 == bean.getCode()) {
            if (bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                layoutOrder.setVisibility(View.VISIBLE);
                tvTotal.setText("我发的园区件" + "(" + bean.getData().getRecordcount() + ")");
                // The total count comes from the server, not the page size, so 5 records show the
                // "more" link even though `getData` asks for only three rows.
                if (bean.getData().getRecordcount() > 3) {
                    layout_more.setVisibility(View.VISIBLE);
                } else {
                    layout_more.setVisibility(View.GONE);
                }
                homeorderList.clear();
                homeorderList.addAll(bean.getData().getData());
                rvOrder.setAdapter(homeOrderAdapter);
            }
        }
    }

    @Override
    public void showInfo(BaseBean<List<Contact>> bean) {
        // With code 1 the list holds place matches for a spoken destination. The first contact
        // with a non-empty `pcode` becomes the end at level 4, and the search then starts from the
        // displayed start city.
        if (1 == bean.getCode()) {
            List<Contact> leveList = new ArrayList<>();
            if (bean.getData() != null && bean.getData().size() > 0) {
                leveList.addAll(bean.getData());
                for (int i = 0; i < leveList.size(); i++) {
                    if (!TextUtils.isEmpty(leveList.get(i).getPcode())) {
                        pcoad = leveList.get(i).getPcode();
                        end_adcode = leveList.get(i).getAddress_id();
                        end_adname = leveList.get(i).getPoint_name();
                        end_point_id = leveList.get(i).getPoint_id();
                        level = 4;
                        mapSearch(tvCity.getText().toString().trim());
                        break;
                    }
                }
            } else {
                // An empty list shows a toast with the spoken text and leaves the endpoints
                // unchanged.
                showToast("暂无关于“" + resultString + "”的线路");
            }
        } else if (2 == bean.getCode()) { //待支付判断 ，显示
            layoutPay.setVisibility(View.VISIBLE);
        } else if (3 == bean.getCode()) {
            layoutPay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // The buffer only collects a log text describing success or failure. It never
                // reaches the UI.
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }

                // The coordinates are saved even when the fix failed, so stored values may come
                // from a failed callback.
                SPUtils.putString(getActivity(), "longitude", location.getLongitude() + "");
                SPUtils.putString(getActivity(), "latitude", location.getLatitude() + "");

                // Reports the user's location to the presenter until the stored flag
                // `is_to_laction` is true.
                if (!SPUtils.getBoolean(getActivity(), "is_to_laction")) {
                    Map<String, String> params = new HashMap<>();
                    mPresenter.getuserLocation(params, getActivity());
                }
                lon1 = location.getLongitude();
                lat1 = location.getLatitude();
                // Without a successful fix and an adcode, nothing after this point runs, so the
                // start city and `cityCode` keep their earlier values.
                if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS || TextUtils.isEmpty(location.getAdCode())) {
                    LogUtils.d("result" + sb.toString());
                    return;
                }
                start_adcode = location.getAdCode();
                Map<String, String> params5 = new HashMap<>();
                params5.put("adcode", location.getAdCode());
                // The raw adcode goes to the presenter before any city-level substitution below.
                mPresenter.indexallotcoupon(params5); //行政编码
                // Builds the city-level key from the first four digits, so "330782" becomes
                // "330700". That entry must exist in `addressidArray`.
                String zoneString = start_adcode.substring(0, 4) + "00";
                JsonCityBean zoneBean;
                // Reparses the table on the spot if the background load has not posted yet.
                if (addressidArray.size() > 0) {
                    zoneBean = addressidArray.get(Integer.parseInt(zoneString));
                } else {
                    addressidArray = Utils.getSparse(getActivity());
                    zoneBean = addressidArray.get(Integer.parseInt(zoneString));
                }
                // When the district entry has `area_sign` "1", the start switches to its
                // city-level entry; otherwise the district's own name and point id are used.
                if ("1".equals(addressidArray.get(Integer.parseInt(start_adcode)).getArea_sign())) {
                    start_point_id = zoneBean.getPoint_id();
                    start_adname = zoneBean.getAreaname();
                    start_adcode = zoneBean.getAdcode();
                } else {
                    start_adname = addressidArray.get(Integer.parseInt(start_adcode)).getAreaname();
                    start_point_id = addressidArray.get(Integer.parseInt(start_adcode)).getPoint_id();
                }
                tvCity.setText(start_adname);
                // Computed from `start_adcode` after any substitution. In both cases the first
                // four digits are the same, so the value equals the zone key.
                cityCode = Integer.parseInt(start_adcode.substring(0, 4) + "00");
                cityName = addressidArray.get(cityCode).getAreaname();
                LogUtils.d("cityCode" + cityCode + "cityName" + cityName);
                SPUtils.putString(getActivity(), "locationCity", start_adname);
                // Saves the start name for later screens and joins it with the street name to make
                // a short address.
                SPUtils.putString(getActivity(), "stree_address", start_adname + location.getStreet());

                LogUtils.d("result" + sb.toString());
            } else {
                showToast("定位失败loc is null");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 606 are handled. `data` is read without a null check, so any
        // `RESULT_OK` return must carry extras.
        if (Activity.RESULT_OK == resultCode && requestCode == 606) {
            if (data.getSerializableExtra("contact") != null) {
                Contact contact = (Contact) data.getSerializableExtra("contact");
                // A `contact` extra carries a place. `selectPosition` decides whether it fills the
                // start or the end, and its adcode goes into the matching slot.
                address_idList.set(selectPosition, contact.getAdcode());

                if (selectPosition == 0) {
                    tvCity.setText(contact.getName());
                    start_adname = contact.getName();
                    start_adcode = contact.getAdcode();
                    start_point_id = contact.getPoint_id();
                    startName = contact.getName();
                    // Choosing a new start clears the whole destination, so the next search needs
                    // the destination chosen again.
                    end_adname = "";
                    end_adcode = "";
                    end_point_id = "";
                    if (!TextUtils.isEmpty(end_adname)) {
                        mapSearch(tvCity.getText().toString());
                    }
                } else {
                    tvEndCity.setText(contact.getName());
                    end_adname = contact.getName();
                    end_adcode = contact.getAdcode();
                    end_point_id = contact.getPoint_id();
                    // A place picked as the destination also supplies `pcoad`, which `mapSearch`
                    // forwards.
                    pcoad = contact.getPcode();
                }
            } else if (data.getSerializableExtra("logic") != null) {
                // A `logic` extra carries a stored route, and only its start half or end half is
                // used, depending on `selectPosition`.
                LogisticBean contact = (LogisticBean) data.getSerializableExtra("logic");
                if (selectPosition == 0) {
                    address_idList.set(selectPosition, contact.getStart_adcode());
                    tvCity.setText(contact.getStart_point_name());
                    start_adname = contact.getStart_point_name();
                    start_adcode = contact.getStart_adcode();
                    start_point_id = contact.getStart_point_id();
                    startName = contact.getStart_point_name();
                } else {
                    address_idList.set(selectPosition, contact.getEnd_adcode());
                    tvEndCity.setText(contact.getEnd_point_name());
                    end_adname = contact.getEnd_point_name();
                    end_adcode = contact.getEnd_adcode();
                    end_point_id = contact.getEnd_point_id();
                }
            }
        }
    }

    /**
     * 高德地图定位
     */
    public void initLocation() {
        // Uses the application context so the client does not hold the activity. `onStop` and
        // `onDestroy` release it and set it to null.
        locationClient = new AMapLocationClient(App.getInstance().getApplication());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /**
     * 极光聊天
     */
    public void IMres() {
        // Without a current IM user, the fragment asks the presenter to register one. Otherwise it
        // logs in directly with the stored user id, and the callback only logs the outcome.
        UserInfo mMyInfo = JMessageClient.getMyInfo();
        if (null == mMyInfo) {
            // 若user为空，则注册IM用户
            Map<String, String> params1 = new HashMap<String, String>();
            // The IM password is derived from the stored user id with `Utils.MD5Small`, and login
            // in the other branch uses the same derivation. The alias name is preferred over the
            // nickname when both are set.
            params1.put("password", Utils.MD5Small(SPUtils.getString(getActivity(), "user_id")));
            if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "user_alias_name"))) {
                params1.put("nick_name", SPUtils.getString(getActivity(), "user_alias_name"));
            } else {
                if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "nick_name"))) {
                    params1.put("nick_name", SPUtils.getString(getActivity(), "nick_name"));
                }
            }
            if (TextUtils.isEmpty(SPUtils.getString(getActivity(), "is_headimg"))) {
                params1.put("logo_url", "");
            } else {
                params1.put("logo_url", SPUtils.getString(getActivity(), "is_headimg"));
            }
            mPresenter.regIMuser(params1, getActivity());
        } else {
            String user_name;
            if ("9999".equals("5015")) {
                user_name = "test" + SPUtils.getString(mContext, "user_id");
            } else {
                user_name = SPUtils.getString(mContext, "user_id");
            }
            // Must match the password used at registration, since both sides compute it from the
            // same stored id.
            String user_password = Utils.MD5Small(SPUtils.getString(mContext, "user_id"));
            JMessageClient.login(user_name, user_password, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        LogUtils.d("用户登录成功!");
                    } else {
                        LogUtils.d("用户登录失败!");
                    }
                }
            });
        }
    }

    /**
     * Builds options for a single high-accuracy fix with address data. `initLocation` applies them
     * on each new client.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    /**
     * 地图搜索
     */
    public void mapSearch(String keyword) {
        // Refuses a route whose start and end adcodes match and shows a toast instead of opening
        // the route screen.
        if (start_adcode.equals(end_adcode)) {
            showToast("起始点和终点不能为同一城市，请重新选择!");
        } else {
            // Reloads the table on the spot if the background load has not finished.
            // `start_adcode` must be numeric and present in the table.
            if (addressidArray == null || addressidArray.size() <= 0) {
                addressidArray = Utils.getSparse(getActivity());
            }
            // Applies the same district-to-city substitution as the location listener, so a start
            // with `area_sign` "1" becomes its four-digit-plus-"00" city entry before the search.
            if ("1".equals(addressidArray.get(Integer.parseInt(start_adcode)).getArea_sign())) {
                String zoneString = start_adcode.substring(0, 4) + "00";
                JsonCityBean zoneBean;
                if (addressidArray.size() > 0) {
                    zoneBean = addressidArray.get(Integer.parseInt(zoneString));
                } else {
                    addressidArray = Utils.getSparse(getActivity());
                    zoneBean = addressidArray.get(Integer.parseInt(zoneString));
                }
                start_point_id = zoneBean.getPoint_id();
                start_adname = zoneBean.getAreaname();
                start_adcode = zoneBean.getAdcode();
            }
            // Every endpoint field goes to the route screen, along with `pcoad`, the point-region
            // flag, type 0 and the level under the key `levle`.
            Intent intent = new Intent(getActivity(), SearchRouteActivity.class);
            intent.putExtra("start_adcode", start_adcode); //城市编码
            intent.putExtra("start_adname", start_adname);
            intent.putExtra("end_adcode", end_adcode);
            intent.putExtra("end_adname", end_adname);
            intent.putExtra("start_point_id", start_point_id);
            intent.putExtra("end_point_id", end_point_id);
            intent.putExtra("pcoad", pcoad);
            intent.putExtra("is_pos_out_region", is_pos_out_region);  //点位区划标识
            intent.putExtra("type", 0);
            intent.putExtra("levle", level);
            startActivity(intent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        isFinish = true;
    }

    /**
     * Scrolls back to the top, with a guard for the view not being bound yet.
     */
    public void getSmooth() { //初始化滚到最顶端
        if (sv_scroller != null) {
            sv_scroller.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onDestroyView() { //切换fragment 不销毁
        super.onDestroyView();
        isFinish = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also stops the volume meter, so a recording left open at pause no longer drives
        // the view.
        isFinish = true;
    }

    /**
     * Registers the stored user id as the push alias. Both the action and the sequence value
     * passed to the helper are 2.
     */
    public void setTag() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.alias = SPUtils.getString(getActivity(), "user_id");
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getActivity(), 2, tagAliasBean);
    }

    //语音听写
    private SpeechRecognizer mIat;    // 语音听写对象
    private RecognizerDialog mIatDialog;// 语音听写UI

    /**
     * Maps the integer value of each adcode to its city entry. It starts empty and is replaced
     * whole by the background load, or filled on demand by `Utils.getSparse`.
     */
    SparseArray<JsonCityBean> addressidArray = new SparseArray<JsonCityBean>(); //行政编码列表

    /**
     * 语音听写初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {
        // Called once recognizer setup finishes; only a nonzero code is shown to the user.
        @Override
        public void onInit(int code) {
            LogUtils.d("SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showToast("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    //听写监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

        }

        // The voice dialog closes as soon as the recognizer detects the end of speech, before the
        // final result arrives.
        @Override
        public void onEndOfSpeech() {
            tvSearch.diaDiss();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.d(results.getResultString());
            // With the JSON result type used here, every partial result goes to `printResult`,
            // which keeps only the last flag from this call. The plain branch only appends to
            // `buffer`.
            if (resultType.equals("json")) {
                isLastResult = isLast;
                printResult(results);
            } else if (resultType.equals("plain")) {
                buffer.append(results.getResultString());
            }

        }

        @Override
        public void onError(SpeechError error) {
            // Errors are logged only. The user gets no toast, and `printResult` is not called.
            LogUtils.d(error.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onVolumeChanged(int v, byte[] data) {
            // Logs the length of the audio chunk; the meter on screen is driven by `TestThread`,
            // not by this callback.
            LogUtils.d("返回音频数据：" + data.length);
        }

    };
    /**
     * Shared by the UI thread and `TestThread` without volatile or locking. Set to true by stop,
     * cancel, pause, view destruction and destroy; cleared only in `startSound`.
     */
    boolean isFinish = false;
    /**
     * Set by cancel and cleared in `startSound`; while true, `printResult` ignores all results.
     */
    boolean isCancel = false;
    /**
     * Copied from each `onResult` before `printResult` runs. Only the call flagged as last builds
     * the sentence and searches.
     */
    private boolean isLastResult = false;

    /**
     * Animates the press-to-talk view while recording by posting a new volume value to the UI
     * thread about every 300 ms until `isFinish` is set.
     */
    private class TestThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!isFinish) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The level is a random value from 0 up to 30000, not measured input.
                            // A 0 is skipped so the view never receives it.
                            int realTimeVolume = (int) (Math.random() * 30000);//模拟音量
                            if (null != tvSearch) {
                                if (realTimeVolume > 0) {
                                    tvSearch.setVolume(realTimeVolume);
                                }

                            }
                        }
                    });
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets all recognizer parameters and then sets cloud engine, JSON results, Mandarin Chinese
     * by default, punctuation off, and a WAV copy of the audio on external storage. It does
     * nothing while the recognizer is null.
     */
    public void setParam() {
        if (mIat != null) {
            // 清空参数
            mIat.setParameter("params", null);
            // 设置听写引擎
            mIat.setParameter("engine_type", mEngineType);
            // 设置返回结果格式
            mIat.setParameter("result_type", resultType);

            if (language.equals("zh_cn")) {
                String accent = "mandarin";
                LogUtils.d("language:" + language); // 设置语言
                mIat.setParameter("language", "zh_cn"); // 设置语言区域
                mIat.setParameter("accent", accent);
            } else {
                mIat.setParameter("language", language);
            }
            // The endpoint timeouts below are built by string concatenation, so "6" + "000"
            // becomes "6000" and "2" + "000" becomes "2000".
            LogUtils.d("last language:" + mIat.getParameter("language"));

            // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
            mIat.setParameter("vad_bos", "6" + "000");

            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音录音
            mIat.setParameter("vad_eos", "2" + "000");

            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            mIat.setParameter("asr_ptt", "0");

            // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
            // 注：AUDIO_FORMAT参数语记需要更新版本才能生效
            mIat.setParameter("audio_format", "wav");
            mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        }
    }

    private void printResult(RecognizerResult results) {
        LogUtils.d("resultString" + resultString);
        // The voice dialog closes on every result callback, not only the last one.
        tvSearch.diaDiss();
        // Works only while no sentence has been finished for this recording and the user did not
        // cancel. `startSound` resets both conditions.
        if (TextUtils.isEmpty(resultString) && !isCancel) {
            pcoad = "";
            end_adcode = "";
            isStart = false;
            String text = JsonParser.parseIatResult(results.getResultString());

            String sn = null;
            // 读取json结果中的sn字段
            try {
                // A result without an `sn` field, or one that fails to parse, is stored under a
                // null or empty key, and a later result with the same key replaces it.
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mIatResults.put(sn, text);
            // Partial results are stored and the method returns until the recognizer flags the
            // last one.
            if (!isLastResult) {
                return;
            }

            // Concatenates the stored pieces in arrival order to rebuild the full sentence.
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            resultString = resultBuffer.toString();
            LogUtils.d("resultString22" + resultString);
            if (!TextUtils.isEmpty(resultBuffer.toString())) {
                // The sentence must contain the separator character used in the toast's sample
                // phrase: the text before it names the start and the text after it names the
                // destination.
                if (!resultBuffer.toString().contains("到")) {
                    showToast("暂无关于“" + resultBuffer.toString() + "”的线路\n请输入出发城市+到达城市,如义乌到北京");
                } else {
                    String[] str = resultBuffer.toString().split("到");
                    // `split` drops trailing empty strings, so "义乌到" yields a single element and
                    // gets the format hint instead of a search.
                    if (str.length < 2) {
                        showToast("请输入出发城市+到达城市,如义乌到北京");
                    } else {
                        // Speech before the city table has loaded is dropped without any message.
                        if (jsonBean == null) {
                            return;
                        }
                        for (int i = 0; i < jsonBean.size(); i++) {
                            // Matching checks whether the spoken fragment contains a table name,
                            // so a longer phrase still matches a shorter place name inside it.
                            if (str[0].contains(jsonBean.get(i).getAreaname())) {
                                // A city-level code has "00" in digits five and six but not in
                                // digits three and four. So "330700" is city-level, while "330000"
                                // and "330782" are not. A later city-level match overwrites an
                                // earlier one.
                                if (jsonBean.get(i).getAdcode().substring(4, 6).equals("00") && !jsonBean.get(i).getAdcode().substring(2, 4).equals("00")) {
                                    start_adcode = jsonBean.get(i).getAdcode();
                                    start_adname = jsonBean.get(i).getAreaname();
                                    start_point_id = jsonBean.get(i).getPoint_id();
                                    isStart = true;
                                    LogUtils.d("isStart" + isStart);
                                } else {
                                    jsonStartList.add(jsonBean.get(i));
                                }
                            }
                            if (str[1].contains(jsonBean.get(i).getAreaname())) {
                                if (jsonBean.get(i).getAdcode().substring(4, 6).equals("00") && !jsonBean.get(i).getAdcode().substring(2, 4).equals("00")) { // adcode第5 6位=00且第3 4位不为00 表示市级
                                    LogUtils.d("resultString33" + resultString);
                                    end_adcode = jsonBean.get(i).getAdcode();
                                    end_adname = jsonBean.get(i).getAreaname();
                                    end_point_id = jsonBean.get(i).getPoint_id();
                                } else {
                                    // Non-city destination candidates are kept only on an exact
                                    // name match, which is stricter than the containment test used
                                    // for the start.
                                    if (str[1].equals(jsonBean.get(i).getAreaname())) {
                                        jsonEndList.add(jsonBean.get(i));
                                    }
                                }
                            }
                        }
                        // Without a city-level start, the first contained non-city match is used,
                        // and with none at all the search stops with a toast.
                        if (!isStart) {
                            if (jsonStartList.size() > 0) {
                                start_adcode = jsonStartList.get(0).getAdcode();
                                start_adname = jsonStartList.get(0).getAreaname();
                                start_point_id = jsonStartList.get(0).getPoint_id();
                            } else {
                                showToast("暂无关于“" + resultString + "”的线路");
                                return;
                            }
                        }
                        LogUtils.d("end_adcode" + end_adcode);
                        // The first exact non-city destination is used only when no city-level
                        // destination was found.
                        if (jsonEndList.size() > 0 && TextUtils.isEmpty(end_adcode)) {
                            end_adcode = jsonEndList.get(0).getAdcode();
                            end_adname = jsonEndList.get(0).getAreaname();
                            end_point_id = jsonEndList.get(0).getPoint_id();
                            mapSearch(tvCity.getText().toString().trim());
                        } else {
                            if (TextUtils.isEmpty(end_adcode)) {
                                // 获取终点Adcode
                                Map<String, String> params = new HashMap<>();
                                // With no destination adcode, the presenter is asked to resolve
                                // the spoken destination text; `showInfo` handles code-1 contact
                                // lists by filling the end and searching.
                                params.put("point_alias", str[1]);
                                mPresenter.getData(params);
                            } else {
                                mapSearch(tvCity.getText().toString().trim());
                            }
                        }
                    }
                }
            }
        }
    }

    public void initJsonData() {
        String JsonData;
        // Reads the city table from an assets JSON file into a string.
        if ("9999".equals("5015")) {
            JsonData = new GetJsonDataUtil().getJson(getActivity(), "city1.json");//获取assets目录下的json文件数据
        } else {
            JsonData = new GetJsonDataUtil().getJson(getActivity(), "Selectcity.json");//获取assets目录下的json文件数据
        }

        final List<JsonCityBean> list = Utils.parseData(JsonData);
        final SparseArray<JsonCityBean> array = new SparseArray<JsonCityBean>();
        for (int i = 0; i < list.size(); i++) {
            JsonCityBean cityBean = list.get(i);
            // Each adcode string is parsed to an int key, so every entry's adcode must be numeric
            // or the whole load fails.
            array.put(Integer.parseInt(cityBean.getAdcode()), cityBean);
        }
        // Publishes both structures together on the handler's thread, so UI code never sees a
        // half-built table.
        handler.post(new Runnable() {
            @Override
            public void run() {
                jsonBean = list;
                addressidArray = array;
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the visible child index so `onCreateView` can restore which child is shown.
        outState.putInt(CURRENT_FRAGMENT, currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * After recreation, shows the child at `currentIndex` and hides the others in one transaction.
     * Null slots are skipped, and `currentFragment` is updated so the next switch hides the right
     * child.
     */
    private void restoreFragment() {
        FragmentTransaction mBeginTreansaction = fragmentManager.beginTransaction();
        // Flushes pending child transactions first so the add, show and hide state is current
        // before the new transaction is committed.
        fragmentManager.executePendingTransactions();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                if (fragments.get(i) != null) {
                    mBeginTreansaction.show(fragments.get(i));
                }
            } else {
                if (fragments.get(i) != null) {
                    mBeginTreansaction.hide(fragments.get(i));
                }
            }
        }
        mBeginTreansaction.commitAllowingStateLoss();
        currentFragment = fragments.get(currentIndex);
    }

    /**
     * Switches the visible child. A child is added under the tag of its index only if it is
     * neither added nor already present under that tag; otherwise the current child is hidden and
     * the target shown.
     */
    private synchronized void showFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragmentManager.executePendingTransactions();
        if (fragments.get(currentIndex) != null && !fragments.get(currentIndex).isAdded()
                && getChildFragmentManager().findFragmentByTag(currentIndex + "") == null) {

            transaction.hide(currentFragment).add(R.id.fl_index_main, fragments.get(currentIndex), currentIndex + "");
        } else {
            transaction.hide(currentFragment).show(fragments.get(currentIndex));
        }
        // Recorded before commit, because the next switch hides whatever this field holds.
        currentFragment = fragments.get(currentIndex);
        // Allows state loss, so a switch after the state is saved still goes through.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showString(BaseBean<ResultStringBean> bean) {

    }

    public void InviteDialog() {
        // Builds the invite dialog: the close icon dismisses it, and the invite image opens the
        // user's code screen first.
        View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_invite_dialog, null, false);
        LinearLayout lin_announce = dialogContentView.findViewById(R.id.lin_announce);
        ImageView iv_close = dialogContentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog.dismiss();
            }
        });
        ImageView ivInvite = dialogContentView.findViewById(R.id.ivInvite);
        ivInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MineCodeActivity.class);
                startActivity(intent);
                picDialog.dismiss();
            }
        });

        picDialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        Window dialogWindow = picDialog.getWindow();
        picDialog.setContentView(dialogContentView);
        picDialog.setCancelable(true);
        ViewGroup.LayoutParams lp = lin_announce.getLayoutParams();
        // The content is 80% of the screen width, so a 1080-pixel screen gives 864 pixels.
        lp.width = (int) (Utils.getScreenWidth(getActivity()) * 0.8);
        lin_announce.setLayoutParams(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        picDialog.show();
    }

    public void showPay() {
        // Built fresh on each code-3 false response in `showContent`. Cancel closes it, and
        // confirm opens the unpaid-orders screen.
        View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_no_pay, null, false);
        RelativeLayout lin_announce = dialogContentView.findViewById(R.id.lin_announce);
        TextView tvCancel = dialogContentView.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialogContentView.findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoPayActivity.class);
                startActivity(intent);
            }
        });

        dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        Window dialogWindow = dialog.getWindow();
        dialog.setContentView(dialogContentView);
        dialog.setCancelable(true);
        ViewGroup.LayoutParams lp = lin_announce.getLayoutParams();
        lp.width = (int) (Utils.getScreenWidth(getActivity()) * 0.8);
        // The height is 180 dp converted to pixels, so it takes up the same space at any density.
        lp.height = Utils.dip2px(getActivity(), 180);
        lin_announce.setLayoutParams(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

    public void couponDialog() {
        // Shows the coupon list on the downloaded `mbitmap` background; `couponList` must be
        // filled beforehand, as the code-6 branch of `showHis` does.
        View dialogContentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_home_coupon, null, false);
        RelativeLayout lin_announce = dialogContentView.findViewById(R.id.lin_announce);
        LinearLayout layoutContent = dialogContentView.findViewById(R.id.layoutContent);
        Drawable drawable = new BitmapDrawable(mbitmap);
        layoutContent.setBackground(drawable);

        ImageView iv_close = dialogContentView.findViewById(R.id.iv_close);
        RecyclerView rvCoupon = dialogContentView.findViewById(R.id.rvCoupon);
        couponHomeAdapter = new CouponHomeAdapter(getActivity(), couponList);
        rvCoupon.setItemAnimator(new DefaultItemAnimator());
        rvCoupon.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        rvCoupon.setAdapter(couponHomeAdapter);
        couponHomeAdapter.setOnItemClickListener(new CouponHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking any coupon closes the dialog and opens the new shipment screen, whatever
                // coupon was chosen.
                picDialog1.dismiss();
                Intent intent = new Intent(getActivity(), CargoDeliverNewActivity.class);
                startActivity(intent);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picDialog1.dismiss();
            }
        });

        picDialog1 = new Dialog(getActivity(), R.style.AlertDialogStyle);
        Window dialogWindow = picDialog1.getWindow();
        picDialog1.setContentView(dialogContentView);
        picDialog1.setCancelable(true);
        ViewGroup.LayoutParams lp = lin_announce.getLayoutParams();
        // The coupon dialog is 90% of the screen width, wider than the other dialogs at 80%.
        lp.width = (int) (Utils.getScreenWidth(getActivity()) * 0.9);
        lin_announce.setLayoutParams(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        picDialog1.show();
    }

    public void getOrderList() {
        // Requests one unpaid order for the stored user; the refresh listener calls this on every
        // refresh.
        Map<String, String> params = new HashMap<>();
        params.put("agent_seller_id", SPUtils.getString(getActivity(), "agent_seller_id"));
        params.put("user_id", SPUtils.getString(getActivity(), "user_id"));
        params.put("user_type", "1");
        params.put("logistic_status", "0");
        params.put("pay_status", "0");
        params.put("pagesize", "1");
        params.put("pageindex", "1");
        mPresenter.orderNoPayList(params); //请求待支付订单
    }

    public void getData() {
        // Requests the first three orders of any logistic status for the stored user; called on
        // every refresh.
        Map<String, String> params = new HashMap<>();
        params.put("agent_seller_id", SPUtils.getString(getActivity(), "agent_seller_id"));
        params.put("user_id", SPUtils.getString(getActivity(), "user_id"));
        params.put("user_type", "1");
        params.put("logistic_status", "-1");
        params.put("pagesize", "3");
        params.put("pageindex", "1");
        mPresenter.getOrderList(params);//请求订单信息
    }
}
