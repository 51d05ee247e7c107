/*
 * Identity-verification screen with three image slots: ivPositive, ivNegative and ivHas. Tapping a
 * slot's layout opens a PopwIcon built with index 0, 1 or 2. The result of whatever that popup
 * starts returns to onActivityResult. There, an image path is chosen from the picker extras or
 * from CameraUtil and loaded into the slot that matches the request code, with two request codes
 * mapped to each slot.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritor.deliver.R;
import com.dalritor.deliver.base.BaseActivity;
import com.dalritor.deliver.presenter.LoginPresenter;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.view.PopwIcon;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;

public class NameAuthenActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivPositive)
    ImageView ivPositive;
    @BindView(R.id.ivNegative)
    ImageView ivNegative;
    @BindView(R.id.ivHas)
    ImageView ivHas;
    /**
     * Replaced on every tap, so only the most recently opened popup is referenced.
     */
    PopwIcon iconPopw;
    /**
     * Holds the last request and result codes received. The slot choice in onActivityResult reads
     * requeCode after it has been stored.
     */
    private int requeCode;
    private int reltCode;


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
        tvTitle.setText("实名认证");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @OnClick({R.id.layoutPositive, R.id.layoutNegative, R.id.layoutHas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutPositive:
                iconPopw = new PopwIcon(this, 0);
                iconPopw.showView(view);
                break;
            case R.id.layoutNegative:
                iconPopw = new PopwIcon(this, 1);
                iconPopw.showView(view);
                break;
            case R.id.layoutHas:
                iconPopw = new PopwIcon(this, 2);
                iconPopw.showView(view);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String url = "";
        this.requeCode = requestCode;
        this.reltCode = resultCode;
        // On a picker result, data and its extras must be non-null, or the getString call fails.
        if (resultCode == PhotoPickerActivity.PHONT_PICKER_RESULT) {
            Bundle bundle = data.getExtras();
            url = bundle.getString(PhotoPickerActivity.URL);

        }
        // The path is then taken from CameraUtil, not from data, and it overwrites any picker URL
        // set above.
        if (resultCode == RESULT_OK) {
            url = CameraUtil.getInstance().getPhotoPath();

        }
        // An empty path leaves every slot unchanged, for example when neither the picker code nor
        // RESULT_OK arrived.
        if (TextUtils.isEmpty(url)) {

        } else {
            // 112 and 115 fill ivPositive, 113 and 111 fill ivNegative, 114 and 116 fill ivHas,
            // and any other code changes nothing. For example, request 113 with RESULT_OK loads
            // the camera photo path into ivNegative.
            if (requeCode == 112) {
                ImageLoader.load(this, url, ivPositive);
            } else if (requeCode == 113) {
                ImageLoader.load(this, url, ivNegative);
            } else if (requeCode == 114) {
                ImageLoader.load(this, url, ivHas);
            } else if (requeCode == 111) {
                ImageLoader.load(this, url, ivNegative);
            } else if (requeCode == 115) {
                ImageLoader.load(this, url, ivPositive);
            } else if (requeCode == 116) {
                ImageLoader.load(this, url, ivHas);
            }


        }

    }

}
