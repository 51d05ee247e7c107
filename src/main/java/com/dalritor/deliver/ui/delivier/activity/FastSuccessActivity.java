/*
 * Shows the confirmation screen after an express order is placed. It sets the title and passes two
 * tip strings through Utils.getSpanStrColor so that part of each is coloured with R.color.red.
 * Both the back arrow and the tvOrder view close the screen. initInject, getLayout and
 * initEventAndData are the BaseActivity overrides that supply injection, the layout and the view
 * setup.
 */
package com.dalritor.deliver.ui.delivier.activity;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.util.Utils;

/**
 * des:速递下单成功页面
 */

public class FastSuccessActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tvString)
    TextView tvString;
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fast_success;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one, because this screen
                // sends no result.
                finish();
            }
        });
        tvTitle.setText("下单成功");

        String orderTip="请您准备好货物,方便物流小哥上门直接取货.谢谢您的支持!";
        // The numeric arguments differ between the two calls, so each tip gets its own coloured
        // range from the same helper.
        SpannableString orderTipSpan=Utils.getSpanStrColor(this,orderTip,0,7,18,R.color.red);
        tvString.setText(orderTipSpan);

        String queryTip="可在下单记录中进行查看!";
        SpannableString queryTipSpan=Utils.getSpanStrColor(this,queryTip,2,6,18,R.color.red);
        tv2.setText(queryTipSpan);

    }

    @OnClick({R.id.tvOrder, R.id.tvHtml})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvOrder:
                finish();
                break;
            // tvHtml is bound to this handler too, but it lands here and a click on it has no
            // effect.
            default:
                break;
        }
    }
}
