/*
 * Feeds strings to a VerticalBannerView through the BaseBannerAdapter contract, with the list
 * itself handed to the base class. getView inflates a row from item_invite_banner. setItem writes
 * the item's text into that row, colored according to the type given at construction.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalritor.deliver.R;
import com.dalritor.deliver.widget.VerticalBannerView;
import com.dalritor.deliver.widget.rcycview.AdapterMeasureHelper;

import java.util.List;

public class InviteBannerAdapter extends BaseBannerAdapter
{

    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private List<String> mList;
    private AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();
    private int type = 0;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public InviteBannerAdapter(List<String> list, int type)
    {
        super(list);
        this.type = type;
    }

    @Override
    public View getView(VerticalBannerView parent)
    {
        // Inflated with a null parent, so the inflater ignores layout attributes on the layout's
        // root.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_banner, null);
    }

    @Override
    public void setItem(View view, Object data)
    {
        TextView tvName = view.findViewById(R.id.tvName);
        // type 0 sets the text color #3C2E19; any other value sets #ffffff.
        if (type == 0)
        {
            tvName.setTextColor(Color.parseColor("#3C2E19"));

        } else
        {
            tvName.setTextColor(Color.parseColor("#ffffff"));
        }
        // The item's toString() is shown as-is, so any item type prints its string form, and a
        // null item throws here.
        tvName.setText(data.toString());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {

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

}
