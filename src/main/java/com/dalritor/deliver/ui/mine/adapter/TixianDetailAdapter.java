/*
 * Shows a list of strings in a RecyclerView, one row per entry, each row inflated from
 * item_tixian_detail with its text put into tvName.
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

import java.util.List;

/**
 * 提现记录：每行一个提现方式。
 */
public class TixianDetailAdapter extends RecyclerView.Adapter<TixianDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;

    public TixianDetailAdapter(Context context, List<String> mList) {
        this.mContext = context;
        this.mList = mList;
        // The inflater is built once from the context and reused for every row.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // while leaving it to the RecyclerView to add the view.
        return new ViewHolder(inflater.inflate(R.layout.item_tixian_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list reference, so changes to that list show after a
        // notify call.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills tvName from the row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
