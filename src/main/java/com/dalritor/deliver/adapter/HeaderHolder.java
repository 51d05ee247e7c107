/*
 * Holder for the list's header row, which finds its container, its title text and two nested
 * RecyclerViews once at construction. The nested lists are only looked up here; no adapter or
 * layout manager is set on them in this class.
 */
package com.dalritor.deliver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.deliver.R;

/**
 * 头部热门城市ViewHolder
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public final LinearLayout layout_head;
    public  final TextView tv_header;
    public final RecyclerView rv_head;
    public final RecyclerView rv_route;

    public HeaderHolder(View itemView) {
        super(itemView);
        tv_header = (TextView) itemView.findViewById(R.id.tv_header);
        layout_head= (LinearLayout) itemView.findViewById(R.id.layout_head);
        rv_head = (RecyclerView) itemView.findViewById(R.id.rv_head);
        rv_route=(RecyclerView)itemView.findViewById(R.id.rv_route);
    }
}
