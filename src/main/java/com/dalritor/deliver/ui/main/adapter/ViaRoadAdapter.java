/*
 * Renders a list of plain strings, one address line per row, with no click handling or selection.
 * The list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;

import java.util.List;

/**
 * 路线的各个地址行（发货地、途经地……），每行显示一条文字。
 */
public class ViaRoadAdapter extends RecyclerView.Adapter<ViaRoadAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list order is the display order, from top to bottom.
     */
    private List<String> mList;
    private LayoutInflater inflater;

    public ViaRoadAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_via_road, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows the string at its index unchanged. A null entry shows an empty line.
        holder.tvAddress.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAddress)
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
