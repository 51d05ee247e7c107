/*
 * Lists AMap PoiItem search results. Each row shows a full address joined from province, city, ad
 * name and snippet, then the snippet alone, with a mark on the selected row. selectPoint starts at
 * 0 and changes only through setPosition, which does not refresh the list, so the caller must
 * notify the adapter afterwards for the mark to move. Row taps report the holder's current adapter
 * position to an optional listener.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.dalritor.deliver.R;

import java.util.List;

public class PoiItemAdapter extends RecyclerView.Adapter<PoiItemAdapter.ViewHolder> {
    private Context mContext;
    private List<PoiItem> mList;
    private LayoutInflater inflater;
    private int selectPoint = 0;
    private OnItemClickListener onItemClickListener;

    public PoiItemAdapter(Context context, List<PoiItem> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PoiItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_poitem, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both branches are needed so a recycled holder does not keep the mark from a previously
        // selected row.
        if (position == selectPoint) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // The parts are joined with no separator: province "A", city "B", ad name "C" and snippet
        // "D" give "ABCD".
        holder.tvAddrDetail.setText(mList.get(position).getProvinceName() + mList.get(position).getCityName() +
                mList.get(position).getAdName() + mList.get(position).getSnippet());
        holder.tvAddr.setText(mList.get(position).getSnippet());
        holder.layoutShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    // The position is read at tap time, so it stays correct after rows shift. It
                    // is NO_POSITION (-1) while the row is being removed or laid out.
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
        @BindView(R.id.tvAddrDetail)
        TextView tvAddrDetail;
        @BindView(R.id.tvAddr)
        TextView tvAddr;
        @BindView(R.id.layoutShop)
        RelativeLayout layoutShop;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPosition(int position) {
        // Only stores the index; rows show the change after a notify call. No range check is made,
        // so a value outside the list marks no row.
        selectPoint = position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
