/*
 * Represents one city for a picker, labelled by RegionName and holding its areaItemsBean districts
 * as the next level.
 */
package com.dalritor.deliver.moder.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class cityItemsBean implements IPickerViewData{

    private int RegionId;
    private String RegionName;

    private String city_adcode; //一级城市id
    private String city_name;   //一级城市名字

    public String getCity_adcode() {
        return city_adcode;
    }

    public void setCity_adcode(String city_adcode) {
        this.city_adcode = city_adcode;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * The only constructor needs a region id and name; RegionId = regionId works without this.
     * because the names differ in case, and city_adcode, city_name and districts stay null.
     */
    public cityItemsBean(int regionId, String regionName) {
        RegionId = regionId;
        RegionName = regionName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    /**
     * Null until setDistricts runs; the stored List is the caller's own object.
     */
    private List<areaItemsBean> districts;

    public List<areaItemsBean> getDistricts() {
        return districts;
    }

    public void setDistricts(List<areaItemsBean> districts) {
        this.districts = districts;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int RegionId) {
        this.RegionId = RegionId;
    }

    /**
     * Uses RegionName, not city_name, so an instance with only city_name set returns null here.
     */
    @Override
    public String getPickerViewText() {
        return RegionName;
    }


}
