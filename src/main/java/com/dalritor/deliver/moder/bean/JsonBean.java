/*
 * Region entry for a picker view: an int id, a name that the picker shows, and a list of
 * cityItemsBean districts.
 */
package com.dalritor.deliver.moder.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;
import java.util.List;

public class JsonBean implements Serializable, IPickerViewData {
    /**
     * Field names start with capitals (RegionId, RegionName), so any name-based mapping must use
     * those exact spellings.
     */
    private int RegionId;
    private String RegionName;
    private List<cityItemsBean> districts;

    @Override
    public String getPickerViewText() {
        return RegionName;
    }

    public int getRegionId() {
        return RegionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public List<cityItemsBean> getDistricts() {
        return districts;
    }
}
