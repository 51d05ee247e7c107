/*
 * Fills one item_company_route row per LogisticBean with start and end point names, contact
 * numbers, source and destination addresses, a door photo, a direct or transfer tag, a recommended
 * badge and the source distance. The deliver button opens CargoDeliverActivity itself with the
 * row's seller name and ids. Call, detail and navigation taps go to listeners the host sets, each
 * with the holder's position at tap time. Each conditional visibility and image is set in both
 * branches, so reused holders do not keep an earlier row's state.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.ui.delivier.activity.CargoDeliverActivity;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class CompanyRouteAdapter extends RecyclerView.Adapter<CompanyRouteAdapter.ViewHolder>{
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The caller's list, stored as given; getItemCount and every bind read it live, so the caller
     * must send a notify call after changing it.
     */
    private List<LogisticBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Typed as RouteAdapter.OnItemNav, the type setOnItemNav accepts, rather than the OnItemNav
     * declared in this class.
     */
    private RouteAdapter.OnItemNav onItemNav;
    /**
     * Starts at -1; setSelectPosition overwrites it and rebinds all rows.
     */
    private int selectPosition = -1;

    public CompanyRouteAdapter(Context context, List<LogisticBean> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_company_route, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvStart.setText(mList.get(position).getStart_point_name());
        holder.tvEndAddress.setText(mList.get(position).getEnd_point_name());
        // Landline and mobile are joined with one space, each passed through Utils.getFilterNull
        // first.
        holder.tvPhone.setText(Utils.getFilterNull(mList.get(position).getSrc_contacts_tel()) + " "
                + Utils.getFilterNull(mList.get(position).getSrc_contacts_phone()));
        holder.tvFa.setText(mList.get(position).getSrc_detailed_address());
        // TextUtils.isEmpty treats null like an empty string, so a missing unloading address shows
        // a fixed placeholder text.
        if(TextUtils.isEmpty(mList.get(position).getDest_detailed_address())) {
            holder.layoutEnd.setVisibility(View.VISIBLE);
            holder.tvGet.setText("未设置卸货地址");
        }else {
            holder.layoutEnd.setVisibility(View.VISIBLE);
            holder.tvGet.setText(mList.get(position).getDest_detailed_address());
        }
        // The else branch resets the image; without it a recycled holder would keep the previous
        // row's photo.
        if(!TextUtils.isEmpty(mList.get(position).getSrc_door_photo_url())){
            ImageLoader.load(mContext,mList.get(position).getSrc_door_photo_url(),holder.logo);
        }else {
            holder.logo.setImageResource(R.drawable.hua);
        }
        // The call area hides only when both the landline and the mobile number are empty.
        if(TextUtils.isEmpty(mList.get(position).getSrc_contacts_tel())
                && TextUtils.isEmpty(mList.get(position).getSrc_contacts_phone())){
            holder.layoutCall.setVisibility(View.GONE);
        }else {
            holder.layoutCall.setVisibility(View.VISIBLE);
        }
        // Only the exact string "0" takes the direct branch; null or any other value, such as "1",
        // shows the transfer row with getMain_point_name and the shape_level background.
        if("0".equals(mList.get(position).getIs_extend_point())){
            holder.layout1.setVisibility(View.GONE);
            holder.tvTrans1.setVisibility(View.GONE);
            holder.tvTranName.setText("直达");
            holder.tvTranName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_level_1));
        }else {
            holder.layout1.setVisibility(View.VISIBLE);
            holder.tvTrans1.setVisibility(View.VISIBLE);
            holder.tvTranName.setText("中转");
            holder.tvTrans1.setText(mList.get(position).getMain_point_name());
            holder.tvTranName.setBackground(mContext.getResources().getDrawable(R.drawable.shape_level));
        }
        // Holders are reused, so both branches set visibility: a badge shown for a "1" row would
        // otherwise stay on a later row.
        if ("1".equals(mList.get(position).getIs_recommend())) {
            holder.ivBout.setVisibility(View.VISIBLE);
        }else {
            holder.ivBout.setVisibility(View.GONE);
        }
        // Number and unit are appended with no separator, e.g. distance 12 and unit "km" end the
        // text with "12km".
        holder.tvDistance.setText("距离收货点" + mList.get(position).getSrc_distance() + mList.get(position).getSrc_distance_unitname());
        // Listeners are replaced on every bind and read the position when tapped, because the
        // bound position goes stale after items move, are inserted or are removed.
        holder.layoutCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemCall(holder.getAdapterPosition(), holder.layoutCall);
                }
            }
        });
        holder.tvDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or awaiting relayout; returning avoids mList.get(-1).
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent mintent = new Intent(mContext, CargoDeliverActivity.class);
                mintent.putExtra("name",mList.get(pos).getLogistics_seller_name());
                mintent.putExtra("type", 1);
                // Concatenating with "" stores the seller id as a String extra, whatever its
                // declared type.
                mintent.putExtra("logistics_seller_id",""+mList.get(pos).getLogistics_seller_id());
                mintent.putExtra("through_id",mList.get(pos).getThrough_id());
                mContext.startActivity(mintent);
            }
        });
        holder.layoutLogics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // The tap target is layoutLogics, but the listener is handed the tvLook view.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), holder.tvLook);
                }
            }
        });

        holder.tvNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemNav != null){
                    onItemNav.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // The icon and the text both reach the same navigation callback.
        holder.ivNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemNav != null){
                    onItemNav.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.layout_1)
        LinearLayout layout1;
        @BindView(R.id.tvTrans1)
        TextView tvTrans1;
        @BindView(R.id.layout_2)
        LinearLayout layout2;
        @BindView(R.id.tvTrans2)
        TextView tvTrans2;
        @BindView(R.id.tvEndAddress)
        TextView tvEndAddress;
        @BindView(R.id.layout_call)
        LinearLayout layout_call;
        @BindView(R.id.layoutCall)
        LinearLayout layoutCall;
        @BindView(R.id.ivBout)
        ImageView ivBout;
        @BindView(R.id.tvTranName)
        TextView tvTranName;
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvAbbreviation)
        TextView tvAbbreviation;
        @BindView(R.id.tvFa)
        TextView tvFa;
        @BindView(R.id.tvGet)
        TextView tvGet;
        @BindView(R.id.layoutEnd)
        LinearLayout layoutEnd;
        @BindView(R.id.layoutLogics)
        RelativeLayout layoutLogics;
        @BindView(R.id.tvDeliver)
        TextView tvDeliver;
        @BindView(R.id.tvLook)
        RelativeLayout tvLook;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvNav)
        TextView tvNav;
        @BindView(R.id.ivNav)
        ImageView ivNav;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView once per holder; the returned Unbinder is
            // not kept, so the fields stay set for the holder's life.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onItemClick receives the row's tvLook view and onItemCall its layoutCall view, along with
     * the adapter position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, RelativeLayout mView);
        void onItemCall(int position, LinearLayout mView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemNav {
        void onItemClick(int position);
    }

    public void setOnItemNav(RouteAdapter.OnItemNav onItemNav) {
        this.onItemNav = onItemNav;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not just the old and new selections.
     */
    public void setSelectPosition(int poisition){
        selectPosition = poisition;
        notifyDataSetChanged();
    }

}
