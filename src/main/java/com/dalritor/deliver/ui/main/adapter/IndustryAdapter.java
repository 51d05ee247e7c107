/*
 * Adapter over a list of Integers whose row count and ids come from that list. convert binds
 * nothing, so each row shows its layout just as inflated.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IndustryAdapter extends CommonAdapter<Integer> {
    TextView tvIndustry;
    JSONArray array = new JSONArray();
    List<String> typeList = new ArrayList<>();
    private Context mContext;
    private List<Integer> mList;

    public IndustryAdapter(Context context, List<Integer> mList, int layoutResId) {
        super(context, mList, layoutResId);
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Logs the list size on every getCount call, and the list widget calls it whenever it lays
        // out or refreshes.
        LogUtils.d("mList.size()" + mList.size());
        return mList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void convert(ViewHolder holder, Integer elem, int position) {
    }
}
