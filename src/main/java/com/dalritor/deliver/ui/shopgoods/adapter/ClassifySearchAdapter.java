/*
 * Shows a grid of category names from ConstantBean items. The type chosen in the constructor
 * decides which name field is shown, and setListAll replaces the whole list. A tap on a name
 * reports the cell's current position to an optional listener.
 */
package com.dalritor.deliver.ui.shopgoods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ConstantBean;

import java.util.List;

/**
 * 视频搜索的分类格子：type 0显示货源名称，type 1显示行业名称。点击回调位置。
 */
public class ClassifySearchAdapter extends RecyclerView.Adapter<ClassifySearchAdapter.ViewHolder> {

    private Context mContext;
    private List<ConstantBean> mList;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime; 0 selects source names, and any other value selects
     * industry names.
     */
    private int type;
    private OnItemClickListener onItemClickListener;

    public ClassifySearchAdapter(Context context, List<ConstantBean> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 改为显示全部分类。
     */
    public void setListAll(List<ConstantBean> listAll) {
        // Swaps in the new list reference without copying it and rebinds every cell; positions
        // reported after this refer to listAll, so the caller must look items up in that list.
        this.mList = listAll;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_classify_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Example: with type 0, a bean whose source name is "Fruit" shows "Fruit"; with type 1,
        // the same cell shows the bean's industry name instead.
        if (0 == type) {
            holder.tvName.setText(mList.get(position).getSource_name());
        } else {
            holder.tvName.setText(mList.get(position).getIndustry_name());
        }
        // Only the text view listens, so taps elsewhere in the cell do nothing.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time so the index stays correct after
                    // the list is replaced or its items move.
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
