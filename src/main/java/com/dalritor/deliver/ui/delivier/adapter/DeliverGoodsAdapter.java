/*
 * Shows ConstantBean names as checkbox rows, with at most one row checked: the one whose index
 * equals selectPosition. A tap only reports the row's adapter position to the registered
 * OnItemClickListener. The caller decides the selection and passes it back through
 * setSelectPosition, which rebinds every row.
 */
package com.dalritor.deliver.ui.delivier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ConstantBean;

import java.util.List;

public class DeliverGoodsAdapter extends RecyclerView.Adapter<DeliverGoodsAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<ConstantBean> mList;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * -1 means no row is checked, since no valid position equals it.
     */
    private int selectPosition = -1;

    public DeliverGoodsAdapter(Context context, List<ConstantBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_constant, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_constant.setText(mList.get(position).getIndustry_name());
        if (position == selectPosition) {
            holder.tv_constant.setChecked(true);
        } else {
            holder.tv_constant.setChecked(false);
        }
        // Reads getAdapterPosition at click time instead of the captured position, so a row that
        // moved since binding still reports its current index.
        holder.tv_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;
        @BindView(R.id.tv_constant)
        CheckBox tv_constant;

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
    /**
     * Stores the index and rebinds all rows, so the old checked row is cleared; e.g. going from 2
     * to 5 unchecks row 2 and checks row 5.
     */
    public void setSelectPosition(int poisition){
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
    /**
     * Stores the index without notifying, so rows already on screen keep their checked state until
     * they are next bound.
     */
    public void setPosition(int poisition){
        this.selectPosition = poisition;
    }
}
