/*
 * Binds video entries to rows that show the publisher's round avatar and name, a cover image, the
 * title and the play count. Each row is inflated from one layout, and its views are resolved by
 * ButterKnife in the holder. A tap on any row goes to an optional listener as the holder's current
 * adapter position.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.VideoBean;
import com.dalritor.deliver.util.ImageLoader;

import java.util.List;

/**
 * 关注的视频：发布人头像和名称、视频封面、标题和播放量，点击整行回调位置。
 */
public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read directly on every bind and count, so it must not be null, and changes must be followed
     * by a notify call.
     */
    private List<VideoBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public AttentionAdapter(Context context, List<VideoBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_attention, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The avatar goes through loadCirCle and the cover through plain load. Every field is read
        // from the entry at the bound position.
        ImageLoader.loadCirCle(mContext, mList.get(position).getLogo_url(), holder.ivHead);
        holder.tvName.setText(mList.get(position).getUser_alias_name());
        ImageLoader.load(mContext, mList.get(position).getImg_url(), holder.ivPic);
        holder.tvDescribe.setText(mList.get(position).getTitle());
        holder.tvPlayNum.setText(mList.get(position).getPlay_num());
        // A new listener replaces the old one on each bind, so a recycled row view never reports
        // the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after inserts or removals. RecyclerView returns NO_POSITION
                    // (-1) while a layout is pending.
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
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvDescribe)
        TextView tvDescribe;
        @BindView(R.id.tvPlayNum)
        TextView tvPlayNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Binds read the field only when a click happens, so the listener can be set before or after
     * the list is shown. While it is null, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
