/*
 * Shows one checkbox row per LoadBean, labelled with its detail address, and checks only the row
 * at selectPosition. A tap does not change the selection itself. It reports the row's adapter
 * position to the listener, and the caller answers with setSelectPosition, which rebinds every row
 * so only that one stays checked.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LoadBean;

import java.util.List;

/**
 * 打印时选择的发货网点：每行一个网点地址，单选，默认第一个（调用方也预选第一个）。
 */
public class PrintNotAdapter extends RecyclerView.Adapter<PrintNotAdapter.ViewHolder> {

    private Context mContext;
    private List<LoadBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is checked before any tap. A value outside 0..size-1 leaves
     * every row unchecked.
     */
    private int selectPosition = 0;

    public PrintNotAdapter(Context context, List<LoadBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_print_not, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.cbNot.setText(mList.get(position).getDetail_address());
        // Checked state is set on every bind because a recycled holder keeps the state of the row
        // it last showed.
        holder.cbNot.setChecked(position == selectPosition);
        holder.cbNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind, so it
                    // follows later inserts or removals. It is -1 (NO_POSITION) while the holder
                    // is being removed.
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
        @BindView(R.id.cbNot)
        CheckBox cbNot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 刷新全部，只有新位置勾选。
     */
    public void setSelectPosition(int poisition) {
        // A tap toggles the box on screen first. This full refresh then overwrites every row, so
        // if the caller passes the already selected index back, that row is checked again.
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
