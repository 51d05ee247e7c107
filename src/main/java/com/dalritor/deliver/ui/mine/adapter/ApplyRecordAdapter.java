/*
 * Binds electronic waybill application records to rows showing the creation time, the review
 * status name, the contact name and phone, and the detailed address. The caller's list is kept by
 * reference and each bind reads it again, so the caller must notify after changing it. Rows have
 * no click callbacks.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 电子面单申请记录：申请时间、审核状态、联系人和电话、收件地址。
 */
public class ApplyRecordAdapter extends RecyclerView.Adapter<ApplyRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<ApplyRecordBean> mList;
    private LayoutInflater inflater;

    public ApplyRecordAdapter(Context context, List<ApplyRecordBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_apply_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ApplyRecordBean bean = mList.get(position);
        holder.tvTime.setText(Utils.getFilterNull(bean.getCreate_time()));
        holder.tvStatus.setText(Utils.getFilterNull(bean.getStatus_name()));
        // Contact name and phone share one view and are separated by two spaces.
        holder.tvName.setText(Utils.getFilterNull(bean.getContacts_person()) + "  " + Utils.getFilterNull(bean.getContacts_phone()));
        holder.tvAddress.setText(Utils.getFilterNull(bean.getDetailed_address()));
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
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to the item view's children by id. It must run here,
            // before onBindViewHolder uses those fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
