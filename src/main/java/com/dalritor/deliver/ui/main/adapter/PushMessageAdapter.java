/*
 * Lists MessageInfoBean entries with their title, content and creation time, and reports a tap
 * anywhere on a row as the row's current adapter position. It keeps no selection state. The list
 * is held by reference, so a caller that changes it must notify the adapter itself.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.MessageInfoBean;

import java.util.List;

/**
 * 消息列表：标题、内容和时间，点击回调位置（调用方按消息类别跳转）。
 */
public class PushMessageAdapter extends RecyclerView.Adapter<PushMessageAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Not copied: getItemCount and binding read this list directly, so edits show only after a
     * notify call.
     */
    private List<MessageInfoBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public PushMessageAdapter(Context context, List<MessageInfoBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_push_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvTitle.setText(mList.get(position).getTitle());
        holder.tvContent.setText(mList.get(position).getContent());
        // The create_time string is shown as stored, with no date formatting here.
        holder.tvTime.setText(mList.get(position).getCreate_time());
        // The listener covers the whole row view. The one set on each bind replaces the one left
        // from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // A caller that indexes its list with this value gets -1 if the row is being
                    // removed when tapped.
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
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;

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
}
