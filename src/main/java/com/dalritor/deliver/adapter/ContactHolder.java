/*
 * RecyclerView holder for one contact row: the constructor finds the selection container and the
 * short and full name text views once from the inflated row, so binding code reuses these
 * references instead of searching the view tree again.
 */
package com.dalritor.deliver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritor.deliver.R;

/**
 * 联系人ViewHolder
 */

public class ContactHolder extends RecyclerView.ViewHolder {
    public  final TextView tv_name;
    public  final TextView tvFullName;
    public  final LinearLayout layoutSelect;

    public ContactHolder(View itemView) {
        super(itemView);
        layoutSelect= (LinearLayout) itemView.findViewById(R.id.layoutSelect);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tvFullName = (TextView) itemView.findViewById(R.id.tvFullName);
    }
}
