/*
 * Describes one logistics point: its contacts, address and adcode, region names, coordinates, door
 * photo, attached routes and notices, and int flags for certification and favourites. Getters
 * return each field as stored and setters overwrite it, with no checks or derived values, and
 * lists are kept by reference, not copied. All fields start null or zero. Several fields are
 * declared below the accessors that use them, which Java allows.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticDetailBean implements Serializable {
    private String adcode;
    private String address;
    private String contacts_person;
    private String contacts_phone;
    private String contacts_tel;
    private String address_id;
    private String net_id;
    private String seller_name;
    private String zone_name;
    private String logistics_zone_name;
    private String point_name;
    private String detailed_address;

    //是否认证
    private int is_auth;

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    /**
     * Starts null until setRoute_list runs, so check it before iterating. The setter sits further
     * down, next to the logistics_seller_id accessors.
     */
    private List<RouteBean> route_list;

    public List<RouteBean> getRoute_list() {
        return route_list;
    }

    //是否收藏
    private int is_collect;


    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getLogistics_seller_id() {
        return logistics_seller_id;
    }

    public void setLogistics_seller_id(String logistics_seller_id) {
        this.logistics_seller_id = logistics_seller_id;
    }

    public void setRoute_list(List<RouteBean> route_list) {
        this.route_list = route_list;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getNet_id() {
        return net_id;
    }

    public void setNet_id(String net_id) {
        this.net_id = net_id;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    /**
     * Notices attached to this point. A NoticeBean can only be built through its six-argument
     * constructor.
     */
    private List<NoticeBean> notice;
    /**
     * A second list of RouteBean entries, kept apart from route_list. The two are filled
     * independently, and nothing here keeps them in step.
     */
    private List<RouteBean> rpoints;
    /**
     * Held as a String like address_id and net_id, so compare values with equals, not ==.
     */
    private String logistics_seller_id;

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getLogistics_zone_name() {
        return logistics_zone_name;
    }

    public void setLogistics_zone_name(String logistics_zone_name) {
        this.logistics_zone_name = logistics_zone_name;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Latitude and longitude are Strings here, whereas LoginParam stores them as int. Parse them
     * before any arithmetic, and convert them when moving values between the two beans.
     */
    private String latitude;

    private String longitude;
    private String door_photo_url;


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

    public String getDoor_photo_url() {
        return door_photo_url;
    }

    public void setDoor_photo_url(String door_photo_url) {
        this.door_photo_url = door_photo_url;
    }

    public List<RouteBean> getRpoints() {
        return rpoints;
    }

    public void setRpoints(List<RouteBean> rpoints) {
        this.rpoints = rpoints;
    }

}
