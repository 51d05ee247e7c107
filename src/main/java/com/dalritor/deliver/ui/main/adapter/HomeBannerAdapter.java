/*
 * Supplies LogisticBean items to a VerticalBannerView through BaseBannerAdapter. getView inflates
 * a new item_invite_banner view, and setItem fills its tvName with the item's comment in a fixed
 * dark colour. The list is handed to the superclass. setItem receives each item as an Object and
 * casts it, so every element must be a LogisticBean or the cast throws ClassCastException.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.moder.bean.LogisticBean;
import com.dalritor.deliver.ui.mine.adapter.BaseBannerAdapter;
import com.dalritor.deliver.widget.VerticalBannerView;
import com.dalritor.deliver.widget.rcycview.AdapterMeasureHelper;

import java.util.List;

public class HomeBannerAdapter extends BaseBannerAdapter {

    private Context mContext;
    private List<LogisticBean> mList;
    private int type =0;
    private LayoutInflater inflater;

    private AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();
    private HomeBannerAdapter.OnItemClickListener onItemClickListener;

    public HomeBannerAdapter(List<LogisticBean> list){
        super(list);
        this.type = type;
    }

    @Override
    public View getView(VerticalBannerView parent) {

        // With a null root, the inflated view is not attached here and its root layout attributes
        // are not resolved against a parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_banner,null);

    }

    @Override
    public void setItem(View view, Object o) {
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        // Color.parseColor reads this #RRGGBB form; a malformed string would make it throw
        // IllegalArgumentException.
        tvName.setTextColor(Color.parseColor("#3C2E19"));
        tvName.setText(((LogisticBean)o).getComment());
    }

    public static class  ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public  interface OnItemClickListener{
        void  onItemClick(int position);
    }

    public void setOnItemClickListener(HomeBannerAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

}
