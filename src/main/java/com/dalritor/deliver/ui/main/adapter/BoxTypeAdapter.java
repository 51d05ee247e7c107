/*
 * Shows a list of ConstantBean entries as checkboxes, with at most one row checked, and reports
 * taps to a listener. The adapter keeps the list and a selected index. onBindViewHolder checks the
 * row whose position equals that index and unchecks every other row. A tap only passes the tapped
 * row's current position to the listener; the adapter never changes the selection itself. The
 * caller must call setSelectPosition, which stores the index and rebinds all rows.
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
import com.dalritor.deliver.moder.bean.ConstantBean;

import java.util.List;

public class BoxTypeAdapter extends RecyclerView.Adapter<BoxTypeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ConstantBean> mList;
    /**
     * -1 matches no position, so no row is checked until setSelectPosition is called.
     */
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener;

    public BoxTypeAdapter(Context mContext, List<ConstantBean> mList) {
        this.mContext = mContext;
        // Only the reference is kept, and getItemCount reads its size on each call, so outside
        // changes to the list show only after a notify call.
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_constant, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_constant.setText(mList.get(position).getIndustry_name());
        // Both branches set the checked state because holders are recycled: a holder that showed
        // the selected row must be unchecked when it is reused for another row.
        if (position == selectPosition) {
            holder.tv_constant.setChecked(true);
        } else {
            holder.tv_constant.setChecked(false);
        }
        // getAdapterPosition is read at click time rather than using the bound position, so a row
        // that has moved still reports its current index; during a pending removal it can be -1.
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

    /**
     * ButterKnife.bind fills these package-private fields through
     * BoxTypeAdapter$ViewHolder_ViewBinding, so every id must exist in item_constant.
     */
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
     * Stores the index and rebinds all rows. For example, changing it from 2 to 5 unchecks row 2
     * and checks row 5. Any value outside 0..size-1 leaves every row unchecked.
     */
    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
