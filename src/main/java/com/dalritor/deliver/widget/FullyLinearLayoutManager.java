/*
 * Wraps LinearLayoutManager with only the context constructor, so items lay out vertically and
 * unreversed; it adds no behavior of its own.
 */
package com.dalritor.deliver.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 用在 ScrollView/NestedScrollView 里的竖向 LinearLayoutManager。
 * 外层滚动视图给出不限高度时，自动测量(auto measure)会布局并测量全部子项，列表高度即全部内容高度。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
