/*
 * Lists goods in a RecyclerView, one row per GoodsBean.GoodsData, showing name, model, volume, box
 * type and weight behind fixed Chinese labels. Tapping a row's delete area opens a confirmation
 * dialog. Only the dialog's positive button calls the OnItemDelete callback, passing the row's
 * current adapter position. Removing the item from the list and notifying the adapter are left to
 * that callback.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.GoodsBean;

import java.util.List;

public class MineGoodsAdapter extends RecyclerView.Adapter<MineGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<GoodsBean.GoodsData> mList;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnItemDelete onItemDelete;
    int etFocusPos = -1;
    public MineGoodsAdapter(Context context, List<GoodsBean.GoodsData> mList) {
        this.mContext = context;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MineGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_mine_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
            // The name is built as industry name, a slash, then goods name: industry "Food" and
            // goods "Rice" give "Food/Rice". A null getter result appears as the text null.
            holder.tvGoodsName.setText(mList.get(position).getIndustry_name()+"/"+mList.get(position).getGoods_name());
            holder.tvModel.setText("型号: "+mList.get(position).getStd_name());
            // Volume and weight are appended to their labels unchanged, so the units 方 and kg come
            // from here rather than from the data.
            holder.tVolume.setText("单件体积: "+ mList.get(position).getBox_volume()+"方");
            holder.tvNorms.setText("箱规: "+mList.get(position).getBox_type_name());
            holder.tvKg.setText("单件重量: "+mList.get(position).getBox_weight()+"kg");

        holder.layoutDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap from mContext, so that context must be one
                // that can show windows, such as an Activity.
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setMessage("确定要删除该物品么")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(onItemDelete!=null){
                                    // The position is read when the user confirms, not when the
                                    // row was bound. It may be NO_POSITION (-1) if the row was
                                    // removed while the dialog was open.
                                    onItemDelete.onItemClick(holder.getAdapterPosition());
                                }
                            }
                        }).create();
                dialog.show();
                // getButton returns the buttons only once show() has created the dialog's content,
                // so the recoloring must come after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.orange_));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.orange_));

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGoodsName)
        TextView tvGoodsName;
        @BindView(R.id.tvModel)
        TextView tvModel;
        @BindView(R.id.tvKg)
        TextView tvKg;
        @BindView(R.id.tvNorms)
        TextView tvNorms;
        @BindView(R.id.tVolume)
        TextView tVolume;
        @BindView(R.id.layoutDel)
        LinearLayout layoutDel;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemDelete getOnItemDelete() {
        return onItemDelete;
    }

    public void setOnItemDelete(OnItemDelete onItemDelete) {
        this.onItemDelete = onItemDelete;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean b);
    }
    public interface OnItemDelete {
        void onItemClick(int position);
    }

    public void setSelectPosition(int poisition) {
        notifyDataSetChanged();
    }
}
