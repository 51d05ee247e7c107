/*
 * Shows a list of image URLs in one of three modes chosen by type. Type 0 is a display-only grid.
 * In type 1 an empty string is the add cell, which reports onItemClick, and every other image
 * shows a delete icon that reports onItemDeleteClick. Type 2 uses the full-width big-image layout.
 * Both callbacks pass the holder's current position, so the host can edit its list and notify.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.util.ImageLoader;

import java.util.List;

/**
 * 图片列表。type 0：只展示的九宫格；type 1：上传用九宫格，空串""是添加格(点击回调onItemClick)，
 * 其余图片右上角可删除(回调onItemDeleteClick)；type 2：整屏宽的大图竖排。
 */
public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private int type;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnItemDelete onItemDelete;

    public ImgAdapter(Context context, List<String> mList, int type) {
        this.mContext = context;
        this.mList = mList;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share item_img. Each layout must contain both ivImg and ivDelete, because
        // ButterKnife binds both fields for every holder.
        if (2 == type) {
            return new ViewHolder(inflater.inflate(R.layout.item_img_big, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String url = mList.get(position);
        // Only type 1 treats an empty URL as the add cell. In types 0 and 2 an empty string goes
        // to the loader like any other URL.
        if (1 == type && TextUtils.isEmpty(url)) {
            // 添加格
            holder.ivImg.setImageResource(R.drawable.icon_add);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            ImageLoader.load(mContext, url, holder.ivImg);
            // The listener is cleared because a recycled holder that was the add cell would
            // otherwise still fire onItemClick for a real image.
            holder.ivImg.setOnClickListener(null);
            // The delete icon is visible only on type-1 image rows.
            holder.ivDelete.setVisibility(1 == type ? View.VISIBLE : View.GONE);
        }
        // The delete listener is attached on every row, but a GONE view cannot be tapped, so only
        // visible type-1 icons report deletes.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDelete != null) {
                    onItemDelete.onItemDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImg)
        ImageView ivImg;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both listeners are optional; an unset listener makes its tap do nothing.
     */
    public void setOnItemDelete(OnItemDelete onItemDelete) {
        this.onItemDelete = onItemDelete;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDelete {
        void onItemDeleteClick(int position);
    }
}
