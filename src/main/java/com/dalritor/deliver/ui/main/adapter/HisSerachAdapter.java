/*
 * Shows a list of LogisticBean routes as checkable rows, each labelled with its start point, an
 * arrow and its end point, with at most one row checked. selectPosition holds the chosen index,
 * and setSelectPosition stores it and redraws every row. onBindViewHolder then checks only the row
 * whose position equals it. A click on a row's CheckBox only reports the holder's current position
 * to the listener. Whether that row becomes selected is left to the caller, by calling
 * setSelectPosition.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;

import java.util.List;

public class HisSerachAdapter extends RecyclerView.Adapter<HisSerachAdapter.ViewHolder>{

    private List<LogisticBean> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;
    /**
     * -1 equals no position, so no row starts checked.
     */
    private int selectPosition = -1;

    public HisSerachAdapter(Context mContext, List<LogisticBean> list,String startName){
        this.mContext = mContext;
        this.mList = list;
        this.startName = startName;
        inflater = LayoutInflater.from(this.mContext);
    }


    /**
     * Field initializers run before the constructor body, so the name passed to the constructor
     * replaces this empty default.
     */
    private String startName ="";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_his_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_constant.setText(mList.get(position).getStart_point_name()+"→"+mList.get(position).getEnd_point_name());

        // Both branches set the state because holders are reused; without the else, a recycled row
        // could stay checked.
        if(position == selectPosition){
            holder.tv_constant.setChecked(true);
        }else{
            holder.tv_constant.setChecked(false);
        }

        holder.tv_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener !=null){
                    // The position is read at click time, so it stays correct after items move. It
                    // is NO_POSITION (-1) for a row being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class  ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_constant)
        CheckBox tv_constant;
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public  interface OnItemClickListener{
        void  onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int poisition){
        this.selectPosition =poisition;
        notifyDataSetChanged();
    }

    public void  setName(String name){
            this.startName =name;
    }


}
