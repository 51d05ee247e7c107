/*
 * Binds waybill entries to product rows showing the name, the quantity, the price when one is
 * present, and a thumbnail. Count and ids come from the constructor list.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.WaybillBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class OrderChildAdapter extends CommonAdapter<WaybillBean> {
    private Context mContext;
    private List<WaybillBean> mList;
    private int num;

    public OrderChildAdapter(Context context, List<WaybillBean> mList, int layoutResId) {
        super(context, mList, layoutResId);
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void convert(ViewHolder holder, WaybillBean item, int position) {
        ImageView iv_photo = (ImageView) holder.getView(R.id.iv_product);


        holder.setText(R.id.tv_prdduct_name, item.getProductName());
        holder.setText(R.id.tv_num, "x"+item.getQuantity());
        // A null price skips this call, so tv_price is not cleared and keeps whatever text it
        // already had.
        if(item.getPrice()!=null)
            holder.setText(R.id.tv_price, "¥" +  item.getPrice().setScale(2));
        // URLs that Utils.comhttp accepts load as they are; any other value gets the fixed host
        // prefix in front.
        if (Utils.comhttp(item.getThumbnailUrl())) {
            ImageLoader.load(mContext, item.getThumbnailUrl(), iv_photo);
        } else {
            ImageLoader.load(mContext, "http://www.shop.example" + item.getThumbnailUrl(), iv_photo);
        }

    }

}
