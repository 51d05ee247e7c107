/*
 * Runs the invite-code screen. initEventAndData sets the title, fills the nickname and avatar from
 * values stored in SPUtils, and asks the presenter for the invite data. The reply arrives in
 * showResult, which fills the code text and draws a QR image of the invite URL. Each of the three
 * share buttons captures layoutShare into a bitmap through getViewBp. Two of them pass the bitmap
 * to WxBitmapShare. The third checks storage permissions and then saves it. The shareBitmap field
 * carries the capture from getViewBp into getPersimmions and onRequestPermissionsResult, so a
 * capture must happen before any save.
 */
package com.dalritor.deliver.ui.mine.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dalritor.deliver.util.BitmapUtil;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.QRCodeUtil;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.util.WxShareAndLoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类名称：邀请用户
 */
public class MineCodeActivity extends BaseActivity<MinePresenter> implements MineContract.View {
    /**
     * ButterKnife fills these fields from the layout ids when the activity is bound. They are read
     * in initEventAndData and in the presenter callbacks.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;
    @BindView(R.id.ivHead)
    ImageView ivHead;

    @BindView(R.id.tvNikeName)
    TextView tvNikeName;

    @BindView(R.id.ivCode)
    ImageView ivCode;

    @BindView(R.id.tvCode)
    TextView tvCode;

    @BindView(R.id.layoutShare)
    LinearLayout layoutShare;

    @Override
    protected void initInject() {

        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_mine_code;
    }

    @Override
    protected void initEventAndData() {
        tvTitle.setText("我的邀请码");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The nickname is set only when the stored value is non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "nick_name"))) {
            tvNikeName.setText(SPUtils.getString(this, "nick_name"));
        }
        // The request is sent with an empty parameter map, and the presenter's reply is handled in
        // showResult.
        Map<String, String> params = new HashMap<String, String>();
        mPresenter.myinviteCode(params);

        // The avatar is loaded only when a stored image URL is present.
        if (!TextUtils.isEmpty(SPUtils.getString(this, "is_headimg"))) {
            ImageLoader.load(this, SPUtils.getString(this, "is_headimg"), ivHead);
        }

    }

    /**
     * The contract's other view callbacks have empty bodies; this screen reacts only to
     * showResult.
     */
    @Override
    public void showContent(ArticleBean articleBean) {

    }

    @Override
    public void showString(BaseBean<String> stringBase) {
    }

    @Override
    public void showImg(String imgUrl) {
    }

    @Override
    public void showContent(BaseBean<ResultStringBean> resultStringBeanBaseBean) {

    }

    @Override
    public void showResult(BaseBean<UserInfo> userInfoBean) {
        // Data is shown only when the response code equals 6 and data is non-null; any other reply
        // leaves the code text and QR image as they were.
        if (6 == userInfoBean.getCode()) {
            if (null != userInfoBean.getData()) {
                tvCode.setText("邀请码: " + userInfoBean.getData().getInvite_code());
                // The QR image is built only for a non-empty invite URL, so an empty URL shows the
                // code text with no image.
                if (!TextUtils.isEmpty(userInfoBean.getData().getInvite_url())) {
                    // The launcher icon is decoded as the logo for QRCodeUtil. The QR is 95dp
                    // square, converted to pixels with dip2px, so at a density factor of 3 it is
                    // about 285 by 285 pixels.
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    ivCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(userInfoBean.getData().getInvite_url(), Utils.dip2px(this, 95), Utils.dip2px(this, 95), logo));

                }
            }
        }
    }

    @OnClick({R.id.layout_2, R.id.layout_0, R.id.layout_3})
    public void onViewClicked(View view) {
        // The view id picks the type passed to getViewBp: layout_2 passes 1, layout_0 passes 0 and
        // layout_3 passes 2.
        switch (view.getId()) {
            case R.id.layout_2:
                //屏幕截图转Bitmap
                getViewBp(layoutShare, 1);
                break;
            case R.id.layout_0:
                getViewBp(layoutShare, 0);
                break;
            case R.id.layout_3:
                //屏幕截图转Bitmap
                getViewBp(layoutShare, 2);
                break;
        }
    }

    /**
     * Holds the most recent capture so the permission callback can save it after the request
     * returns.
     */
    Bitmap shareBitmap = null;

    /**
     * 屏幕截图转Bitmap
     *
     * @param v
     * @return Bitmap
     */
    public Bitmap getViewBp(View v, int type) {
        // A null view returns null before anything is shared or saved.
        if (null == v) {
            return null;
        }
        // The drawing cache is enabled and built so that getDrawingCache below returns the view's
        // rendering. On API 11 and up, the view is re-measured EXACTLY at its current width and
        // height and laid out at its current x and y. The bitmap therefore matches the on-screen
        // size; for example, a 1080 by 1500 view gives a 1080 by 1500 bitmap.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // 测量View大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                    v.getHeight(), View.MeasureSpec.EXACTLY));
            // 发送位置和尺寸到View及其所有的子View
            v.layout((int) v.getX(), (int) v.getY(),
                    (int) v.getX() + v.getMeasuredWidth(),
                    (int) v.getY() + v.getMeasuredHeight());
            LogUtils.d("v.getMeasuredHeight()" + v.getMeasuredHeight() + "v.getMeasuredWidth()" + v.getMeasuredWidth());
        } else {
            // The older path measures UNSPECIFIED, so the view takes its natural content size and
            // is laid out at the origin.
            v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        // 得到Bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0,
                v.getMeasuredWidth(), v.getMeasuredHeight());
        LogUtils.d("bitmap" + bitmap);
        // Stored before the branch so that the save path in getPersimmions and
        // onRequestPermissionsResult uses this capture.
        shareBitmap = bitmap;
        // Types 1 and 0 go to WxBitmapShare with that same number as its third argument. Any other
        // type, including 2 from layout_3, goes to the permission and save path.
        if (1 == type) {
            WxShareAndLoginUtils.WxBitmapShare(MineCodeActivity.this, bitmap, 1);
        } else if (type == 0) {
            WxShareAndLoginUtils.WxBitmapShare(MineCodeActivity.this, bitmap, 0);
        } else {
            getPersimmions();
        }

        // The cache is turned off and released only after the share or save call has been made
        // with the bitmap.
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }

    @TargetApi(23)
    public void getPersimmions() {
        // On API 23 and up, WRITE and READ are checked separately. compressImageVideo runs at once
        // whenever READ is already granted, whatever the WRITE result. Any permissions still
        // missing are then requested under code 3011.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                BitmapUtil.compressImageVideo(this, "", shareBitmap, this);
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 3011);
            }
        } else {
            // Below API 23, permissions are granted at install time, so the bitmap is saved
            // directly.
            BitmapUtil.compressImageVideo(this, "", shareBitmap, this);
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the request code is not compared. Any
        // permission result that starts with a grant saves shareBitmap; otherwise a toast reports
        // the refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            BitmapUtil.compressImageVideo(this, "", shareBitmap, this);
        } else {
            // 权限被用户拒绝了
            showToast("您拒图片保存相关权限！");
        }
    }


}
