/*
 * Shows the user's avatar full-size from the URL cached in shared preferences under "is_headimg",
 * and lets the user replace it through a PopwIcon menu anchored on the toolbar's right icon.
 * onActivityResult takes the new photo path from either the photo picker or the camera. On a
 * background thread it updates the chat SDK avatar, and if that succeeds it hands the file to the
 * presenter's upload. The presenter's showImg and showContent callbacks then show the new URL,
 * send it as the profile's logo_url and, once the server confirms, write it back to the preference
 * the screen loads from.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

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
import com.dalritor.deliver.util.ThreadUtil;
import com.dalritor.deliver.util.UploadFile;
import com.dalritor.deliver.view.PopwIcon;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageEnlargeActivity extends BaseActivity<MinePresenter> implements MineContract.View {
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Carries the uploaded image URL from showImg until a success callback writes it to the
     * "is_headimg" preference.
     */
    private String headImg = "";

    PopwIcon iconPopw;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.id_iv_right)
    ImageView id_iv_right;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_image_enlarge;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的头像");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tool_bar.setBackgroundColor(getResources().getColor(R.color.black));
        ivBack.setImageResource(R.drawable.app_back);
        id_iv_right.setImageResource(R.drawable.image_point);
        id_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PopwIcon is built on every tap, anchored on the tapped icon; the 0
                // argument is passed through as-is.
                iconPopw = new PopwIcon(ImageEnlargeActivity.this, 0);
                iconPopw.showView(view);
            }
        });
        // Loads only when a cached URL exists; with none, the image view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "is_headimg"))) {
            ImageLoader.load(this, SPUtils.getString(this, "is_headimg"), iv_head);
        }
    }

    @Override
    public void showString(BaseBean<String> bean) {

    }

    @Override
    public void showResult(BaseBean<UserInfo> bean) {

    }

    @Override
    public void showContent(BaseBean<ResultStringBean> bean) {
        // Only code 1 counts as success; any other code leaves the cached URL unchanged and shows
        // no toast.
        if (1 == bean.getCode()) {
            SPUtils.putString(this, "is_headimg", headImg);
            showToast("头像修改成功!");
        }
    }

    @Override
    public void showContent(ArticleBean article) {

    }

    @Override
    public void showImg(String img) {
        if (!TextUtils.isEmpty(img)) {
            // "EDIT" acts as a marker, not a URL: it only persists the remembered headImg. Any
            // other non-empty string is taken as the new image, shown at once and sent as logo_url
            // to the profile update.
            if ("EDIT".equals(img)) {
                SPUtils.putString(this, "is_headimg", headImg);
                showToast("头像修改成功!");
            } else {
                headImg = img;
                ImageLoader.load(this, img, iv_head);
                Map<String, String> params = new HashMap<>();
                params.put("logo_url", headImg);
                mPresenter.setuserinfo(params);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code picks the photo source: the picker's own code carries the path in the
        // extras under PhotoPickerActivity.URL, while RESULT_OK means the path held by CameraUtil.
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            url = bundle.getString(PhotoPickerActivity.URL);
        }
        if (resultCode == Activity.RESULT_OK) {
            url = CameraUtil.getInstance().getPhotoPath();
        }
        // The chat avatar update runs off the main thread, and the server upload starts only when
        // the SDK answers with responseCode 0, so a failed avatar change never reaches the
        // presenter.
        ThreadUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                JMessageClient.updateUserAvatar(new File(url), new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        if (responseCode == 0) {
                            LogUtils.d("更新成功!");
                            mPresenter.upLoad(UploadFile.upLoad(url));
                        }
                    }
                });
            }
        });
    }

    /**
     * A field, not a local, so both branches above can assign it while the anonymous Runnable and
     * callback still read it; locals captured by inner classes must be effectively final.
     */
    String url="";
}
