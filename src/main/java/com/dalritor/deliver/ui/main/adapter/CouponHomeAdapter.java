/*
 * Renders the coupons in the home-page dialog, one row per bean with the value, name, description
 * and expiry text. Every field is read from the bean and formatted only by string concatenation. A
 * tap on a row is reported to an optional listener as the holder's current adapter position.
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
 * 首页优惠券弹框：每张券显示面额、名称、说明和到期时间，点击回调位置。
 */
public class CouponHomeAdapter extends RecyclerView.Adapter<CouponHomeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read directly on every bind and count, so it must not be null, and changes need a notify
     * call.
     */
    private List<LogisticBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public CouponHomeAdapter(Context context, List<LogisticBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_coupon_home, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The currency sign is prefixed by plain concatenation, so a coupon value of 10 shows as
        // ¥10.
        holder.tvValue.setText("¥" + mList.get(position).getCoupon_value());
        holder.tvName.setText(mList.get(position).getCoupon_name());
        holder.tvDesc.setText(mList.get(position).getCoupon_desc());
        // The end time is appended exactly as the bean returns it. No date parsing or formatting
        // happens here.
        holder.tvTime.setText("有效期至" + mList.get(position).getCoupon_end_time());
        // Replaced on every bind so a recycled row never reports its previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time, so the index follows inserts and removals. It is
                    // NO_POSITION (-1) while a layout is pending.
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
        @BindView(R.id.tvValue)
        TextView tvValue;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * While this is null, taps on rows are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
