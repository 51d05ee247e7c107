/*
 * Lists a route's LoadBean points, each row showing a heading chosen by the constructor's type,
 * the point's detail address and its door photo loaded through ImageLoader. Only the photo is
 * clickable. A tap reports the row's current adapter position so the caller can act on that
 * point's photo.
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
import com.dalritor.deliver.moder.bean.LoadBean;
import com.dalritor.deliver.util.ImageLoader;

import java.util.List;

/**
 * 线路的网点：type 0为收货网点，1为卸货网点。每行显示网点地址和门头照，点门头照回调位置。
 */
public class RouteNotAdapter extends RecyclerView.Adapter<RouteNotAdapter.ViewHolder> {

    private Context mContext;
    private List<LoadBean> mList;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime. 0 labels every row as a receiving point, and any other
     * value labels it as an unloading point.
     */
    private int type;
    private OnItemClickListener onItemClickListener;

    public RouteNotAdapter(Context context, List<LoadBean> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_route_not, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every row gets the same heading because type belongs to the adapter, not to the item.
        holder.tvType.setText(0 == type ? "收货网点" : "卸货网点");
        holder.tvAddress.setText(mList.get(position).getDetail_address());
        // Loaded on each bind so a recycled ImageView gets this row's photo instead of keeping the
        // last one. What a null or empty URL does is up to ImageLoader.
        ImageLoader.load(mContext, mList.get(position).getDoor_photo_url(), holder.ivDoor);
        // The handler sits on the door image alone, so taps on the address text do nothing.
        holder.ivDoor.setOnClickListener(new View.OnClickListener() {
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
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.ivDoor)
        ImageView ivDoor;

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
