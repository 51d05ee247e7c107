/*
 * Binds each AddressBean to a row whose edit icon and edit area both open AddAddressActivity with
 * that bean, and whose delete icon shows a confirmation dialog. The Context given to the
 * constructor must be an Activity, because the edit handlers cast it to start the editor for a
 * result with request code 303.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.AddressBean;
import com.dalritor.deliver.presenter.MineAddressPresenter;
import com.dalritor.deliver.ui.mine.activity.AddAddressActivity;

import java.util.List;

public class Addressdapter extends CommonAdapter<AddressBean> {
	private Context mContext;
	private List<AddressBean> mList;
	private MineAddressPresenter mPresenter;

	private int selectPosition = -1;

	public Addressdapter(Context context, List<AddressBean> data,
			int layoutResID) {
		super(context, data, layoutResID);
		this.mContext = context;
		this.mList = data;
	}

	/**
	 * Same as the first constructor, but also keeps the MineAddressPresenter passed in.
	 */
	public Addressdapter(Context context, List<AddressBean> data,
			int layoutResID, MineAddressPresenter mPresenter) {
		super(context, data, layoutResID);
		this.mContext = context;
		this.mList = data;
		this.mPresenter = mPresenter;
	}

	@Override
	public int getCount() {
		// Counts rows from the list given to the constructor, so changes made to that list appear
		// after notifyDataSetChanged.
		return mList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Listeners are set again on every bind, so a recycled row always acts on the bean of its
	 * current position, which the final parameter s captures.
	 */
	@Override
	public void convert(ViewHolder h, final AddressBean s, int position) {

		final RelativeLayout layout_edit = h.getView(R.id.layout_edit);
		ImageView iv_edit = h.getView(R.id.iv_edit);
		ImageView iv_delete = h.getView(R.id.iv_delete);
		iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddAddressActivity.class);
				intent.putExtra("bean", s);
				((Activity) mContext).startActivityForResult(intent,
						303);
			}
		});
		// A click on the wider edit area does the same as the edit icon, so the result returns to
		// the Activity's onActivityResult under request code 303.
		layout_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AddAddressActivity.class);
				intent.putExtra("bean", s);
				((Activity) mContext).startActivityForResult(intent,
						303);
			}
		});
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				builder.setMessage("确定要删除该地址吗?");
				// The negative button has no listener, so cancel only closes the dialog.
				builder.setNegativeButton("取消", null);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
							}
						});
				builder.show();
			}
		});
	}

	/**
	 * Redraws every visible row; it takes no position and changes no field.
	 */
	public void setSelectedPosition() {
		notifyDataSetChanged();
	}
}
