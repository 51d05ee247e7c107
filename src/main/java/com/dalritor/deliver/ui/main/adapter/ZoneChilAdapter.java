/*
 * Shows a shop entry per row: the shop name, and the shop's large picture, which is loaded over a
 * placeholder drawable. The shop id is kept as a tag on the name view. A click on the picture
 * reads that tag and passes the id to the listener registered through setOnItemClickListener. The
 * listener field is read at click time, so rows bound before registration still report clicks.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.GoodCompanyBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.util.List;

/**
 * 简述:地区的子目录
 */


public class ZoneChilAdapter extends CommonAdapter<GoodCompanyBean.Data1> {


    private Context mContext;
    private List<GoodCompanyBean.Data1> mList;
    /**
     * It may stay null; clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ZoneChilAdapter(Context context, List<GoodCompanyBean.Data1> list, int layoutId) {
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
    public void convert(ViewHolder holder, GoodCompanyBean.Data1 item, int position) {
        final TextView tv_name = holder.getView(R.id.tv_name);
        final ImageView iv_product = holder.getView(R.id.iv_product);

        tv_name.setText(item.getShopName());
        // The id travels with the view as a tag, so the click handler below reads it back rather
        // than holding on to the item.
        tv_name.setTag(Integer.valueOf(item.getShopId()));

        // The placeholder goes in first so that a reused view does not keep showing the previous
        // shop's image while the new one loads.
        iv_product.setImageResource(R.drawable.hua);
        iv_product.setTag(item.getImageBigPicture());
        if (iv_product.getTag() != null && iv_product.getTag().equals(mList.get(position).getImageBigPicture())) {
            if (Utils.comhttp(mList.get(position).getImageBigPicture())) {
                ImageLoader.loadzon(mContext,(String) iv_product.getTag(), iv_product);
            }else{
                // URLs that Utils.comhttp does not accept get the mall host in front of them
                // before loading.
                ImageLoader.loadzon(mContext,"http://www.mall.example"+iv_product.getTag(), iv_product);
            }
        } else {
            iv_product.setImageResource(R.drawable.hua);
        }


        iv_product.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    // A view's findViewById returns the view itself when the id matches, so iv is
                    // the clicked image.
                    ImageView iv = (ImageView) v.findViewById(R.id.iv_product);
                    // With no shop id tag, the click is not reported.
                    if (tv_name.getTag() != null) {
                        onItemClickListener.onItemClick(iv, (Integer) tv_name.getTag());
                    }
                }
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives the clicked image view and the shop id read from the name view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int shopId);
    }

}
