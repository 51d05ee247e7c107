package com.dalritor.deliver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 按住说话按钮：按下弹出录音提示框并回调 onStartRecord，松开回调 onStopRecord；
 * 手指上滑出按钮(或 moveDiss(true))后松开则回调 onCancelRecord。提示框里的进度条显示音量。
 */
public class PressedView extends TextView {

    private static final int MAX_VOLUME = 30000;
    private PressCallback callback;
    private Dialog dialog;
    private ProgressBar pbVolume;
    private TextView tvHint;
    /** 松开时是否取消 */
    private boolean isCancel;

    public interface PressCallback {
        void onStartRecord(boolean isDown);

        void onStopRecord();

        void onCancelRecord(boolean isUp);
    }

    public PressedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(PressCallback callback) {
        this.callback = callback;
    }

    public int getViewHeight() {
        return getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showDialog();
                moveDiss(false);
                if (callback != null) {
                    callback.onStartRecord(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveDiss(event.getY() < 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    if (isCancel) {
                        callback.onCancelRecord(false);
                    } else {
                        callback.onStopRecord();
                    }
                }
                diaDiss();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 切换到 "松开取消"(true) 或 "上滑取消"(false) 状态 */
    public void moveDiss(boolean isMove) {
        isCancel = isMove;
        if (tvHint != null) {
            tvHint.setText(isMove ? "松开手指，取消搜索" : "手指上滑，取消搜索");
        }
    }

    /** 关闭录音提示框 */
    public void diaDiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setVolume(int volume) {
        if (pbVolume != null) {
            pbVolume.setProgress(volume);
        }
    }

    private void showDialog() {
        if (dialog == null) {
            Context context = getContext();
            int padding = (int) (20 * getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(Color.parseColor("#99000000"));
            pbVolume = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            pbVolume.setMax(MAX_VOLUME);
            layout.addView(pbVolume, new LinearLayout.LayoutParams(padding * 6, LinearLayout.LayoutParams.WRAP_CONTENT));
            tvHint = new TextView(context);
            tvHint.setTextColor(Color.WHITE);
            tvHint.setPadding(0, padding / 2, 0, 0);
            layout.addView(tvHint);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        pbVolume.setProgress(0);
        dialog.show();
    }
}
