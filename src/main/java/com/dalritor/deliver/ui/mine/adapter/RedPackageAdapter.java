/*
 * Lists packages as checkboxes, each labelled with the package name above its price, with one row
 * shown checked. Taps only report the adapter position to the listener. Moving the check is left
 * to setSelectPosition, which rebinds all rows.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.RedPackageBean;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class RedPackageAdapter extends RecyclerView.Adapter<RedPackageAdapter.ViewHolder> {

    private Context mContext;
    private List<RedPackageBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Starting at 0 makes the first package show checked before any selection is made.
     */
    private int selectPosition = 0;

    public RedPackageAdapter(Context context, List<RedPackageBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RedPackageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_buy_package, parent, false));
    }

    @Override
    public void onBindViewHolder(final RedPackageAdapter.ViewHolder holder, final int position) {

        String price = mList.get(position).getPrice() + "元";
        String priceName = mList.get(position).getYixian_name();
        // The newline puts the price on its own line under the name.
        String text = priceName + "\n" + price;
        // The styled range runs from the end of the name to the end of the text, covering the
        // newline and price; a one-character name and a price of 10 give 5 characters (name,
        // newline, "1", "0", "元"), so the range is 1 to 5.
        SpannableString spanStr = Utils.getSpanStrColor(mContext, text, priceName.length(), text.length(), 14, R.color.gray_3);

        holder.tv_discount.setText(spanStr);
        // Checked state is set both ways on every bind so a recycled holder drops a previous row's
        // check.
        if (position == selectPosition) {
            holder.tv_discount.setChecked(true);
        } else {
            holder.tv_discount.setChecked(false);
        }

        holder.tv_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the position at click time; the adapter does not change
                    // selectPosition itself.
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

        @BindView(R.id.tv_discount)
        CheckBox tv_discount;

        @BindView(R.id.layoutConstant)
        LinearLayout layoutConstant;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /*点击回调*/
    public interface OnItemClickListener {
        void onItemClick(int position);//点击获取对应的item
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int poisition) {
        selectPosition = poisition;
        // Rebinding every row updates both the old and the new selection.
        notifyDataSetChanged();
    }

}
