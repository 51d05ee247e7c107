/*
 * Shows car types as a single-choice list of checkboxes, where only the row at selectPosition is
 * checked. A tap does not move the selection itself; it reports the position and the tapped view.
 * The check moves only when setSelectPosition stores a new index and rebinds every row.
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

import java.util.List;

/**
 * 车型单选：selectPosition那一项勾选，默认第一项（不限车型）。点击只回调，由调用方setSelectPosition。
 */
public class CarTypeAdapter extends RecyclerView.Adapter<CarTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is checked before any tap. A value outside 0..size-1 leaves
     * every row unchecked.
     */
    private int selectPosition = 0;

    public CarTypeAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_car_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvCar.setText(mList.get(position));
        // Checked state is recomputed on every bind because holders are recycled. A CheckBox also
        // toggles itself when clicked, so the tapped box shows the toggled state until the next
        // rebind.
        holder.tvCar.setChecked(position == selectPosition);
        holder.tvCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The view passed on is the clicked CheckBox itself, and the position is the
                    // holder's current adapter position.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCar)
        CheckBox tvCar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 刷新全部，旧的勾选随之取消。
     */
    public void setSelectPosition(int poisition) {
        // Example: if row 0 is checked and 2 is passed, the full rebind draws row 0 unchecked and
        // row 2 checked.
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
