/*
 * Lists regions by name as single-choice rows and highlights the row at selectPosition with a gray
 * background and primary-colored text. A click only reports the row's current position to
 * onItemClickListener. The highlight moves once the caller passes the new index to
 * setSelectPosition, which rebinds every row.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.CityContact;

import java.util.List;

public class SelectTransferAdapter extends RecyclerView.Adapter<SelectTransferAdapter.ViewHolder> {
    private Context mContext;
    private List<CityContact> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row; the constructor replaces the 0 default with the caller's
     * value.
     */
    private int selectPosition=0;

    public SelectTransferAdapter(Context context, List<CityContact> list, int position){
        mContext=context;
        this.mList=list;
        selectPosition=position;
        inflater=LayoutInflater.from(mContext);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_province,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvProvice.setText(mList.get(position).getRegionName());
        // Both branches set the background and the text color, so a recycled view that was
        // highlighted is reset to white and gray_.
        if(position==selectPosition){
            holder.layout_1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_bg));
            holder.tvProvice.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.layout_1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tvProvice.setTextColor(mContext.getResources().getColor(R.color.gray_));
        }
        holder.layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    // Uses the position at click time rather than the one captured at bind time,
                    // so the reported index stays current after the list changes.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvProvice)
        TextView tvProvice;
        @BindView(R.id.layout_1)
        LinearLayout layout_1;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        // The previous index is not kept, so every row is rebound to clear the old highlight and
        // draw the new one.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
