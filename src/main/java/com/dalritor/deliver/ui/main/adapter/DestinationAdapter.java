/*
 * Lists LogisticBean routes as one "start→end" text row each and reports taps on that text to a
 * listener the host sets. Rows keep no state beyond the label. The list passed in is read live, so
 * the caller must send a notify call after changing it.
 */
package com.dalritor.deliver.ui.main.adapter;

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
import com.dalritor.deliver.moder.bean.LogisticBean;

import java.util.ArrayList;

public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<LogisticBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at -1 until setSelectPosition stores an index.
     */
    private int selectPosition = -1;

    public DestinationAdapter(Context context, ArrayList<LogisticBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_his_destination, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Names are joined around an arrow, e.g. start "A" and end "B" give "A→B".
        holder.tv_constant.setText(mList.get(position).getStart_point_name() + "→" + mList.get(position).getEnd_point_name());
        // Only the text view is clickable; the position is read at tap time and can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed, which the listener
        // receives as is.
        holder.tv_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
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

        @BindView(R.id.tv_constant)
        TextView tv_constant;
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the index and rebinds every visible row.
     */
    public void setSelectPosition(int poisition){
        selectPosition = poisition;
        notifyDataSetChanged();
    }

}
