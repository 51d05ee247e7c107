/*
 * Cycles two adapter-made views in a FrameLayout. A runnable that posts itself again calls
 * performSwitch every GAP ms. Each switch binds the next item to the hidden view, slides both
 * views, then swaps the two fields and advances mPosition. setAdapter resets everything and must
 * come before start, which needs at least two items.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dalritor.deliver.ui.mine.adapter.BaseBannerAdapter;

/**
 * 竖向轮播：两行视图交替使用，每隔 3 秒当前行向上滑出、下一行从下方滑入，循环显示 adapter 的数据。
 */
public class VerticalBannerView extends FrameLayout {

    /**
     * Milliseconds between switches; each slide takes ANIM_DURATION, well inside the gap, so
     * slides do not overlap.
     */
    private static final long GAP = 3000;
    private static final long ANIM_DURATION = 500;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    /** 当前显示的数据下标 */
    private int mPosition;
    private boolean mRunning;

    private final Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            performSwitch();
            // Posting again after each switch keeps the cycle going until stop removes the
            // callback.
            postDelayed(this, GAP);
        }
    };

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        stop();
        if (mSecondView != null) {
            // Cancelling the slide-in keeps its end action from swapping and hiding views after
            // they are replaced.
            mSecondView.animate().cancel();
        }
        mAdapter = adapter;
        removeAllViews();
        mPosition = 0;
        // With no items the frame stays empty, and start returns early because the count is below
        // two.
        if (adapter.getCount() == 0) {
            return;
        }
        mFirstView = adapter.getView(this);
        mSecondView = adapter.getView(this);
        // Only the shown view is bound here; the hidden one is bound in each switch just before it
        // slides in.
        adapter.setItem(mFirstView, adapter.getItem(0));
        addView(mFirstView);
        addView(mSecondView);
        mSecondView.setVisibility(INVISIBLE);
    }

    public void start() {
        if (mAdapter == null || mAdapter.getCount() < 2) {
            return;
        }
        // Stopping first ensures only one runnable is queued, even if start is called twice.
        stop();
        mRunning = true;
        postDelayed(mAnimRunnable, GAP);
    }

    private void stop() {
        if (mRunning) {
            removeCallbacks(mAnimRunnable);
            mRunning = false;
        }
    }

    private void performSwitch() {
        int height = getHeight();
        // Wraps around, e.g. with 3 items and mPosition 2 the next item is 0.
        final int next = (mPosition + 1) % mAdapter.getCount();
        mAdapter.setItem(mSecondView, mAdapter.getItem(next));
        mSecondView.setTranslationY(height);
        mSecondView.setVisibility(VISIBLE);
        mFirstView.animate().translationY(-height).setDuration(ANIM_DURATION).start();
        mSecondView.animate().translationY(0).setDuration(ANIM_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The roles swap, so the view now on screen is mFirstView for the next switch. The
                // outgoing view is hidden and moved back to 0 for reuse.
                View old = mFirstView;
                mFirstView = mSecondView;
                mSecondView = old;
                mSecondView.setVisibility(INVISIBLE);
                mSecondView.setTranslationY(0);
                mPosition = next;
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
