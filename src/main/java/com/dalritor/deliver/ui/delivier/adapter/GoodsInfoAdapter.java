/*
 * Lists ConstantBean names as checkbox rows, checking only the row at selectPosition during
 * binding. Each user check change goes to OnItemClickListener with the row position, the new state
 * and the checkbox itself. During binding the listener is removed before the state is set and
 * attached again afterwards, so only user changes reach the callback. setSelectPosition rebinds
 * all rows, while init only stores the index.
 */
package com.dalritor.deliver.ui.delivier.adapter;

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
import com.dalritor.deliver.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsInfoAdapter extends RecyclerView.Adapter<GoodsInfoAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<ConstantBean> mList;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private int selectPosition = -1;
    private Map<Integer, Boolean> cbMap = new HashMap<Integer, Boolean>();

    public GoodsInfoAdapter(Context context, List<ConstantBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the checked index without notifying, so it only shows on rows bound afterwards.
     */
    public void init(int positon) {
        selectPosition = positon;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_good_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_constant.setText(mList.get(position).getIndustry_name());
        LogUtils.d("selectPosition"+selectPosition);
        //先解绑一下cb的事件
        holder.tv_constant.setOnCheckedChangeListener(null);
        // Setting the state while no listener is attached keeps this programmatic change,
        // including on a recycled holder, from reaching onItemClick as if the user had toggled it.
        if (position == selectPosition) {
            holder.tv_constant.setChecked(true);
        } else {
            holder.tv_constant.setChecked(false);
        }
        // Every bind attaches a fresh listener. The position is read at change time with
        // getAdapterPosition, so it matches the row's current index.
        holder.tv_constant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(),b,holder.tv_constant);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;
        @BindView(R.id.tv_constant)
        CheckBox tv_constant;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public Map<Integer, Boolean> getCbMap() {
        return cbMap;
    }

    public void setCbMap(Map<Integer, Boolean> cbMap) {
        this.cbMap = cbMap;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
         void onItemClick(int position,boolean isCheck,CheckBox cb_3);
    }

    /**
     * Example: setting 4 rebinds every row, checking row 4 and unchecking all others, including
     * any the user checked.
     */
    public void setSelectPosition(int poisition) {
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
