/*
 * Shows the current user's unpaid waybills in a paged pull-to-refresh list split into three tabs:
 * rbVehicle sends receipt_status "1", rbTailWind "0" and rbAll "-1". Each tab has its own
 * selection list, running BigDecimal total and select-all flag. getData sends request parameters
 * to WaybillPresenter, and showInfo answers by replacing or appending rows in stringList and
 * selecting every loaded row into the active tab. Item clicks and the select-all icons adjust that
 * selection. Pay builds a comma-joined id string and quantity sum before asking for a default
 * coupon, and showPay then opens PayOrderActivity using those values.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.dalritor.deliver.ui.delivier.activity.PayOrderActivity;
import com.dalritor.deliver.ui.mine.adapter.NoPayAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoPayActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.rbVehicle)
    RadioButton rbVehicle;
    @BindView(R.id.rbTailWind)
    RadioButton rbTailWind;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rvWaybill)
    RecyclerView rvWaybill;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvTatol)
    TextView tvTatol;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;
    /**
     * Rows currently shown, handed to NoPayAdapter at construction; showInfo and the handlers only
     * clear, refill or read this same instance, never reassign it, and positions reported by item
     * clicks index into it.
     */
    List<LogisticBean> stringList = new ArrayList<>();
    NoPayAdapter mAdapter = null;
    //接收人
    private String receiver = "";
    /**
     * Current tab's filter sent as "receipt_status"; the tab listeners set "1", "0" or "-1", and
     * the default "-1" matches the rbAll tab.
     */
    private String receipt_status = "-1";
    private int pagesize = 20;
    /**
     * One-based page sent with each request; refresh and search reset it to 1, load-more
     * increments it, and showError steps it back after a failed load-more.
     */
    private int pageindex = 1;
    /**
     * Shared across requests, so the "receiver" key written by a search stays in every later
     * refresh and load-more until the next search overwrites it, possibly with an empty string.
     */
    Map<String, String> params = new HashMap<>();
    /**
     * Set false once a page comes back empty, which makes the load-more listener do nothing until
     * refresh or search sets it true again.
     */
    private boolean onMore = true;
    @BindView(R.id.layout_1)
    LinearLayout layout_1;
    /**
     * Select-all state for the rbVehicle tab: true means its icon shows check_1 and the next icon
     * click selects every row; false means all rows are selected. isUnCheck and isAllCheck play
     * the same role for rbTailWind and rbAll.
     */
    private boolean isCheck = false;
    private boolean isUnCheck = false;
    private boolean isAllCheck = false;
    @BindView(R.id.cb_has)
    ImageView cb_has;
    @BindView(R.id.cb_all)
    ImageView cb_all;
    @BindView(R.id.cb_un_all)
    ImageView cb_un_all;

    @BindView(R.id.layuot_has)
    LinearLayout layuot_has;
    @BindView(R.id.layuot_all)
    LinearLayout layuot_all;
    @BindView(R.id.layuot_un_all)
    LinearLayout layuot_un_all;
    /**
     * Selected rows per tab: payList for rbVehicle, unpayList for rbTailWind, allpayList for
     * rbAll. Only the list of the checked tab is read or changed at any time.
     */
    List<LogisticBean> payList = new ArrayList<>();
    List<LogisticBean> unpayList = new ArrayList<>();
    List<LogisticBean> allpayList = new ArrayList<>();
    //总费用
    BigDecimal totalPrice = new BigDecimal(0);

    BigDecimal untotalPrice = new BigDecimal(0);

    BigDecimal allPrice = new BigDecimal(0);

    //编号
    String deliver_id = "";
    //数量
    int qnum = 0;

    @Override
    protected void initInject() {
        // Runs the dependency injection that supplies mPresenter before the adapter below is
        // constructed with it.
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_no_pay;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        tvTitle.setText("待付款运单");
        // Restricts what can be typed into the search box to whatever the filter from Utils.biaoQ
        // allows.
        etSearch.setFilters(new InputFilter[]{Utils.biaoQ(this)});
        // The adapter receives the shared stringList, the starting status "-1" and the presenter,
        // so later changes to stringList reach it through notify calls.
        mAdapter = new NoPayAdapter(this, stringList, receipt_status, mPresenter);
        rvWaybill.setLayoutManager(new LinearLayoutManager(this));
        layout_1.setVisibility(View.GONE);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageindex = 1;
                onMore = true;
                getData();
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only requests the next page while onMore is still true; after an empty page the
                // listener becomes a no-op.
                if (onMore) {
                    pageindex++;
                    getData();
                }
            }
        });
        mAdapter.setOnItemClickListener(new NoPayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean b) {
                // b false removes the clicked row from the active tab's selection and subtracts
                // its price; b true adds it and its price.
                if (!b) {
                    //将之前的钱减去
                    BigDecimal sinlePrice = stringList.get(position).getActual_price() == null ? new BigDecimal(0) : new BigDecimal(stringList.get(position).getActual_price());

                    if (rbVehicle.isChecked()) {
                        totalPrice = totalPrice.subtract(sinlePrice);
                        // Matches by deliver_id and removes only the first match, then stops
                        // scanning.
                        for (int i = 0; i < payList.size(); i++) {
                            if (stringList.get(position).getDeliver_id().equals(payList.get(i).getDeliver_id())) {
                                payList.remove(i);
                                break;
                            }
                        }
                        // Any deselection means not every row is selected, so the icon shows
                        // check_1 and the flag makes the next icon click select all.
                        cb_has.setImageResource(R.drawable.check_1);
                        isCheck = true;

                    } else if (rbAll.isChecked()) {
                        allPrice = allPrice.subtract(sinlePrice);
                        for (int i = 0; i < allpayList.size(); i++) {
                            if (stringList.get(position).getDeliver_id().equals(allpayList.get(i).getDeliver_id())) {
                                allpayList.remove(i);
                                break;
                            }
                        }
                        cb_all.setImageResource(R.drawable.check_1);
                        isAllCheck = true;
                    } else {
                        untotalPrice = untotalPrice.subtract(sinlePrice);
                        for (int i = 0; i < unpayList.size(); i++) {
                            if (stringList.get(position).getDeliver_id().equals(unpayList.get(i).getDeliver_id())) {
                                unpayList.remove(i);
                                break;
                            }
                        }
                        isUnCheck = true;
                        cb_un_all.setImageResource(R.drawable.check_1);
                    }
                } else {
                    //总费用
                    BigDecimal sinlePrice = stringList.get(position).getActual_price() == null ? new BigDecimal(0) : new BigDecimal(stringList.get(position).getActual_price());

                    if (rbVehicle.isChecked()) {
                        totalPrice = totalPrice.add(sinlePrice);
                        payList.add(stringList.get(position));
                        // Restores the all-selected icon once the selection size equals the loaded
                        // rows. Example: 20 rows loaded and 19 selected; selecting one more gives
                        // 20 == 20.
                        if (payList.size() == stringList.size()) {
                            cb_has.setImageResource(R.drawable.check_2);
                            isCheck = false;
                        }

                    } else if (rbAll.isChecked()) {
                        allPrice = allPrice.add(sinlePrice);
                        allpayList.add(stringList.get(position));
                        if (allpayList.size() == stringList.size()) {
                            cb_all.setImageResource(R.drawable.check_2);
                            isAllCheck = false;
                        }

                    } else {
                        untotalPrice = untotalPrice.add(sinlePrice);
                        unpayList.add(stringList.get(position));
                        if (unpayList.size() == stringList.size()) {
                            cb_un_all.setImageResource(R.drawable.check_2);
                            isUnCheck = false;
                        }
                    }
                }
                // Recomputes the summary label from whichever tab is checked, showing that tab's
                // count and total with two decimals.
                if (rbVehicle.isChecked()) {
                    tvTatol.setText("共" + payList.size() + "运单，合计¥" + totalPrice.setScale(2));
                } else if (rbAll.isChecked()) {
                    tvTatol.setText("共" + allpayList.size() + "运单，合计¥" + allPrice.setScale(2));
                } else {
                    tvTatol.setText("共" + unpayList.size() + "运单，合计¥" + untotalPrice.setScale(2));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Search key on the soft keyboard runs the same page-1 search as the search icon, then
        // hides the keyboard. The return value is false, so the event is reported as not consumed.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageindex = 1;
                    onMore = true;
                    mRefreshLayout.setEnableLoadMore(true);
                    // The trimmed text becomes the receiver filter kept in the shared params map
                    // for later requests.
                    receiver = etSearch.getText().toString().trim();
                    params.put("receiver", receiver);
                    getData();
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(NoPayActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                return false;
            }
        });
        // Switching tabs sets the new status on the adapter and reinitialises it, then autoRefresh
        // triggers onRefresh, which reloads page 1 with the new receipt_status. Only this tab's
        // select-all icon is shown, already set to check_2, because showInfo preselects every
        // loaded row.
        rbVehicle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    receipt_status = "1";
                    mAdapter.setStatus(receipt_status);
                    mAdapter.init(true);
                    mRefreshLayout.autoRefresh();
                    cb_has.setVisibility(View.VISIBLE);
                    cb_has.setImageResource(R.drawable.check_2);
                    layuot_has.setVisibility(View.VISIBLE);
                    cb_all.setVisibility(View.GONE);
                    layuot_all.setVisibility(View.GONE);
                    layuot_un_all.setVisibility(View.GONE);
                    cb_un_all.setVisibility(View.GONE);
                }
            }
        });
        rbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    receipt_status = "-1";
                    mAdapter.setStatus(receipt_status);
                    mAdapter.init(true);
                    mRefreshLayout.autoRefresh();
                    cb_all.setVisibility(View.VISIBLE);
                    layuot_all.setVisibility(View.VISIBLE);
                    cb_all.setImageResource(R.drawable.check_2);
                    cb_has.setVisibility(View.GONE);
                    layuot_has.setVisibility(View.GONE);
                    layuot_un_all.setVisibility(View.GONE);
                    cb_un_all.setVisibility(View.GONE);
                }
            }
        });
        rbTailWind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    receipt_status = "0";
                    mAdapter.setStatus(receipt_status);
                    // This tab calls initUn on the adapter instead of init, matching the calls
                    // made for it in showInfo and in the cb_un_all handler.
                    mAdapter.initUn(true);
                    mRefreshLayout.autoRefresh();
                    cb_all.setVisibility(View.GONE);
                    layuot_all.setVisibility(View.GONE);
                    cb_has.setVisibility(View.GONE);
                    layuot_has.setVisibility(View.GONE);
                    cb_un_all.setImageResource(R.drawable.check_2);
                    cb_un_all.setVisibility(View.VISIBLE);
                    layuot_un_all.setVisibility(View.VISIBLE);
                }
            }
        });
        // Registers the three select-all icon listeners after everything they use has been set up.
        checkChange();
    }

    /**
     * Handles the title-bar print link, the search icon and the pay button; R.id.tv_bra_print is
     * bound here but has no case, so clicking it does nothing.
     */
    @OnClick({R.id.id_tv_right, R.id.iv_search, R.id.tvPay, R.id.tv_bra_print})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_right:
                Intent intent1 = new Intent(this, PrintActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_search:
                // Same page-1 search as the keyboard action, without hiding the keyboard.
                pageindex = 1;
                onMore = true;
                mRefreshLayout.setEnableLoadMore(true);
                receiver = etSearch.getText().toString().trim();
                params.put("receiver", receiver);
                getData();
                break;
            case R.id.tvPay:
                // Refuses to pay when the checked tab's selection is empty; the checks go by tab,
                // so non-empty lists of other tabs do not count.
                if (payList.size() <= 0 && rbVehicle.isChecked()) {
                    showToast("请选择运单进行支付！");
                } else if (unpayList.size() <= 0 && rbTailWind.isChecked()) {
                    showToast("请选择运单进行支付！");
                } else if (allpayList.size() <= 0 && rbAll.isChecked()) {
                    showToast("请选择运单进行支付！");
                } else {

                    // Rebuilds deliver_id and qnum from scratch on each press. Example: selected
                    // ids A12 and B7 with goods_qty "3" and "2" give ",A12,B7" and 5; showPay
                    // strips the leading comma.
                    deliver_id = "";
                    qnum = 0;
                    if (rbVehicle.isChecked()) {
                        for (int i = 0; i < payList.size(); i++) {
                            deliver_id = deliver_id + "," + payList.get(i).getDeliver_id();
                            // goods_qty is parsed with Integer.parseInt, so a non-numeric quantity
                            // throws NumberFormatException here.
                            qnum = qnum + Integer.parseInt(payList.get(i).getGoods_qty());
                        }
                    } else if (rbAll.isChecked()) {
                        for (int i = 0; i < allpayList.size(); i++) {
                            deliver_id = deliver_id + "," + allpayList.get(i).getDeliver_id();
                            qnum = qnum + Integer.parseInt(allpayList.get(i).getGoods_qty());
                        }
                    } else {
                        for (int i = 0; i < unpayList.size(); i++) {
                            deliver_id = deliver_id + "," + unpayList.get(i).getDeliver_id();
                            qnum = qnum + Integer.parseInt(unpayList.get(i).getGoods_qty());
                        }
                    }
                    // A fresh local map rather than the shared field, so paging and receiver keys
                    // are not sent with the coupon request. Passing null as the item corresponds
                    // to the batch branch in showPay, which reads deliver_id and qnum set just
                    // above.
                    Map<String, String> params = new HashMap<>();
                    params.put("search_kind", "0");
                    params.put("use_scene", "5");
                    params.put("deliver_id_list", deliver_id);
                    mPresenter.defaultchooseCoupon(params, null);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes to the foreground, including the first start
        // and returning from PayOrderActivity, so the list and selections are rebuilt from the
        // server.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showInfo(BaseBean<ResultBean<List<LogisticBean>>> c) {
        // Ends both refresh and load-more indicators whatever the result, since either action may
        // have started this request.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        rvWaybill.setVisibility(View.VISIBLE);
        // Only code 1 updates the list; any other code leaves the rows, selections and totals as
        // they were.
        if (1 == c.getCode()) {
            if (null != c.getData().getData() && c.getData().getData().size() > 0) {
                BigDecimal totalPrices = new BigDecimal(0);
                // Page 1 replaces all rows and recomputes the total of the checked tab only. Every
                // loaded row is then preselected into that tab's list, and the other tabs' lists
                // are left unchanged.
                if (pageindex == 1) {
                    stringList.clear();
                    stringList.addAll(c.getData().getData());
                    totalPrice = new BigDecimal(0);

                    untotalPrice = new BigDecimal(0);

                    allPrice = new BigDecimal(0);

                    for (int i = 0; i < stringList.size(); i++) {
                        if (stringList.get(i).getActual_price() != null) {
                            BigDecimal sinlePrice = new BigDecimal(stringList.get(i).getActual_price());


                            if (rbVehicle.isChecked()) {
                                totalPrice = totalPrice.add(sinlePrice);
                            } else if (rbAll.isChecked()) {
                                allPrice = allPrice.add(sinlePrice);
                            } else {
                                untotalPrice = untotalPrice.add(sinlePrice);
                            }
                        }
                    }

                    if (rbVehicle.isChecked()) {
                        payList.clear();
                        payList.addAll(c.getData().getData());
                        mAdapter.init(true);
                    } else if (rbAll.isChecked()) {
                        allpayList.clear();
                        allpayList.addAll(c.getData().getData());
                        mAdapter.init(true);
                    } else {
                        unpayList.clear();
                        unpayList.addAll(c.getData().getData());
                        mAdapter.initUn(true);
                    }

                    // Reattaching the adapter on every first page makes the RecyclerView rebind
                    // all rows from the replaced list.
                    rvWaybill.setAdapter(mAdapter);
                } else if (pageindex > 1) {
                    // Later pages append rows and add their non-null prices to the checked tab's
                    // total, and also append every new row to that tab's selection.
                    int counts = stringList.size();
                    // Example: 20 rows already shown and a second page of 20 makes counts 20, so
                    // the notifications cover positions 20 to 39.
                    stringList.addAll(c.getData().getData());
                    for (int i = 0; i < c.getData().getData().size(); i++) {
                        if (c.getData().getData().get(i).getActual_price() == null) {
                            continue;
                        }
                        BigDecimal sinlePrice = new BigDecimal(c.getData().getData().get(i).getActual_price());

                        if (rbVehicle.isChecked()) {
                            totalPrice = totalPrice.add(sinlePrice);
                        } else if (rbAll.isChecked()) {
                            allPrice = allPrice.add(sinlePrice);
                        } else {
                            untotalPrice = untotalPrice.add(sinlePrice);
                        }
                    }

                    if (rbVehicle.isChecked()) {
                        payList.addAll(c.getData().getData());
                        mAdapter.init(true);
                    } else if (rbAll.isChecked()) {
                        allpayList.addAll(c.getData().getData());
                        mAdapter.init(true);
                    } else {
                        unpayList.addAll(c.getData().getData());
                        mAdapter.initUn(true);
                    }

                    // counts is the old list length and is used as the start position for these
                    // notifications.
                    mAdapter.notifyItemRangeInserted(counts, stringList.size() - counts);
                    mAdapter.notifyItemRangeChanged(counts, stringList.size() - counts);

                }

                // Label shows the checked tab's selection size, not the number of loaded rows,
                // which differ once the user deselects rows.
                if (rbVehicle.isChecked()) {
                    tvTatol.setText("共" + payList.size() + "个运单，合计¥" + totalPrice.setScale(2));
                } else if (rbAll.isChecked()) {
                    tvTatol.setText("共" + allpayList.size() + "个运单，合计¥" + allPrice.setScale(2));
                } else {
                    tvTatol.setText("共" + unpayList.size() + "个运单，合计¥" + untotalPrice.setScale(2));
                }
            } else {
                // An empty page 1 clears every tab's selection and the rows and hides the list;
                // for any page, load-more is turned off so no further pages are requested.
                if (pageindex == 1) {

                    allpayList.clear();
                    payList.clear();
                    unpayList.clear();
                    tvTatol.setText("共0个运单，合计¥0.00");
                    stringList.clear();
                    rvWaybill.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.setEnableLoadMore(false);
                onMore = false;
            }
        }
    }

    @Override
    public void showSign(BaseBean<ResultStringBean> b) {
        // Codes 1 and 2 show a success toast, and code 3 shows the message in tvNum through
        // Utils.setNumColor when it is non-empty. All three reload page 1, while other codes do
        // nothing.
        if (b.getCode() == 1) {
            showToast("运单签收成功!");
            mRefreshLayout.autoRefresh();
        } else if (b.getCode() == 2) {
            showToast("运单取消成功!");
            mRefreshLayout.autoRefresh();
        } else if (b.getCode() == 3) {
            if (!TextUtils.isEmpty(b.getMsg())) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(Utils.setNumColor(b.getMsg(), "#F40B0B"));
            }
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Part of WaybillContract.View that this screen does not use; the three methods from here on
     * are empty.
     */
    @Override
    public void showDetail(BaseBean<List<LogisticBean>> b) {

    }

    @Override
    public void showPrint(BaseBean<HomeLogisticBean> b) {

    }

    @Override
    public void showLoadList(BaseBean<LoadListBean> b) {

    }

    @Override
    public void showPay(BaseBean<ResultStringBean> b, LogisticBean itemBean) {
        // Only code 7 opens the payment screen. When data is missing, count stays 0 and
        // total_coupon and uid stay empty.
        int count = 0;
        String total_coupon = "";
        String uid="";
        if (b.getCode() == 7) {
            if (b.getData() != null) {
                count = b.getData().getCount();
                total_coupon = b.getData().getTotal_coupon();

                // Joins coupon uc_ids with a leading comma. Example: ids 5 and 9 give ",5,9",
                // which is trimmed to "5,9" below.
                for (int i = 0; i < b.getData().getCoupons().size(); i++) {
                    uid = uid + "," + b.getData().getCoupons().get(i).getUc_id();
                }
            }

            Intent intent = new Intent(mContext, PayOrderActivity.class);
            // A non-null item pays that single waybill from its own fields; null means the batch
            // built by the pay button.
            if (null != itemBean) {
                intent.putExtra("deliver_id", itemBean.getDeliver_id());
                intent.putExtra("money", itemBean.getActual_price());
                intent.putExtra("size", Integer.parseInt(itemBean.getGoods_qty()));
            } else {
                // substring(1) drops the leading comma added by the pay button's join loop.
                intent.putExtra("deliver_id", deliver_id.substring(1, deliver_id.length()));
                // Sends the checked tab's running total rather than recomputing it from the list,
                // so the amount matches the summary label.
                if (rbVehicle.isChecked()) {
                    intent.putExtra("money", "" + totalPrice.setScale(2));
                } else if (rbAll.isChecked()) {
                    intent.putExtra("money", "" + allPrice.setScale(2));
                } else {
                    intent.putExtra("money", "" + untotalPrice.setScale(2));
                }
                intent.putExtra("size", qnum);
            }
            intent.putExtra("total_coupon", total_coupon);
            intent.putExtra("count", count);
            // An empty uid means no coupons, and "" is sent instead of trimming.
            if(!TextUtils.isEmpty(uid)){
                intent.putExtra("uid",uid.substring(1,uid.length()));
            }else {
                intent.putExtra("uid","");
            }
            startActivity(intent);
        }

    }

    /**
     * Writes its keys into the shared map on every call, overwriting earlier values, so any
     * receiver set by a search is sent along. Callers set pageindex and receipt_status first, and
     * the result arrives in showInfo or showError.
     */
    public void getData() {

        params.put("agent_seller_id", SPUtils.getString(this, "agent_seller_id"));
        params.put("user_id", SPUtils.getString(this, "user_id"));
        params.put("user_type", "1");
        params.put("logistic_status", "0");
        params.put("pay_status", "0");
        params.put("receipt_status", receipt_status);
        params.put("pagesize", pagesize + "");
        params.put("pageindex", pageindex + "");
        mPresenter.getData(params);

        // A separate empty map is sent to criticalcoupon, so every refresh and load-more also
        // makes this call without the list parameters.
        Map<String, String> params = new HashMap<>();
        mPresenter.criticalcoupon(params);
    }

    /**
     * The no-argument error callback is a no-op; failures that should reset paging come through
     * showError(String).
     */
    @Override
    public void showError() {

    }

    @Override
    public void showError(String msg) {
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (mRefreshLayout.isLoading() && pageindex > 1) {
            pageindex--;
        }
        // Both indicators finish as failed so neither keeps spinning; the base class then handles
        // the message.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        super.showError(msg);
    }

    /**
     * Wires the three select-all icons, each toggling its own tab's selection between every loaded
     * row and none. When its flag is true it rebuilds the selection from stringList, sums the
     * non-null prices and shows check_2. When the flag is false it clears the selection and zeroes
     * the total.
     */
    public void checkChange() {
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: loaded prices "10", null and "5.5" select 3 rows with allPrice 15.5,
                // shown as "15.50".
                if (isAllCheck) {
                    LogUtils.d("11111");
                    mAdapter.init(true);
                    mAdapter.notifyDataSetChanged();
                    allPrice = new BigDecimal(0);
                    allpayList.clear();
                    for (int i = 0; i < stringList.size(); i++) {
                        allpayList.add(stringList.get(i));
                        if (stringList.get(i).getActual_price() == null) {
                            continue;
                        }
                        BigDecimal sinlePrice = new BigDecimal(stringList.get(i).getActual_price());
                        allPrice = allPrice.add(sinlePrice);
                    }
                    cb_all.setImageResource(R.drawable.check_2);
                    // stringList.size() is used for the count here because the selection was just
                    // rebuilt to contain every loaded row.
                    tvTatol.setText("共" + stringList.size() + "运单，合计¥" + allPrice.setScale(2));
                    isAllCheck = false;
                } else {
                    allpayList.clear();
                    allPrice = new BigDecimal(0);
                    // init(false) pairs with clearing the selection, as init(true) pairs with
                    // selecting everything, so the adapter's row state follows the list.
                    mAdapter.init(false);
                    mAdapter.notifyDataSetChanged();
                    tvTatol.setText("共0个运单，合计¥0.00");
                    isAllCheck = true;
                    cb_all.setImageResource(R.drawable.check_1);
                }
            }
        });

        cb_has.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck) {
                    LogUtils.d("11111");
                    mAdapter.init(true);
                    mAdapter.notifyDataSetChanged();
                    totalPrice = new BigDecimal(0);
                    payList.clear();
                    for (int i = 0; i < stringList.size(); i++) {
                        payList.add(stringList.get(i));
                        if (stringList.get(i).getActual_price() == null) {
                            continue;
                        }
                        BigDecimal sinlePrice = new BigDecimal(stringList.get(i).getActual_price());
                        totalPrice = totalPrice.add(sinlePrice);
                    }
                    cb_has.setImageResource(R.drawable.check_2);
                    tvTatol.setText("共" + stringList.size() + "运单，合计¥" + totalPrice.setScale(2));
                    isCheck = false;
                } else {
                    payList.clear();
                    totalPrice = new BigDecimal(0);
                    mAdapter.init(false);
                    mAdapter.notifyDataSetChanged();
                    tvTatol.setText("共0个运单，合计¥0.00");
                    isCheck = true;
                    cb_has.setImageResource(R.drawable.check_1);
                }
            }
        });

        cb_un_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same select-all toggle for the rbTailWind tab, using initUn in place of init, as
                // elsewhere for this tab.
                if (isUnCheck) {
                    LogUtils.d("22222");
                    mAdapter.initUn(true);
                    mAdapter.notifyDataSetChanged();
                    untotalPrice = new BigDecimal(0);
                    unpayList.clear();
                    for (int i = 0; i < stringList.size(); i++) {
                        unpayList.add(stringList.get(i));
                        if (stringList.get(i).getActual_price() == null) {
                            continue;
                        }
                        BigDecimal sinlePrice = new BigDecimal(stringList.get(i).getActual_price());
                        untotalPrice = untotalPrice.add(sinlePrice);
                    }
                    isUnCheck = false;
                    cb_un_all.setImageResource(R.drawable.check_2);
                    tvTatol.setText("共" + stringList.size() + "运单，合计¥" + untotalPrice.setScale(2));
                } else {
                    isUnCheck = true;
                    cb_un_all.setImageResource(R.drawable.check_1);
                    unpayList.clear();
                    untotalPrice = new BigDecimal(0);
                    mAdapter.initUn(false);
                    mAdapter.notifyDataSetChanged();
                    tvTatol.setText("共0个运单，合计¥0.00");
                }
            }
        });
    }
}
