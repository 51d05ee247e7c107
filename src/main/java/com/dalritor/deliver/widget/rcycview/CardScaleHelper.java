/*
 * Snaps a horizontal RecyclerView with a LinearSnapHelper and rescales its visible children on
 * every scroll step by their distance from the list's centre. When scrolling stops, the snapped
 * child's adapter position is stored for getCurrentItemPos().
 */
package com.dalritor.deliver.widget.rcycview;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向卡片列表的缩放效果：滑动停下时把最近的卡片对齐到中间，离中间越远的卡片纵向缩得越小(最小 0.9)。
 * getCurrentItemPos() 返回停在中间的卡片位置。
 */
public class CardScaleHelper {

    private static final float MIN_SCALE = 0.9f;
    private RecyclerView mRecyclerView;
    private LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private int mCurrentItemPos;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = mSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (snapView != null) {
                        // Left unchanged when no snap view is found, so the position starts at 0
                        // and otherwise keeps the last snapped card.
                        mCurrentItemPos = recyclerView.getLayoutManager().getPosition(snapView);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scaleItems();
            }
        });
        // Posted so that the first scaling runs after layout, before any user scroll.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scaleItems();
            }
        });
    }

    public int getCurrentItemPos() {
        return mCurrentItemPos;
    }

    private void scaleItems() {
        float center = mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // Children without a width yet are skipped, since dividing by zero would give no
            // usable fraction.
            if (child.getWidth() == 0) {
                continue;
            }
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Distance is counted in card widths and capped at 1: list width 1000 (centre 500) and
            // card width 400 centred at 700 give 0.5, so scaleY is 0.95.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / child.getWidth());
            child.setScaleY(1f - (1f - MIN_SCALE) * fraction);
        }
    }
}
