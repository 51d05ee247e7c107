/*
 * Fills a RecyclerView grid of member rights from a list of VipRightBean. Each cell loads the
 * item's image URL into ivIcon through ImageLoader and shows its rights name in tvName. The list
 * passed to the constructor is used directly as the data, so both the cell count and the content
 * follow that list.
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
import com.dalritor.deliver.moder.bean.VipRightBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 会员等级权益宫格：权益图标和名称。
 */
public class VipListRightAdapter extends RecyclerView.Adapter<VipListRightAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied; the caller changes it and then notifies the adapter.
     */
    private List<VipRightBean> mList;
    private LayoutInflater inflater;

    public VipListRightAdapter(Context context, List<VipRightBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_vip_list_right, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // ImageLoader gets the adapter's context along with the URL and the target view, and fills
        // the icon of each bound cell, including reused ones.
        ImageLoader.load(mContext, mList.get(position).getImg_url(), holder.ivIcon);
        // The name goes through Utils.getFilterNull before display, as the other text fields in
        // these adapters do.
        holder.tvName.setText(Utils.getFilterNull(mList.get(position).getRights_name()));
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
            // ButterKnife binds ivIcon and tvName from the cell view once, when the holder is
            // created.
            ButterKnife.bind(this, itemView);
        }
    }
}
