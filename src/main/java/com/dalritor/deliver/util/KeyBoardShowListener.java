/*
 * Reports soft keyboard show and hide to one callback by watching layout passes on the activity's
 * content view. Each pass compares the root view's height with the visible window frame. The
 * callback fires only when the state flips. Each call to setKeyboardListener adds another layout
 * listener, and none is removed here.
 */
package com.dalritor.deliver.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听页面软键盘的弹出与收起
 */
public class KeyBoardShowListener {
    private Context ctx;

    public KeyBoardShowListener(Context ctx) {
        this.ctx = ctx;
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * 可见区域比页面矮了100dp以上视为键盘弹出, 状态改变时回调
     */
    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, Activity activity) {
        // android.R.id.content is the activity's content container, so layout passes fire whenever
        // the window resizes around it.
        final View activityRootView = activity.findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard hidden reports nothing.
            private boolean wasOpened;
            // 100dp is converted to pixels once per registration from ctx's display metrics, for
            // example 300px at density 3.
            private final int minKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                    ctx.getResources().getDisplayMetrics());
            private final Rect r = new Rect();

            @Override
            public void onGlobalLayout() {
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Root height 2340 with a visible frame spanning 1400 gives a difference of 940,
                // which is at least 300, so the keyboard counts as shown.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                boolean isShown = heightDiff >= minKeyboardHeight;
                // Repeated layouts in the same state are ignored, so the listener sees each change
                // only once.
                if (isShown == wasOpened) {
                    return;
                }
                wasOpened = isShown;
                listener.onVisibilityChanged(isShown);
            }
        });
    }
}
