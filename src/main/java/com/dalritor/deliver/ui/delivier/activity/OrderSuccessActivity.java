/*
 * Shows the confirmation screen after an order is placed. initEventAndData sets the title and a
 * partly red message, and it keeps any LogisticBean passed in under "logicBean". The two buttons
 * then either open a new delivery order or pass that bean on to the print settings screen. Each
 * path finishes this activity.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.ui.mine.activity.PrintSetActivity;
import com.dalritor.deliver.util.Utils;

public class OrderSuccessActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tvString)
    TextView tvString;
    /**
     * Stays null when the launching intent has no "logicBean" extra, and then null is what reaches
     * the print screen.
     */
    LogisticBean logisticBean = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_success;
    }

    @Override
    protected void initEventAndData() {
        // The back arrow only closes this screen and returns no result.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("下单成功");
        String text = "请您准备好货物,方便物流小哥上门直接取货.谢谢您的支持!";
        // Utils.getSpanStrColor colours parts of the message with R.color.red, using the offsets
        // given here. Changing the text changes which characters those fixed offsets reach.
        SpannableString spanText = Utils.getSpanStrColor(this, text, 0, 7, 18, R.color.red);
        tvString.setText(spanText);
        // The extra is read twice: once for the null check and once for the cast. Both reads must
        // use the same key as the put in onViewClicked.
        if (getIntent().getSerializableExtra("logicBean") != null) {
            logisticBean = (LogisticBean) getIntent().getSerializableExtra("logicBean");
        }
    }

    @OnClick({R.id.tvOrder, R.id.tvPrint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOrder:
                // Opens a new delivery form. Finishing here means that going back from it does not
                // return to this confirmation.
                Intent intent = new Intent(OrderSuccessActivity.this, CargoDeliverNewActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tvPrint:
                Intent printIntent = new Intent(OrderSuccessActivity.this, PrintSetActivity.class);
                // Forwards the bean under the same "logicBean" key it was received with.
                printIntent.putExtra("logicBean", logisticBean);
                startActivity(printIntent);
                finish();
                break;
        }
    }
}
