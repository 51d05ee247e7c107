/*
 * Fills each row's tv_zone text with one string from the list. setSelectedPosition stores an index
 * and calls notifyDataSetChanged, which makes every visible row bind again.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;

import java.util.List;

public class StringTypeAdapter extends CommonAdapter<String> {

    /**
     * Starts at the first entry.
     */
    private int selectedPosition = 0;

    private Context mContext;
    private List<String> mList;

    public StringTypeAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
        this.mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int positon) {
        return positon;
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_zone, item);

    }

    /**
     * Calling this redraws the whole list, not just the old and new rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
