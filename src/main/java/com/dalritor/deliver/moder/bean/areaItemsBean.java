/*
 * Represents one district entry for a picker: getPickerViewText supplies the label from
 * RegionName, and the other fields travel with the chosen item.
 */
package com.dalritor.deliver.moder.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class areaItemsBean implements IPickerViewData {

    private int is_sign; // 判断签收城市区域
    private String RegionName;

    /**
     * RegionId reads 0 when unset, and address_id and point_name play no part in the picker label.
     */
    private int RegionId;

    private String address_id;
    private String point_name;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int RegionId) {
        this.RegionId = RegionId;
    }

    /**
     * Returns null if RegionName was never set; nothing is cached, so a later setRegionName
     * changes the label at once.
     */
    @Override
    public String getPickerViewText() {
        return RegionName;
    }
}
