/*
 * Binds cart items to the order-confirmation rows, showing each product's name, unit price,
 * quantity and thumbnail. Count and ids come from the constructor list.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.CartItem;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class ConfirmOrderAdapter extends CommonAdapter<CartItem> {
    private int selectedPosition = 0;
    private Context mContext;
    private List<CartItem> mList;

    public ConfirmOrderAdapter(Context context, List<CartItem> mList, int layoutResId) {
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
    public void convert(ViewHolder holder, CartItem item, int position) {
        holder.setText(R.id.tv_prdduct_name,item.getProductName());
        // setScale(2) pads the price to two decimals, so 12.5 shows as ¥12.50. With no rounding
        // mode given, it throws ArithmeticException for a value that would need rounding, such as
        // 1.005.
        holder.setText(R.id.tv_price,"¥"+item.getUnitPrice().setScale(2));
        // A quantity of 3 is shown as "x3件".
        holder.setText(R.id.tv_number,"x"+item.getQuantity()+"件");
        ImageView goodImage= (ImageView) holder.getView(R.id.iv_product);
        // A thumbnail URL that Utils.comhttp accepts is used as it is; any other value is treated
        // as a path and given the fixed host prefix.
        if(Utils.comhttp(item.getThumbnailUrl()))
            ImageLoader.load(mContext,item.getThumbnailUrl(),goodImage);
        else
            ImageLoader.load(mContext, "http://www.shop.example" +item.getThumbnailUrl(),goodImage);
    }

}
