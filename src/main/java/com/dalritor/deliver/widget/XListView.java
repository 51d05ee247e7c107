/*
 * Adds pull-to-refresh and load-more to a ListView using a text footer and itself as scroll
 * listener. Touch handling compares the raw Y of down and up to trigger onRefresh at the top. An
 * idle scroll with the footer in view triggers onLoadMore once, and mPullLoading blocks further
 * calls until stopLoadMore. Both features stay off until their setters enable them.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和加载更多的 ListView：
 * 在顶部向下拉超过 60dp 松手回调 onRefresh；滑到底部停下时底部文字变为 "正在加载..." 并回调 onLoadMore，
 * 直到 stopLoadMore()。setFooterText 可改底部文字(如到底提示)。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private IXListViewListener mListViewListener;
    private TextView mFooterView;
    private boolean mEnablePullRefresh;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * -1 means no down point is recorded, so an up without a down cannot trigger a refresh.
     */
    private float mDownY = -1;
    private final int mRefreshDistance;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setVisibility(GONE);
        // The footer is added as a non-selectable row and stays hidden until load-more is enabled.
        addFooterView(mFooterView, null, false);
        // Registered through super, so an outside setOnScrollListener call would replace it and
        // load-more would stop firing.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
        // Enabling or disabling also resets the footer text, overwriting any setFooterText value.
        mFooterView.setText("上拉加载更多");
    }

    public void stopLoadMore() {
        // Does nothing unless a load is running, so text from setFooterText survives an extra
        // call.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("上拉加载更多");
        }
    }

    public void setFooterText(String text) {
        mFooterView.setText(text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is measured on the screen, so the list moving under the finger does not
                // change the distance.
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // At the top means the first row is shown and its top is not above the padding, or
                // the list has no children.
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                // E.g. at density 2 the pull must exceed 120 px. Every such release fires; no
                // refreshing state blocks repeats.
                if (mEnablePullRefresh && atTop && mDownY != -1
                        && ev.getRawY() - mDownY > mRefreshDistance && mListViewListener != null) {
                    mListViewListener.onRefresh();
                }
                mDownY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 用户滑动停下时底部视图露出，开始加载更多
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1 && mListViewListener != null) {
            mPullLoading = true;
            mFooterView.setText("正在加载...");
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
