/*
 * Shows a list of strings as selectable entries, each with an image that marks selection and a
 * text label. At most one entry is highlighted. selectPosition holds its index, and
 * setSelectPosition changes it and redraws every row. onBindViewHolder gives the matching row
 * white text and the g_select image, and every other row black text and g_unselect. Tapping the
 * image only reports the position; the highlight moves only when the caller then calls
 * setSelectPosition.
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

import java.util.List;

public class RoundGuestAdapter extends RecyclerView.Adapter<RoundGuestAdapter.ViewHolder>{

    private List<String> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;
    /**
     * -1 equals no position, so nothing is highlighted until setSelectPosition is called.
     */
    private int selectPosition = -1;

    public RoundGuestAdapter(Context mContext, List<String> list){
        this.mContext = mContext;
        this.mList = list;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_select_guset, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvSurname.setText(mList.get(position));

        // Both branches set the colour and the image because holders are recycled. Without the
        // else, a reused row could keep the highlight.
        if(position == selectPosition){
            holder.tvSurname.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.ivGuset.setImageResource(R.drawable.g_select);
        }else{
            holder.tvSurname.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.ivGuset.setImageResource(R.drawable.g_unselect);
        }
        /**
         * 点击
         */
        holder.ivGuset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener !=null){
                    // The listener sits on the image, not the whole row. The index passed is the
                    // holder's position at tap time, or NO_POSITION for a row being removed.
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

        @BindView(R.id.tvSurname)
        TextView tvSurname;
        @BindView(R.id.ivGuset)
        ImageView ivGuset;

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
       // Redrawing every row removes the old highlight and draws the new one in one pass. A value
       // outside 0..size-1, such as -1, leaves no row highlighted.
       this.selectPosition =poisition;
        notifyDataSetChanged();
    }


}
