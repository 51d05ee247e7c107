/*
 * Data holder for an address record with route and pricing values: contact details, coordinates,
 * start and end area codes, logistics entries and quote figures. All fields are private with
 * getters, and only some (area, detailed address, door detail, contacts, coordinates, is_default,
 * guest, iscarBool) have setters, so the rest keep Java defaults unless filled reflectively or by
 * deserialization. Numeric-looking values such as latitude, estimate_price and total_count are
 * kept as strings, so callers must parse them before any arithmetic.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class AddressBean implements Serializable {
    private String address_id;
    private String area;
    private String area_id;
    private String county;
    private String detailed_address;
    private String door_detail;
    private String door_photo_url;
    private String bscard_f;
    private String bscard_b;
    private String contacts_person;
    private String contacts_phone;
    private String contacts_tel;
    /**
     * Coordinates are Strings, so distance or map math needs them parsed first, and a null or
     * malformed value fails at that parse.
     */
    private String latitude;
    private String longitude;
    /**
     * is_default is a String rather than a boolean, so any check must compare its text.
     */
    private String is_default;
    private String user_id;
    /**
     * The three boolean flags default to false when never set; bool has a getter but no setter.
     */
    private boolean guest;
    private boolean iscarBool;
    private boolean bool;
    /**
     * One LogisticBean plus two separate lists (route_list and list); each is null when unset
     * rather than empty.
     */
    private LogisticBean logistics;
    private List<LogisticBean> route_list;
    private String start_adcode;
    private String start_adname;
    private String end_adcode;
    private String end_adname;
    private String start_point_id;
    private String end_point_id;
    private String district_id;
    /**
     * Price, distance, coupon and discount values are Strings, while count_nums alone is an int
     * that reads 0 when absent.
     */
    private String estimate_price;
    private String citywide_distance;
    private int count_nums;
    private String coupon_value;
    private String discounts;
    private String total_count;
    private List<LogisticBean> list;

    public String getAddress_id() {
        return address_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCounty() {
        return county;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getDoor_detail() {
        return door_detail;
    }

    public void setDoor_detail(String door_detail) {
        this.door_detail = door_detail;
    }

    public String getDoor_photo_url() {
        return door_photo_url;
    }

    public String getBscard_f() {
        return bscard_f;
    }

    public String getBscard_b() {
        return bscard_b;
    }

    public String getContacts_person() {
        return contacts_person;
    }

    public void setContacts_person(String contacts_person) {
        this.contacts_person = contacts_person;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public String getContacts_tel() {
        return contacts_tel;
    }

    public void setContacts_tel(String contacts_tel) {
        this.contacts_tel = contacts_tel;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isIscarBool() {
        return iscarBool;
    }

    public void setIscarBool(boolean iscarBool) {
        this.iscarBool = iscarBool;
    }

    public boolean isBool() {
        return bool;
    }

    public LogisticBean getLogistics() {
        return logistics;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this bean;
     * null when never set.
     */
    public List<LogisticBean> getRoute_list() {
        return route_list;
    }

    public String getStart_adcode() {
        return start_adcode;
    }

    public String getStart_adname() {
        return start_adname;
    }

    public String getEnd_adcode() {
        return end_adcode;
    }

    public String getEnd_adname() {
        return end_adname;
    }

    public String getStart_point_id() {
        return start_point_id;
    }

    public String getEnd_point_id() {
        return end_point_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getEstimate_price() {
        return estimate_price;
    }

    public String getCitywide_distance() {
        return citywide_distance;
    }

    public int getCount_nums() {
        return count_nums;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getTotal_count() {
        return total_count;
    }

    /**
     * Same as getRoute_list: the stored list or null, with no copy made.
     */
    public List<LogisticBean> getList() {
        return list;
    }
}
