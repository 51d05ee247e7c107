/*
 * Shows shop application records in a RecyclerView in which the last row is an add entry rather
 * than a shop. onBindViewHolder picks each row's look from its position. With one item, that item
 * is the add entry. With more items, every row but the last shows the company name and an icon
 * loaded from a fixed image host. Taps on any row's layoutAdd area go to an optional listener with
 * the current adapter position, and the caller decides from that position whether a shop or the
 * add entry was tapped.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ApplyRecordBean;
import com.dalritor.deliver.util.ImageLoader;

import java.util.List;

public class MineShopAdapter extends RecyclerView.Adapter<MineShopAdapter.ViewHolder> {
    private Context mContext;
    private List<ApplyRecordBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    public MineShopAdapter(Context context, List<ApplyRecordBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MineShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_ming_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // the last item shows the add entry instead of a shop
        if (mList.size() == 1) {
            // With a single item, that item is shown as the add entry, so the list's last element
            // always serves as the add placeholder rather than a shop.
            holder.layout_1.setVisibility(View.VISIBLE);
            holder.tvShopname.setVisibility(View.GONE);
        } else if (mList.size()>1) {
            // With three items, for example, positions 0 and 1 show shops and position 2 shows the
            // add entry.
            if (position == mList.size() - 1) {
                holder.layout_1.setVisibility(View.VISIBLE);
                holder.tvShopname.setVisibility(View.GONE);
            } else {
                // Both branches set both visibilities because a recycled holder keeps whatever
                // state its previous row left.
                holder.layout_1.setVisibility(View.GONE);
                holder.tvShopname.setVisibility(View.VISIBLE);
                holder.tvShopname.setText(mList.get(position).getCompany_name());
                // The record's icon path is appended directly to a fixed host, so getCompany_icon
                // must return a path starting at that host's root.
                ImageLoader.load(mContext,"http://cbu01.alicdn.com"+mList.get(position).getCompany_icon(),holder.ivShop);
            }
        }
        holder.layoutAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    // The position is read at tap time. It may be NO_POSITION (-1) if the row was
                    // removed or is awaiting layout.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not even the add entry, so the add entry appears
        // only when the list holds at least one element.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivShop)
        ImageView ivShop;
        @BindView(R.id.tv_shopname)
        TextView tvShopname;
        @BindView(R.id.layoutAdd)
        RelativeLayout layoutAdd;
        @BindView(R.id.layout_1)
        LinearLayout layout_1;
        @BindView(R.id.ivAdd)
        ImageView ivAdd;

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
