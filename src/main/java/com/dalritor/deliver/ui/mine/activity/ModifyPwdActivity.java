/*
 * Offers two password-change paths. The back button finishes the screen, and each of the two
 * layouts starts either PwdCodeActivity or HasPwdActivity, leaving this screen on the back stack.
 * The injected LoginPresenter is not used.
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
import com.dalritor.deliver.presenter.LoginPresenter;

public class ModifyPwdActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("修改密码");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @OnClick({R.id.layout_no, R.id.layout_has})
    public void onViewClicked(View view) {
        // Butter Knife routes only the two layout ids to this method, so each click takes exactly
        // one branch and starts one activity.
        Intent it =null;
        switch (view.getId()) {
            case R.id.layout_no:
                 it=new Intent(this,PwdCodeActivity.class);
                 startActivity(it);

                break;
            case R.id.layout_has:
                 it=new Intent(this,HasPwdActivity.class);
                startActivity(it);
                break;
        }

    }
}
