/*
 * Collects a real name and an ID card number, checks the ID with Utils.IDCardValidate, and sends
 * both through MinePresenter.realAuth. The presenter reports back through showString. On code 1
 * the screen stores is_auth "1" in SPUtils, returns it to the caller when a UserInfo was passed
 * in, may open a release screen chosen by the "release" extra, and then finishes. The other
 * MineContract.View callbacks are left empty, so only showString reacts to responses.
 */
package com.dalritor.deliver.ui.mine.activity;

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
import com.dalritor.deliver.moder.bean.ArticleBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.moder.bean.UserInfo;
import com.dalritor.deliver.presenter.MinePresenter;
import com.dalritor.deliver.presenter.contract.MineContract;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员认证
 */
public class VipAuthenActivity extends BaseActivity<MinePresenter> implements MineContract.View {

    @BindView(R.id.etName)
     EditText etName;
    @BindView(R.id.etID)
     EditText etID;

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Reused on every confirm tap. The two keys are overwritten each time, so the map never grows
     * beyond id_card and real_name.
     */
    Map<String, String> params2 = new HashMap<>();
    private UserInfo userInfo = null;
    /**
     * An empty value means no follow-up screen opens after success. "need" opens
     * ReleaseNeedActivity, and any other non-empty value opens ReleaseVideoActivity.
     */
    private  String release ="";


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_name_authen;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("会员认证");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set only when the caller passed a UserInfo. Whether it is set decides if a result intent
        // is returned in showString.
        if(getIntent().getSerializableExtra("userInfo")!=null){
            userInfo  = (UserInfo)getIntent().getSerializableExtra("userInfo");
        }

        if(!TextUtils.isEmpty(getIntent().getStringExtra("release"))){
            release = getIntent().getStringExtra("release");
        }
    }

    @OnClick({R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // When Utils.isFastrequest(1500) returns true, the tap is dropped before any
                // validation or request.
                if (Utils.isFastrequest(1500)) return;

                LogUtils.d("etID"+etID.getText().toString().trim());
                // A non-empty message from the validator means the ID is rejected, and the screen
                // shows a fixed toast instead of that message. The name field gets no check, so an
                // empty name is still sent.
                String msg = Utils.IDCardValidate(etID.getText().toString().trim());
                if (!TextUtils.isEmpty(msg)) {
                    showToast("身份证不符合规则!");
                    return;
                }

                params2.put("id_card", etID.getText().toString().trim());
                params2.put("real_name", etName.getText().toString().trim());
                mPresenter.realAuth(params2);
                break;
        }
    }


    @Override
    public void showString(BaseBean<String> b) {
        // Code 1 counts as success. Any other code only shows the server's message and keeps the
        // screen open so the user can retry.
        if (1 == b.getCode()) {
            showToast(b.getMsg());
            // The result is set only when a UserInfo came in. The passed copy is marked
            // authenticated as well, and setResult runs before finish so the caller receives
            // is_auth "1" in onActivityResult.
            if(userInfo!=null){
                userInfo.setIs_auth("1");
                Intent intent = new Intent();
                intent.putExtra("is_auth", "1");
                setResult(RESULT_OK, intent);
            }
            // Stored whether or not a result intent was set, so screens that read SPUtils see the
            // new state even if their caller passed no UserInfo.
            SPUtils.putString(this,"is_auth","1");
            if(!TextUtils.isEmpty(release)){
                if("need".equals(release)) {
                    Intent intent = new Intent(this, ReleaseNeedActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, ReleaseVideoActivity.class);
                    startActivity(intent);
                }
            }
            // Runs after any follow-up activity starts, so pressing back from the release screen
            // skips this form.
            finish();
        } else {
            showToast(b.getMsg());
        }
    }

    @Override
    public void showImg(String b) {

    }

    @Override
    public void showContent(ArticleBean b) {

    }

    @Override
    public void showContent(BaseBean<ResultStringBean> b) {

    }

    @Override
    public void showResult(BaseBean<UserInfo> b) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
