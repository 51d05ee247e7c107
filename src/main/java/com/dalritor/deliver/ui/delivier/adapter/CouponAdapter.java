/*
 * Lists coupons with value, name, minimum spend and expiry, and shows a checkbox per row only when
 * fromine is 1. Check state lives in cbMap, keyed by row position. getList fills it from the
 * caller's selected id list, and init seeds false entries for each page. A row with no entry falls
 * back to whether its uc_id is in that list. A click stores the new state and passes the position,
 * the state and the checkbox to the listener, and getCbMap hands the same map to the caller.
 */
package com.dalritor.deliver.ui.delivier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.CouponBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表：面额、名称、使用门槛和到期时间。fromine为1（订单支付时进来）才显示勾选框，
 * 勾选状态按位置记在cbMap里，没有记录的行按它的uc_id是否在已选列表里决定。
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private Context mContext;
    private List<CouponBean> mList;
    private LayoutInflater inflater;
    private int fromine;
    private String uid = "";
    private List<String> selectList;
    /**
     * Shared with the caller through getCbMap; an entry here wins over selectList.
     */
    private Map<Integer, Boolean> cbMap = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public CouponAdapter(Context context, List<CouponBean> list, int fromine) {
        this.mContext = context;
        this.mList = list;
        this.fromine = fromine;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 第一页时清空勾选记录；前size行没有记录的补上false。
     */
    public void init(int pageindex, int size) {
        // Example: page 1 with size 10 clears the map and sets keys 0 to 9 to false, while a later
        // page only adds missing keys, so existing choices stay. Because bind reads selectList
        // only for missing keys, rows seeded here start unchecked even if their id is selected.
        if (1 == pageindex) {
            cbMap.clear();
        }
        for (int i = 0; i < size; i++) {
            if (!cbMap.containsKey(i)) {
                cbMap.put(i, false);
            }
        }
    }

    /**
     * 传入已选优惠券id列表（同一个列表对象，调用方增删后这里随之变化），已加载的行按它勾选。
     */
    public void getList(List<String> list) {
        this.selectList = list;
        for (int i = 0; i < mList.size(); i++) {
            // Overwrites the entry of every loaded row; list must not be null.
            cbMap.put(i, list.contains(mList.get(i).getUc_id()));
        }
    }

    /**
     * 带进来的已选优惠券id，多个用逗号分隔。
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CouponBean bean = mList.get(position);
        // A value of 5 with a minimum of 50 shows as ¥5 and 满50元可用.
        holder.tvValue.setText("¥" + bean.getCoupon_value());
        holder.tvName.setText(bean.getCoupon_name());
        holder.tvRule.setText("满" + bean.getCoupon_money_min() + "元可用");
        holder.tvTime.setText("有效期至" + bean.getCoupon_end_time());
        if (1 == fromine) {
            holder.cbCoupon.setVisibility(View.VISIBLE);
            if (!cbMap.containsKey(position)) {
                cbMap.put(position, selectList != null && selectList.contains(bean.getUc_id()));
            }
            // The step above guarantees an entry here, so the unboxing always has a value.
            holder.cbCoupon.setChecked(cbMap.get(position));
        } else {
            holder.cbCoupon.setVisibility(View.GONE);
        }
        // 用点击而不是勾选变化：调用方超出张数时会setChecked(false)，那不应再回调
        holder.cbCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state; position is the one captured at bind time.
                cbMap.put(position, holder.cbCoupon.isChecked());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, holder.cbCoupon.isChecked(), holder.cbCoupon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvValue)
        TextView tvValue;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvRule)
        TextView tvRule;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.cbCoupon)
        CheckBox cbCoupon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isCheck, CheckBox cb);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public Map<Integer, Boolean> getCbMap() {
        return cbMap;
    }
}
