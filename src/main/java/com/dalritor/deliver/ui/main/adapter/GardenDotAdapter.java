/*
 * Renders the outlets of one park as a list of names and colors the row at selectPosition with the
 * primary color. A tap clears the caller's map, puts the tapped outlet into it keyed by address
 * id, and then reports the child position and address id to the listener. selectPosition is fixed
 * at construction, so moving the highlight needs a new adapter.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticDetailBean;

import java.util.List;
import java.util.Map;

/**
 * 一个园区下的网点格子；selectPosition 为选中的网点（-1 表示本园区没有选中）
 */
public class GardenDotAdapter extends RecyclerView.Adapter<GardenDotAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LogisticDetailBean> mList;
    /**
     * A value of -1, or any index outside the list, colors every row gray.
     */
    private int selectPosition;
    /**
     * Belongs to the caller and is changed here; after any tap it holds exactly one entry.
     */
    private Map<String, LogisticDetailBean> mapList;
    private OnItemClickListener onItemClickListener;

    public GardenDotAdapter(Context context, List<LogisticDetailBean> list, int selectPosition, Map<String, LogisticDetailBean> mapList) {
        mContext = context;
        mList = list;
        this.selectPosition = selectPosition;
        this.mapList = mapList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_garden_dot, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvDotName.setText(mList.get(position).getPoint_name());
        // Both branches set a color, so a recycled holder never keeps the previous row's
        // highlight.
        if (position == selectPosition) {
            holder.tvDotName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.tvDotName.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        }
        holder.tvDotName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up through the holder's current position, so the bean matches the row
                // that was actually tapped.
                LogisticDetailBean bean = mList.get(holder.getAdapterPosition());
                // 所有园区共用一个map，只记当前选中的网点
                mapList.clear();
                // After the clear, the map holds only the tapped outlet, e.g. tapping the outlet
                // whose address id is A1 leaves {A1 -> bean}.
                mapList.put(bean.getAddress_id(), bean);
                if (onItemClickListener != null) {
                    // The map is updated before the callback, so the listener already sees the new
                    // choice.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), bean.getAddress_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDotName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDotName = (TextView) itemView.findViewById(R.id.tvDotName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int childposition, String addressid);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
