/*
 * Offers a full-screen popup to record a video with a camera app or pick one from the device's
 * video collection, and each choice is gated by a runtime permission request through
 * AndPermission. Each of the two action buttons first stores a RequestPer callback in the shared
 * requestPer field, then calls RequestPermission. The permission listener or the rationale hook
 * reports the outcome to that callback, and only a grant starts an activity. Results come back to
 * the hosting activity under request code 1200 for recording and 112 for picking.
 */
package com.dalritor.deliver.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalritor.deliver.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * <p>拍摄或选择视频。</p>
 */
public class PopwVideo {
    PopupWindow popw;
    Activity activity;
    RequestPer requestPer;
    /**
     * Request code given to AndPermission and matched in onSucceed.
     */
    final int requestcode = 111111;

    public PopwVideo(Activity activity) {
        this.activity = activity;
        initPopw();
    }


    private void initPopw() {
        if (popw == null) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.popw_take_video, null);
            popw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popw.setFocusable(true);
            popw.setOutsideTouchable(true);
            popw.setBackgroundDrawable(new BitmapDrawable());
            view.findViewById(R.id.lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popw.dismiss();
                }
            });
            view.findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] per = {Manifest.permission.CAMERA};
                    // Set before RequestPermission, because the handlers call whatever requestPer
                    // holds when the result arrives.
                    setRequestPer(new RequestPer() {
                        @Override
                        public void isPermission(Boolean granted) {
                            if (granted) {
                                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // If no app handles video capture, nothing is started, yet the
                                // popup is still dismissed.
                                if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
                                    activity.startActivityForResult(takeVideoIntent, 1200);
                                }
                                popw.dismiss();
                            }
                        }
                    });
                    RequestPermission(per);
                }
            });
            view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] per = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    setRequestPer(new RequestPer() {
                        @Override
                        public void isPermission(Boolean granted) {
                            if (granted) {
                                // ACTION_PICK on the external video collection lets the user
                                // choose an existing video; the choice returns under code 112.
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                activity.startActivityForResult(intent, 112);
                                popw.dismiss();

                            }
                        }
                    });

                    RequestPermission(per);
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popw.dismiss();
                }
            });
        }

    }

    /**
     * Dismissing a visible window first makes a repeated call show it again, centered over the
     * given parent.
     */
    public void showView(View parent) {
        if (popw != null) {
            if (popw.isShowing()) {
                popw.dismiss();
            }
            popw.showAtLocation(parent, Gravity.CENTER, 0, 0);

        }
    }


    /**
     * Replaces any earlier callback; only the latest one receives the next permission result.
     */
    public void setRequestPer(RequestPer requestPer) {
        this.requestPer = requestPer;
    }


    public PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                // Results with other codes are ignored.
                case requestcode: {
                    if (requestPer != null) {
                        requestPer.isPermission(true);
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Any failure reports false first; the RequestPer callbacks here ignore false, so
            // nothing is launched and the popup stays open.
            if (null != requestPer) {
                requestPer.isPermission(false);
            }
            String yesStr = "好，去设置";
            // Only permissions refused for good lead to the settings dialog. Its message is the
            // camera text when CAMERA is among the denied permissions, and the storage text
            // otherwise.
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(activity, 111)
                        .setTitle("权限申请失败")
                        .setMessage(deniedPermissions.contains(Manifest.permission.CAMERA)
                                ? "相机权限您拒绝，请您到设置页面手动授权，否则功能无法正常使用！"
                                : "存储权限您拒绝，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton(yesStr)
                        .show();

            }
        }
    };

    public void RequestPermission(String[] permissionsArray) {
        AndPermission.with(activity)
                .requestCode(requestcode)
                .permission(permissionsArray)
                .callback(permissionListener)
                // 此对话框可以自定义，调用rationale接口会回调。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // false reaches requestPer as soon as the rationale dialog appears, before
                        // the user answers it.
                        AndPermission.rationaleDialog(activity, rationale).show();
                        if (requestPer != null) {
                            requestPer.isPermission(false);
                        }
                    }
                })
                .start();
    }
}
