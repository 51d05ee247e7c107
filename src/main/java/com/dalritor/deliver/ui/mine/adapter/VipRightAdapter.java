/*
 * Lists member shortcut rows, each with a title, a description and a right-hand text taken from a
 * VipRightBean. Only the right-hand text is clickable, and it reports the row's current adapter
 * position to the listener set through setOnItemClickListener. The listener is optional, and
 * clicks made while none is set are ignored.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.VipRightBean;

import java.util.List;

/**
 * 会员快捷入口：标题、说明和右侧按钮(如“去邀请”)，点按钮回调位置。
 */
public class VipRightAdapter extends RecyclerView.Adapter<VipRightAdapter.ViewHolder> {
    private Context mContext;
    private List<VipRightBean> mList;
    private LayoutInflater inflater;
    /**
     * Null until setOnItemClickListener is called; it is read at click time, so a listener set
     * after rows are bound still receives clicks.
     */
    private OnItemClickListener onItemClickListener;

    public VipRightAdapter(Context context, List<VipRightBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_vip_right, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VipRightBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDesc.setText(bean.getTitleDesc());
        holder.tvRight.setText(bean.getRightStr());
        // A new click listener is set at every bind, replacing the one left from the holder's
        // previous row.
        holder.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read when the click happens instead of using the bound
                    // position, so the index stays correct after items move; it can be
                    // RecyclerView.NO_POSITION (-1) while the holder is being removed.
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
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvRight)
        TextView tvRight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Can be called before or after the rows are bound, because each click reads the field at that
     * moment.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
