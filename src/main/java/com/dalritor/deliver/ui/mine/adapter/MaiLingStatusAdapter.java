/*
 * Shows a list of strings as checkboxes in a RecyclerView with a single selection.
 * onBindViewHolder checks only the row whose position equals selectPosition. Each checkbox tap
 * goes to an optional listener with the holder's current adapter position. The adapter never moves
 * the selection itself: the caller must call setSelectPosition, which redraws every row. Until
 * then, a tapped CheckBox shows whatever state its own toggle gave it.
 */
package com.dalritor.deliver.ui.mine.adapter;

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

import java.util.List;

public class MaiLingStatusAdapter extends RecyclerView.Adapter<MaiLingStatusAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is checked before setSelectPosition is ever called.
     */
    private int selectPosition = 0;
    private int user_type = 0;
    public MaiLingStatusAdapter(Context context, List<String> mList, int user_type) {
        this.mContext = context;
        this.mList = mList;
        this.user_type = user_type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MaiLingStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_mailing_status, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_constant.setText(mList.get(position));
        // Both branches set the checked state because recycled holders keep the state of the row
        // they last showed.
        if (position == selectPosition) {
            holder.tv_constant.setChecked(true);
        } else {
            holder.tv_constant.setChecked(false);
        }
        holder.tv_constant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not taken from the captured bind
                    // position, so it follows rows that have shifted since binding. It can be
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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        // Rebinding every row unchecks the old row and checks the new one. There is no range
        // check, so an index outside the list leaves no row checked.
        notifyDataSetChanged();
    }
}
