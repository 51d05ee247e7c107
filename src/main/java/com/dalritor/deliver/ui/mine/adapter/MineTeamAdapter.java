/*
 * Shows one phone-number string per row and reports taps on the row's look area to a listener set
 * by the page. The callback hands over both the current adapter position and that row's lyoutLook
 * view, so the receiver gets the view without looking it up. The adapter keeps no state beyond the
 * list it was given and the listener.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;

import java.util.List;

/**
 * 我的团队：每行一个成员手机号和“查看”，点“查看”回调位置和该行的查看布局。
 */
public class MineTeamAdapter extends RecyclerView.Adapter<MineTeamAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public MineTeamAdapter(Context context, List<String> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_mine_team, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The list element is shown as given; no formatting or null filtering is applied here.
        holder.tvPhone.setText(mList.get(position));
        // Only lyoutLook is clickable; tapping elsewhere in the row does nothing here.
        holder.lyoutLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Nothing happens if no listener is set; the position comes from
                    // getAdapterPosition at tap time.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), holder.lyoutLook);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.lyoutLook)
        RelativeLayout lyoutLook;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RelativeLayout lyoutLook);
    }
}
