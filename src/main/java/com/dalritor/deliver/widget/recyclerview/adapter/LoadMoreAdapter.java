/*
 * Wraps an inner adapter so that positions run as header views first, then the inner items shifted
 * by the header count, then one footer that is always present. Binding the footer is what starts a
 * load: mLoading is set and the listener is asked for more. The inner adapter's data observer
 * closes the cycle, because onInnerChanged compares the new count with mLastCount to choose finish
 * or disable. Any change made outside a load clears mDisable. setInnerAdapter must run before
 * positions past the headers are requested, since type lookup and binding call mInnerAdapter
 * directly.
 */
package com.dalritor.deliver.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalritor.deliver.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个列表 adapter：头部视图 + 内部 adapter 的条目 + 底部 LoadMoreView。
 * 底部视图显示出来时通知 loadMore；内部数据变化后，条目变多算加载完成(loadMoreFinish)，
 * 没有变多则不再加载(loadMoreDisable)。
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count down from -1000 (header 0 is -1000, header 2 is -1002) and must stay
     * above TYPE_FOOTER. onCreateViewHolder recovers the header index as TYPE_HEADER - viewType,
     * so inner view types must avoid this range.
     */
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private LoadMoreView mLoadMoreView;
    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private LoadMoreListener<LoadMoreView> mLoadMoreListener;
    private boolean mLoading;
    private boolean mDisable;
    /**
     * Inner item count at the last change; the next change compares against it to tell whether a
     * load added items.
     */
    private int mLastCount;

    public interface LoadMoreListener<T> {
        void loadMore(T loadMore);

        void loadMoreFinish(T loadMore);

        void loadMoreDisable(T loadMore);
    }

    public LoadMoreAdapter(Context context, LoadMoreView loadMoreView) {
        this.mLoadMoreView = loadMoreView;
    }

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Baseline taken before observing, so the first load compares against the initial count.
        mLastCount = adapter.getItemCount();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onInnerChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Range changes keep the count the same, so they are forwarded shifted past the
                // headers and do not end a pending load.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onInnerChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onInnerChanged();
            }
        });
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(LoadMoreListener<LoadMoreView> listener) {
        mLoadMoreListener = listener;
    }

    private void onInnerChanged() {
        int count = mInnerAdapter.getItemCount();
        // Example: with 20 items and a load pending, a change to 30 shows finish, while a change
        // that stays at 20 or drops disables loading.
        if (mLoading) {
            mLoading = false;
            if (count > mLastCount) {
                mLoadMoreView.showFinish();
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.loadMoreFinish(mLoadMoreView);
                }
            } else {
                mDisable = true;
                mLoadMoreView.showDisable();
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.loadMoreDisable(mLoadMoreView);
                }
            }
        } else {
            // A change made while no load is pending, such as a refresh, lifts an earlier disable
            // so the footer can load again.
            mDisable = false;
        }
        mLastCount = count;
        notifyDataSetChanged();
    }

    private int innerCount() {
        return mInnerAdapter == null ? 0 : mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so an empty list with no headers still has one row, and binding
        // that row starts a load.
        return mHeaderViews.size() + innerCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER - position;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mLoadMoreView) {
            };
        }
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mHeaderViews.get(TYPE_HEADER - viewType)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderViews.size()) {
            // Header views are supplied ready-made, so there is nothing to bind.
            return;
        }
        if (position == getItemCount() - 1) {
            // 底部视图出现：不在加载中且未禁用时开始加载更多
            if (!mLoading && !mDisable && mLoadMoreListener != null) {
                mLoading = true;
                mLoadMoreView.showLoading();
                // Only onChanged, insert or remove notifications from the inner adapter clear
                // mLoading, so the listener has to end with one of them even when nothing new
                // arrived.
                mLoadMoreListener.loadMore(mLoadMoreView);
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }
}
