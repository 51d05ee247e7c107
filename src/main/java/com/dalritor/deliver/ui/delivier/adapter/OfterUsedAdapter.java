/*
 * Lists saved sender addresses with a contact line, the full address, a default checkbox and edit
 * and delete buttons. Default and delete clicks only report the current adapter position to their
 * listeners. Edit opens AddAddressActivity with request code 2011. When isCar is non-zero, tapping
 * the row content returns the address to the calling activity as "bean" and closes it. The context
 * must be an Activity, because the row and edit handlers cast it.
 */
package com.dalritor.deliver.ui.delivier.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 常用发货人：姓名电话、地址，is_default为"1"的勾“默认”。点“默认”回调位置（调用方去设默认），
 * 可编辑、删除。isCar不为0时（从下单页进来选发货人）点击一行即把该地址以"bean"带回并关闭页面。
 */
public class OfterUsedAdapter extends RecyclerView.Adapter<OfterUsedAdapter.ViewHolder> {

    private Context mContext;
    private List<AddressBean> mList;
    private LayoutInflater inflater;
    private int isCar;
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener;
    private OnItemDelete onItemDelete;

    public OfterUsedAdapter(Context context, List<AddressBean> list, int isCar) {
        this.mContext = context;
        this.mList = list;
        this.isCar = isCar;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_ofter_used, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AddressBean bean = mList.get(position);
        // Person, mobile and phone are joined with single spaces.
        holder.tvName.setText(bean.getContacts_person() + " " + bean.getContacts_phone() + " " + bean.getContacts_tel());
        holder.tvAddress.setText(bean.getArea() + bean.getDetailed_address() + Utils.getFilterNull(bean.getDoor_detail()));
        // Only "1" checks the box; any other value or null leaves it unchecked.
        holder.cbDefault.setChecked("1".equals(bean.getIs_default()));
        // A click toggles the box locally, and the state shown is rebuilt from is_default only
        // when the caller calls setSelectPosition, which rebinds every row.
        holder.cbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isCar 0, a tap on the row does nothing.
                if (0 != isCar) {
                    Intent intent = new Intent();
                    // The caller reads back the whole bean under RESULT_OK.
                    intent.putExtra("bean", bean);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                }
            }
        });
        // 编辑发货地址，改好后以请求码2011返回
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("bean", bean);
                ((Activity) mContext).startActivityForResult(intent, 2011);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDelete != null) {
                    // Delete has its own listener type, so delete and default clicks can go to
                    // different handlers.
                    onItemDelete.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutContent)
        LinearLayout layoutContent;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.cbDefault)
        CheckBox cbDefault;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        @BindView(R.id.tvDelete)
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDelete {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDelete(OnItemDelete onItemDelete) {
        this.onItemDelete = onItemDelete;
    }

    /**
     * 设默认成功后调用：调用方已改好各行的is_default，这里刷新全部。
     */
    public void setSelectPosition(int poisition) {
        // Stores the position, and notifyDataSetChanged rebinds every row so each checkbox
        // re-reads its is_default.
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
