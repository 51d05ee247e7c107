/*
 * Shows conversations as rows of title, latest-message preview and unread badge, and forwards row
 * taps to an optional listener as an adapter position. The preview is empty when a conversation
 * has no messages, the text for text messages, and the location label for every other content
 * type. The owner passes a list it keeps changing and must call notify itself. The click listener
 * can be set before or after binding, because each tap reads the field at that moment.
 */
package com.dalritor.deliver.ui.imonline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.dalritor.deliver.R;

import java.util.List;

/**
 * 会话列表: 对方名称、最后一条消息、未读数(为0时隐藏)
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {
    private Context mContext;
    private List<Conversation> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public ConversationAdapter(Context context, List<Conversation> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Conversation conv = mList.get(position);
        holder.tvTitle.setText(conv.getTitle());
        Message latest = conv.getLatestMessage();
        if (latest == null) {
            holder.tvContent.setText("");
        } else if (latest.getContent() instanceof TextContent) {
            holder.tvContent.setText(((TextContent) latest.getContent()).getText());
        } else {
            holder.tvContent.setText("[位置]");
        }
        // The badge is hidden for zero or any negative count, so 0 unread gives GONE while 3 shows
        // "3"; the visible branch also sets VISIBLE because the view may be recycled from a hidden
        // row.
        if (conv.getUnReadMsgCnt() > 0) {
            holder.tvUnread.setVisibility(View.VISIBLE);
            holder.tvUnread.setText(String.valueOf(conv.getUnReadMsgCnt()));
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }
        // The position is read with getAdapterPosition at tap time rather than captured at bind
        // time, so a row bound before the list changed still reports its current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvUnread)
        TextView tvUnread;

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
}
