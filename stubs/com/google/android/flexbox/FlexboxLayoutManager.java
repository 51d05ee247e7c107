// Stand-in for flexbox's com.google.android.flexbox.FlexboxLayoutManager (not served), on the support
// RecyclerView: items are placed left to right and wrap onto a new row when the width is used up
// (FlexDirection.ROW, FlexWrap.WRAP, JustifyContent.FLEX_START, the modes the app sets); with
// AlignItems.STRETCH each item takes the height of its row. Rows scroll vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mAlignItems;
    private int mScrollY;
    private int mContentHeight;

    /**
     * flexDirection and flexWrap are ignored, so items always flow in wrapping rows; the library
     * also lays out columns, reversed order and no wrapping.
     */
    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
    }

    /** 只有 FLEX_START（每行从左排起） */
    public void setJustifyContent(int justifyContent) {
    }

    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        List<View> line = new ArrayList<>();
        // Every item is bound and laid out on each pass, even off screen, while the library
        // recycles views it does not show.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            if (x + width(view) > right && !line.isEmpty()) {
                layoutLine(line, y, lineHeight);
                y += lineHeight;
                x = left;
                lineHeight = 0;
                line.clear();
            }
            line.add(view);
            x += width(view);
            lineHeight = Math.max(lineHeight, height(view));
        }
        layoutLine(line, y, lineHeight);
        mContentHeight = y + lineHeight + getPaddingBottom();
        mScrollY = Math.max(0, Math.min(mScrollY, mContentHeight - getHeight()));
        offsetChildrenVertical(-mScrollY);
    }

    private void layoutLine(List<View> line, int top, int lineHeight) {
        int x = getPaddingLeft();
        for (View view : line) {
            int extra = lineHeight - height(view);
            // Other align-items modes leave items at the top of their row, unlike the library,
            // which can also centre or bottom-align them.
            if (mAlignItems == AlignItems.STRETCH && extra > 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight() + extra, View.MeasureSpec.EXACTLY));
            }
            layoutDecoratedWithMargins(view, x, top, x + width(view), top + height(view));
            x += width(view);
        }
    }

    private int width(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int height(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mScrollY + dy, mContentHeight - getHeight()));
        int scrolled = target - mScrollY;
        mScrollY += scrolled;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }
}
