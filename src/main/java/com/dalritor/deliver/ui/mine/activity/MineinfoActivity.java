/*
 * Profile screen showing avatar, display name, phone, verification badge and member level.
 * initEventAndData takes a UserInfo from the "userInfo" intent extra and sets the badge from its
 * is_auth value. onResume rereads avatar, phone and name from SPUtils each time the screen
 * returns, then calls the presenter's upperprogress, whose reply reaches showResult and sets the
 * level text. Taps route to other screens. The verification screen is started with request code
 * 1004, and onActivityResult writes the returned is_auth into both userInfo and the badge.
 * userInfo is the state shared by these paths.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class MineinfoActivity extends BaseActivity<MinePresenter> implements MineContract.View {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_renz)
    TextView tvRenz;
    @BindView(R.id.tvLevel)
    TextView tvLevel;

    @BindView(R.id.tvPhone)
    TextView tvPhone;


    /**
     * Set from the launching intent in initEventAndData, read by the click handlers, and updated
     * by showResult and onActivityResult.
     */
    private UserInfo userInfo = null;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initEventAndData() {

        tvTitle.setText("个人资料");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineinfoActivity.this.finish();
            }
        });


        // If the extra is absent or is_auth is empty, the badge keeps whatever the layout defines.
        if (getIntent().getSerializableExtra("userInfo") != null) {
            if (userInfo == null) {
                userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
            }
            if (!TextUtils.isEmpty(userInfo.getIs_auth())) {
                // Only "0" counts as unverified (gray badge); any other non-empty value, such as
                // "1" or "2", shows the red verified badge.
                if ("0".equals(userInfo.getIs_auth())) {
                    tvRenz.setText("未认证");
                    tvRenz.setTextColor(Color.parseColor("#666666"));
                    tvRenz.setBackground(getResources().getDrawable(R.drawable.shape_gray_2));
                } else {
                    tvRenz.setText("已认证");
                    tvRenz.setTextColor(Color.parseColor("#ffffff"));
                    tvRenz.setBackground(getResources().getDrawable(R.drawable.shape_red_2));
                }

            }
        }

    }

    /**
     * 当个人信息发生改变时刷新显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // These values are read fresh on every resume, so changes stored elsewhere appear when the
        // user comes back.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "is_headimg"))) {
            ImageLoader.load(this, SPUtils.getString(this, "is_headimg"), iv_head);
        } else {
            iv_head.setImageResource(R.drawable.more_head);
        }

        tvPhone.setText(SPUtils.getString(this, "login_phone"));

        // A non-empty alias is shown in preference to nick_name.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "user_alias_name"))) {
            tvUsername.setText(SPUtils.getString(this, "user_alias_name"));
        } else {
            tvUsername.setText(SPUtils.getString(this, "nick_name"));
        }


        Map<String, String> params = new HashMap<>();
        // Sent with empty parameters; the reply is handled in showResult.
        mPresenter.upperprogress(params);
    }

    @OnClick({R.id.layout_renz, R.id.layout_nick, R.id.layout_card, R.id.layout_head, R.id.layoutVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_renz://用户认证
                // Only an unverified user opens the verification screen, and request code 1004
                // lets onActivityResult pick up the new status; for a verified user this tap does
                // nothing.
                if ("0".equals(userInfo.getIs_auth())) {
                    Intent intent = new Intent(this, VipAuthenActivity.class);
                    intent.putExtra("userInfo", userInfo);
                    startActivityForResult(intent, 1004);
                }
                break;
            case R.id.layout_nick://修改昵称
                Intent intentn = new Intent(this, NikeNameActivity.class);
                startActivity(intentn);
                break;
            case R.id.layout_card://快递单卡
                Intent intent = new Intent(this, MineCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_head://头像
                Intent intent1 = new Intent(this, ImageEnlargeActivity.class);
                startActivity(intent1);
                break;
            case R.id.layoutVip:
                //会员升级
                if ("0".equals(userInfo.getIs_auth())) {
                    showToast("请先实名认证，然后再升级!");
                    return;
                }

                Intent intentVip = new Intent(this, VipInfoActivity.class);
                intentVip.putExtra("userInfo", userInfo);
                startActivity(intentVip);

                break;


        }
    }

    @Override
    public void showContent(ArticleBean data) {

    }

    @Override
    public void showContent(BaseBean<ResultStringBean> data) {

    }

    @Override
    public void showString(BaseBean<String> data) {

    }

    @Override
    public void showResult(BaseBean<UserInfo> data) {
        // Only code 2 is handled; its grade is copied into userInfo before the level text is
        // chosen.
        if (2 == data.getCode()) {

            userInfo.setGrade(data.getData().getGrade());
            //1普通 2白银 3黄金 4钻石
            if(userInfo.getGrade()>0){
                String levelName ="";
                switch (userInfo.getGrade()){
                    case 1:
                        //普通
                        levelName ="普通会员";
                        break;
                    case 2:
                        levelName ="白银会员";
                        break;
                    case 3:
                        levelName ="黄金会员";
                        break;
                    case 4:
                        levelName ="钻石会员";
                        break;
                }

                tvLevel.setText(levelName);
            }

        }
    }

    @Override
    public void showImg(String img) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the verification request are handled; a missing intent or an empty
        // is_auth changes nothing.
        if (1004 == requestCode) {
            if (data != null) {

                if (!TextUtils.isEmpty(data.getStringExtra("is_auth"))) {
                    // Storing the value means later taps on layout_renz and layoutVip use the new
                    // status; a returned "1", for example, turns the badge red and allows the
                    // upgrade screen.
                    userInfo.setIs_auth(data.getStringExtra("is_auth"));
                    if ("0".equals(data.getStringExtra("is_auth"))) {
                        tvRenz.setText("未认证");
                        tvRenz.setTextColor(Color.parseColor("#666666"));
                        tvRenz.setBackground(getResources().getDrawable(R.drawable.shape_gray_2));
                    } else {
                        tvRenz.setText("已认证");
                        tvRenz.setTextColor(Color.parseColor("#ffffff"));
                        tvRenz.setBackground(getResources().getDrawable(R.drawable.shape_red_2));
                    }

                }
                // Logs the returned value, which reads "null" when the extra is absent.
                LogUtils.d("data.getStringExtr" + data.getStringExtra("is_auth"));

            }
        }
    }
}
