/*
 * Single-choice list of video source categories, one checkbox per category with its name. Only the
 * row at selectPosition is checked. A tap only reports the row's position to the host's listener;
 * the adapter changes its selection only when the host calls setSelectPosition or setPosition.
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
import com.dalritor.deliver.moder.bean.ConstantBean;

import java.util.List;

/**
 * 视频货源分类单选：每个分类一个勾选框，只有selectPosition那一个是选中的。
 * 默认第一个，与发布页默认的source_id一致。
 */
public class ClassifyGoodsAdapter extends RecyclerView.Adapter<ClassifyGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<ConstantBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first category stays checked until another position is set.
     */
    private int selectPosition = 0;

    public ClassifyGoodsAdapter(Context context, List<ConstantBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_constant, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_constant.setText(mList.get(position).getSource_name());
        // setChecked runs on every bind so that a recycled checkbox does not keep its previous
        // row's checked state.
        holder.tv_constant.setChecked(position == selectPosition);
        // A CheckBox toggles itself on tap, so its state matches selectPosition again only after
        // the next rebind.
        holder.tv_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;
        @BindView(R.id.tv_constant)
        CheckBox tv_constant;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 选中并重绘
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        // notifyDataSetChanged rebinds every row so the old and new rows both update; moving from
        // 0 to 2 unchecks row 0 and checks row 2.
        notifyDataSetChanged();
    }

    /**
     * 只记下选中位置(编辑视频时在设置adapter之前调用)
     */
    public void setPosition(int position) {
        // There is no notify here, so rows that are already bound keep their old checks until they
        // are bound again.
        this.selectPosition = position;
    }
}
