/*
 * Lists customer addresses with name and phones, area and address, a check mark at selectPosition,
 * an edit action, and a delete action when type is 1. A row tap notifies the click listener. When
 * isCar is 1, the tap then returns the bean to the calling activity as "bean" with RESULT_OK and
 * finishes it. Edit opens AddAddressActivity for a result, and delete is handed to a separate
 * listener.
 */
package com.dalritor.deliver.ui.main.adapter;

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

import java.util.List;

/**
 * 客户（收货人）列表：姓名电话、地址，选中行打勾，可编辑；type为1时还可删除。
 * isCar为1时（从下单页进来选收货人）点击一行即把该地址以"bean"带回并关闭页面。
 */
public class OldGuestAdapter extends RecyclerView.Adapter<OldGuestAdapter.ViewHolder> {

    private Context mContext;
    private List<AddressBean> mList;
    private LayoutInflater inflater;
    /**
     * 1 shows the delete action and selects request code 2011 for edits; any other value hides
     * delete and uses 303.
     */
    private int type;
    /**
     * 1 makes a row tap return the address and close the screen; any other value only reports the
     * tap.
     */
    private int isCar;
    /**
     * -1 means no row is checked until setSelectPosition is called.
     */
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener;
    private OnItemDelete onItemDelete;

    public OldGuestAdapter(Context context, List<AddressBean> list, int type, int isCar) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        this.isCar = isCar;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_old_guest, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AddressBean bean = mList.get(position);
        // Contact person, mobile and telephone are joined with single spaces on one line.
        holder.tvName.setText(bean.getContacts_person() + " " + bean.getContacts_phone() + " " + bean.getContacts_tel());
        // Area and detailed address are concatenated with no separator between them.
        holder.tvAddress.setText(bean.getArea() + bean.getDetailed_address());
        // Recomputed on every bind so a recycled holder never keeps an old check mark.
        holder.cbSelect.setChecked(position == selectPosition);
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener runs first, before the activity may be finished below.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
                if (1 == isCar) {
                    // The result carries only the bean. putExtra accepts it only because
                    // AddressBean is Serializable or Parcelable.
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                }
            }
        });
        // 编辑客户地址，改好后返回刷新列表: 我的客户(type 1)按请求码2011, 常用客户(type 0)按303
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                // The "type" extra is always 1 here, whatever this adapter's own type field holds.
                intent.putExtra("type", 1);
                intent.putExtra("bean", bean);
                ((Activity) mContext).startActivityForResult(intent, 1 == type ? 2011 : 303);
            }
        });
        // type 0（选择客户）没有删除
        holder.tvDelete.setVisibility(1 == type ? View.VISIBLE : View.GONE);
        // Set on every bind, even though the button is hidden when type is not 1.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDelete != null) {
                    // Removal is left entirely to the listener; the adapter never changes mList
                    // itself.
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
        @BindView(R.id.cbSelect)
        CheckBox cbSelect;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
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

    /**
     * Kept apart from OnItemClickListener, so a row tap and a delete tap reach different handlers
     * even though both methods are named onItemClick.
     */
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
     * 刷新全部，只有新位置打勾。
     */
    public void setSelectPosition(int poisition) {
        // Example: moving from 2 to 0 rebinds every row, so row 2 loses its check and row 0 gains
        // one.
        this.selectPosition = poisition;
        notifyDataSetChanged();
    }
}
