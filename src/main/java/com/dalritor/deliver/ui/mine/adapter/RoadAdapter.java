/*
 * Styles a vertical list of rows purely by position and list size; the strings themselves are
 * never displayed. Each bind first restores the look the holder had when inflated, then applies
 * the position rules. The first row hides iv_3 and layout_1; middle rows get the via icon; the
 * last row shows layout_1 with another label and arrow, gets the arrive icon and hides iv_2. A tap
 * on layout_1 only reports the position to the listener.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;

import java.util.List;

public class RoadAdapter extends RecyclerView.Adapter<RoadAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;


    public RoadAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RoadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_road, parent, false));
    }

    @Override
    public void onBindViewHolder(final RoadAdapter.ViewHolder holder, final int position) {

        // Start from the inflated look, since the holder may have been styled for another position.
        holder.iv_3.setVisibility(View.VISIBLE);
        holder.layout_1.setVisibility(View.VISIBLE);
        holder.iv_2.setVisibility(View.VISIBLE);
        holder.iv_1.setImageDrawable(holder.iv1Default);
        holder.tvOpen.setText(holder.tvOpenDefault);
        holder.ivOpen.setImageDrawable(holder.ivOpenDefault);

        // The first row hides iv_3 and layout_1 whatever the list size; with one or two items this
        // is the only rule applied.
        if (position == 0) {
            holder.iv_3.setVisibility(View.GONE);
            holder.layout_1.setVisibility(View.GONE);
        }
        // With 4 items: row 0 hides iv_3 and layout_1; row 1 keeps layout_1 and gets the via icon;
        // row 2 hides layout_1 and gets the via icon; row 3 shows layout_1 with the "收起" label and
        // the up arrow, gets the arrive icon and hides iv_2.
        if (getItemCount() > 2) {
            if (position > 0 && position < getItemCount() - 1) {
                // Among the middle rows only the second keeps layout_1 visible.
                if (1 < position) {
                    holder.layout_1.setVisibility(View.GONE);
                }
                holder.iv_1.setImageResource(R.drawable.h_via);
            } else if (position == getItemCount() - 1) {
                holder.layout_1.setVisibility(View.VISIBLE);
                holder.tvOpen.setText("收起");
                holder.ivOpen.setImageResource(R.drawable.icon_up_arrow);
                holder.iv_1.setImageResource(R.drawable.h_arrive);
                holder.iv_2.setVisibility(View.GONE);
            }
        }

        holder.layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read at click time; the adapter keeps no state for it and
                    // changes nothing itself.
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

        @BindView(R.id.iv_3)
        ImageView iv_3;

        @BindView(R.id.iv_1)
        ImageView iv_1;

        @BindView(R.id.iv_2)
        ImageView iv_2;

        @BindView(R.id.layout_1)
        LinearLayout layout_1;

        @BindView(R.id.tvOpen)
        TextView tvOpen;

        @BindView(R.id.ivOpen)
        ImageView ivOpen;

        /**
         * These hold the drawables and text as inflated, so onBindViewHolder can undo changes made
         * for another position when the holder is reused.
         */
        final Drawable iv1Default;
        final CharSequence tvOpenDefault;
        final Drawable ivOpenDefault;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // They are read right after binding, before any bind has altered the views, so they
            // capture the layout's own values.
            iv1Default = iv_1.getDrawable();
            tvOpenDefault = tvOpen.getText();
            ivOpenDefault = ivOpen.getDrawable();
        }
    }

    /*点击回调*/
    public interface OnItemClickListener {
        void onItemClick(int position);//点击获取对应的item
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
