/*
 * Lists recharge options given as plain strings, each shown as a checkbox labelled with its
 * string. Only the row at selectPosition is shown checked. A tap only reports the position to the
 * listener, and the caller must call setSelectPosition to move the check, which rebinds every row.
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

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so nothing is checked at first.
     */
    private int selectPosition = -1;

    public RechargeAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RechargeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recharge_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(final RechargeAdapter.ViewHolder holder, final int position) {
        holder.tv_discount.setText(mList.get(position));
        // Setting the checked state both ways on every bind keeps a recycled holder from showing
        // another row's state.
        if (position == selectPosition) {
            holder.tv_discount.setChecked(true);
        } else {
            holder.tv_discount.setChecked(false);
        }

        // A CheckBox toggles itself when clicked, so the tapped box can look changed until
        // setSelectPosition triggers the rebind.
        holder.tv_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it
                    // reflects where the holder sits now.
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

        @BindView(R.id.tv_discount)
        CheckBox tv_discount;

        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /*点击回调*/
    public interface OnItemClickListener {
        void onItemClick(int position);//点击获取对应的item
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int poisition) {
        selectPosition = poisition;
        // Rebinding all rows clears the old check as well as setting the new one.
        notifyDataSetChanged();
    }

}
