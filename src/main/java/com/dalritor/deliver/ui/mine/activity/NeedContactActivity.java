/*
 * Shows a paged list of contacts for one demand or video id passed in the intent, and lets the
 * user call them. The refresh and load-more listeners fill the shared params map and ask the
 * presenter for a page. showNeed takes the reply, stores the remaining intent-package count, and
 * replaces or appends rows in needBeanList, which the adapter displays. Tapping a row opens a
 * plain call popup for type 0. For type 1 it opens a consult-call popup, or a purchase prompt when
 * no package remains and the contact was not bought. A success code in showString refreshes the
 * list and opens the dialer with dialNumber.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.presenter.NeedPresenter;
import com.dalritor.deliver.presenter.contract.NeedContract;
import com.dalritor.deliver.ui.mine.adapter.NeedContactAdapter;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.PopwCall;
import com.dalritor.deliver.view.PopwConsultCall;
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
 * 类名 NeedContactActivity
 * 描述 需求/采购联系人列表页面
 */
public class NeedContactActivity extends BaseActivity<NeedPresenter> implements NeedContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.rvList)//联系人列表
            RecyclerView rvList;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.tVip)
    TextView tVip;
    private NeedContactAdapter needContactAdapter = null;//联系人列表适配器
    private List<NeedBean> needBeanList = new ArrayList<NeedBean>();//联系人列表
    private Map<String, String> params = new HashMap<String, String>();//请求联系人列表的参数
    private String demand_id = "";//需求id
    private int pageindex = 1;//页数
    private int type; //type=0 表示需求，1 表示视频
    private int packageTel = 0;//剩余意向包数量
    /**
     * Index of the last tapped row, set by the item click listener; callPhone reads the row from
     * here rather than taking a position.
     */
    private int intPosition = 0;
    /**
     * Sent with every request, and compared with the first page's row count to decide whether more
     * pages exist.
     */
    private int pagesize = 10;
    /**
     * Cleared once the first page is short or a later page comes back empty; while false,
     * load-more does not advance pageindex or send a request.
     */
    private boolean onMore = true;
    /**
     * Controls the VIP label and is forwarded unchanged to BuyPackageActivity.
     */
    private int grade;
    /**
     * Filled in callPhone and read in showString to build the tel: URI for the dialer.
     */
    private String dialNumber = "";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_need_contact;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives 0, so the page then behaves as the demand-contact list.
        type = getIntent().getIntExtra("type", 0);
        if (0 == type) {
            tvTitle.setText("需求联系人");
        } else {
            tvTitle.setText("采购联系人");
        }
        // A missing grade reads as 0, which is below 2, so the VIP label is shown.
        grade = getIntent().getIntExtra("grade",0);
        if (grade<2){
            tVip.setVisibility(View.VISIBLE);
        }else {
            tVip.setVisibility(View.GONE);
        }
        id_tv_right.setVisibility(View.VISIBLE);
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);
        id_tv_right.setTextColor(getResources().getColor(R.color.colorPrimary));
        // needBeanList is never reassigned; showNeed only clears and fills it, then calls
        // notifyDataSetChanged so the adapter redraws.
        needContactAdapter = new NeedContactAdapter(this, needBeanList);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        rvList.setAdapter(needContactAdapter);
        needContactAdapter.setOnItemClickListener(new NeedContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stored before branching because callPhone reads intPosition, not the position
                // argument.
                intPosition = position;
                if (0 == type) {
                    PopwCall call = new PopwCall(mContext, needBeanList.get(position).getMobile_no(), "", "", "");
                    call.showView(tvTitle);
                } else {
                    // A call goes ahead if any package remains or this contact's is_buy_phone is
                    // 1; for example, packageTel 0 and is_buy_phone 0 lead to the purchase dialog
                    // instead.
                    if (packageTel > 0 || 1 == needBeanList.get(position).getIs_buy_phone()) {
                        callPhone(needBeanList);
                    } else {
                        showExitDialog();
                    }
                }
            }
        });
        // demand_id stays "" when the extra is absent or empty, and that value is what the
        // requests send.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("demand_id"))) {
            demand_id = getIntent().getStringExtra("demand_id");
        }
        mRefreshLayout.autoRefresh();
        // A refresh goes back to page 1 and re-allows paging. The id key depends on type: video_id
        // for 1, demand_id otherwise, so the same field serves both kinds of list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageindex = 1;
                onMore = true;
                if (1 == type) {
                    params.put("video_id", demand_id);
                } else {
                    params.put("demand_id", demand_id);
                }
                params.put("pageindex", "" + pageindex);
                params.put("pagesize", "" + pagesize);
                mPresenter.contactsList(params, type);
                // Turns load-more back on, since showNeed may have switched it off for a short or
                // empty result.
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (onMore) {
                    // params still holds the id and pagesize from the last refresh; only pageindex
                    // changes between pages.
                    pageindex++;
                    params.put("pageindex", "" + pageindex);
                    mPresenter.contactsList(params, type);
                }
            }
        });
    }

    /**
     * Both labels open other pages; the header label carries the current package count and grade
     * so the purchase page can show them.
     */
    @OnClick({R.id.id_tv_right, R.id.tVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_right:
                Intent intent = new Intent(this, BuyPackageActivity.class);
                intent.putExtra("packageTel", packageTel);
                intent.putExtra("grade",grade);
                startActivity(intent);
                break;
            case R.id.tVip:
                intent = new Intent(this, VipInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showNeedList(BaseBean<List<NeedBean>> response) {

    }

    @Override
    public void showNeed(BaseBean<NeedBean> response) {
        // Both indicators are finished whichever one started the request, so neither keeps
        // spinning.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if (1 == response.getCode()) {
            if (null != response.getData()) {
                // The reply carries the remaining package count on every page; for example, 3 sets
                // the label to "购买意向包(3)", and 0 drops the count.
                packageTel = response.getData().getYixian_num();
                if (packageTel > 0) {
                    id_tv_right.setText("购买意向包(" + packageTel + ")");
                } else {
                    id_tv_right.setText("购买意向包");
                }
                // Page 1 replaces the list, and later pages append to it.
                if (1 == pageindex) {
                    needBeanList.clear();
                }
                needBeanList.addAll(response.getData().getData());
                // Only the first page is checked: with pagesize 10, a first page of 7 rows ends
                // paging at once.
                if (pageindex == 1 && needBeanList.size() < pagesize) {
                    onMore = false;
                    mRefreshLayout.setEnableLoadMore(false);
                }
                needContactAdapter.notifyDataSetChanged();
            } else {
                // Null data on a later page is treated as the end of the list, with a toast. On
                // page 1 it only disables load-more, leaving the list as it was.
                if (1 != pageindex) {
                    onMore = false;
                    showToast("没有更多的需求!");
                }
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * dialNumber always keeps the real mobile_no so showString can dial it later. The popup shows the
     * real number only for bought contacts and shows mobile_pwd otherwise. It opens only when
     * Utils.isFastrequest(1500) returns false.
     */
    public void callPhone(List<NeedBean> videList) {
        dialNumber = videList.get(intPosition).getMobile_no();
        if (!Utils.isFastrequest(1500)) {
            String shownNumber;
            if (1 == videList.get(intPosition).getIs_buy_phone()) {
                shownNumber = videList.get(intPosition).getMobile_no();
            } else {
                shownNumber = videList.get(intPosition).getMobile_pwd();
            }
            // The popup gets the presenter and the row's contact_user_id along with the number to
            // display.
            PopwConsultCall call = new PopwConsultCall(mContext, shownNumber, mPresenter, videList.get(intPosition).getContact_user_id());
            // Anchored to the back icon, as the type 0 popup is anchored to the title.
            call.showView(ivBack);
        }
    }

    @Override
    public void showImg(List<String> images) {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showString(BaseBean<String> response) {
        // On success the list is reloaded from page 1, which also re-reads the package count. The
        // dialer is then opened, and ACTION_DIAL only fills in the number without placing the
        // call.
        if (1 == response.getCode()) {
            mRefreshLayout.autoRefresh();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + dialNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * The positive button opens the purchase page with type 0 and the current package count; the
     * negative button has no listener and only closes the dialog.
     */
    private void showExitDialog() {
        String message = "提示\n\n您还没有意向包，请去购买电话沟通意向包!";
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(NeedContactActivity.this, BuyPackageActivity.class);
                intent.putExtra("packageTel", packageTel);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        }).create();
        dialog.show();
        // Buttons are recolored after show(), because AlertDialog.getButton returns null until the
        // dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.orange_));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.orange_));
    }

}
