/*
 * Lists map search suggestions (Tip objects), showing each one's name and address in a row and
 * marking a single selected row with a visible icon. A tap on a row passes its current adapter
 * position to the listener. The marked row is whatever selectPoint holds; setPosition only stores
 * it, so the caller has to refresh the list for the mark to move.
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

import com.amap.api.services.help.Tip;
import com.dalritor.deliver.R;

import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.ViewHolder> {
    private Context mContext;
    private List<Tip> mList;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first suggestion is marked before any tap.
     */
    private int selectPoint = 0;

    public TipsAdapter(Context context, List<Tip> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_poitem, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both branches set visibility because recycled holders keep the state of the row they
        // last showed.
        if(position == selectPoint){
            holder.ivSelect.setVisibility(View.VISIBLE);
        }else {
            holder.ivSelect.setVisibility(View.GONE);
        }

        holder.tvAddrDetail.setText(mList.get(position).getAddress());
        holder.tvAddr.setText(mList.get(position).getName());
        holder.layoutShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured when binding, so it
                    // stays correct after items shift; it can be RecyclerView.NO_POSITION (-1)
                    // during a pending layout.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    // 自定义点击事件
    private OnItemClickListener onItemClickListener;
    //自定义监听器
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * No notify call is made; without one, the icon stays on the previously bound row until rows
     * are rebound.
     */
    public void setPosition(int positon){
        selectPoint = positon;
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
        public ViewHolder(View view) {
            super(view);
            // Fills the four fields through the generated TipsAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

    }
}
