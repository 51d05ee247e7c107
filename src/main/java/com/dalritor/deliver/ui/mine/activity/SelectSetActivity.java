/*
 * Lets the user choose how to change the payment password: set a new one through PayPwdSetActivity
 * with editPwd "1", or go through PwdCodeActivity with type "pay". Each route finishes this screen
 * after starting the next one. Among the LoginContract callbacks only showContent acts, showing
 * the reply data as a toast.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.Siteinfo;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.presenter.contract.LoginContract;
import com.dalritor.deliver.util.LogUtils;

public class SelectSetActivity extends BaseActivity<LoginPresenter> implements LoginContract.View{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    @Override
    protected void initInject() {
        // Injection runs through the base class's activity component before the views are used.
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_set;
    }

    @Override
    protected void initEventAndData() {
        // Title is fixed text; the back arrow only closes the screen.
        tvTitle.setText("修改支付密码");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSetActivity.this.finish();
            }
        });
    }

    @OnClick({R.id.layout_pwd, R.id.layout_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_pwd:
                Intent intent= new Intent(SelectSetActivity.this,PayPwdSetActivity.class);
                intent.putExtra("editPwd","1");
                startActivity(intent);
                // finish after startActivity means back from the next screen skips this menu.
                finish();
                break;
            case R.id.layout_code:
                Intent intent2= new Intent(SelectSetActivity.this,PwdCodeActivity.class);
                intent2.putExtra("type","pay");
                startActivity(intent2);
                // Same pattern as above: the target screen reads the "type" extra, and this menu
                // closes.
                finish();
                break;
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showData(BaseBean<Siteinfo> b) {

    }

    @Override
    public void showContent(BaseBean<String> b) {
        // Logs the reply data and shows it as a toast, whatever the reply code.
        LogUtils.d("b.getData()"+b.getData());
        showToast(b.getData());
    }

    @Override
    public void showInfo(BaseBean<Siteinfo> c) {

    }

    @Override
    public void showError() {

    }
}
