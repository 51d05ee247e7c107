/*
 * Binds the goods of a waybill to rows. Each row shows the category and goods name, the piece
 * count with 件, and the weight in KG plus the volume in 方.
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
import com.dalritor.deliver.moder.bean.GoodsaddBean;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 运单详情里的货物清单：每行 品类(货名) 件数 重量KG 体积方。
 */
public class DeliverGoodsAdapter extends RecyclerView.Adapter<DeliverGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<GoodsaddBean> mList;
    private LayoutInflater inflater;

    public DeliverGoodsAdapter(Context context, List<GoodsaddBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_deliver_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsaddBean bean = mList.get(position);
        // Category and goods name are separated by one space.
        holder.tvName.setText(Utils.getFilterNull(bean.getIndustry_name()) + " " + Utils.getFilterNull(bean.getGoods_name()));
        // For example, a quantity of 3 gives "3件".
        holder.tvNum.setText(bean.getQuantity() + "件");
        // Weight and volume are turned into strings by concatenation before filtering, e.g. 12.5
        // and 0.3 give "12.5KG 0.3方".
        holder.tvWeight.setText(Utils.getFilterNull(bean.getWeight() + "") + "KG " + Utils.getFilterNull(bean.getVolume() + "") + "方");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvWeight)
        TextView tvWeight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
