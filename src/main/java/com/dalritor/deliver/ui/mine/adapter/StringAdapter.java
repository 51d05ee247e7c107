/*
 * Binds a circular avatar and a line of alias plus title for each VideoBean. With type 1 and a
 * non-empty list, getItemCount reports Integer.MAX_VALUE and onBindViewHolder wraps the position
 * back into the list. For any other type the count equals the list size. No click listeners are
 * set.
 */
package com.dalritor.deliver.ui.mine.adapter;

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
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 视频页的咨询弹幕：头像 + 昵称 + 内容。type 1 时条目循环无限(第position条显示position % size)，
 * 供自动滚动的弹幕条一直滚下去。
 */
public class StringAdapter extends RecyclerView.Adapter<StringAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoBean> mList;
    private int type;
    private LayoutInflater inflater;

    public StringAdapter(Context context, List<VideoBean> mList, int type) {
        this.mContext = context;
        this.mList = mList;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_string, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: with 3 beans, position 7 binds index 1. When the count equals the size, the
        // modulo leaves the position unchanged. An empty list reports a count of 0, so binding
        // never reaches this modulo with a size of zero.
        VideoBean bean = mList.get(position % mList.size());
        ImageLoader.loadCirCle(mContext, bean.getLogo_url(), holder.ivHead);
        // Alias and title are joined with one space into the single tvName view.
        holder.tvName.setText(Utils.getFilterNull(bean.getUser_alias_name()) + " " + Utils.getFilterNull(bean.getTitle()));
    }

    @Override
    public int getItemCount() {
        // The size check keeps an empty list at 0 rows even for type 1.
        if (1 == type && mList.size() > 0) {
            return Integer.MAX_VALUE;
        }
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
