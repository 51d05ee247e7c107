/*
 * Binds one row per shop on the order screen: shop name, a fixed freight of ¥0.00, the item count,
 * a subtotal with a styled span, and a nested list of that shop's items. For each row, convert
 * refills the shared myList from the shop's cart items. It then hands a copy of myList to a new
 * ConfirmOrderAdapter on the row's MyListView, so every bind builds a fresh inner adapter.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.text.SpannableString;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.CartItem;
import com.dalritor.deliver.moder.bean.ShopCarBean;
import com.dalritor.deliver.util.LogUtils;
import com.dalritor.deliver.util.Utils;
import com.dalritor.deliver.widget.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderCarAdapter extends CommonAdapter<ShopCarBean.Data1> {
    private Context mContext;
    private List<ShopCarBean.Data1> mList;
    private BigDecimal price;
    private BigDecimal totalPrice = new BigDecimal(0);
    List<CartItem> myList = new ArrayList<>();
    private int intCount = 0;

    public OrderCarAdapter(Context context, List<ShopCarBean.Data1> mList, int layoutResId) {
        super(context, mList, layoutResId);
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        LogUtils.d("mList.size()" + mList.size());
        return mList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void convert(ViewHolder holder, ShopCarBean.Data1 item, int position) {
        intCount++;
        // myList is shared by all rows, so it is cleared before this shop's items are added;
        // otherwise earlier shops' items would pile up.
        myList.clear();
        holder.setText(R.id.tv_freight, "¥0.00");
        holder.setText(R.id.tv_shopname, item.getShopName());
        MyListView myListView = (MyListView) holder.getView(R.id.lv_view);
        // For a total of 25.5 the text is "小计 ¥25.50". getSpanStrColor is given the range from
        // index 3 to the end, which covers "¥25.50" and leaves the "小计 " label outside it.
        String str = "小计 ¥" + item.getTotalPrice().setScale(2);
        SpannableString subtotalText= Utils.getSpanStrColor(mContext,str,3, str.length(), 18,R.color.orange_);
        myList.addAll(item.getCartItems());
        // The count is the number of cart item entries, not the sum of their quantities. Two items
        // with quantities 2 and 3 show "共2件".
        holder.setText(R.id.tv_total_num, "共" + item.getCartItems().size() + "件");
        holder.setText(R.id.tv_total_price, subtotalText);
        // each shop's list gets its own copy, since myList is refilled for every row
        ConfirmOrderAdapter mAdapter = new ConfirmOrderAdapter(mContext, new ArrayList<>(myList), R.layout.item_order_goods);
        myListView.setAdapter(mAdapter);
    }

}
