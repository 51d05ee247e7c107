/*
 * Shows a list of strings as checkbox rows, of which only the row at selectPosition is checked.
 * Tapping a row reports its position to onItemClickListener. The checked state follows once the
 * caller passes that position to setSelectPosition, which rebinds every row.
 */
package com.dalritor.deliver.ui.mine.adapter;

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

import java.util.List;

public class SupportSheetAdapter extends RecyclerView.Adapter<SupportSheetAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so at first no row is checked.
     */
    private int selectPosition=-1;
    public SupportSheetAdapter(Context context, List<String> list){
        mContext=context;
        this.mList=list;
        inflater=LayoutInflater.from(mContext);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_sheet,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_constant.setText(mList.get(position));
        // Both branches set the state so recycled views are reset; a tap also toggles the box on
        // its own, and that state lasts until the next rebind.
        if(position==selectPosition){
            holder.tv_constant.setChecked(true);
        }else{
            holder.tv_constant.setChecked(false);
        }
        holder.tv_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    // The position is read at click time, so it reflects any changes to the list
                    // since binding.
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
        @BindView(R.id.tv_constant)
        CheckBox tv_constant;
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;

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
        // The old index is not kept, so every row is rebound to uncheck the previous row and check
        // the new one.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
