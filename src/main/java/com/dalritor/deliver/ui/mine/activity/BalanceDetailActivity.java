/*
 * Lists the user's balance records and offers a picker of trade types. initEventAndData requests
 * bills once through listbill with an empty parameter map, binds stringList to a
 * BalanceDetailAdapter, and reads the WalletBean passed in by the balance screen. Bill responses
 * arrive in showWallet, which appends records to stringList and notifies the adapter. The picker
 * writes the chosen type into tradeType and the label. Refresh and load-more listeners adjust
 * cpage and onMore, but both gestures are switched off.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AccountBean;
import com.dalritor.deliver.moder.bean.BillBean;
import com.dalritor.deliver.moder.bean.WalletBean;
import com.dalritor.deliver.presenter.WalletPresenter;
import com.dalritor.deliver.presenter.contract.WalletContract;
import com.dalritor.deliver.ui.mine.adapter.BalanceDetailAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额明细
 */
public class BalanceDetailActivity extends BaseActivity<WalletPresenter> implements WalletContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Page counter starting at 1. The refresh listener resets it to 1, and the load-more listener
     * increments it while onMore is true.
     */
    private int cpage = 1;
    private int pageSize = 10;
    private boolean onMore = true;
    BalanceDetailAdapter detailAdapter = null;
    /**
     * Trade type code of the current picker choice, set in the select listener.
     */
    private String tradeType = "";
    @BindView(R.id.noDetail)
    TextView noDetail;
    private OptionsPickerView pvCustomOptions;
    /**
     * The list handed to the adapter. showWallet appends to it and then notifies the adapter so
     * the rows redraw.
     */
    private List<BillBean> stringList = new ArrayList<>();
    /**
     * Picker entries in display order, so the wheel index chosen by the user indexes straight into
     * this list.
     */
    private ArrayList<AccountBean.Model> cardItem = new ArrayList<>();
    private WalletBean walletBean = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected void initEventAndData() {
        tvHomeTitle.setText("余额明细");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Bills are requested only once here, with no page, size or type parameters in the map.
        Map<String, String> params = new HashMap<>();
        mPresenter.listbill(params);
        detailAdapter = new BalanceDetailAdapter(this, stringList);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvDetail.setAdapter(detailAdapter);
        // The extra is null when the balance screen had not loaded its wallet yet. walletBean then
        // stays null, and the first record gets no balance.
        if (getIntent().getSerializableExtra("walletBean") != null) {
            walletBean = (WalletBean) getIntent().getSerializableExtra("walletBean");
        }
        // With both gestures disabled, pulling does not trigger the refresh and load-more
        // listeners set up in initCustomOptionPicker.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        initCustomOptionPicker();
    }

    @Override
    public void showWallet(BaseBean<WalletBean> baseBean) {
        if (1 == baseBean.getCode()) {
            // The response's WalletBean carries the bill list in its own getData(). A null or
            // empty list adds nothing and leaves the current rows.
            if (baseBean.getData() != null && baseBean.getData().getData().size() > 0) {
                if (walletBean != null) {
                    // Only the first record of the response gets the current balance, stored as a
                    // string. For example, money 120.50 becomes "120.50". This step is skipped
                    // when no WalletBean was passed in.
                    baseBean.getData().getData().get(0).setTotalMoney("" + walletBean.getMoney());
                }
                // Records are appended rather than replacing the list, so every successful
                // response adds rows below the existing ones.
                stringList.addAll(baseBean.getData().getData());
                detailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showString(BaseBean<String> baseBean) {
    }

    @OnClick(R.id.tvDetail)
    public void onViewClicked() {
        // Relies on initCustomOptionPicker having built the picker during initEventAndData.
        pvCustomOptions.show();
    }

    /**
     * 初始化明细类型选择器
     */
    private void initCustomOptionPicker() {
        // The AccountBean instance exists only to create its inner Model objects. Each Model pairs
        // a trade type code with the label shown in the picker.
        AccountBean accountBean = new AccountBean();
        cardItem.add(accountBean.new Model("", "全部明细"));
        cardItem.add(accountBean.new Model("1", "订单支付"));
        cardItem.add(accountBean.new Model("2", "购买商家套装/拼包"));
        cardItem.add(accountBean.new Model("3", "购买拼团"));
        cardItem.add(accountBean.new Model("4", "发布商家套装"));
        cardItem.add(accountBean.new Model("5", "商家拼团收入"));
        cardItem.add(accountBean.new Model("6", "广告分润收入"));
        cardItem.add(accountBean.new Model("7", "加盟商套装/拼包分润收入"));
        cardItem.add(accountBean.new Model("8", "推广分润收入"));
        cardItem.add(accountBean.new Model("9", "提现"));
        cardItem.add(accountBean.new Model("10", "提现驳回"));
        cardItem.add(accountBean.new Model("11", "抢红包收入"));
        cardItem.add(accountBean.new Model("12", "商家套装收入"));
        cardItem.add(accountBean.new Model("13", "购买单品"));
        cardItem.add(accountBean.new Model("14", "商家单品收入"));
        cardItem.add(accountBean.new Model("15", "商家拼包收入"));
        cardItem.add(accountBean.new Model("16", "加盟商分润收入(商家发布套装)"));
        // Refresh only resets paging state: onMore back to true and cpage to 1. It issues no
        // request itself.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onMore = true;
                cpage = 1;
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Nothing in this class sets onMore to false, so each load-more gesture would
                // advance cpage by one.
                if (onMore)
                    cpage += 1;

            }
        });
        // Only one level of data is set, so options1 is the index into cardItem, and the other two
        // positions are ignored.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1).getTradeName();
                tradeType = cardItem.get(options1).getTradeType();
                tvDetail.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the picker's own buttons, so confirm and
                        // cancel must be wired here. Outside taps do not cancel, because of
                        // setOutSideCancelable(false).
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs the select listener with the current wheel
                                // position before the picker closes. Cancel only dismisses,
                                // leaving tradeType and the label unchanged.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setOutSideCancelable(false)
                .build();

        // The data is attached after build and before the first show(), so the picker opens with
        // all entries.
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    @Override
    public void showError() {

    }
}
