/*
 * Halves both fling velocities before RecyclerView's own fling, so each throw travels less far.
 */
package com.dalritor.deliver.widget.rcycview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 减慢惯性滑动的 RecyclerView：fling 速度减半，卡片一次不会甩过太多张。
 */
public class SpeedRecyclerView extends RecyclerView {

    private static final float FLING_SCALE_DOWN_FACTOR = 0.5f;

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The int cast truncates toward zero: 1501 becomes 750 and -3 becomes -1.
        return super.fling((int) (velocityX * FLING_SCALE_DOWN_FACTOR), (int) (velocityY * FLING_SCALE_DOWN_FACTOR));
    }
}
