/*
 * Shows the user's coupons in a paged list with pull-to-refresh and load-more. When opened from
 * order payment (fromine 1), it also lets the user pick up to orderSize coupons and returns them
 * to the caller. initEventAndData reads the arguments set by newInstance and preselects ids from
 * the comma-separated uid. It then wires the adapter and listeners and starts an automatic
 * refresh. getData sends one page request to the presenter, and showContent replaces or extends
 * couponList. The chosen ids live in strCoupon, and a running BigDecimal total changes on every
 * check; the confirm button sends both back through setResult.
 */
package com.dalritor.deliver.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.base.BaseFragment;
import com.dalritor.deliver.moder.bean.CouponBean;
import com.dalritor.deliver.presenter.CouponPresenter;
import com.dalritor.deliver.presenter.contract.CouponContract;
import com.dalritor.deliver.ui.delivier.activity.PayOrderActivity;
import com.dalritor.deliver.ui.delivier.adapter.CouponAdapter;
import com.dalritor.deliver.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponFragment extends BaseFragment<CouponPresenter> implements CouponContract.View {

    @BindView(R.id.rvCoupon)
    RecyclerView rvCoupon;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    CouponAdapter couponAdapter = null;
    /**
     * The adapter is built on this same list instance, and showContent changes it in place instead
     * of replacing it, so the adapter sees each update.
     */
    List<CouponBean> couponList = new ArrayList<>();
    String is_lose = "0";
    /**
     * Each request asks for 6 coupons. orderSize caps how many can be selected, and fromine 1
     * turns on selection and the confirm button.
     */
    private int pagesize = 6, orderSize = 0, fromine = 0;
    private int pageindex = 1;
    /**
     * Set to false once an empty page arrives, which blocks further load-more until a refresh sets
     * it back to true.
     */
    private boolean onMore = true;
    private String uid = "";
    private BigDecimal total = new BigDecimal(0);
    List<String> strCoupon = new ArrayList<>();//订单支付时使用的优惠券

    /**
     * All values travel in the arguments bundle and are read back in initEventAndData. A non-empty
     * total1 must parse as a BigDecimal, or that read throws NumberFormatException.
     */
    public static CouponFragment newInstance(String title, String is_lose, int orderSize, int fromine, String uid, String total1) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("uid", uid);
        bundle.putString("is_lose", is_lose);
        bundle.putInt("orderSize", orderSize);
        bundle.putInt("fromine", fromine);
        bundle.putString("total1", total1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initEventAndData() {
        if (!TextUtils.isEmpty(getArguments().getString("is_lose"))) {//是否失效 失效，有效
            is_lose = getArguments().getString("is_lose");
        }
        if ("1".equals(is_lose)) {//失效的 去掉底部按钮
            tvConfirm.setVisibility(View.GONE);
        }
        // Both default to 0. With orderSize 0, any attempt to check a coupon is rejected.
        orderSize = getArguments().getInt("orderSize", 0);//能使用几张优惠券
        fromine = getArguments().getInt("fromine", 0);//从哪里进来的优惠券。1为订单支付时进的
        if (!TextUtils.isEmpty(getArguments().getString("uid"))) {//uc_id优惠券Id，带过来有值
            uid = getArguments().getString("uid");
            // Runs before the adapter is created, so preselected ids are already in strCoupon when
            // the adapter receives it.
            getFor();
        }
        if (!TextUtils.isEmpty(getArguments().getString("total1"))) {
            total = new BigDecimal(getArguments().getString("total1"));//支付金额
        }
        // Runs after the is_lose check, so fromine alone decides whether the confirm button is
        // shown.
        if (1 == fromine) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
        couponAdapter = new CouponAdapter(getActivity(), couponList, fromine);
        couponAdapter.setUid(uid);
        couponAdapter.getList(strCoupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCoupon.setAdapter(couponAdapter);
        //进入时自动刷新
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging and re-enables load-more, which showContent turns off after an
                // empty page.
                pageindex = 1;
                onMore = true;
                getData();
                mRefreshLayout.setEnableLoadMore(true); //解决刷新的时候不能上拉加载的问题
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When no more pages remain, the event is ignored and pageindex stays unchanged.
                if (onMore) {
                    pageindex += 1;
                    getData();
                }
            }
        });
        couponAdapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isCheck, CheckBox cb) {
                // Unchecking subtracts the coupon's value and removes the first matching id. The
                // early return only applies when more ids are held than orderSize allows.
                if (isCheck == false) {
                    if ((strCoupon.size() > orderSize)) {
                        return;
                    }
                    total = total.subtract(couponList.get(position).getCoupon_value());
                    for (int i = 0; i < strCoupon.size(); i++) {
                        if (strCoupon.get(i).equals(couponList.get(position).getUc_id())) {
                            strCoupon.remove(i);
                            break;
                        }
                    }
                } else {
                    // With orderSize 2 and two ids already chosen, a third check shows a toast. It
                    // then unchecks the box and records false in the adapter's checkbox map,
                    // leaving total and strCoupon as they were.
                    if (strCoupon.size() >= orderSize) {
                        showToast("此次支付最多只可选择" + orderSize + "优惠券!");
                        cb.setChecked(false);
                        couponAdapter.getCbMap().put(position, false);
                        return;
                    } else {
                        // Checking adds the coupon's value to total and records its id.
                        total = total.add(couponList.get(position).getCoupon_value());
                        strCoupon.add(couponList.get(position).getUc_id());
                    }

                }
                couponAdapter.notifyDataSetChanged();
            }
        });
        //优惠券点击“确定”按钮 选择优惠券回调到外面
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each id is appended with a leading comma, so ids "12" and "34" give ",12,34".
                // substring(1) below trims this to "12,34".
                String uc_id_list = "";
                for (int i = 0; i < strCoupon.size(); i++) {
                    uc_id_list = uc_id_list + "," + strCoupon.get(i);
                }
                Intent intent = new Intent(getActivity(), PayOrderActivity.class);

                if (TextUtils.isEmpty(uc_id_list)) {
                    intent.putExtra("uc_id_list", "");
                } else {
                    intent.putExtra("uc_id_list", uc_id_list.substring(1, uc_id_list.length()));
                }

                LogUtils.d("total" + total);
                // setScale(2) without a rounding mode pads values such as 10.5 to "10.50". It
                // throws ArithmeticException if total has more than two decimal places.
                intent.putExtra("total", "" + total.setScale(2));
                intent.putExtra("size", strCoupon.size());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Requests one page of coupons filtered by is_lose at the current pageindex; the result comes
     * back through showContent.
     */
    public void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("search_kind", "all");
        param.put("use_scene", "0");
        param.put("is_lose", is_lose);
        param.put("pagesize", pagesize + "");
        param.put("pageindex", pageindex + "");
        mPresenter.getData(param);
    }

    @Override
    public void showError(String msg) {
        //网络错误
    }

    /*获得id分割出list*/
    public void getFor() {
        // Splits "a,b" into two entries. A single id is added as is, and an empty uid adds
        // nothing.
        if (uid.contains(",")) {
            for (int i = 0; i < uid.split(",").length; i++) {
                strCoupon.add(uid.split(",")[i]);
            }
        } else {
            if (!TextUtils.isEmpty(uid)) {
                strCoupon.add(uid);
            }
        }
    }

    @Override
    public void showContent(BaseBean<List<CouponBean>> b) {
        // Both spinners are stopped whatever the response code, so a failed response does not
        // leave them running.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true);
        rvCoupon.setVisibility(View.VISIBLE);
        // Only code 1 changes the list; any other code leaves the current items on screen.
        if (1 == b.getCode()) {
            if (b.getData() != null && b.getData().size() > 0) {
                int count = b.getData().size();
                // The first page replaces the whole list. Later pages are appended, and only the
                // new rows are notified: with 6 items held and 6 arriving, rows 6 to 11 are
                // inserted.
                if (1 == pageindex) {
                    couponList.clear();
                    couponList.addAll(b.getData());
                    couponAdapter.init(pageindex, b.getData().size());
                    couponAdapter.getList(strCoupon);
                    couponAdapter.notifyDataSetChanged();
                } else {
                    // init receives the size before appending, followed by the same strCoupon so
                    // the new rows reflect current selections.
                    couponAdapter.init(pageindex, couponList.size());
                    couponAdapter.getList(strCoupon);
                    couponList.addAll(b.getData());
                    couponAdapter.notifyItemRangeInserted(couponList.size() - count, count);
                }
            } else {
                // An empty first page clears the list, while an empty later page only shows a
                // toast. Both cases disable load-more until the next refresh.
                if (1 == pageindex) {
                    couponList.clear();
                    couponAdapter.notifyDataSetChanged();
                } else {
                    showToast("没有更多的需求!");
                }
                onMore = false;
                mRefreshLayout.setEnableLoadMore(false);
            }
        }

    }
}
