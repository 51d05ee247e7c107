/*
 * Shows one contact per row: a circular avatar, alias, time and a phone text chosen per bean. Taps
 * on the call button report the current position to a listener the page sets. The adapter does not
 * dial or buy a number itself; everything after the tap belongs to the listener.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.NeedBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 需求/采购联系人：头像、昵称、联系时间、电话(已购买显示号码，否则打码号)，点“联系”回调位置。
 */
public class NeedContactAdapter extends RecyclerView.Adapter<NeedContactAdapter.ViewHolder> {
    private Context mContext;
    private List<NeedBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public NeedContactAdapter(Context context, List<NeedBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_need_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NeedBean bean = mList.get(position);
        // loadCirCle gives the avatar its round crop; the avatar URL is passed as the bean holds
        // it.
        ImageLoader.loadCirCle(mContext, bean.getLogo_url(), holder.ivHead);
        holder.tvName.setText(Utils.getFilterNull(bean.getUser_alias_name()));
        holder.tvTime.setText(Utils.getFilterNull(bean.getCreate_time()));
        // Only the exact value 1 shows mobile_no; 0 or any other value shows the mobile_pwd text
        // instead.
        if (1 == bean.getIs_buy_phone()) {
            holder.tvPhone.setText(Utils.getFilterNull(bean.getMobile_no()));
        } else {
            holder.tvPhone.setText(Utils.getFilterNull(bean.getMobile_pwd()));
        }
        // Only tvCall is clickable; the rest of the row has no listener.
        holder.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so the listener must look up the bean in
                    // the same list that backs this adapter.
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
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvCall)
        TextView tvCall;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
