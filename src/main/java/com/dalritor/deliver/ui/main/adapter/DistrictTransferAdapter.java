/*
 * Adapts district beans to the shared transfer list, using RegionName as the label and RegionId as
 * the id.
 */
package com.dalritor.deliver.ui.main.adapter;

import android.content.Context;

import com.dalritor.deliver.moder.bean.areaItemsBean;

import java.util.List;

/**
 * 选择城市的第三列（区县）；开始时没有选中项。
 */
public class DistrictTransferAdapter extends TransferAdapter<areaItemsBean> {

    public DistrictTransferAdapter(Context context, List<areaItemsBean> list) {
        // -1 is passed here, where the city list passes 0.
        super(context, list, -1);
    }

    @Override
    protected String regionName(areaItemsBean bean) {
        return bean.getRegionName();
    }

    @Override
    protected String regionId(areaItemsBean bean) {
        // Concatenating with an empty string turns RegionId into text, e.g. 7 becomes "7".
        return bean.getRegionId() + "";
    }
}
