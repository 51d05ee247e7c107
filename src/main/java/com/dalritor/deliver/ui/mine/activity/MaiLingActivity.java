/*
 * Lists the user's waybills, either as sender or as receiver, in three status tabs with paging,
 * search by receiver and a dropdown popup. Every load goes through getData, which fills the shared
 * params map from the current tab, the page and the stored user ids and then calls
 * WaybillPresenter.getData. The answer comes back in showInfo, which replaces or adds rows and
 * turns paging off on an empty page. Tab clicks, searches, pull-to-refresh and each onResume reset
 * to page 1 before loading, while load-more only raises the page. The row adapter also gets the
 * presenter, and the pay and sign answers come back here in showPay and showSign.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.HomeLogisticBean;
import com.dalritor.deliver.moder.bean.LoadListBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.presenter.contract.WaybillContract;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverNewActivity;
import com.dalritor.deliver.ui.delivier.activity.PayOrderActivity;
import com.dalritor.deliver.ui.mine.adapter.MaiLingAdapter;
import com.dalritor.deliver.ui.mine.adapter.MaiLingStatusAdapter;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.PopwIcon;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaiLingActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvWaybill)
    RecyclerView rvWaybill;
    /**
     * Tab labels. The first two are fixed and the third depends on user_type; all three are added
     * before the status adapter is built from this list.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Rows of the current tab. Page 1 replaces them, later pages add to them, and a row click
     * reads them by position.
     */
    List<LogisticBean> stringList = new ArrayList<>();
    MaiLingAdapter mAdapter = null;
    MaiLingStatusAdapter maiLingAdapter = null;
    /**
     * Popup content, inflated once in initEventAndData and reused by every popup that showpopw
     * creates.
     */
    private View view = null;
    private PopupWindow popWindow;
    @BindView(R.id.rvStatus)
    RecyclerView rvStatus;
    @BindView(R.id.layout_2)
    LinearLayout layout_2;
    @BindView(R.id.layoutEmpty)
    LinearLayout layoutEmpty;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.etSearch)
    EditText etSearch;
    private String receiver = "";
    private int user_type = 1;//user_type	int	1发货人2收货人
    /**
     * Rows per page, sent as pagesize.
     */
    private int pagesize = 8;
    private int pageindex = 1;
    private int statusType = 0;//item类型
    /**
     * Kept between requests. getData rewrites its own keys each time, but only a search sets
     * receiver, so it stays in force across tab switches and refreshes until the next search
     * replaces it.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Status code sent for the selected tab: "1", "16" or "64" for tabs 0, 1 and 2. The screen
     * starts on tab 0.
     */
    private String logistic_status = "1";
    private String is_signed = "0";
    @BindView(R.id.tvDataNo)
    TextView tvDataNo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    /**
     * False once an empty page arrives; load-more then does nothing until a reset sets it back to
     * true.
     */
    private boolean onMore = true;
    private int selectPition = 0;
    private String imgPic = "";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mai_ling;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        id_tv_right.setText("打印运单");
        // user_type is read from the "type" extra only when the intent also carries a non-empty
        // "title" extra; otherwise it stays 1.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            user_type = getIntent().getIntExtra("type", 1);
        }
        mList.add("待配送");
        mList.add("运输中");
        // The sender view gets "已签收" as its third tab and the receiver view gets "已完成", and the
        // title changes to match.
        if (1 == user_type) {
            tvTitle.setText("我发出的");
            mList.add("已签收");
        } else {
            tvTitle.setText("我收到的");
            mList.add("已完成");
        }
        view = LayoutInflater.from(this).inflate(R.layout.pop_month_select, null);
        etSearch.setFilters(new InputFilter[]{Utils.biaoQ(this)});
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStatus.setLayoutManager(manager);
        maiLingAdapter = new MaiLingStatusAdapter(this, mList, user_type);
        rvStatus.setAdapter(maiLingAdapter);
        // The list adapter is not attached to rvWaybill here; showInfo attaches it when a first
        // page arrives.
        mAdapter = new MaiLingAdapter(this, mPresenter, stringList, user_type, statusType);
        rvWaybill.setLayoutManager(new LinearLayoutManager(this));
        //setOnItemClickListener点击用到，
        maiLingAdapter.setOnItemClickListener(new MaiLingStatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Switching tab maps the position to an item type and a status code, then reloads
                // from page 1 with paging turned back on. Example: position 1 gives statusType 1
                // and logistic_status "16".
                pageindex = 1;
                selectPition = position;
                maiLingAdapter.setSelectPosition(position);
                // The list stays hidden until showInfo answers, so the previous tab's rows are not
                // on screen while the new tab loads.
                rvWaybill.setVisibility(View.GONE);
                if (position == 0) {
                    statusType = 0;
                    logistic_status = "1";
                } else if (1 == position) {
                    statusType = 1;
                    logistic_status = "16";
                } else if (2 == position) {
                    statusType = 2;
                    logistic_status = "64";
                }
                pageindex = 1;
                onMore = true;
                // The adapter is told the new item type before the new tab's data arrives.
                mAdapter.setStaus(statusType);
                getData();
                mRefreshLayout.setEnableLoadMore(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh keeps the current tab and search text and asks for page 1 again.
                pageindex = 1;
                onMore = true;
                getData();
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page only goes up while onMore is true; showError(String) lowers it again if
                // this load fails.
                if (onMore) {
                    pageindex = pageindex + 1;
                    getData();
                }
            }
        });
        mAdapter.setOnItemClickListener(new MaiLingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MaiLingActivity.this, MaiLingDetailActivity.class);
                intent.putExtra("user_type", user_type);
                // The clicked row's deliver_id and status name go to MaiLingDetailActivity,
                // together with user_type and the row position.
                intent.putExtra("deliver_id", stringList.get(position).getDeliver_id());
                intent.putExtra("position", position);
                intent.putExtra("carString", stringList.get(position).getStatus_name());
                startActivity(intent);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A keyboard search does the same as the search icon: it resets paging, stores the
                // trimmed text as receiver and loads page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageindex = 1;
                    onMore = true;
                    mRefreshLayout.setEnableLoadMore(true);
                    receiver = etSearch.getText().toString().trim();
                    params.put("receiver", receiver);
                    getData();
                    //隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the editor action unconsumed, so the system's default
                // handling still runs.
                return false;
            }
        });
        // The popup drops down below layout_2.
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showpopw(layout_2);
            }
        });
    }

    @OnClick({R.id.tvAdd, R.id.iv_1, R.id.iv_search, R.id.id_tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                pageindex = 1;
                onMore = true;
                mRefreshLayout.setEnableLoadMore(true);
                receiver = etSearch.getText().toString().trim();
                params.put("receiver", receiver);
                getData();
                break;
            // tvAdd opens CargoDeliverNewActivity and the right-hand text button opens
            // PrintActivity; iv_1 is bound here but has no case.
            case R.id.tvAdd:
                Intent intent = new Intent(this, CargoDeliverNewActivity.class);
                startActivity(intent);
                break;
            case R.id.id_tv_right:
                Intent printIntent = new Intent(this, PrintActivity.class);
                startActivity(printIntent);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the list reloads from page 1 after returning from the
        // detail, new-waybill or print screens.
        mRefreshLayout.autoRefresh();//进入页面时触发自动刷新
    }

    @Override
    public void showDetail(BaseBean<List<LogisticBean>> b) {

    }

    @Override
    public void showInfo(BaseBean<ResultBean<List<LogisticBean>>> c) {
        // Both indicators are finished and the empty view is hidden before the code is checked, so
        // any response, even one with another code, shows the list area again.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        layoutEmpty.setVisibility(View.GONE);
        rvWaybill.setVisibility(View.VISIBLE);
        if (1 == c.getCode()) {
            if (c.getData().getData() != null && c.getData().getData().size() > 0) {
                // Page 1 replaces the rows and attaches the adapter again, which rebinds the whole
                // list. Later pages add rows and report only the new range. Example: with 8 rows
                // shown, a second page of 8 gives notifyItemRangeInserted(8, 8).
                if (pageindex == 1) {
                    int size = c.getData().getData().size();
                    stringList.clear();
                    stringList.addAll(c.getData().getData());
                    rvWaybill.setAdapter(mAdapter);
                } else if (pageindex > 1) {
                    int counts = c.getData().getData().size();
                    int start = stringList.size();
                    stringList.addAll(c.getData().getData());
                    mAdapter.notifyItemRangeInserted(start, counts);
                }
            } else {
                // An empty answer ends paging. On page 1 the empty view shows a message chosen by
                // user_type and the selected tab; for example, a receiver on tab 1 sees
                // "暂无待签收运单!".
                if (pageindex == 1) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    rvWaybill.setVisibility(View.GONE);
                    if (1 == user_type) {
                        if (selectPition == 0) {
                            tvDataNo.setText("暂无待出库运单!");
                        } else if (1 == selectPition) {
                            tvDataNo.setText("暂无运输中运单!");
                        } else {
                            tvDataNo.setText("暂无已签收运单!");
                        }
                    } else if (2 == user_type) {
                        if (selectPition == 0) {
                            tvDataNo.setText("暂无待出库运单!");
                        } else if (1 == selectPition) {
                            tvDataNo.setText("暂无待签收运单!");
                        } else {
                            tvDataNo.setText("暂无历史运单!");
                        }
                    }
                }
                mRefreshLayout.setEnableLoadMore(false);
                onMore = false;
            }
        }
    }

    @Override
    public void showLoadList(BaseBean<LoadListBean> b) {

    }

    @Override
    public void showPrint(BaseBean<HomeLogisticBean> b) {

    }

    @Override
    public void showPay(BaseBean<ResultStringBean> b, LogisticBean payBean) {
        int size = 0;
        String total_coupon = "", uid = "";
        // Only code 7 opens PayOrderActivity; any other code does nothing here.
        if (b.getCode() == 7) {
            if (b.getData() != null) {
                size = b.getData().getCount();
                total_coupon = b.getData().getTotal_coupon();
                // Coupon ids are joined with a leading comma that is cut off below. Example: ids 5
                // and 9 give ",5,9" and then "5,9"; with no coupons, uid is sent empty.
                for (int i = 0; i < b.getData().getCoupons().size(); i++) {
                    uid = uid + "," + b.getData().getCoupons().get(i).getUc_id();
                }
            }
            Intent intent = new Intent(mContext, PayOrderActivity.class);
            intent.putExtra("deliver_id", payBean.getDeliver_id());
            intent.putExtra("money", payBean.getActual_price());
            // The goods quantity arrives as a string and is sent on as an int.
            intent.putExtra("size", Integer.parseInt(payBean.getGoods_qty()));
            intent.putExtra("total_coupon", total_coupon);
            intent.putExtra("count", size);
            if (!TextUtils.isEmpty(uid)) {
                intent.putExtra("uid", uid.substring(1, uid.length()));
            } else {
                intent.putExtra("uid", "");
            }
            startActivity(intent);
        }
    }

    @Override
    public void showSign(BaseBean<ResultStringBean> b) {
        // Code 1 means signed and code 2 means cancelled. With either of these or any other code,
        // the list is refreshed afterwards.
        if (b.getCode() == 1) {
            showToast("运单签收成功!");
        } else if (b.getCode() == 2) {
            showToast("运单取消成功!");
        }
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showError() {

    }

    @Override
    public void showError(String msg) {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (mRefreshLayout.isLoading() && pageindex > 1) {
            pageindex--;
        }
        // Both indicators are finished as failed, and the message is handed on to the base class's
        // showError.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        super.showError(msg);
    }

    public void getData() {
        // agent_seller_id and user_id are read from SPUtils storage on every call, and the tab,
        // page and size come from the current fields.
        params.put("agent_seller_id", SPUtils.getString(this, "agent_seller_id"));
        params.put("user_id", SPUtils.getString(this, "user_id"));
        params.put("user_type", user_type + "");
        params.put("logistic_status", logistic_status);
        params.put("pagesize", pagesize + "");
        params.put("pageindex", pageindex + "");
        mPresenter.getData(params);
    }

    PopwIcon iconPopw;

    //弹出显示PopupWindow
    private void showpopw(final View v) {
        /**
         * 设置屏幕背景透明度
         * backgroundAlpha = 0.5f
         */
        backgroundAlpha(0.5f);
        // Each open builds a new PopupWindow around the shared content view, sized to its content.
        popWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        showPop(v, popWindow);

    }

    public void showPop(View v, PopupWindow popWindow) {
        // With focus, outside touches and a background all set, a tap outside closes the popup,
        // and the dismiss listener then lifts the dimming.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup works with the soft keyboard, and the window resizes when the keyboard opens.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setOnDismissListener(new poponDismissListener());
        popWindow.showAsDropDown(v, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     * bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha applies to the whole activity window: showpopw dims it to 0.5 and the dismiss
        // listener sets it back to 1.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Restores full opacity however the popup is closed, whether by an outside tap, the back key
     * or dismiss().
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 返回键：弹窗显示时先关闭弹窗，否则关闭页面
     */
    @Override
    public void onBackPressed() {
        // popWindow stays null until the first popup is opened.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            finish();
        }
    }
}
