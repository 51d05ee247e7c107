/*
 * Binds 1688 orders to cards that show the order id, the consignee name and phone, the full
 * address, and one line for each product with its quantity. The deliver button on each card
 * reports that card's current position to a listener set by the host screen. The adapter keeps the
 * host's list by reference, so the host must call a notify method after changing the list.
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
 * 1688订单列表：订单号、收货联系人和电话、收货地址、商品名称×数量，点击一条去发货。
 */
public class AliBaBillAdapter extends RecyclerView.Adapter<AliBaBillAdapter.ViewHolder> {
    private Context mContext;
    private List<ApplyRecordBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public AliBaBillAdapter(Context context, List<ApplyRecordBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_aliba_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ApplyRecordBean bean = mList.get(position);
        holder.tvOrderId.setText("订单号：" + Utils.getFilterNull(bean.getOrderId()));
        // Name and phone share one view and are separated by two spaces.
        holder.tvName.setText(Utils.getFilterNull(bean.getLogisticsContactPerson()) + "  " + Utils.getFilterNull(bean.getLogisticsMobileNo()));
        // The five address parts are joined before Utils.getFilterNull sees them, so the filter
        // gets one combined string.
        holder.tvAddress.setText(Utils.getFilterNull(bean.getLogisticsProvince() + bean.getLogisticsCity()
                + bean.getLogisticsArea() + bean.getLogisticsTown() + bean.getLogisticsAddress()));
        // 商品一行一个，如 "毛巾 ×20"
        String goods = "";
        // A null detail list leaves the goods text empty. Otherwise products are joined with
        // newlines, none before the first, e.g. 毛巾 ×20 and 牙刷 ×5 give "毛巾 ×20\n牙刷 ×5".
        if (bean.getDetail() != null) {
            for (int i = 0; i < bean.getDetail().size(); i++) {
                if (i > 0) {
                    goods = goods + "\n";
                }
                goods = goods + bean.getDetail().get(i).getProductName() + " ×" + bean.getDetail().get(i).getItemQuantity();
            }
        }
        holder.tvGoods.setText(goods);
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.tvDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the holder's current position rather than the one
                    // it was bound at, which can be out of date after inserts or removals. It is
                    // -1 (NO_POSITION) while a layout is pending.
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
        @BindView(R.id.tvOrderId)
        TextView tvOrderId;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvGoods)
        TextView tvGoods;
        @BindView(R.id.tvDeliver)
        TextView tvDeliver;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; with no listener set, taps on the deliver button do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
