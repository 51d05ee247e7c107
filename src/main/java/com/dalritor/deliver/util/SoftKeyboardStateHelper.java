/*
 * Tracks whether the soft keyboard is open by checking every layout pass of one view, and passes
 * each open or close change to all registered listeners. The constructor registers the listener at
 * once, so layouts before any listener is added still update the state without notifying anyone.
 * Only changes are reported; the open event carries the height difference in pixels.
 */
package com.dalritor.deliver.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 根据view所在窗口可见区域的变化判断软键盘开关
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are never removed, and duplicates are allowed, so one listener added twice is
     * notified twice.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * Starts false, so a first layout with the keyboard closed does not produce a close event.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Gets the visible window frame; the difference from the root height is how much of the
        // window is covered.
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // 高度差超过100dp视为键盘弹出
        boolean opened = heightDiff > 100 * activityRootView.getResources().getDisplayMetrics().density;
        // Strictly greater than the threshold: at density 2.75 the difference must exceed 275px.
        if (!isSoftKeyboardOpened && opened) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                // The reported height is root height minus visible height, so it may include
                // system bar insets as well as the keyboard.
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && !opened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * Adding a listener from inside a callback while the loop is running would throw
     * ConcurrentModificationException.
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
