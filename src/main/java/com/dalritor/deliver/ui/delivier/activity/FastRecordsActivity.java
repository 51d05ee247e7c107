/*
 * Shows the user's order records in a paged list with pull-to-refresh and load-more, filtered by a
 * tab for all records or for dealt ones. A refresh resets to page 1, and getData sends the filter,
 * page size and page index to entrustrecord. showResult with code 1 then replaces or appends the
 * page. Tapping a record opens a confirm dialog that cancels or deletes it, and reply codes 2 and
 * 3 trigger a fresh refresh.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.moder.bean.ConstantBean;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.ServiceBean;
import com.dalritor.deliver.presenter.CargoDeliverPresenter;
import com.dalritor.deliver.presenter.contract.CargoDeliverContract;
import com.dalritor.deliver.ui.delivier.adapter.FastRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastRecordsActivity extends BaseActivity<CargoDeliverPresenter> implements CargoDeliverContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.layoutAll)
    LinearLayout layoutAll;
    @BindView(R.id.layoutHas)
    LinearLayout layoutHas;
    @BindView(R.id.view_0)
    View view_0;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.rvRecord)
    RecyclerView rvRecord;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    FastRecordAdapter recordAdapter = null;
    /**
     * Shared by the adapter for display and by dialog, which looks up the record's eid by
     * position.
     */
    List<LogisticBean> stringList = new ArrayList<>();
    private String is_deal = "-1";//是否成交（1已成交，-1全部）
    private int pagesize = 12;//每页的记录数
    private int pageindex = 1;//当前的页码
    /**
     * Cleared when a page comes back empty; load-more then sends nothing until the next refresh
     * sets it again.
     */
    private boolean onMore = true;//是否有更多

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fast_records;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("下单记录");
        layoutHas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs moves the underline, sets the filter and reloads from page 1
                // through the refresh listener.
                view_0.setVisibility(View.INVISIBLE);
                view_1.setVisibility(View.VISIBLE);
                is_deal = "1";
                mRefreshLayout.autoRefresh();

            }
        });
        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_0.setVisibility(View.VISIBLE);
                view_1.setVisibility(View.INVISIBLE);
                is_deal = "-1";
                mRefreshLayout.autoRefresh();
            }
        });
        // Starts the first load; the refresh listener resets the page and calls getData.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageindex = 1;
                onMore = true;
                getData();
                // Re-enables load-more, which an empty page turns off.
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore) {
                    pageindex++;
                    getData();
                }
            }
        });
        recordAdapter = new FastRecordAdapter(this, stringList);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // Passes the record's status so the dialog can choose between cancel and delete.
        recordAdapter.setOnItemClickListener(position -> {
            dialog(position, stringList.get(position).getStatus());
        });
    }

    /**
     * Uses pageindex as set by the caller: onRefresh sets it to 1 and onLoadMore increments it.
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("is_deal", is_deal);
        params.put("pagesize", pagesize + "");
        params.put("pageindex", pageindex + "");
        mPresenter.entrustrecord(params);
    }

    @Override
    public void showContent(BaseBean<List<ConstantBean>> b) {

    }

    @Override
    public void showAddress(BaseBean<List<AddressBean>> b) {

    }

    @Override
    public void showService(BaseBean<List<ServiceBean>> b) {

    }

    @Override
    public void showResult(BaseBean<AddressBean> b) {
        if (1 == b.getCode()) {
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.finishLoadMore(true);
            // A missing or empty list clears the rows on page 1 and, on any page, ends paging.
            if (b.getData().getList() != null && b.getData().getList().size() > 0) {
                if (pageindex == 1) {
                    stringList.clear();
                    stringList.addAll(b.getData().getList());
                    // The adapter is attached on the first non-empty page 1, which also redraws
                    // the replaced list.
                    rvRecord.setAdapter(recordAdapter);
                } else if (pageindex > 1) {
                    int counts = stringList.size();
                    stringList.addAll(b.getData().getList());
                    // Notifies only the new rows: with 12 rows shown and 5 arriving, rows 12 to 16
                    // are inserted.
                    recordAdapter.notifyItemRangeInserted(counts, stringList.size() - counts);
                    recordAdapter.notifyItemRangeChanged(counts, stringList.size() - counts);
                }
            } else {
                if (pageindex == 1) {
                    stringList.clear();
                    recordAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.setEnableLoadMore(false);
                onMore = false;
            }
        } else if (2 == b.getCode()) {
            showToast("叫单取消成功!");
            // Reloads from page 1 so the list shows the changed record.
            mRefreshLayout.autoRefresh();
        } else if (3 == b.getCode()) {
            showToast("记录删除成功!");
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showString(BaseBean<ResultStringBean> b, String industry_name, String industry_id) {

    }

    @Override
    public void showError() {

    }

    public void dialog(int position, String status) {
        String message = "";
        // Status 0 asks to cancel and status 10 asks to delete; any other status shows an empty
        // message.
        if ("0".equals(status)) {//待处理
            message = "您确定取消叫单么?";
        } else if ("10".equals(status)) {
            message = "您确定删除此记录么?";
        }
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<>();
                        params.put("eid", stringList.get(position).getEid());
                        // Only status 0 cancels; every other status, not just 10, sends a delete.
                        if ("0".equals(status)) {//待处理
                            mPresenter.cancelEntrust(params);
                        } else {
                            mPresenter.deletRecord(params);
                        }
                    }
                }).create();
        dialog.show();
        // The buttons exist only after show(), so their colors are set afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.orange_));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.orange_));
    }
}
