/*
 * Shows call-for-pickup records with time, status name, address and phone, plus one action button
 * whose label depends on the status code. The button reports only the row's current adapter
 * position to the listener, and the caller decides what cancelling or deleting means.
 */
package com.dalritor.deliver.ui.delivier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;

import java.util.List;

/**
 * 一键叫单记录：下单时间、状态、取件地址和联系电话。状态"0"（待处理）可取消叫单，
 * "10"可删除记录，其余状态没有操作按钮；点按钮回调位置。
 */
public class FastRecordAdapter extends RecyclerView.Adapter<FastRecordAdapter.ViewHolder> {

    private Context mContext;
    private List<LogisticBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public FastRecordAdapter(Context context, List<LogisticBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_fast_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LogisticBean bean = mList.get(position);
        holder.tvTime.setText(bean.getCreate_time());
        holder.tvStatus.setText(bean.getStatus_name());
        holder.tvAddress.setText(bean.getDetailed_address());
        holder.tvPhone.setText(bean.getContacts_phone());
        // Status "0" labels the button 取消叫单 and "10" labels it 删除记录; any other status, null
        // included, hides it. Visibility and text are both set on every bind because holders are
        // recycled from rows with other statuses.
        if ("0".equals(bean.getStatus())) {
            holder.tvHandle.setVisibility(View.VISIBLE);
            holder.tvHandle.setText("取消叫单");
        } else if ("10".equals(bean.getStatus())) {
            holder.tvHandle.setVisibility(View.VISIBLE);
            holder.tvHandle.setText("删除记录");
        } else {
            holder.tvHandle.setVisibility(View.GONE);
        }
        holder.tvHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it stays correct after earlier
                    // rows are removed; it is NO_POSITION (-1) if the row is no longer bound.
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
        TextView tvTime;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvHandle)
        TextView tvHandle;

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
}
