/*
 * Makes a centered, full-width text row to use as a RecyclerView footer. The three show methods
 * only swap its status text, and the starting text is the same one showFinish sets.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * LoadMoreAdapter 的列表底部视图，显示加载状态文字。
 */
public class LoadMoreView extends TextView {

    public LoadMoreView(Context context, RecyclerView recyclerView) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels and truncated, e.g. 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("上拉加载更多");
    }

    public void showLoading() {
        setText("正在加载...");
    }

    public void showFinish() {
        setText("上拉加载更多");
    }

    public void showDisable() {
        setText("没有更多了");
    }
}
