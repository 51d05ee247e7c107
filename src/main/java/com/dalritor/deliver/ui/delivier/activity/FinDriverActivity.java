/*
 * Screen titled 优惠券 with a back button that closes it. On start it sets the title and adds three
 * identical placeholder coupon names to listString. No presenter method is called here, and
 * couponAdapter is declared but never assigned in this class.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.delivier.adapter.CouponAdapter;
import com.dalritor.deliver.widget.PlatformTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FinDriverActivity extends BaseActivity<LoginPresenter> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tb_detail_type)
    PlatformTabLayout tbDetailType;
    CouponAdapter couponAdapter = null;

    List<String> listString = new ArrayList<>();

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_find_driver;
    }

    @Override
    protected void initEventAndData() {
        // Closing with finish() returns the user to the previous activity in the back stack.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("优惠券");
        // The same placeholder text is added three times, so the list always ends up with three
        // equal entries.
        listString.add("此处是优惠券名称");
        listString.add("此处是优惠券名称");
        listString.add("此处是优惠券名称");
    }
}
