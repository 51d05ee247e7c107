/*
 * Serves several shapes of point or region record in one mutable class: a region name and id, a
 * through and route pair, a single point name, or name, initial, adcode, point id, full name, an
 * int image value and point type. Seven constructors each fill one subset and leave the rest null
 * or 0. Fields mix public and private, so some are changed directly and others only through
 * setters.
 */
package com.dalritor.deliver.moder.bean;

import com.dalritor.deliver.search.Contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityContact implements Serializable {
    /**
     * Public and starting as an empty list; every constructor keeps that list, but direct
     * assignment or setData can replace it, even with null.
     */
    public List<Contact> data = new ArrayList<>();
    /**
     * Public fields like this one can be written directly, skipping the setters; the private ones
     * cannot.
     */
    public String pcode;
    public String address_part1;
    public String load_id;
    /*是否已存在货源点*/
    public String is_load_existed;
    /*扩展网点信息*/
    private String extend_point_list;
    /**
     * Counts start at 0 and nothing here updates them from data or extend_point_list.
     */
    public int extend_point_count;
    public int loads_count;
    private String citycode;
    private String center;
    private String level;
    public String address_id;
    private String route_id;
    private String through_id;
    private String point_name;
    public String point_alias;

    /*点类型*/
    public String point_type;
    /**
     * point_alias is public yet also has accessors; both routes change the same field.
     */
    public String getPoint_alias() {
        return point_alias;
    }

    public void setPoint_alias(String point_alias) {
        this.point_alias = point_alias;
    }

    /**
     * Set together by the (String, int) constructor; regionId reads 0 when unset.
     */
    private String regionName;

    private int regionId;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public List<Contact> getData() {
        return data;
    }

    public void setData(List<Contact> data) {
        this.data = data;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getAddress_part1() {
        return address_part1;
    }

    public void setAddress_part1(String address_part1) {
        this.address_part1 = address_part1;
    }

    public String getLoad_id() {
        return load_id;
    }

    public void setLoad_id(String load_id) {
        this.load_id = load_id;
    }

    public String getIs_load_existed() {
        return is_load_existed;
    }

    public void setIs_load_existed(String is_load_existed) {
        this.is_load_existed = is_load_existed;
    }

    public String getExtend_point_list() {
        return extend_point_list;
    }

    public void setExtend_point_list(String extend_point_list) {
        this.extend_point_list = extend_point_list;
    }

    public int getExtend_point_count() {
        return extend_point_count;
    }

    public void setExtend_point_count(int extend_point_count) {
        this.extend_point_count = extend_point_count;
    }

    public int getLoads_count() {
        return loads_count;
    }

    public void setLoads_count(int loads_count) {
        this.loads_count = loads_count;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getThrough_id() {
        return through_id;
    }

    public void setThrough_id(String through_id) {
        this.through_id = through_id;
    }

    /**
     * Overload choice goes by argument type: new CityContact("A", 5) picks this one, new
     * CityContact("A", "B") picks the through and route form.
     */
    public CityContact(String regionName, int regionId) {

        this.regionName = regionName;
        this.regionId = regionId;
    }

    /**
     * Takes through_id first, then route_id, the reverse of their declaration order; swapped
     * arguments still compile since both are strings.
     */
    public CityContact(String through_id, String route_id) {

        this.through_id = through_id;
        this.route_id = route_id;
    }

    /**
     * Leaves data as the empty list and every other field null or 0.
     */
    public CityContact(){

    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    /**
     * Sets only point_name; a one-string call always lands here rather than on another overload.
     */
    public CityContact(String point_name) {
        this.point_name = point_name;
    }

    public String getPoint_type() {
        return point_type;
    }

    public void setPoint_type(String point_type) {
        this.point_type = point_type;
    }

    /**
     * name has a getter but no setter, so outside the constructors it changes only through the
     * public field.
     */
    public String name;
    private String adcode;
    private String point_id;
    private String fullname;
    private String initial;
    /**
     * An int with a getter and no setter; it reads 0 unless a constructor or direct write sets it.
     */
    public int imgUrl;

    public CityContact(String name, String adcode, String point_id, String fullname) {
        this.name = name;
        this.adcode = adcode;
        this.point_id = point_id;
        this.fullname = fullname;
    }
    /**
     * initial comes second here, between name and adcode, unlike the four-argument form, so
     * arguments must follow this order.
     */
    public CityContact(String name, String initial, String adcode, String point_id, String fullname, int imgUrl) {
        this.name = name;
        this.initial = initial;
        this.adcode = adcode;
        this.point_id = point_id;
        this.fullname = fullname;
        this.imgUrl = imgUrl;
    }

    /**
     * Same as the six-argument form, plus point_type last.
     */
    public CityContact(String name, String initial, String adcode, String point_id, String fullname, int imgUrl, String point_type) {
        this.name = name;
        this.initial = initial;
        this.adcode = adcode;
        this.point_id = point_id;
        this.fullname = fullname;
        this.imgUrl = imgUrl;
        this.point_type = point_type;
    }

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getImgUrl() {
        return imgUrl;
    }
}
