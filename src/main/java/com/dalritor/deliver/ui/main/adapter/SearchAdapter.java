/*
 * Binds each SelectProductBean.Data1 to a search-result row: its name, a thumbnail and a price
 * label. convert fills the name and image, then hands the price TextView to setPrice. setPrice
 * chooses between a negotiable-price label, a single price and a price range, depending on the
 * shop type and on which tier prices are set. The lists big and noZero are scratch space shared by
 * every row and are emptied at the start of each setPrice call.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritor.deliver.R;
import com.dalritor.deliver.commonadapter.CommonAdapter;
import com.dalritor.deliver.commonadapter.ViewHolder;
import com.dalritor.deliver.moder.bean.SelectProductBean;
import com.dalritor.deliver.util.ImageLoader;
import com.dalritor.deliver.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends CommonAdapter<SelectProductBean.Data1> {

    /**
     * Tier prices whose price and quantity are both non-null; noZero then keeps only the positive
     * ones after sorting.
     */
    private List<BigDecimal> big = new ArrayList<>();
    private List<BigDecimal> noZero = new ArrayList<>();
    private Context mContext;
    private List<SelectProductBean.Data1> mList;


    public SearchAdapter(Context context, List<SelectProductBean.Data1> list, int layoutId) {
        super(context, list, layoutId);
        this.mContext = context;
        mList = list;
    }


    /**
     * The count comes from the list reference passed to the constructor.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int positon) {
        return positon;
    }

    @Override
    public void convert(ViewHolder holder, SelectProductBean.Data1 item, int position) {
        holder.setText(R.id.tv_name, item.getProductName());
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tvPrice1 = holder.getView(R.id.tv_price);

        // When Utils.comhttp accepts the thumbnail URL it is loaded as is; otherwise the mall host
        // is put in front of it.
        if (Utils.comhttp(item.getThumbnailUrl60())) {
            ImageLoader.load(mContext, item.getThumbnailUrl60(), iv_head);
        } else {
            ImageLoader.load(mContext, "http://www.mall.example" + item.getThumbnailUrl60(), iv_head);
        }

        setPrice(item, tvPrice1);

    }


    //设置标价
    public void setPrice(SelectProductBean.Data1 goodsBean, TextView tvPrice1) {
        // Both scratch lists still hold the previous row's values, so they are emptied before this
        // row is priced.
        big.clear();
        noZero.clear();
        // A null shop type, or a shop type of 1, goes to the sale-price branch; 0 shows the
        // negotiable label; any other value uses the tier prices.
        if (goodsBean.getShoptype() != null && 1 != (goodsBean.getShoptype())) {
            if (goodsBean.getShoptype() == 0) {
                tvPrice1.setText("价格面议");
            } else {
                big = new ArrayList<>();
                // A tier counts only when its quantity is also set, so a price with a null
                // quantity is left out of the range.
                if(goodsBean.getPrice1() != null && goodsBean.getPrice1num() != null){
                    big.add(goodsBean.getPrice1());
                }
                if(goodsBean.getPrice2() != null && goodsBean.getPrice2num() != null){
                    big.add(goodsBean.getPrice2());
                }
                if(goodsBean.getPrice3() != null && goodsBean.getPrice3num() != null){
                    big.add(goodsBean.getPrice3());
                }
                Utils.bubbleSort(big);
                if (big.size() > 0) {
                    for (int i = 0; i < big.size(); i++) {
                        // compareTo returns 1 only for values above zero, so zero and negative
                        // tiers are dropped; for example, tiers 0 and 2.5 leave noZero as [2.5],
                        // which shows ¥2.50.
                        int sign = big.get(i).compareTo(new BigDecimal(0));
                        if (sign == 1) {
                            noZero.add(big.get(i));
                        }
                    }

                    // With exactly one positive price a single figure is shown; otherwise the
                    // first and last entries of noZero give the range, and with no positive
                    // price the label is negotiable. setScale(2) with no rounding
                    // mode throws ArithmeticException if a price has nonzero digits past two
                    // places.
                    if (noZero.size() == 1) {
                        tvPrice1.setText("¥" + noZero.get(0).setScale(2));
                    } else if (noZero.size() > 1) {
                        tvPrice1.setText("¥" + noZero.get(0).setScale(2) + "-" + noZero.get(noZero.size() - 1).setScale(2));
                    } else {
                        tvPrice1.setText("价格面议");
                    }
                } else {
                    tvPrice1.setText("价格面议");
                }
            }
        } else if(goodsBean.getSalePrice() != null){
            if (goodsBean.getSalePrice().intValue() == 0){
                tvPrice1.setText("价格面议");
            }else{
                tvPrice1.setText("¥" + goodsBean.getSalePrice().setScale(2));
            }

        }
    }

}
