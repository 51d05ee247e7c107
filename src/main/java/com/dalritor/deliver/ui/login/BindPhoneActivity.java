/*
 * Collects a phone number, chosen by the "type" extra, either for a password reset or for linking
 * an account whose union_id and open_id arrive in the starting intent. After validation the number
 * is saved under "login_phone". The screen then hands over to PwdCodeActivity for "forget" or to
 * VeriyCodeActivity otherwise, and finishes. Of the LoginContract callbacks, only showError does
 * anything here.
 */
package com.dalritor.deliver.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.dalritor.deliver.ui.mine.activity.PwdCodeActivity;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

public class BindPhoneActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * These stay empty when the intent carries no "type"; the next step then takes the non-forget
     * branch and forwards empty ids.
     */
    private String type = "", union_id = "", open_id = "";

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initEventAndData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title, ids and agreement text are only set when a type is supplied; with none, type
        // stays "" and those views are left as they are.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");

            if ("forget".equals(type)) {
                tvTitle.setText("输入手机号");
            } else {
                tvTitle.setText("绑定关联手机号");
                // Any type other than "forget" is treated as account linking, so these ids are
                // null if the caller did not put them in the intent.
                union_id = getIntent().getStringExtra("union_id");
                open_id = getIntent().getStringExtra("open_id");
            }

            String resStr = "点击下一步,即表示你同意《人货通用户协议及隐私政策》";
            tvAgree.setText(Utils.getSpanStrColor(mContext, resStr, 0, 10, 12, R.color.gray_));
        }
    }


    @OnClick({R.id.tv_next, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // The branch runs only when Utils.isFastrequest(500L) returns false, so taps it
                // reports as too quick are ignored.
                if (!Utils.isFastrequest(500L)) {
                    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                        showToast("手机号不能为空");
                    } else if (!Utils.isMobileNO(etPhone.getText().toString().trim().replaceAll(" ", ""))) {
                        showToast("输入的不是手机号");
                    } else {
                        SPUtils.putString(this, "login_phone", etPhone.getText().toString().trim().replaceAll(" ", ""));
                        Intent intent;
                        if ("forget".equals(type)) {
                            intent = new Intent(this, PwdCodeActivity.class);
                            intent.putExtra("type", type);
                        } else {
                            intent = new Intent(this, VeriyCodeActivity.class);
                            // Unlike the saved value, this extra is only trimmed, so inner spaces
                            // typed by the user are kept.
                            intent.putExtra("phone", etPhone.getText().toString().trim());
                            intent.putExtra("open_id", open_id);
                            intent.putExtra("union_id", union_id);
                            intent.putExtra("type", type);
                        }
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so backing out of the
                        // next step does not return here.
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void showData(BaseBean<Siteinfo> b) {

    }

    @Override
    public void showContent(BaseBean<String> b) {

    }

    @Override
    public void showInfo(BaseBean<Siteinfo> c) {

    }

    @Override
    public void showError() {
        showToast("请求失败");
    }
}
