/*
 * Displays the shipments on the home page, one row per bean with start and end points, sender and
 * receiver, waybill number, status and ship time. The adapter is display-only; it sets no click
 * listeners.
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
import com.dalritor.deliver.moder.bean.LogisticBean;

import java.util.List;

/**
 * 首页“我发的园区件”：每个运单显示起止地、收发件人、运单号、状态和发货时间。
 */
public class HomeOrderAdapter extends RecyclerView.Adapter<HomeOrderAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read on every bind and count, so it must not be null, and changes must be followed by a
     * notify call.
     */
    private List<LogisticBean> mList;
    private LayoutInflater inflater;

    public HomeOrderAdapter(Context context, List<LogisticBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each field is shown exactly as the bean returns it. Only the waybill number gets a fixed
        // label in front.
        holder.tvStarAddress.setText(mList.get(position).getStart_point_name());
        holder.tvEndAddress.setText(mList.get(position).getEnd_point_name());
        holder.tvStartName.setText(mList.get(position).getSrc_address_person());
        holder.tvEndName.setText(mList.get(position).getDest_address_person());
        // Example: a deliver id of 123 shows as the label followed directly by 123.
        holder.tvWaybill.setText("运单号：" + mList.get(position).getDeliver_id());
        holder.tvStatus.setText(mList.get(position).getStatus_name());
        holder.tvTime.setText(mList.get(position).getDeliver_time());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife fills all seven fields in the holder constructor, so each id must exist in
         * item_home_order.
         */
        @BindView(R.id.tvStarAddress)
        TextView tvStarAddress;
        @BindView(R.id.tvEndAddress)
        TextView tvEndAddress;
        @BindView(R.id.tvStartName)
        TextView tvStartName;
        @BindView(R.id.tvEndName)
        TextView tvEndName;
        @BindView(R.id.tvWaybill)
        TextView tvWaybill;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
