/*
 * Lets a SwipeRefreshLayout give up a gesture once it turns clearly sideways, leaving it to
 * horizontal children. The down event records the start point, and each move compares the
 * distances against the touch slop. The decision lasts until up or cancel.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内含横向滑动控件(ViewPager 等)的 SwipeRefreshLayout：横向拖动时不拦截，交给子控件。
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX, startY;
    /** 本次手势是否为横向拖动 */
    private boolean mIsVpDragger;
    private final int mTouchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is marked horizontal, it is not intercepted for the rest of the
                // gesture.
                if (mIsVpDragger) {
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(ev.getY() - startY);
                // E.g. with a slop of 24 px, a move of 30 px across and 10 px down counts as
                // horizontal.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        // Otherwise SwipeRefreshLayout decides as usual, so vertical pulls still reach it.
        return super.onInterceptTouchEvent(ev);
    }
}
