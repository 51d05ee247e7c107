/*
 * Shows correction types as independent checkboxes, one per bean. The checked state of each row is
 * stored by position in cbMap, so it survives view recycling. Every tap writes the new state into
 * the map and then reports the position and the state to the listener.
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
import com.dalritor.deliver.moder.bean.LogisticBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 纠错类型多选：每行一个错误名称的勾选框，勾选状态按位置记在cbMap里，勾上或取消都回调。
 */
public class ErrorSelectAdapter extends RecyclerView.Adapter<ErrorSelectAdapter.ViewHolder> {

    private Context mContext;
    private List<LogisticBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * A missing key means unchecked. Entries are only ever overwritten with true or false, never
     * removed.
     */
    private Map<Integer, Boolean> cbMap = new HashMap<>();

    public ErrorSelectAdapter(Context context, List<LogisticBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_error_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.cbError.setText(mList.get(position).getWrong_name());
        // Boolean.TRUE.equals treats an absent key (null) as false, so no unboxing
        // NullPointerException can occur.
        holder.cbError.setChecked(Boolean.TRUE.equals(cbMap.get(position)));
        holder.cbError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when onClick runs, so isChecked is the
                // new state. It is stored before the listener runs, so the map and the callback
                // agree.
                cbMap.put(position, holder.cbError.isChecked());
                if (onItemClickListener != null) {
                    // This position is the one captured when the row was bound, not the holder's
                    // current adapter position.
                    onItemClickListener.onItemClick(position, holder.cbError.isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbError)
        CheckBox cbError;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean ischeck);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
