/*
 * Binds each PlatForGoodsBean.Bean to a shop search row: product name, thumbnail and market price.
 * The row layout must contain tv_name, iv_head and tv_price. The price is written as the plain
 * string form of the value, with no currency sign or scaling, and a "to be quoted" label replaces
 * it when the price is null.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.PlatForGoodsBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

public class ShopSearchAdapter extends CommonAdapter<PlatForGoodsBean.Bean> {


    private Context mContext;
    private List<PlatForGoodsBean.Bean> mList;


    public ShopSearchAdapter(Context context, List<PlatForGoodsBean.Bean> list, int layoutId) {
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
    public void convert(ViewHolder holder, PlatForGoodsBean.Bean item, int position) {
        holder.setText(R.id.tv_name, item.getProductName());
        ImageView iv_head = holder.getView(R.id.iv_head);

        // URLs that Utils.comhttp accepts are loaded directly; others get the mall host in front
        // of them.
        if (Utils.comhttp(item.getThumbnailUrl60())) {
            ImageLoader.load(mContext, item.getThumbnailUrl60(), iv_head);
        } else {
            ImageLoader.load(mContext, "http://www.mall.example" + item.getThumbnailUrl60(), iv_head);
        }
        // String concatenation prints the value's own toString, so its digits and scale are not
        // adjusted here.
        if(item.getMarketPrice()!=null){
            holder.setText(R.id.tv_price,"" + item.getMarketPrice());
        }else{
            holder.setText(R.id.tv_price,"" +"待询价");
        }
    }
}
