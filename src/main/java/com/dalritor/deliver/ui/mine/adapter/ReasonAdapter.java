/*
 * Shows each reason string in the tv_zone view of its row, and keeps a selected index that starts
 * at the first item.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;

import java.util.List;

/**
 * 原因adapter
 */
public class ReasonAdapter extends CommonAdapter<String> {
	private Context mContext;
	private List<String> mList;
	private int selectedPosition=0;
	public ReasonAdapter(Context context, List<String> data,
			int layoutResID) {
		super(context, data, layoutResID);
		this.mContext = context;
		this.mList=data;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public void convert(ViewHolder h, String s, int position) {
		h.setText(R.id.tv_zone, s);
	}

	/**
	 * Stores the index and asks the list to redraw all rows.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

 }
