/*
 * Shows LogisticBean end-point names as checkboxes in item_select_city rows, with at most one row
 * marked as selected, and passes taps to a registered listener. The adapter owns the list and a
 * selected index. onBindViewHolder gives the row at that index a checked state with an
 * orange-stroke background, and gives the rest an unchecked state with a white-gray background. A
 * tap only reports the position; the selection changes only when the caller calls
 * setSelectPosition, which refreshes every row.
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

//选择城市
public class CitySelectdapter extends RecyclerView.Adapter<CitySelectdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LogisticBean> mList;
    /**
     * Starts at -1, which no position equals, so nothing is selected at first.
     */
    private int selectPosition = -1;
    private CitySelectdapter.OnItemClickListener onItemClickListener;

    public CitySelectdapter(Context mContext, List<LogisticBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public CitySelectdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CitySelectdapter.ViewHolder(inflater.inflate(R.layout.item_select_city, parent, false));
    }

    @Override
    public void onBindViewHolder(final CitySelectdapter.ViewHolder holder, int position) {
        // Every bind sets both the checked state and the background, so a recycled holder never
        // keeps the selected look from the row it showed before.
        if (position == selectPosition) {
            holder.tv_constant.setChecked(true);
            holder.tv_constant.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_stroke_1));
        } else {
            holder.tv_constant.setChecked(false);
            holder.tv_constant.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_gray));
        }
        holder.tv_constant.setText(mList.get(position).getEnd_point_name());
        // A fresh listener is attached on each bind. It reads getAdapterPosition when clicked, so
        // the reported index follows the row even if items shift.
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

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops
     * taps from being reported.
     */
    public void setOnItemClickListener(CitySelectdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index and calls notifyDataSetChanged. For example, calling it with 4 and then
     * with -1 first checks row 4, then clears every row.
     */
    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
