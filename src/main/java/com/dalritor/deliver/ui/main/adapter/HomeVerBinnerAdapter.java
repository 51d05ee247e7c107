/*
 * Feeds the home page's vertical ticker of demand texts. The item count is huge whenever the list
 * has entries, so the view can keep scrolling. Every row position maps back to a real entry by
 * modulo the list size, and a tap reports the raw row position.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;

import java.util.List;

/**
 * 首页需求信息的竖向滚动条：有需求时条目数无限，第position行显示第position % size条需求的内容，
 * 所以回调的位置要由调用方取模。
 */
public class HomeVerBinnerAdapter extends RecyclerView.Adapter<HomeVerBinnerAdapter.ViewHolder> {

    private Context mContext;
    private List<LogisticBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public HomeVerBinnerAdapter(Context context, List<LogisticBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_ver_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Maps any large position back to a real entry: with 3 entries, row 7 shows entry 7 % 3 =
        // 1.
        holder.tvName.setText(mList.get(position % mList.size()).getComment());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // This raw adapter position can be far beyond the list size.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE lets the list scroll practically without end. Returning 0 for a null
        // or empty list also keeps onBindViewHolder from ever taking a modulo by zero.
        return (mList == null || mList.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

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
