/*
 * Lists the routes from one start point to destination nodes. Each row shows whether the route is
 * direct or goes through a transfer point, along with its pickup address and fee line. Taps on a
 * row go to an optional listener. A separate delivery label appears only for type 0 when the first
 * node carries a freight flag. It opens CargoDeliverActivity with route and seller data and
 * finishes the current screen, so the Context passed in must be an Activity. The start name and
 * type are fixed at construction and shared by every row.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.ChildNode;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class ChildNoteAdapter extends RecyclerView.Adapter<ChildNoteAdapter.ViewHolder>
{

    private Context mContext;
    private LayoutInflater inflater;
    private List<ChildNode> mList;
    private OnItemClickListener onItemClickListener;
    private boolean onBind;
    /**
     * Only 0 enables the delivery label; any other value hides it in every row.
     */
    private int type = 0;
    private String start_point_name;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public ChildNoteAdapter(Context context, List<ChildNode> list, String start_point_name, int type)
    {
        mContext = context;
        mList = list;
        this.type = type;
        this.start_point_name = start_point_name;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against parent but not attached; RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_child_note, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        holder.tvStart.setText(start_point_name);
        holder.tvGet.setText(mList.get(position).getDest_detailed_address());

        holder.tvEndAddress.setText(mList.get(position).getEnd_point_name());
        // When is_extend_point is 0, the transfer row is hidden and the tag is 直达 on
        // shape_level_1. Any other value shows the main point name as the transfer and sets the
        // tag to 中转 on shape_level. Both branches set visibility explicitly, so a recycled row
        // never keeps the other branch's state.
        if (mList.get(position).getIs_extend_point() == 0)
        {
            holder.layoutTrans1.setVisibility(View.GONE);
            holder.tvTrans1.setVisibility(View.GONE);
            holder.tvTranName.setText("直达");
            holder.tvTranName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_level_1));
            holder.tvEndAddress.setText(mList.get(position).getEnd_point_name());
        } else
        {
            holder.layoutTrans1.setVisibility(View.VISIBLE);
            holder.tvTrans1.setVisibility(View.VISIBLE);
            holder.tvTranName.setText("中转");
            holder.tvEndAddress.setText(mList.get(position).getEnd_point_name());
            holder.tvTrans1.setText(mList.get(position).getMain_point_name());
            holder.tvTranName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_level));
        }

        // The address block is hidden for a null or empty detailed address, which is the same text
        // put into tvGet above.
        if (TextUtils.isEmpty(mList.get(position).getDest_detailed_address()))
        {
            holder.layoutAddress.setVisibility(View.GONE);
        } else
        {
            holder.layoutAddress.setVisibility(View.VISIBLE);
        }

        // The freight flag is read from item 0, not from the bound item, so the label is shown or
        // hidden for all rows together.
        if (type == 0 && mList.get(0).getIs_freight() != 0)
        {
            holder.tvDeliver.setVisibility(View.VISIBLE);
        } else
        {
            holder.tvDeliver.setVisibility(View.GONE);
        }

        holder.tvDeliver.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Seller name and id, address tail, coordinates and zone come from item 0, while
                // through_id, adcode and the two address ids come from the tapped row. The numeric
                // seller id and coordinates are sent as strings, and type is always 1.
                Intent intent = new Intent(mContext, CargoDeliverActivity.class);
                intent.putExtra("name", mList.get(0).getLogistics_seller_name());
                intent.putExtra("logistics_seller_id", mList.get(0).getLogistics_seller_id() + "");
                //through_id
                intent.putExtra("through_id", mList.get(position).getThrough_id());
                intent.putExtra("address_tail", mList.get(0).getDetailed_address());
                intent.putExtra("type", 1);
                intent.putExtra("adcode", mList.get(position).getAdcode());
                intent.putExtra("logistics_latitute", mList.get(0).getLatitude() + "");
                intent.putExtra("address_id", mList.get(position).getAddress_id());
                intent.putExtra("unload_address_id", mList.get(position).getUnload_address_id());
                intent.putExtra("logistics_longitute", mList.get(0).getLongitude() + "");
                intent.putExtra("logistics_zone_id", mList.get(0).getLogistics_zone_id());
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
        // Fees are hidden only when all three values are empty. Otherwise a null piece prints as
        // empty. Example: weight_fee "120", bulk_fee "35" and arrive_days "3" give "120元/吨  35元/方
        // 3天到".
        if (TextUtils.isEmpty(mList.get(position).getBulk_fee()) && TextUtils.isEmpty(mList.get(position).getWeight_fee()) && TextUtils.isEmpty(mList.get(position).getArrive_days()))
        {
            holder.tvFee.setVisibility(View.GONE);
        } else
        {
            holder.tvFee.setVisibility(View.VISIBLE);
            holder.tvFee.setText(Utils.getFilterNull(mList.get(position).getWeight_fee()) + "元/吨  " + Utils.getFilterNull(mList.get(position).getBulk_fee()) + "元/方  " + Utils.getFilterNull(mList.get(position).getArrive_days()) + "天到");

        }

        // Reports the holder's position at tap time, which may be -1 while the row is being
        // removed.
        holder.layoutChild.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemClickListener != null)
                {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount()
    {
        // Returns the list size, so an empty list binds no rows and the item-0 reads above never
        // run on it.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvGet)
        TextView tvGet;
        @BindView(R.id.tvDeliver)
        TextView tvDeliver;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvEndAddress)
        TextView tvEndAddress;
        @BindView(R.id.tvFee)
        TextView tvFee;
        @BindView(R.id.tvTranName)
        TextView tvTranName;
        @BindView(R.id.layoutAddress)
        LinearLayout layoutAddress;
        @BindView(R.id.layoutTrans1)
        LinearLayout layoutTrans1;
        @BindView(R.id.tvTrans1)
        TextView tvTrans1;
        @BindView(R.id.layoutChild)
        RelativeLayout layoutChild;


        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    public void setSelectPosition(int poisition)
    {

    }

}
