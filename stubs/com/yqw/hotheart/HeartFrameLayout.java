// Stand-in for com.yqw.hotheart.HeartFrameLayout (not served): a FrameLayout that watches every touch
// on it (children included) and reports a double tap to its DoubleClickListener.
package com.yqw.hotheart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.yqw.hotheart.minterface.DoubleClickListener;

public class HeartFrameLayout extends FrameLayout {

    private final GestureDetector mDetector;
    private DoubleClickListener mListener;

    public HeartFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 可点击才能收到整组触摸事件（按下之后的抬起）
        setClickable(true);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleClick(HeartFrameLayout.this);
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
