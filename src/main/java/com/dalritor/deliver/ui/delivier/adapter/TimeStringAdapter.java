/*
 * Shows pickup time slots as checkboxes: a slot whose isSelect is 1 is disabled, and only the row
 * at selectPosition is checked. A tap passes the adapter position to the listener, and check marks
 * are redrawn only through setSelectPosition, which rebinds all rows.
 */
package com.dalritor.deliver.ui.delivier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.PopTime;

import java.util.List;

/**
 * 上门取件时间段：isSelect为1的时段已不可选（置灰、不能点），selectPosition那一项勾选。
 */
public class TimeStringAdapter extends RecyclerView.Adapter<TimeStringAdapter.ViewHolder> {

    private Context mContext;
    private List<PopTime> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no slot is checked.
     */
    private int selectPosition = -1;

    public TimeStringAdapter(Context context, List<PopTime> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_time_string, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvTime.setText(mList.get(position).getTime());
        // A disabled CheckBox neither toggles nor fires its click listener, so taken slots cannot
        // be picked.
        holder.tvTime.setEnabled(1 != mList.get(position).getIsSelect());
        // Set on every bind so a recycled holder drops an old check; a tap toggles the box itself
        // until the next rebind.
        holder.tvTime.setChecked(position == selectPosition);
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        CheckBox tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 刷新全部，只有新位置勾选。
     */
    public void setSelectPosition(int poisition) {
        // Example: moving from 2 to 5 rebinds all rows, which unchecks 2 and checks 5.
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
