/*
 * Lists recommended logistics routes from LogisticBean items. Each row shows the seller name,
 * waybill count, logo, start and end points, up to two through points, and a rank badge chosen by
 * the row's position. A holder is inflated once and rebound many times. For that reason,
 * onBindViewHolder sets visibility and badge on every branch, so nothing from a recycled holder's
 * last row remains. A tap anywhere on a row reports its current adapter position and a view found
 * inside the row to the listener.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.dalritor.deliver.util.ImageLoader;

import java.util.List;

public class RecommendRouteAdapter extends RecyclerView.Adapter<RecommendRouteAdapter.ViewHolder>{

    /**
     * The list is held by reference, not copied. Changes to it appear only after the owner calls
     * one of this adapter's notify methods.
     */
    private List<LogisticBean> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;

    /**
     * The context builds the inflater here and is also passed to ImageLoader for each row's logo.
     */
    public RecommendRouteAdapter(Context mContext, List<LogisticBean> list){
        this.mContext = mContext;
        this.mList = list;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view; RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_route, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvAbbreviation.setText(mList.get(position).getLogistics_seller_name());
        // The count is wrapped in fixed text: a count of 12 gives 交易笔数12笔.
        holder.tvNum.setText("交易笔数"+mList.get(position).getWaybill_count()+"笔");
        ImageLoader.load(mContext,mList.get(position).getLogo_url(),holder.logo);
        holder.tvStart.setText(mList.get(position).getStart_point_name());
        holder.tvEnd.setText(mList.get(position).getEnd_point_name());
        // When the through-point list is null, all through-point views are hidden, so a recycled
        // holder does not keep the through points of the row it last showed.
        if( mList.get(position).getThrough_point_id_list() !=null){
            int count = mList.get(position).getThrough_point_id_list().size();
            // Counts 0, 1 and 2 are handled; with 3 or more the first two through points are
            // shown as for 2.
            switch (count){
                case 0:
                    holder.layout1.setVisibility(View.GONE);
                    holder.layout2.setVisibility(View.GONE);
                    holder.tvTrans1.setVisibility(View.GONE);
                    holder.tvTrans2.setVisibility(View.GONE);
                    break;

                case 1:
                    holder.layout1.setVisibility(View.VISIBLE);
                    holder.layout2.setVisibility(View.GONE);
                    holder.tvTrans1.setVisibility(View.VISIBLE);
                    holder.tvTrans2.setVisibility(View.GONE);
                    // Only index 0 is read, which a list of exactly one element always has.
                    holder.tvTrans1.setText(mList.get(position).getThrough_point_id_list().get(0).getPoint_name());

                    break;

                case 2:
                default:
                    holder.layout1.setVisibility(View.VISIBLE);
                    holder.layout2.setVisibility(View.VISIBLE);
                    holder.tvTrans1.setVisibility(View.VISIBLE);
                    holder.tvTrans2.setVisibility(View.VISIBLE);
                    holder.tvTrans1.setText(mList.get(position).getThrough_point_id_list().get(0).getPoint_name());
                    // Counts 0 and 1 are taken by the cases above, so here the list holds at least
                    // two entries and get(1) is in range.
                    holder.tvTrans2.setText(mList.get(position).getThrough_point_id_list().get(1).getPoint_name());
                    break;
            }
        } else {
            holder.layout1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            holder.tvTrans1.setVisibility(View.GONE);
            holder.tvTrans2.setVisibility(View.GONE);
        }

        // The rank badge follows position: 0 gets rank_1, and so on up to 9 with rank_10. From
        // position 10 on, the image is cleared so no recycled badge remains.
        switch (position){
            case 0:
                holder.rank.setImageResource(R.drawable.rank_1);
                break;
            case 1:
                holder.rank.setImageResource(R.drawable.rank_2);
                break;

            case 2:
                holder.rank.setImageResource(R.drawable.rank_3);
                break;
            case 3:
                holder.rank.setImageResource(R.drawable.rank_4);
                break;
            case 4:
                holder.rank.setImageResource(R.drawable.rank_5);
                break;
            case 5:
                holder.rank.setImageResource(R.drawable.rank_6);
                break;
            case 6:
                holder.rank.setImageResource(R.drawable.rank_7);
                break;
            case 7:
                holder.rank.setImageResource(R.drawable.rank_8);
                break;
            case 8:
                holder.rank.setImageResource(R.drawable.rank_9);
                break;
            case 9:
                holder.rank.setImageResource(R.drawable.rank_10);
                break;
            default:
                holder.rank.setImageDrawable(null);
                break;
        }

        // Setting the listener on every bind replaces the one from the holder's previous row, so a
        // tap fires only once.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The view passed on is looked up by id inside the tapped row at click time;
                    // it is not kept in the holder.
                    ImageView iv =(ImageView)v.findViewById(R.id.iv_product);
                    // getAdapterPosition returns the row's index at tap time. After inserts or
                    // removals this can differ from the bound position, and it is NO_POSITION (-1)
                    // for a row being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(),iv);
                }
            }
        });

    }

    public static class  ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvAbbreviation)
        TextView tvAbbreviation;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.rank)
        ImageView rank;
        @BindView(R.id.tvStart)
        TextView tvStart;
        @BindView(R.id.tvTrans1)
        TextView tvTrans1;
        @BindView(R.id.tvTrans2)
        TextView tvTrans2;
        @BindView(R.id.tvEnd)
        TextView tvEnd;
        @BindView(R.id.tvtime)
        TextView tvtime;
        @BindView(R.id.view_2)
        View view2;
        @BindView(R.id.tvLook)
        RelativeLayout tvLook;
        @BindView(R.id.tvDeliver)
        TextView tvDeliver;
        @BindView(R.id.layout_1)
        LinearLayout layout1;
        @BindView(R.id.layout_2)
        LinearLayout layout2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * The second argument is the view found inside the tapped row, not the row itself.
     */
    public  interface OnItemClickListener{
        void  onItemClick(int position,View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


}
