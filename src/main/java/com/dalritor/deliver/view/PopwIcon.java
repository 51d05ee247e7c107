/*
 * Offers a full-screen popup to take a photo or pick images from storage, and each choice sits
 * behind a runtime permission request made through AndPermission. A button click stores a
 * RequestPer callback in the shared requestPer field and then calls RequestPermission.
 * permissionListener or the rationale hook later calls that callback with the outcome, and only a
 * grant launches the camera or the picker. The type given at construction selects the request code
 * under which the activity result returns, and length is passed to the picker as max when type is
 * 6.
 */
package com.dalritor.deliver.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalritor.deliver.R;
import com.dalritor.deliver.widget.photoPicker.PhotoPickerActivity;
import com.dalritor.deliver.widget.photoPicker.camera.CameraUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;

/**
 * <p>拍照。</p>
 */
public class PopwIcon {
    PopupWindow popw;
    Activity activity;
    RequestPer requestPer;
    /**
     * Request code handed to AndPermission; onSucceed forwards only results that carry this code.
     */
    final int requestcode = 111111;
    /**
     * Only 0, 1, 2 and 6 launch the camera or the picker; with any other type, a granted request
     * just dismisses the popup.
     */
    private int type = 0;
    /**
     * Maximum selection passed to the picker, used only when type is 6; the two-argument
     * constructor keeps it at 6.
     */
    private int length = 6;

    public PopwIcon(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        initPopw();
    }
    public PopwIcon(Activity activity, int type,int length) {
        this.activity = activity;
        this.type = type;
        this.length = length;
        initPopw();
    }

    private void initPopw() {
        if (popw == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popw_take_photo, null);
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
                    String[] per={Manifest.permission.CAMERA};
                    // The callback must be stored before RequestPermission, because the result
                    // handlers call whatever requestPer holds when they fire; a later click on the
                    // other button replaces it.
                    setRequestPer(new RequestPer() {
                        @Override
                        public void isPermission(Boolean granted) {
                            // A denial or a rationale arrives as false and is ignored here, so the
                            // popup stays open.
                            if (granted){
                                takePhoto();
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

                    String[] per={Manifest.permission.READ_EXTERNAL_STORAGE};
                    setRequestPer(new RequestPer() {
                        @Override
                        public void isPermission(Boolean granted) {
                            if (granted){
                                Intent intent = new Intent(activity, PhotoPickerActivity.class);
                                // Types 0, 1 and 2 send the tag "tag" and differ only in request
                                // code (112, 113, 114). Type 6 sends an empty tag plus a max
                                // count: with length 9, max is 9 and the code is 112, the same
                                // code as type 0.
                                if (0 == type) {
                                    intent.putExtra("tag", "tag");
                                    activity.startActivityForResult(intent, 112);
                                } else if (1 == type) {
                                    intent.putExtra("tag", "tag");
                                    activity.startActivityForResult(intent, 113);
                                } else if (2 == type) {
                                    intent.putExtra("tag", "tag");
                                    activity.startActivityForResult(intent, 114);
                                } else if (6 == type) {
                                    intent.putExtra("tag", "");
                                    intent.putExtra("max", length);
                                    activity.startActivityForResult(intent, 112);
                                }
                                // This runs after a grant even when type matched no branch, so the
                                // popup closes without any picker being started.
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
     * given parent's window.
     */
    public void showView(View parent) {
        if (popw != null) {
            if (popw.isShowing()) {
                popw.dismiss();
            }
            popw.showAtLocation(parent, Gravity.CENTER, 0, 0);

        }
    }


    //去拍照。
    private void takePhoto() {
        // Camera request codes by type are 0 to 111, 1 to 115, 2 to 116 and 6 to 117; any other
        // type starts nothing.
        if (0 == type) {
            CameraUtil.getInstance().takePhotoByMethod(111, activity);

        } else if (1 == type) {
            CameraUtil.getInstance().takePhotoByMethod(115, activity);
        } else if (2 == type) {
            CameraUtil.getInstance().takePhotoByMethod(116, activity);
        } else if (6 == type) {
            CameraUtil.getInstance().takePhotoByMethod(117, activity);
        }

    }


    /**
     * Path of the app's external cache directory, or null if it is unavailable.
     */
    public String getExternalCacheDir(Context context) {
        String path = null;
        File file = context.getExternalCacheDir();
        if (file != null)
            path = file.getPath();
        return path;
    }

    public void setRequestPer(RequestPer requestPer) {
        this.requestPer = requestPer;
    }





    public PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                // Results with any other code are dropped without calling requestPer.
                case requestcode: {
                    if (requestPer!=null){
                        requestPer.isPermission(true);
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Every failure, whatever its request code, reports false before the settings dialog
            // is considered.
            if (null != requestPer) {
                requestPer.isPermission(false);
            }
            String yesStr = "好，去设置";
            // The settings dialog appears only when a denied permission was refused for good; an
            // ordinary denial just reports false.
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                AndPermission.defaultSettingDialog(activity, 111)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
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
                        // false is reported to requestPer as soon as the rationale dialog appears,
                        // before the user answers it; the RequestPer callbacks in this class
                        // ignore false.
                        AndPermission.rationaleDialog(activity, rationale).show();
                        if (requestPer != null) {
                            requestPer.isPermission(false);
                        }
                    }
                })
                .start();
    }
}
