/*
 * Lists waybills in pages for printing and lets the user pick one to send to PrintSetActivity. Two
 * radio buttons switch the is_printed filter between "0" and "1", and the search field or icon
 * sets the receiver filter. SmartRefreshLayout drives refresh and load-more. Each path resets or
 * advances pageindex and calls getData, which fills the shared params map and asks the presenter.
 * showInfo replaces the list on page 1, appends on later pages and turns load-more off once an
 * empty page comes back. selectPosition holds the one chosen row, with -1 meaning none.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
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
import com.dalritor.deliver.ui.mine.adapter.PrintAdapter;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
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
 * 打印运单
 */

public class PrintActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rv_print)
    RecyclerView rvPrint;

    /**
     * The list backs PrintAdapter and is changed in place, so the adapter always reads the same
     * list.
     */
    List<LogisticBean> stringList = new ArrayList<LogisticBean>();
    PrintAdapter mAdapter = null;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rbVehicle)
    RadioButton rbVehicle;
    @BindView(R.id.rbTailWind)
    RadioButton rbTailWind;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.cb_all_radio)
    CheckBox cb_all_radio;

    private int count;
    /**
     * Six rows are asked for per page, and page numbers start at 1.
     */
    private int pagesize = 6;
    private int pageindex = 1;
    /**
     * This becomes false when an empty page arrives, and load-more asks for nothing while it is
     * false.
     */
    private boolean onMore = true;
    private String is_printed = "0";//是否打印
    private String receiver = "";

    /**
     * params lives across requests, so receiver stays set until the next search overwrites it.
     * getData rewrites every other key on each call.
     */
    Map<String, String> params = new HashMap<>();
    private int selectPosition = -1;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_print_order;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("打印运单");

        mAdapter = new PrintAdapter(this, stringList);
        rvPrint.setLayoutManager(new FullyLinearLayoutManager(this));
        rvPrint.setNestedScrollingEnabled(false);
        etSearch.setFilters(new InputFilter[]{Utils.biaoQ(this)});

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search from page 1. Returning
                // false leaves any further handling of the action to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageindex = 1;
                    onMore = true;
                    mRefreshLayout.setEnableLoadMore(true);
                    receiver = etSearch.getText().toString().trim();
                    params.put("receiver", receiver);
                    getData();
                    ((InputMethodManager) PrintActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(PrintActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        rbVehicle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This listener fires for both checking and unchecking. Acting only when b is true
                // means switching between the two buttons sends one request, not two.
                if (b) {
                    // The selection is dropped because the index would point into the list loaded
                    // under the old filter.
                    selectPosition = -1;
                    is_printed = "0";
                    pageindex = 1;
                    onMore = true;
                    mAdapter.setSelectPosition(selectPosition);
                    getData();
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }
        });
        rbTailWind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectPosition = -1;
                    is_printed = "1";
                    pageindex = 1;
                    onMore = true;
                    mAdapter.setSelectPosition(selectPosition);
                    getData();
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }
        });
        mRefreshLayout.autoRefresh();//第一次进入触发自动刷新


        mAdapter.setOnItemClickListener(new PrintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, boolean isCheck) {

                // If the click arrives while the RecyclerView is computing layout, the selection
                // change is posted so the adapter is updated only after the current layout pass
                // ends.
                if (rvPrint.isComputingLayout()) {
                    rvPrint.post(new Runnable() {
                        @Override
                        public void run() {
                            selectPosition = position;
                            mAdapter.setSelectPosition(selectPosition);
                        }
                    });

                } else {
                    selectPosition = position;
                    mAdapter.setSelectPosition(selectPosition);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageindex = 1;
                onMore = true;
                getData();
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageindex is advanced before the request goes out, and showError steps it back
                // if that load fails.
                if (onMore) {
                    pageindex++;
                    getData();
                }
            }
        });

    }

    @OnClick({R.id.layout_print, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_print:
                // -1 means no waybill is chosen. Otherwise the index points into stringList, so
                // selectPosition 2 sends the third waybill.
                if (selectPosition < 0) {
                    showToast("请选择需要打印的运单!");
                    break;
                }
                Intent print = new Intent(this, PrintSetActivity.class);
                print.putExtra("logicBean",stringList.get(selectPosition));
                startActivity(print);
                break;
            case R.id.iv_search:
                pageindex = 1;
                onMore = true;
                mRefreshLayout.setEnableLoadMore(true);
                receiver = etSearch.getText().toString().trim();
                params.put("receiver", receiver);
                getData();
                break;
        }
    }

    public void getData() {
        // agent_seller_id and user_id are read through SPUtils on every call. logistic_status is
        // fixed at "0", and user_type and is_signed are sent empty.
        params.put("agent_seller_id", SPUtils.getString(this, "agent_seller_id"));
        params.put("user_id", SPUtils.getString(this, "user_id"));
        params.put("user_type", "");
        params.put("is_signed", "");
        params.put("is_printed", is_printed);
        params.put("logistic_status", "0");
        params.put("pagesize", pagesize + "");
        params.put("pageindex", pageindex + "");
        mPresenter.getData(params);
    }

    @Override
    public void showInfo(BaseBean<ResultBean<List<LogisticBean>>> baseBean) {
        // Both finish calls run before the code is checked, so the header and footer stop their
        // loading state whatever the result.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        if (1 == baseBean.getCode()) {
            if (baseBean.getData().getData() != null && baseBean.getData().getData().size() > 0) {
                // Page 1 replaces the list and drops the selection, and later pages append to it.
                // For example, with pagesize 6 the second page adds rows 6 to 11.
                if (pageindex == 1) {
                    stringList.clear();
                    selectPosition = -1;
                    mAdapter.setSelectPosition(selectPosition);
                } else if (pageindex > 1) {
                }

                stringList.addAll(baseBean.getData().getData());
                // Setting the adapter again makes the RecyclerView rebind the whole list after it
                // changed in place.
                rvPrint.setAdapter(mAdapter);
            } else {
                // An empty page 1 still clears the list, so rows from an earlier filter or search
                // do not remain. An empty page at any index turns load-more off until a refresh,
                // search or filter change turns it back on.
                if (pageindex == 1) {
                    stringList.clear();
                    selectPosition = -1;
                    mAdapter.setSelectPosition(selectPosition);
                    rvPrint.setAdapter(mAdapter);
                }
                mRefreshLayout.setEnableLoadMore(false);
                onMore = false;
            }
        }

    }

    @Override
    public void showDetail(BaseBean<List<LogisticBean>> bean) {
    }

    @Override
    public void showSign(BaseBean<ResultStringBean> bean) {

    }

    @Override
    public void showPrint(BaseBean<HomeLogisticBean> bean) {

    }

    @Override
    public void showLoadList(BaseBean<LoadListBean> bean) {

    }

    @Override
    public void showPay(BaseBean<ResultStringBean> bean, LogisticBean payBean) {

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
        // Both finish calls report failure before the base class handles the message.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        super.showError(msg);
    }

}
