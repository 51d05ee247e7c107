package com.dalritor.deliver.view.managergroup.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一屏一页的 LinearLayoutManager(类似竖向 ViewPager)：PagerSnapHelper 让每次滑动停在整页，
 * 并把首页完成、页面释放、页面选中通知给 OnViewPagerListener。
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /** 最近一次滚动的位移，>=0 表示向下一页 */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null && mOnViewPagerListener != null && getChildCount() == 1) {
                int position = getPosition(snapView);
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
