/*
 * Displays the delivery-success screen from activity_deliver_success. It injects itself through
 * the activity component, makes the back arrow close the activity, and sets the title text.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;

public class DeliverSuccessActivity extends BaseActivity<LoginPresenter> {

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
        return R.layout.activity_deliver_success;
    }

    @Override
    protected void initEventAndData() {

        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeliverSuccessActivity.this.finish();
            }
        });
        //标题
        tvTitle.setText("发货成功");

    }
}
