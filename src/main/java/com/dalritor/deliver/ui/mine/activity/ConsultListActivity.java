/*
 * Lists pending purchase consultations page by page and leads the user to contact details or to
 * buying a contact package. initEventAndData wires the adapter, refresh and load-more, and
 * onResume triggers a refresh each time the screen comes to the front. getData sends status "0"
 * with the paging values to the presenter's form list. showDetail fills newList and stores the
 * package count in packageTel and on the right-hand label. Tapping an item records intPosition,
 * which callPhone reads, and opens NeedContactActivity; showString reloads on result codes 1 and
 * 2, and code 1 also opens the dialer.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.FullyLinearLayoutManager;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意向包商品。采购清单列表。采暖业主需求 发布采购信息 电话沟通意向包  购买意向包 充值意向包
 */
public class ConsultListActivity extends BaseActivity<MineFormPresenter> implements MineFormContract.View {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;
    @BindView(R.id.id_tv_right)
    TextView id_tv_right;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.layoutImg)
    RelativeLayout layoutImg;
    @BindView(R.id.tvNodata)
    TextView tvNodata;

    /**
     * Fixed page size sent with every request.
     */
    private int pagesize = 10;
    /**
     * 1-based; showDetail compares it with 1 to decide between a fresh list and an append.
     */
    private int pageindex = 1;
    /**
     * Read from the launching Intent and forwarded unchanged to NeedContactActivity.
     */
    private int grade = 0;

    ConsultListAdapter consultListAdapter = null;
    ConsultListAdapter repayAdpater = null;
    private List<VideoBean> newList = new ArrayList<>();
    /**
     * Set to false when a later page returns empty, which also turns off load-more until the next
     * refresh.
     */
    private boolean onMore = true;
    /**
     * Position of the last tapped item; callPhone indexes its list with it, so it must stay within
     * the list passed in.
     */
    private int intPosition = 0;
    /**
     * Package count from the last successful response; the buy dialog passes it on to
     * BuyPackageActivity.
     */
    private int packageTel = 0;
    /**
     * Set by callPhone and dialled by showString on code 1; it stays empty until callPhone runs.
     */
    private String dialNumber = "";


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_consult;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("人货通 采购清单");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand label, image area and icon start hidden; showDetail only changes the
        // label's text, not its visibility.
        id_tv_right.setVisibility(View.GONE);
        layoutImg.setVisibility(View.GONE);
        id_iv_right.setVisibility(View.GONE);

        grade = getIntent().getIntExtra("grade", 0);//0是搬运工  1是意向客户

        id_tv_right.setTextColor(getResources().getColor(R.color.colorPrimary));
        consultListAdapter = new ConsultListAdapter(this, newList, mPresenter);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setLayoutManager(manager);
        rvList.setAdapter(consultListAdapter);
        consultListAdapter.setOnItemClickListener(new ConsultListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is saved before navigating, so a later callPhone uses the item that
                // was tapped.
                intPosition = position;
                Intent intent = new Intent(mContext, NeedContactActivity.class);
                intent.putExtra("type", 1);//0是业主需求 1是人货通
                intent.putExtra("grade", grade);
                intent.putExtra("demand_id", newList.get(position).getVideo_id());
                mContext.startActivity(intent);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // Refresh clears newList and notifies the adapter before requesting, so the list
                // is empty until page 1 arrives. Load-more is turned back on in case an earlier
                // end of data turned it off.
                pageindex = 1;
                onMore = true;
                newList.clear();
                consultListAdapter.notifyDataSetChanged();
                getData(pageindex);
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // When onMore is false the gesture requests nothing and pageindex stays put.
                if (onMore) {
                    pageindex++;
                    getData(pageindex);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the first load comes from here and the
        // list reloads on return from other screens.
        mRefreshLayout.autoRefresh();
    }

    /**
     * The parameter shadows the field; callers pass the field, so both hold the same page.
     */
    public void getData(int pageindex) {
        Map<String, String> params = new HashMap<>();
        params.put("status", "0");//状态（0=待处理；1处理的)
        params.put("pageindex", pageindex + "");
        params.put("pagesize", pagesize + "");
        mPresenter.formList(params);
    }

    @Override
    public void showDetail(BaseBean<FormBean> baseBean) {
        // Both spinners finish as successful for any response, and the no-data text is hidden
        // again before the cases below.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        tvNodata.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
        // Anything other than code 1 with data leaves the list and the label untouched.
        if (1 == baseBean.getCode() && null != baseBean.getData()) {
            packageTel = baseBean.getData().getYixian_num();
            // With a count of 3 the label reads 购买意向包(3); with 0 or less only the plain text is
            // shown.
            if (baseBean.getData().getYixian_num() > 0) {
                id_tv_right.setText("购买意向包" + "(" + baseBean.getData().getYixian_num() + ")");
            } else {
                id_tv_right.setText("购买意向包");
            }
            if (null == baseBean.getData().getData() || baseBean.getData().getData().size() <= 0) {
                // An empty first page shows the no-data text in place of the list. An empty later
                // page ends paging and turns off load-more.
                if (1 == pageindex) {
                    tvNodata.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                    tvNodata.setText("暂无采购咨询!");
                } else {
                    onMore = false;
                    showToast("暂无更多采购咨询清单!");
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                // Page 1 starts from an empty list so a repeated page-1 response cannot duplicate
                // items; later pages append.
                if (1 == pageindex) {
                    newList.clear();
                }
                newList.addAll(baseBean.getData().getData());
                consultListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showString(BaseBean<String> baseBean) {
        // Code 1 reloads the list and opens the dialer with dialNumber, the number set by callPhone.
        // ACTION_DIAL only pre-fills the number and does not place the call. Code 2 only reloads.
        if (1 == baseBean.getCode()) {
            mRefreshLayout.autoRefresh();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + dialNumber);
            intent.setData(data);
            startActivity(intent);
        } else if (2 == baseBean.getCode()) {
            mRefreshLayout.autoRefresh();
        }
    }

    //提示购买意向包的对话框
    private void showExitDialog() {
        String str = "提示\n\n您还没有意向包，请去购买电话沟通意向包!";
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(str)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ConsultListActivity.this, BuyPackageActivity.class);
                        // packageTel carries the count from the last showDetail response.
                        intent.putExtra("packageTel", packageTel);
                        intent.putExtra("type", 0);
                        startActivity(intent);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two result checks are independent; the photo-picker branch reads data's extras, so
        // it expects a non-null Intent.
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            String url = bundle.getString(PhotoPickerActivity.URL);

        }
        if (resultCode == RESULT_OK) {
            CameraUtil.getInstance().getPhotoPath();

        }
    }

    /**
     * dialNumber is set before the isFastrequest check, so showString can dial it even when that check
     * blocks the rest. intPosition must be a valid index into videList.
     */
    public void callPhone(final List<VideoBean> videList) {
        dialNumber = videList.get(intPosition).getMobile_no();
        if (!Utils.isFastrequest(1500)) {
            // is_buy_phone 1 selects mobile_no; any other value selects mobile_pwd.
            if (1 == videList.get(intPosition).getIs_buy_phone()) {
                String contact = videList.get(intPosition).getMobile_no();
            } else {
                String contact = videList.get(intPosition).getMobile_pwd();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError() {
        // A failed request marks both spinners as failed; the list and paging fields are left as
        // they were.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showError(String msg) {
        // Same as showError(), plus a toast with the message.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        showToast(msg);
    }
}
