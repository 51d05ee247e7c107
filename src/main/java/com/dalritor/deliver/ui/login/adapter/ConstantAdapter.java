/*
 * Lists ConstantBean industry names as checkboxes in a RecyclerView. Each row's checked state
 * comes from selectPosition, or from the cbMap of position to checked once that map has entries. A
 * user toggle is written back into cbMap and reported to the OnItemClickListener. init fills cbMap
 * with false for every current item, and setSelectPosition redraws all rows.
 */
package com.dalritor.deliver.ui.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ConstantBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstantAdapter extends RecyclerView.Adapter<ConstantAdapter.ViewHolder> {

    private Context mContext;

    private List<ConstantBean> mList;

    private LayoutInflater inflater;
    /**
     * -1 matches no row, so until it is set no row is checked by position.
     */
    private int selectPosition = -1;

    /**
     * Keys are adapter positions. Once the map holds any entry, onBindViewHolder reads an entry
     * for every position it binds.
     */
    private Map<Integer, Boolean> cbMap = new HashMap<>();

    public ConstantAdapter(Context context, List<ConstantBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Call it again after the list changes size, so that each position has an entry.
     */
    public void init() {
        cbMap.clear();
        for (int i = 0; i < mList.size(); i++) {
            cbMap.put(i, false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_constant, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_constant.setText(mList.get(position).getIndustry_name());
        // Removing the old listener before setChecked keeps the state restored on a recycled view
        // from writing into cbMap or firing the item listener.
        holder.tv_constant.setOnCheckedChangeListener(null);

        if (position == selectPosition) {
            holder.tv_constant.setChecked(true);
        } else {
            holder.tv_constant.setChecked(false);
        }

        // The cbMap entry overrides the selectPosition result whenever the map holds entries.
        if (null != cbMap && cbMap.size() > 0) {

            if (cbMap.get(position)) {
                holder.tv_constant.setChecked(true);
            } else {
                holder.tv_constant.setChecked(false);
            }
        }
        holder.tv_constant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnItemClickListener != null) {
                    // Toggles are recorded only while a listener is set. The map key is the
                    // position captured at bind time, while the listener receives
                    // getAdapterPosition.
                    getCbMap().put(position, isChecked);
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), isChecked,holder.tv_constant);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    /**
     * Returns the live map, so a caller's changes affect the next bind.
     */
    public Map<Integer, Boolean> getCbMap() {
        return cbMap;
    }

    /**
     * The replacement map takes effect on the next bind; no refresh is triggered.
     */
    public void setCbMap(Map<Integer, Boolean> cbMap) {
        this.cbMap = cbMap;
    }

    //定义点击接口
    public interface OnItemClickListener {
        void onItemClick(int position, boolean isChecked,CheckBox tv_constant);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Rebinds every row, but the new position shows only while cbMap is empty.
     */
    public void setSelectPosition(int poisition) {
        selectPosition = poisition;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_constant)
        CheckBox tv_constant;
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }



    }

}
