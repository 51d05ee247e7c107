/*
 * Lets the user change their display nickname. On start the field is prefilled with the saved
 * user_alias_name, or with nick_name when that is empty. Tapping next sends the trimmed text to
 * the presenter's editName. When showImg receives "1", the name is saved locally and set as the
 * JMessage user's nickname on a background thread, and then the page closes. The other view
 * callbacks do nothing here.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.base.BaseBean;
import com.dalritor.deliver.moder.bean.ArticleBean;
import com.dalritor.deliver.moder.bean.ResultStringBean;
import com.dalritor.deliver.presenter.MinePresenter;
import com.dalritor.deliver.presenter.contract.MineContract;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.ThreadUtil;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.view.MaxTextLengthFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名 NikeNameActivity
 * 描述 修改昵称的页面
 */
public class NikeNameActivity extends BaseActivity<MinePresenter> implements MineContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.layoutNext)
    RelativeLayout layoutNext;
    /**
     * Filled only after a successful rename; it is null-checked before use.
     */
    UserInfo myUserInfo = null;//极光用户的信息
    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_nike_name;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("修改昵称");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the emoji-style filter is set before prefilling, so a saved name longer than 8
        // characters is not cut when shown. setFilters replaces the whole array, so the second
        // call has to repeat Utils.biaoQ next to the length limit.
        etNick.setFilters(new InputFilter[]{Utils.biaoQ(this)});
        if (!TextUtils.isEmpty(SPUtils.getString(this, "user_alias_name"))) {
            etNick.setText(SPUtils.getString(this, "user_alias_name"));
        } else {
            etNick.setText(SPUtils.getString(this, "nick_name"));
        }
        etNick.setFilters(new InputFilter[]{Utils.biaoQ(this), new MaxTextLengthFilter(8)});
        layoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming, such as "   ", shows a toast and sends no
                // request.
                if (TextUtils.isEmpty(etNick.getText().toString().trim())) {
                    showToast("请输入您的昵称!");
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_alias_name", etNick.getText().toString().trim());
                    mPresenter.editName(params);
                }
            }
        });
    }


    @Override
    public void showContent(BaseBean<ResultStringBean> response) {

    }

    @Override
    public void showContent(ArticleBean article) {

    }

    /**
     * Only a result of "1" is acted on; any other value leaves the page open with the edited text.
     */
    @Override
    public void showImg(String result) {
        if ("1".equals(result)) {
            // Stored under the same key that initEventAndData reads first, so the next visit
            // prefills the new name.
            SPUtils.putString(this, "user_alias_name", etNick.getText().toString().trim());
            showToast("昵称修改成功!");
            myUserInfo = JMessageClient.getMyInfo();
            if (myUserInfo != null) {
            myUserInfo.setNickname(etNick.getText().toString().trim());
            // The JMessage update runs through ThreadUtil, and its callback ignores the result, so
            // a failure there does not undo the local save.
            ThreadUtil.runInThread(new Runnable() {
                @Override
                public void run() {
                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, myUserInfo, new BasicCallback() {

                        @Override
                        public void gotResult(int responseCode, String responseMessage) {

                        }
                    });
                }
            });
            }
            // The page closes right after the update is started, without waiting for its callback.
            finish();
        }
    }

    @Override
    public void showString(BaseBean<String> response) {

    }

    @Override
    public void showResult(BaseBean<com.dalritor.deliver.moder.bean.UserInfo> response) {

    }
}
