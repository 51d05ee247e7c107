/*
 * Shows a list of strings in a RecyclerView with three row kinds: position 0 is a header, the last
 * position is a footer, and every position in between is a row with a check box. A click on a
 * middle row goes to the outside listener. The adapter never changes the selection by itself, so a
 * row is checked only after setSelectPosition is called and every row is rebound. The footer opens
 * the coupon screen for a result and writes the payment choice into pay_type, which callers read
 * back with getPay_type.
 */
package com.dalritor.deliver.ui.delivier.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.ui.delivier.activity.CouponActivity;

import java.util.List;

public class DeliverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private  Context mContext;
    private LayoutInflater inflater;
    private List<String> mList;

    /**
     * Stays null until setOnItemClickListener is called, and middle-row clicks do nothing while it
     * is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * -1 matches no adapter position, so every middle row starts unchecked until setSelectPosition
     * gives a real index.
     */
    private int selectPosition = -1;

    /**
     * Starts from the constructor value and changes only when a footer radio button becomes
     * checked: rb_pay sets 2 and rb_immediately sets 1. Unchecking leaves the value as it was.
     */
    private int pay_type=0;
    public DeliverAdapter(Context mContext, List<String> mList,int pay_type) {
        this.mContext = mContext;
        this.mList = mList;
        this.pay_type = pay_type;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {

            return 0;
        }
        else if (position==getItemCount()-1){
            return 2;
        }else {
            return 1;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType other than 0, 1 or 2, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case 0:
                holder=new ViewHolderHead(inflater.inflate(R.layout.item_deliver_head,parent,false));
                break;
            case 1:
                holder=new ViewHolder(inflater.inflate(R.layout.item_deliver, parent, false));
                break;
            case 2:
                holder=new ViewHolderFoot(inflater.inflate(R.layout.item_deliver_foot, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position)==1){
            final ViewHolder mholder= (ViewHolder) holder;
            // Set on every bind because holders are recycled. Without it, a reused row would keep
            // the checked state of whichever row it showed before.
            mholder.cb_radio.setChecked(position == selectPosition);
            mholder.cb_radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(onItemClickListener != null) {
                        // Reads the position when the click happens rather than using the bound
                        // position, so it stays right if rows shifted after binding. RecyclerView
                        // reports NO_POSITION (-1) for a holder that has already been removed.
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }else if (getItemViewType(position)==0){
            ViewHolderHead mholder= (ViewHolderHead) holder;
            mholder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            ViewHolderFoot mholder = (ViewHolderFoot) holder;
            //优惠券
            mholder.tvCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mContext must be an Activity, or the cast below throws ClassCastException.
                    // The coupon result comes back to that Activity's onActivityResult with
                    // request code 103.
                    Intent  intent = new Intent(mContext, CouponActivity.class);
                    intent.putExtra("type",1);
                    ((  Activity)mContext).startActivityForResult(intent,103);
                }
            });
           //支付方式
            mholder.rb_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        pay_type=2;
                    }
                }
            });
            //支付方式
            mholder.rb_immediately.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        pay_type=1;
                    }
                }
            });
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_radio;
        public ViewHolder(View itemView) {
            super(itemView);
            cb_radio=itemView.findViewById(R.id.cb_radio);
        }
    }
    public class ViewHolderFoot extends RecyclerView.ViewHolder {
        TextView tvCoupon;
        RadioButton rb_pay;
        RadioButton rb_immediately;
        public ViewHolderFoot(View itemView) {
            super(itemView);
            tvCoupon=itemView.findViewById(R.id.tvCoupon);
            rb_pay=itemView.findViewById(R.id.rb_pay);
            rb_immediately=itemView.findViewById(R.id.rb_immediately);
        }
    }
    public class ViewHolderHead extends RecyclerView.ViewHolder {
        CheckBox cb;
        public ViewHolderHead(View itemView) {
            super(itemView);
            cb=itemView.findViewById(R.id.cb);
        }
    }

    /**
     * Rebinds every row so that the old row unchecks and only the row at the given position shows
     * as checked.
     */
    public void setSelectPosition(int poisition){
        this.selectPosition=poisition;
        notifyDataSetChanged();
    }

    public int getPay_type() {
        return pay_type;
    }
}
