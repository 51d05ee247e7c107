/*
 * Binds a list of JMessage messages into one row layout per message, placing sent messages at the
 * end edge labelled "我" and received ones at the start edge labelled with the peer name given to
 * the constructor. Location messages show their address. When the "path" extra names a local file
 * that still exists, Glide loads that file as the location image. Text messages show their text,
 * and any other content shows a fixed placeholder. The list is held by reference, so its owner
 * changes it and calls the notify methods itself.
 */
package com.dalritor.deliver.ui.imonline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.dalritor.deliver.R;

import java.io.File;
import java.util.List;

/**
 * 聊天消息: 发出的靠右显示"我", 收到的靠左显示对方名称; 位置消息显示地址和地图截图
 */
public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.ViewHolder> {
    private Context mContext;
    private List<Message> mList;
    /**
     * Used as the sender label on every received message; the adapter keeps one name for the whole
     * list, which fits a conversation with a single peer.
     */
    private String peerName;
    private LayoutInflater inflater;

    public ChatMsgAdapter(Context context, List<Message> mList, String peerName) {
        this.mContext = context;
        this.mList = mList;
        this.peerName = peerName;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_chat_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = mList.get(position);
        boolean send = message.getDirect() == MessageDirect.send;
        holder.layoutMsg.setGravity(send ? Gravity.END : Gravity.START);
        holder.tvName.setText(send ? "我" : peerName);
        // Each branch sets the image visibility explicitly because rows are recycled: without the
        // GONE calls, a text row reused from a location row would keep showing the old picture.
        if (message.getContent() instanceof LocationContent) {
            LocationContent location = (LocationContent) message.getContent();
            holder.tvContent.setText("[位置] " + location.getAddress());
            String path = location.getStringExtra("path");
            // A null extra, such as a location with no local screenshot, or a path whose file has
            // since been removed, hides the image instead of handing Glide a missing file.
            if (path != null && new File(path).exists()) {
                holder.ivLocation.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(new File(path)).into(holder.ivLocation);
            } else {
                holder.ivLocation.setVisibility(View.GONE);
            }
        } else {
            holder.tvContent.setText(message.getContent() instanceof TextContent
                    ? ((TextContent) message.getContent()).getText() : "[不支持的消息类型]");
            holder.ivLocation.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutMsg)
        LinearLayout layoutMsg;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivLocation)
        ImageView ivLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
