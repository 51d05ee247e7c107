/*
 * Lists the extra station points of a route, one row per bean with the station name and detailed
 * address. Rows have no click handling.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 线路下的扩展站点地址：站点名和详细地址
 */
public class CompanyChildAdapter extends RecyclerView.Adapter<CompanyChildAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Kept by reference and read on every bind and count, so it must not be null.
     */
    private List<LogisticBean> mList;

    public CompanyChildAdapter(Context context, List<LogisticBean> list) {
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_company_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both the name and the address pass through Utils.getFilterNull before they reach the
        // TextView.
        holder.tvName.setText(Utils.getFilterNull(mList.get(position).getPoint_name()));
        holder.tvAddress.setText(Utils.getFilterNull(mList.get(position).getDetailed_address()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder with findViewById. If item_company_child lacks
            // these ids, the fields stay null and the first setText in onBindViewHolder throws.
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        }
    }
}
