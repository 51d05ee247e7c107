/*
 * Fills each order line row with the product name, price, quantity and thumbnail taken from a
 * WaybillBean.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.WaybillBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单adapter
 */
public class OrderDetailAdapter extends CommonAdapter<WaybillBean> {
	private Context mContext;
	private List<WaybillBean> mList;
	private BigDecimal price;
	private int count;
	public OrderDetailAdapter(Context context, List<WaybillBean> data,
			int layoutResID) {
		super(context, data, layoutResID);
		this.mContext = context;
		this.mList = data;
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
	public void convert(ViewHolder h,final WaybillBean s, int position) {
		h.setText(R.id.tv_prdduct_name, s.getProductName());
		// The price is written only when present, so a recycled row with a null price keeps its
		// earlier text; otherwise it is rounded half up to two decimals, e.g. 12.345 shows as
		// ¥12.35.
		if(s.getPrice()!=null){
			h.setText(R.id.tv_price,"¥"+s.getPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
		}

		// A quantity of 3 renders as x3件.
		h.setText(R.id.tv_number,"x"+s.getQuantity()+"件");
		ImageView goodImage= h.getView(R.id.iv_product);
		// Values that Utils.comhttp accepts are loaded as given; any other value is treated as a
		// path and prefixed with the shop host.
		if(Utils.comhttp(s.getThumbnailUrl())){
			ImageLoader.load(mContext, s.getThumbnailUrl(),goodImage);
		}else{
			ImageLoader.load(mContext,"http://www.shop.example"+ s.getThumbnailUrl(),goodImage);
		}

	}

}
