/*
 * Binds unpaid waybills with a check icon and a per-row pay button. Check state lives in two
 * Integer-to-Boolean maps keyed by row position. getSelect picks one of them using the current
 * status, so each tab keeps its own selection. Tapping the icon flips the entry in the chosen map
 * and reports the position and new state. init and initUn fill one map for every current row, and
 * setStatus switches which map later reads and taps use.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待付款运单：每行一个勾选图标、运单号、状态、收货人和地址、件数、运费和单独“付款”。
 * 勾选状态按位置存在adapter里：receipt_status "0"页签用isUnSelected，其他页签用isSelected，
 * init/initUn把当前所有行设为全选或全不选。点勾选翻转该行并回调onItemClick(位置, 新状态)，
 * 页面据此增减合计；单独付款走defaultchooseCoupon，带上该行运单，结果回到showPay。
 */
public class NoPayAdapter extends RecyclerView.Adapter<NoPayAdapter.ViewHolder> {
    private Context mContext;
    private List<LogisticBean> mList;
    private String status;
    private WaybillPresenter mPresenter;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Keys are row positions, not waybill ids, so an entry describes whatever bean sits at that
     * position.
     */
    private Map<Integer, Boolean> isSelected = new HashMap<>();
    private Map<Integer, Boolean> isUnSelected = new HashMap<>();

    public NoPayAdapter(Context context, List<LogisticBean> mList, String status, WaybillPresenter mPresenter) {
        this.mContext = context;
        this.mList = mList;
        this.status = status;
        this.mPresenter = mPresenter;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_no_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LogisticBean bean = mList.get(position);
        holder.tvDeliverId.setText("运单号：" + Utils.getFilterNull(bean.getDeliver_id()));
        holder.tvStatus.setText(Utils.getFilterNull(bean.getStatus_name()));
        holder.tvName.setText(Utils.getFilterNull(bean.getDest_address_person()));
        holder.tvAddress.setText(Utils.getFilterNull(bean.getDest_address_area() + bean.getDest_address_detail()));
        holder.tvNum.setText("共" + Utils.getFilterNull(bean.getGoods_qty()) + "件");
        holder.tvPrice.setText("¥" + Utils.getFilterNull(bean.getActual_price()));
        // A missing key counts as unchecked because Boolean.TRUE.equals(null) is false.
        holder.ivCheck.setImageResource(Boolean.TRUE.equals(getSelect().get(position)) ? R.drawable.check_2 : R.drawable.check_1);
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                // Trace: with no entry, get gives null, the test gives false, and checked becomes
                // true. true is stored and the listener gets (position, true). A second tap stores
                // false.
                boolean checked = !Boolean.TRUE.equals(getSelect().get(adapterPosition));
                // The map is updated before the listener runs, so the listener already sees the
                // new state.
                getSelect().put(adapterPosition, checked);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterPosition, checked);
                }
            }
        });
        // Sends the same coupon lookup as the pay button in MaiLingAdapter, with a single waybill
        // id as the list.
        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored while Utils.isFastrequest(1500) returns true.
                if (Utils.isFastrequest(1500)) return;
                Map<String, String> params = new HashMap<>();
                params.put("search_kind", "0");
                params.put("use_scene", "5");
                params.put("deliver_id_list", bean.getDeliver_id());
                mPresenter.defaultchooseCoupon(params, bean);
            }
        });
    }

    private Map<Integer, Boolean> getSelect() {
        // Only the exact value "0" selects isUnSelected; null or any other status uses isSelected.
        return "0".equals(status) ? isUnSelected : isSelected;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Both maps are kept; switching status changes which one is read, and neither is cleared.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 全部行设为选中/不选中("1"和"-1"页签)
     */
    public void init(boolean check) {
        // Only covers rows present now; rows added later have no entry and show unchecked. Call it
        // after the list is filled and rebind to update icons.
        for (int i = 0; i < mList.size(); i++) {
            isSelected.put(i, check);
        }
    }

    /**
     * 全部行设为选中/不选中("0"页签)
     */
    public void initUn(boolean check) {
        for (int i = 0; i < mList.size(); i++) {
            isUnSelected.put(i, check);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCheck)
        ImageView ivCheck;
        @BindView(R.id.tvDeliverId)
        TextView tvDeliverId;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvPay)
        TextView tvPay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean b);
    }
}
