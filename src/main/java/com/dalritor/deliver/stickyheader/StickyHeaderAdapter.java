/*
 * Adapter contract mapping each list position to a header id, with NO_HEADER meaning none, and
 * creating and binding header holders.
 */
package com.dalritor.deliver.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long NO_HEADER = -1L;

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
