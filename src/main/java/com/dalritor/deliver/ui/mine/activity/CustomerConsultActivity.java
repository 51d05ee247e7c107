/*
 * Shows the consultation entries of one customer, named by consult_user_id from the launching
 * Intent, with pull-to-refresh and paging. onResume triggers a refresh, and getData sends the user
 * id and page to the presenter's single list. showDetail fills consultList and shows a contact
 * from the received page in tvSignature. Tapping tvSignature calls callPhone when packageTel is
 * positive or the first entry has is_buy_phone 1; otherwise a prompt dialog appears. Tapping a
 * list item only records intPosition for callPhone.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.FormBean;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.presenter.MineFormPresenter;
import com.dalritor.deliver.presenter.contract.MineFormContract;
import com.dalritor.deliver.ui.mine.adapter.ConsultListAdapter;
import com.dalritor.deliver.util.LogUtils;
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

public class CustomerConsultActivity extends BaseActivity<MineFormPresenter> implements MineFormContract.View {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvSignature)
    TextView tvSignature;

    private boolean onMore = true;
    private int pageindex = 1;
    /**
     * Kept as a String; the concatenation in getData leaves "15" unchanged.
     */
    private String pagesize = "15";
    /**
     * Stays empty when the Intent has no non-empty consult_user_id, and is then sent as an empty
     * id.
     */
    private String consult_user_id = "";

    private List<VideoBean> consultList = new ArrayList<>();
    /**
     * Index used by callPhone; it starts at 0, so the first entry applies until an item is tapped.
     */
    private int intPosition = 0;
    /**
     * Package count from the Intent; read only when consult_user_id was supplied, otherwise it
     * stays 0.
     */
    private int packageTel = 0;
    ConsultListAdapter consultListAdapter = null;


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("客户咨询清单");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // packageTel is read only together with a non-empty consult_user_id, so a missing id also
        // leaves the count at 0.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("consult_user_id"))){
            packageTel = getIntent().getIntExtra("packageTel", 0);
            consult_user_id = getIntent().getStringExtra("consult_user_id");
        }
        LogUtils.d("packageTel" + packageTel);

        // Hidden until a non-empty page arrives; the click handler below reads consultList.get(0),
        // so it relies on this to never run on an empty list.
        tvSignature.setVisibility(View.GONE);
        consultListAdapter = new ConsultListAdapter(this, consultList, mPresenter);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        rvList.setAdapter(consultListAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 without clearing consultList; showDetail clears it
                // when page 1 comes back with entries.
                pageindex = 1;
                onMore = true;
                getData();
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // When onMore is false the gesture requests nothing and pageindex stays put.
                if (onMore) {
                    pageindex++;
                    getData();
                }
            }
        });
        tvSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive package count always leads to callPhone. With none, only a first
                // entry marked is_buy_phone 1 does, and otherwise the buy prompt appears. The
                // check looks at the first entry, while callPhone uses intPosition.
                if (packageTel<=0) {
                    if (1 == consultList.get(0).getIs_buy_phone()) {
                        callPhone(consultList);
                    } else {
                        showExitDialog();
                    }
                }else {
                    callPhone(consultList);
                }
            }
        });
        consultListAdapter.setOnItemClickListener(new ConsultListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the position is stored; nothing is opened.
                intPosition = position;
            }
        });
    }

    public void getData() {
        Map<String, String> params = new HashMap<>();
        // pageindex travels as a decimal string, so page 2 becomes "2".
        params.put("consult_user_id", consult_user_id);
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.singleList(params);
    }

    private void showExitDialog() {
        String str = "提示\n\n您还没有意向包，请去购买电话沟通意向包!";
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(str)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // The confirm button has no action of its own, so both buttons just close the
                    // dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
        // 更改button显示内容一定要放在dialog.show()后面，不然无效!!!!
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.getResources()
                .getColor(R.color.orange_));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.getResources()
                .getColor(R.color.orange_));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list reloads whenever the screen comes
        // back.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showDetail(BaseBean<FormBean> baseBean) {
        // Spinners finish as successful for any response; a code other than 1 or missing data
        // changes nothing else.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        if (1 == baseBean.getCode() && null != baseBean.getData()) {
            if (null == baseBean.getData().getData() || baseBean.getData().getData().size() <= 0) {
                // An empty first page clears the list and hides the number button.
                if (1 == pageindex) {
                    consultList.clear();
                    tvSignature.setVisibility(View.GONE);
                    consultListAdapter.notifyDataSetChanged();
                } else {
                    onMore = false;
                    showToast("没有更多数据!");
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                // The number shown comes from the first entry of the page just received. After a
                // page-2 load it reflects page 2's first entry, although the list still begins
                // with page 1's items.
                tvSignature.setVisibility(View.VISIBLE);
                if (1 == pageindex) consultList.clear();
                // is_buy_phone 1 shows mobile_no and any other value mobile_pwd, the same choice
                // callPhone makes.
                if (1 == baseBean.getData().getData().get(0).getIs_buy_phone()) {
                    tvSignature.setText(baseBean.getData().getData().get(0).getMobile_no());
                } else {
                    tvSignature.setText(baseBean.getData().getData().get(0).getMobile_pwd());
                }
                consultList.addAll(baseBean.getData().getData());
                consultListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showString(BaseBean<String> baseBean) {
    }

    public void callPhone(final List<VideoBean> videList) {
        // The contact is taken from the entry at intPosition only when Utils.isFastrequest(1500)
        // returns false.
        if (!Utils.isFastrequest(1500)) {
            if (1 == videList.get(intPosition).getIs_buy_phone()) {
                String contact = videList.get(intPosition).getMobile_no();
            } else {
                String contact = videList.get(intPosition).getMobile_pwd();
            }
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void showError(String msg) {
        // Stops both spinners as failed and shows the message; the list is left as it was.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }
}
