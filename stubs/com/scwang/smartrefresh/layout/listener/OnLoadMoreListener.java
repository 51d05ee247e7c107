// Stand-in for SmartRefreshLayout v1's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (not served).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
