/*
 * Shows the waybill-printed confirmation screen with no data loading; the back arrow and the
 * tvPhone text both just close it.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;

public class PrintSuccessActivity extends BaseActivity<LoginPresenter>{
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_print_success;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("运单打印成功");
    }

    /**
     * Tapping tvPhone only finishes the activity. tvCompany and tvPhone keep whatever text the
     * layout gives them.
     */
    @OnClick(R.id.tvPhone)
    public void onViewClicked() {
        finish();
    }
}
