/*
 * Lists LogisticBean end-point names as checkboxes in item_city rows, highlights at most one
 * selected row, and forwards taps to a listener. The selected index lives in the adapter.
 * onBindViewHolder gives the matching row a checked state with an orange-stroke background, and
 * gives every other row an unchecked state with a white background. Taps do not change the
 * selection; the caller decides and calls setSelectPosition, which rebinds every row.
 */
package com.dalritor.deliver.ui.main.adapter;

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
import com.dalritor.deliver.moder.bean.LogisticBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LogisticBean> mList;
    /**
     * -1 matches no position, so every row starts unchecked with the white background.
     */
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener;

    public CityAdapter(Context mContext, List<LogisticBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Checked state and background are set in both branches because a recycled holder may
        // still carry the selected look from an earlier row.
        if (position == selectPosition) {
            holder.tv_constant.setChecked(true);
            holder.tv_constant.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_stroke_1));
        } else {
            holder.tv_constant.setChecked(false);
            holder.tv_constant.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_1));
        }
        holder.tv_constant.setText(mList.get(position).getEnd_point_name());
        // The position is read from the holder at click time, so a row that moved after binding
        // still reports its current index.
        holder.tv_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list given to the constructor was null.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_constant)
        CheckBox tv_constant;
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index and calls notifyDataSetChanged so each visible row picks its checked state
     * and background again. For example, setting 0 then 3 moves the orange stroke from row 0 to
     * row 3.
     */
    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
