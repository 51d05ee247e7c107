/*
 * Shows the coupon screen. It binds the back arrow, the title and a RecyclerView. The back arrow
 * finishes the activity and the title is set to the coupon label. listString is then filled with
 * three identical coupon-name strings. The activity injects itself through getActivityComponent
 * and takes its views from activity_coupon.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.delivier.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity<LoginPresenter> {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.rvCoupon)
    RecyclerView rvCoupon;


    /**
     * Starts null; nothing here creates it.
     */
    CouponAdapter couponAdapter = null;

    List<String> listString = new ArrayList<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initEventAndData() {
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponActivity.this.finish();
            }
        });
        tvTitle.setText("优惠券");

        // The entries repeat the same text, so the list holds three duplicates.
        listString.add("此处是优惠券名称");
        listString.add("此处是优惠券名称");
        listString.add("此处是优惠券名称");

    }
}
