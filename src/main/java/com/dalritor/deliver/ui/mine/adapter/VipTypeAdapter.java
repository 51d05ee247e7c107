/*
 * Shows a row of card images from drawable resource ids and marks one card with tvCurrent after
 * member info arrives through setVipBean. The marked position is the member grade minus 2. Until
 * member info is set, no card is marked.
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
import com.dalritor.deliver.moder.bean.VipMineBean;

import java.util.List;

/**
 * 会员卡片横滑：0白银 1黄金 2钻石。拿到用户会员信息后，用户当前等级那张卡(grade 2白银/3黄金/4钻石，
 * 即位置grade - 2)显示“当前等级”。
 */
public class VipTypeAdapter extends RecyclerView.Adapter<VipTypeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Each entry is a drawable resource id passed to setImageResource.
     */
    private List<Integer> mList;
    private LayoutInflater inflater;
    /**
     * Null until setVipBean is called; while it is null, no card shows the label.
     */
    private VipMineBean vipBean = null;

    public VipTypeAdapter(Context context, List<Integer> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_vip_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivCard.setImageResource(mList.get(position));
        // Example: grade 3 gives 3 - 2 = 1, so only position 1 shows tvCurrent; a grade below 2,
        // or one past the end of the list, matches no position and leaves every label hidden.
        if (vipBean != null && vipBean.getGrade() - 2 == position) {
            holder.tvCurrent.setVisibility(View.VISIBLE);
        } else {
            // The label is hidden explicitly because holders are recycled, and a holder that
            // showed it for the current card would otherwise keep it at another position.
            holder.tvCurrent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setVipBean(VipMineBean vipBean) {
        this.vipBean = vipBean;
        // Rebinds every card so that the label moves to the position for the new grade.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCard)
        ImageView ivCard;
        @BindView(R.id.tvCurrent)
        TextView tvCurrent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
