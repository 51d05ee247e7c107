/*
 * Binds one waybill per row of a RecyclerView and turns each row's action label into a presenter
 * request. onBindViewHolder fills the texts, picks the price and picks the action label from
 * user_type, statusType and the bean's status and is_paid. The action click then branches on that
 * label. Paying goes straight to defaultchooseCoupon. Cancelling and signing first pass through
 * showDialog, which calls logDelete or signIng only after the user confirms. statusType is shared,
 * mutable state: setStaus changes it, and only rows bound after that call see the new value.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.presenter.WaybillPresenter;
import com.dalritor.deliver.util.SPUtils;
import com.dalritor.deliver.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发出的/我收到的运单列表。每行：运单号、状态、发货人和收货人、件数、下单时间、运费，
 * 以及一个按状态变化的按钮(与运单详情页一致)：
 * 发货人 状态0/1 取消运单；发货人 状态2/3且未付 支付运费；收货人在运输中页签 签收。
 * 结果经presenter回到页面的showSign/showPay。
 */
public class MaiLingAdapter extends RecyclerView.Adapter<MaiLingAdapter.ViewHolder> {
    private Context mContext;
    private WaybillPresenter mPresenter;
    private List<LogisticBean> mList;
    /**
     * Value 2 takes the signing branch in onBindViewHolder; any other value takes the status-based
     * cancel and pay branches.
     */
    private int user_type;
    /**
     * Read on every bind, so changing it through setStaus does not relabel rows that are already
     * on screen until they are bound again.
     */
    private int statusType;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public MaiLingAdapter(Context context, WaybillPresenter mPresenter, List<LogisticBean> mList, int user_type, int statusType) {
        this.mContext = context;
        this.mPresenter = mPresenter;
        this.mList = mList;
        this.user_type = user_type;
        this.statusType = statusType;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_mailing, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LogisticBean bean = mList.get(position);
        holder.tvDeliverId.setText("运单号：" + Utils.getFilterNull(bean.getDeliver_id()));
        holder.tvStatus.setText(Utils.getFilterNull(bean.getStatus_name()));
        holder.tvSrc.setText("发：" + Utils.getFilterNull(bean.getSrc_address_person() + " " + bean.getSrc_address_area()));
        holder.tvDest.setText("收：" + Utils.getFilterNull(bean.getDest_address_person() + " " + bean.getDest_address_area()));
        holder.tvGoods.setText("共" + Utils.getFilterNull(bean.getGoods_qty()) + "件");
        holder.tvTime.setText(Utils.getFilterNull(bean.getDeliver_time()));
        // 待配送显示预估运费，之后显示实际运费，已支付显示实付金额
        String price;
        // Worked case: is_paid 0 with status "2" skips both earlier branches and shows
        // actual_price. is_paid 1 wins whatever the status is.
        if (1 == bean.getIs_paid()) {
            price = bean.getMoney();
        } else if ("0".equals(bean.getStatus()) || "1".equals(bean.getStatus())) {
            price = bean.getEstimate_price();
        } else {
            price = bean.getActual_price();
        }
        // An empty or null price shows the dash placeholder instead of a bare currency sign.
        holder.tvPrice.setText(TextUtils.isEmpty(price) ? "――" : "¥" + price);

        // Trace: user_type 2 on tab 0 leaves action empty and hides the button. user_type 1 with
        // status "3" and is_paid 0 gives the pay label. Status "4" gives nothing.
        String action = "";
        if (2 == user_type) {
            if (1 == statusType) {
                action = "签收";
            }
        } else if ("0".equals(bean.getStatus()) || "1".equals(bean.getStatus())) {
            action = "取消运单";
        } else if (("2".equals(bean.getStatus()) || "3".equals(bean.getStatus())) && 0 == bean.getIs_paid()) {
            action = "支付运费";
        }
        holder.tvAction.setText(action);
        // Hiding with GONE on an empty label matters because holders are recycled; a row that had
        // a button must lose it when rebound to a waybill without one.
        holder.tvAction.setVisibility(TextUtils.isEmpty(action) ? View.GONE : View.VISIBLE);
        holder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored whenever Utils.isFastrequest(1500) returns true.
                if (Utils.isFastrequest(1500)) return;
                // The branch is chosen from the label set at bind time, so these string literals
                // must stay identical to the ones assigned above.
                String text = holder.tvAction.getText().toString();
                if ("支付运费".equals(text)) {
                    // These keys and values match the per-row pay request in NoPayAdapter; a
                    // single waybill id is sent as the list.
                    Map<String, String> params = new HashMap<>();
                    params.put("search_kind", "0");
                    params.put("use_scene", "5");
                    params.put("deliver_id_list", bean.getDeliver_id());
                    mPresenter.defaultchooseCoupon(params, bean);
                } else if ("取消运单".equals(text)) {
                    showDialog("提示\n确定取消此运单么?", bean.getDeliver_id(), false);
                } else if ("签收".equals(text)) {
                    showDialog("发货人：" + bean.getSrc_address_person() + "，共" + bean.getGoods_qty() + "件\n\n是否确认签收", bean.getDeliver_id(), true);
                }
            }
        });
        // getAdapterPosition is read at click time, so the position reported is the row's current
        // one and can be RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 确认后签收(sign为true)或取消运单
     */
    private void showDialog(String message, final String deliver_id, final boolean sign) {
        // The negative button has no listener, so it only dismisses the dialog and no request is
        // sent.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = new HashMap<>();
                        params.put("deliver_id", deliver_id);
                        // agent_seller_id is read from SPUtils when the user confirms, not when
                        // the dialog is built.
                        params.put("agent_seller_id", SPUtils.getString(mContext, "agent_seller_id"));
                        if (sign) {
                            mPresenter.signIng(params);
                        } else {
                            mPresenter.logDelete(params);
                        }
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 切换页签：0待配送 1运输中 2已签收/已完成
     */
    public void setStaus(int statusType) {
        // Does not call any notify method; the caller has to refresh the list for the new tab's
        // labels to appear.
        this.statusType = statusType;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDeliverId)
        TextView tvDeliverId;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvSrc)
        TextView tvSrc;
        @BindView(R.id.tvDest)
        TextView tvDest;
        @BindView(R.id.tvGoods)
        TextView tvGoods;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvAction)
        TextView tvAction;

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
}
