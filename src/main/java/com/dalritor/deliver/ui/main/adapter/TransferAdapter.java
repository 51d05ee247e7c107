/*
 * Base adapter for a single-choice column of region checkboxes, generic over the bean type.
 * Subclasses supply how to read a name and an id from each bean. A row shows checked only when it
 * is at selectPosition and its cbMap entry is true, so both must agree. A tap that leaves the box
 * checked resets cbMap to all false and marks only that row. It then hands the position, checked
 * state, id, name and CheckBox to the listener, and the caller drives the visible state through
 * setSelectPosition or getCbMap.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市的城市列和区县列共用: 一行一个勾选框。一行显示为勾选，需它是selectPosition且cbMap里为true。
 */
public abstract class TransferAdapter<T> extends RecyclerView.Adapter<TransferAdapter.ViewHolder> {

    private Context mContext;
    private List<T> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Maps row index to checked flag, filled by init with one false per row. A row with no entry
     * reads null, which the bind treats as unchecked.
     */
    private Map<Integer, Boolean> cbMap = new HashMap<>();
    /**
     * Set by the constructor and by setSelectPosition. Because cbMap is all false after
     * construction, no row starts checked, not even this one.
     */
    private int selectPosition;

    protected TransferAdapter(Context context, List<T> list, int selectPosition) {
        this.mContext = context;
        this.mList = list;
        this.selectPosition = selectPosition;
        inflater = LayoutInflater.from(mContext);
        // init runs against the list as passed in, so rows added later have no map entry until
        // init is called again.
        init();
    }

    /**
     * 每行一个false。
     */
    public void init() {
        // Clearing first drops entries for rows that are no longer in a shrunken list.
        cbMap.clear();
        for (int i = 0; i < mList.size(); i++) {
            cbMap.put(i, false);
        }
    }

    protected abstract String regionName(T bean);

    protected abstract String regionId(T bean);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_city_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final T bean = mList.get(position);
        final String name = regionName(bean);
        final String id = regionId(bean);
        holder.cbCity.setText(name);
        // Boolean.TRUE.equals avoids unboxing a null from a missing entry. Example: with
        // selectPosition 2 and cbMap {0:false, 1:false, 2:true}, only row 2 is checked. If
        // cbMap[2] were false, row 2 would also show unchecked.
        holder.cbCity.setChecked(position == selectPosition && Boolean.TRUE.equals(cbMap.get(position)));
        holder.cbCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when this runs, so isChecked holds the
                // new state.
                boolean isChecked = holder.cbCity.isChecked();
                // 单选：勾上一行时其他行都清掉
                if (isChecked) {
                    // Unchecking a row leaves cbMap alone. Its entry stays true, and the listener
                    // decides what follows.
                    init();
                    cbMap.put(position, true);
                }
                if (onItemClickListener != null) {
                    // Here position is the bind-time index captured by the closure, not one read
                    // at click time.
                    onItemClickListener.onItemClick(position, isChecked, id, name, holder.cbCity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbCity)
        CheckBox cbCity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isChecked, String RegionId, String RegionName, CheckBox cbCity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Map<Integer, Boolean> getCbMap() {
        return cbMap;
    }

    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
