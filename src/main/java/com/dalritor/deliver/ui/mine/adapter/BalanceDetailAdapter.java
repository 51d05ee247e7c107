/*
 * Binds billing entries to rows showing the transaction name, time and amount. An entry that
 * carries a non-empty totalMoney also shows a balance line, "余额 ¥" followed by that value, above
 * the entry; other rows hide that line.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.BillBean;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 余额明细：每条显示交易类型、时间和金额；带当前余额(totalMoney)的那条在上方多显示一行余额。
 */
public class BalanceDetailAdapter extends RecyclerView.Adapter<BalanceDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<BillBean> mList;
    private LayoutInflater inflater;

    public BalanceDetailAdapter(Context context, List<BillBean> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_balance_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BillBean bean = mList.get(position);
        // Visibility is set in both branches because a recycled holder keeps whatever its previous
        // row left. Without GONE here, a stale balance line would appear on a row that has no
        // balance.
        if (TextUtils.isEmpty(bean.getTotalMoney())) {
            holder.tvTotal.setVisibility(View.GONE);
        } else {
            holder.tvTotal.setVisibility(View.VISIBLE);
            // For example, totalMoney "128.50" gives "余额 ¥128.50".
            holder.tvTotal.setText("余额 ¥" + bean.getTotalMoney());
        }
        holder.tvName.setText(Utils.getFilterNull(bean.getTrade_name()));
        holder.tvTime.setText(Utils.getFilterNull(bean.getCreate_time()));
        // The amount is shown as the entry gives it, with no currency sign added.
        holder.tvMoney.setText(Utils.getFilterNull(bean.getMoney()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTotal)
        TextView tvTotal;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMoney)
        TextView tvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
