/*
 * Shows waybill rows with route, people, waybill number, status, time and a checkbox, and opens a
 * detail screen when a row's body is tapped. Ticks are recorded in cbMap and reported to the
 * listener. selectPosition, set from outside, decides which one row may appear checked, and
 * setSelectPosition rebinds every row so the display follows it.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.ui.mine.activity.MaiLingDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintAdapter extends RecyclerView.Adapter<PrintAdapter.ViewHolder> {

    private Context mContext;
    private List<LogisticBean> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    /**
     * Keyed by list position; ticks add true entries without clearing older ones, and only init
     * resets them all to false.
     */
    private Map<Integer, Boolean> cbMap = new HashMap<>();
    private int selectPosition = -1;

    public PrintAdapter(Context context, List<LogisticBean> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
        // Gives cbMap one false entry per initial item, so the list must already be non-null here.
        init();
    }

    public void init() {
        cbMap.clear();
        for (int i = 0; i < mList.size(); i++) {
            cbMap.put(i, false);
        }
    }

    @Override
    public PrintAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrintAdapter.ViewHolder(
                inflater.inflate(R.layout.item_print, parent, false));
    }

    @Override
    public void onBindViewHolder(final PrintAdapter.ViewHolder holder, final int position) {
        holder.tvStarAddress.setText(mList.get(position).getStart_point_name());
        holder.tvEndAddress.setText(mList.get(position).getMain_point_name());
        holder.tvStartName.setText(mList.get(position).getSrc_address_person());
        holder.tvEndName.setText(mList.get(position).getDest_address_person());
        holder.tvWaybill.setText("运单号：" + mList.get(position).getDeliver_id());
        holder.tvStatus.setText(mList.get(position).getStatus_name());

        // An empty or null print time falls back to the deliver time.
        if (TextUtils.isEmpty(mList.get(position).getPrint_time())) {
            holder.tvTime.setText(mList.get(position).getDeliver_time());
        } else {
            holder.tvTime.setText(mList.get(position).getPrint_time());
        }

        // Detaching the listener first stops the setChecked calls below from firing the callback
        // left by an earlier bind, which would record a tick the user never made.
        holder.cb_radio.setOnCheckedChangeListener(null);

        // Both conditions must hold: the row is the selected position and cbMap marks it true.
        if (selectPosition == position && cbMap.get(position)) {
            holder.cb_radio.setChecked(true);
        } else {
            holder.cb_radio.setChecked(false);
        }

        holder.cb_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (onItemClickListener != null) {
                    // Unticking is not recorded, and without a listener a tick is not recorded
                    // either.
                    if (isChecked) {
                        // If the list grew since init, the map is rebuilt all false before this
                        // tick is stored; e.g. 3 entries and 5 items gives entries 0 to 4 false,
                        // then this position true.
                        if (getCbMap().size() < getItemCount()) {
                            init();
                        }
                        getCbMap().put(position, isChecked);
                        // Passes the holder's current adapter position, while the map entry and
                        // the intent extras use the position captured at bind time.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), isChecked);
                    }
                }
            }
        });

        holder.lauoytContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MaiLingDetailActivity.class);
                intent.putExtra("user_type", 3);
                intent.putExtra("deliver_id", mList.get(position).getDeliver_id());
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_radio)
        CheckBox cb_radio;

        @BindView(R.id.tvStarAddress)
        TextView tvStarAddress;

        @BindView(R.id.tvEndAddress)
        TextView tvEndAddress;

        @BindView(R.id.tvStartName)
        TextView tvStartName;

        @BindView(R.id.tvEndName)
        TextView tvEndName;

        @BindView(R.id.tvWaybill)
        TextView tvWaybill;

        @BindView(R.id.tvStatus)
        TextView tvStatus;

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.lauoytContent)
        LinearLayout lauoytContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /*点击回调*/
    public interface OnItemClickListener {
        void onItemClick(int position, boolean isChecked);//点击获取对应的item
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Map<Integer, Boolean> getCbMap() {
        return cbMap;
    }

    /**
     * Replaces the live map; if the new map has fewer entries than items, the next tick rebuilds
     * it through init.
     */
    public void setCbMap(Map<Integer, Boolean> cbMap) {
        this.cbMap = cbMap;
    }

    public void setSelectPosition(int poisition) {
        selectPosition = poisition;
        // Rebinds all rows so the previously selected one loses its check too.
        notifyDataSetChanged();
    }

}
