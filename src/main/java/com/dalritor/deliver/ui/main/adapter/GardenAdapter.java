/*
 * Lists logistics zones, each row showing the zone name over a three-column grid of its points
 * drawn by a nested GardenDotAdapter. One selected (zone, point) pair is kept across all rows:
 * only the selected zone's grid is given the point index, and the rest get -1. A tap on any point
 * reports the zone and point to the host, moves the selection there and rebinds every row so the
 * old selection is redrawn.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.moder.bean.LogisticDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GardenAdapter extends RecyclerView.Adapter<GardenAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater inflater;
    private List<LogisticBean> mList;
    /**
     * Holds only the nested adapter from the latest bind; each row's grid keeps its own.
     */
    private GardenDotAdapter mAdapter = null;
    private OnItemClickListener onItemClickListener;
    private int selectPosition = 0;
    private int selectcholdPosition = 0;

    /**
     * One map shared by every nested GardenDotAdapter, so all zone grids see the same entries.
     */
    Map<String,LogisticDetailBean> mapList =  new HashMap<>();

    public GardenAdapter(Context context, List<LogisticBean> list, int groupposition,int node) {
        mContext = context;
        mList = list;
        selectPosition = groupposition;
        selectcholdPosition = node;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_garden, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvgardenName.setText(mList.get(position).getLogistics_zone_name());
        // E.g. with selectPosition 2 and selectcholdPosition 4, row 2 gets 4 while rows 0, 1 and 3
        // get -1.
        if(position == selectPosition){
            mAdapter = new GardenDotAdapter(mContext, mList.get(position).getPoint_list(), selectcholdPosition,mapList);
        }else {
            mAdapter = new GardenDotAdapter(mContext, mList.get(position).getPoint_list(), -1,mapList);
        }
        // A new layout manager and adapter per bind stop a recycled row from showing another
        // zone's points.
        holder.rvDot.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.rvDot.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GardenDotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int childposition,String addressid) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), childposition,addressid);
                }

                // The stored zone uses this bind's position, while the listener above got the
                // holder's position at tap time.
                selectPosition = position;
                selectcholdPosition= childposition;
                // A full rebind is needed so the previously selected zone's grid is rebuilt with
                // -1.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tvgardenName)
        TextView tvgardenName;
        @BindView(R.id.rvDot)
        RecyclerView rvDot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int groupPosition,int childPosition,String addressid);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
