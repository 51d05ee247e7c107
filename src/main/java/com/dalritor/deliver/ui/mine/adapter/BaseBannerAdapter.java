/*
 * Supplies VerticalBannerView with rows. getCount and getItem read the list given to the
 * constructor, a subclass's getView builds an empty row, and setItem fills that row with one item.
 */
package com.dalritor.deliver.ui.mine.adapter;

import android.view.View;

import com.dalritor.deliver.widget.VerticalBannerView;

import java.util.List;

/**
 * VerticalBannerView 的数据源：子类用 getView 创建一行视图，用 setItem 把一条数据填进视图。
 */
public abstract class BaseBannerAdapter {

    private List<?> mDatas;

    public BaseBannerAdapter(List<?> datas) {
        mDatas = datas;
    }

    public int getCount() {
        // A null list counts as zero items.
        return mDatas == null ? 0 : mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, Object data);
}
