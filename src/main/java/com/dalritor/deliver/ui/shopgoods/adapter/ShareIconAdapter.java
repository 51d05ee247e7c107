/*
 * Fills a share panel grid in which each cell shows an icon from a drawable resource and a name. A
 * tap anywhere in the cell reports its current position to the listener, if one has been set.
 */
package com.dalritor.deliver.ui.shopgoods.adapter;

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
import com.dalritor.deliver.moder.bean.ShareIconBean;

import java.util.List;

/**
 * 分享弹框的图标格子：图标和名称，点击回调位置。
 */
public class ShareIconAdapter extends RecyclerView.Adapter<ShareIconAdapter.ViewHolder> {

    private Context mContext;
    private List<ShareIconBean> mList;
    private LayoutInflater inflater;
    /**
     * Null until setOnItemClickListener is called; it is read at click time, so it can be set
     * after binding.
     */
    private OnItemClickListener onItemClickListener;

    public ShareIconAdapter(Context context, List<ShareIconBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_share_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getIcon is passed to setImageResource, so it must be a drawable resource id.
        holder.ivIcon.setImageResource(mList.get(position).getIcon());
        holder.tvName.setText(mList.get(position).getName());
        // The whole row view listens for clicks, not only the icon or the name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reading the position at click time keeps it correct after items move; the
                    // listener can receive RecyclerView.NO_POSITION (-1) while the holder is being
                    // removed.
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
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;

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
