package com.dalritor.deliver.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自动滚动的 RecyclerView：start() 后每 16ms 滚动 x/y 像素，stop() 停止。
 * 布局方向由 LayoutManager 决定，另一方向的滚动量被忽略。
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    private int x = 2, y = 2;
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(x, y);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 每次横向滚动的像素 */
    public void setX(int x) {
        this.x = x;
    }

    /** 每次纵向滚动的像素 */
    public void setY(int y) {
        this.y = y;
    }

    public void start() {
        stop();
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
}
