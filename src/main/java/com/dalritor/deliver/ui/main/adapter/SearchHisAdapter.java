/*
 * Shows the search history as one text tag per NeedBean, taking the tag text from the bean's
 * comment field. A tap on a tag is reported as its adapter position. The adapter holds no state
 * beyond the list reference and the listener.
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
import com.dalritor.deliver.moder.bean.NeedBean;

import java.util.List;

/**
 * 需求搜索历史：每条历史显示为一个标签（搜索词），点击回调位置。
 */
public class SearchHisAdapter extends RecyclerView.Adapter<SearchHisAdapter.ViewHolder> {

    private Context mContext;
    private List<NeedBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public SearchHisAdapter(Context context, List<NeedBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_his, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the comment field is displayed, so an entry with a null comment shows an empty tag.
        holder.tvHis.setText(mList.get(position).getComment());
        // Only the tag text is clickable. The handler reads the position at click time, so it
        // stays correct after the list shifts, and it is -1 while the row is being removed.
        holder.tvHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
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
        @BindView(R.id.tvHis)
        TextView tvHis;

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
