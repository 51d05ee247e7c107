/*
 * Supplies a display name and an id for each city bean to the shared transfer list, choosing
 * between the region fields and the city fields of each bean.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dalritor.deliver.moder.bean.cityItemsBean;

import java.util.List;

/**
 * 选择城市的第二列（城市）；开始时第一行是选中项。
 * 服务器返回的最近使用城市只有city_adcode/city_name，此时用它们代替RegionId/RegionName。
 */
public class CityTransferAdapter extends TransferAdapter<cityItemsBean> {

    public CityTransferAdapter(Context context, List<cityItemsBean> list) {
        super(context, list, 0);
    }

    @Override
    protected String regionName(cityItemsBean bean) {
        // Falls back to city_name only when RegionName is null or empty; TextUtils.isEmpty covers
        // both cases.
        return TextUtils.isEmpty(bean.getRegionName()) ? bean.getCity_name() : bean.getRegionName();
    }

    @Override
    protected String regionId(cityItemsBean bean) {
        // The preference runs the other way from regionName: city_adcode wins when present,
        // otherwise RegionId is turned into text by concatenation, e.g. 12 becomes "12".
        return TextUtils.isEmpty(bean.getCity_adcode()) ? bean.getRegionId() + "" : bean.getCity_adcode();
    }
}
