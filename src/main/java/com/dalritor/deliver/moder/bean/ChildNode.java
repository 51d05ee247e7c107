/*
 * Describes one route node in a flat, mutable record: route and transport type, the through, main
 * and end points, source and destination load ids, destination contact and distance details, and
 * freight terms such as fees, arrival days and the logistics seller. Every value is text except
 * the two int flags, and the class has only the implicit no-arg constructor, so an instance is
 * filled field by field through setters. Nothing here checks values or links them across fields.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class ChildNode implements Serializable {

    /**
     * Route identity; with no constructor taking arguments, each field is null until its setter
     * runs.
     */
    private String route_id;
    private String route_name;
    private String transport_type;
    /**
     * Through id and name are separate fields set on their own, so nothing keeps them matched.
     */
    private String through_id;
    private String through_name;
    /**
     * 主网点id
     */
    private String main_point_id;
    /**
     * 主网点name
     */
    private String main_point_name;
    /**
     * End point id and name, kept like the main point pair above.
     */
    private String end_point_id;
    private String end_point_name;
    /**
     * Int flag; an unset value reads 0, so a missing value cannot be told apart from an explicit
     * 0.
     */
    private int is_extend_point;

    /**
     * Load ids for the two ends; both are plain strings with no link to the address ids below.
     */
    private String src_load_id;
    private String dest_load_id;

    private String dest_detailed_area;
    private String dest_detailed_address;
    /**
     * Distance and its unit name are separate strings, so a display such as 12 plus its unit must
     * be joined by the caller.
     */
    private String dest_distance;
    private String dest_distance_unitname;
    private String dest_contacts_tel;
    private String dest_contacts_phone;
    /**
     * Held beside the plain tel and phone fields; nothing here derives one from another, so each
     * must be set on its own.
     */
    private String dest_contacts_encrypted_phone;
    private String dest_door_photo_url;

    /**
     * Same int-flag rule as is_extend_point: unset and 0 read the same.
     */
    private int is_freight;
    private String logistics_zone_id;
    private String detailed_address;
    /**
     * Coordinates are strings, so math needs parsing first; Double.parseDouble throws on null and
     * on non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String address_id;
    private String adcode;
    /**
     * Fees are kept as text; a caller computing with them must parse each, for example new
     * BigDecimal("12.50"), and a non-numeric value throws NumberFormatException there.
     */
    private String bulk_fee;
    private String weight_fee;
    private String lowest_fee;
    /**
     * Arrival days as text, not an int, so any comparison needs parsing.
     */
    private String arrive_days;
    private String logistics_seller_id;
    private String logistics_seller_name;
    /**
     * A separate id from address_id; both can be set independently.
     */
    private String unload_address_id;

    /**
     * Returns 0 for a never-set flag, the int default.
     */
    public int getIs_freight() {
        return is_freight;
    }

    public void setIs_freight(int is_freight) {
        this.is_freight = is_freight;
    }

    public String getLogistics_zone_id() {
        return logistics_zone_id;
    }

    public void setLogistics_zone_id(String logistics_zone_id) {
        this.logistics_zone_id = logistics_zone_id;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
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

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getBulk_fee() {
        return bulk_fee;
    }

    public void setBulk_fee(String bulk_fee) {
        this.bulk_fee = bulk_fee;
    }

    public String getWeight_fee() {
        return weight_fee;
    }

    public void setWeight_fee(String weight_fee) {
        this.weight_fee = weight_fee;
    }

    public String getLowest_fee() {
        return lowest_fee;
    }

    public void setLowest_fee(String lowest_fee) {
        this.lowest_fee = lowest_fee;
    }

    public String getArrive_days() {
        return arrive_days;
    }

    public void setArrive_days(String arrive_days) {
        this.arrive_days = arrive_days;
    }

    /**
     * Transport type is free text; no set of allowed values is enforced.
     */
    public String getTransport_type() {
        return transport_type;
    }

    public void setTransport_type(String transport_type) {
        this.transport_type = transport_type;
    }

    public String getLogistics_seller_id() {
        return logistics_seller_id;
    }

    public void setLogistics_seller_id(String logistics_seller_id) {
        this.logistics_seller_id = logistics_seller_id;
    }

    public String getLogistics_seller_name() {
        return logistics_seller_name;
    }

    public void setLogistics_seller_name(String logistics_seller_name) {
        this.logistics_seller_name = logistics_seller_name;
    }

    public String getUnload_address_id() {
        return unload_address_id;
    }

    public void setUnload_address_id(String unload_address_id) {
        this.unload_address_id = unload_address_id;
    }

    /**
     * The getter and setter pairs only read and write their field; none validates or trims.
     */
    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getThrough_id() {
        return through_id;
    }

    public void setThrough_id(String through_id) {
        this.through_id = through_id;
    }

    public String getThrough_name() {
        return through_name;
    }

    public void setThrough_name(String through_name) {
        this.through_name = through_name;
    }

    public String getMain_point_id() {
        return main_point_id;
    }

    public void setMain_point_id(String main_point_id) {
        this.main_point_id = main_point_id;
    }

    public String getMain_point_name() {
        return main_point_name;
    }

    public void setMain_point_name(String main_point_name) {
        this.main_point_name = main_point_name;
    }

    public String getEnd_point_id() {
        return end_point_id;
    }

    public void setEnd_point_id(String end_point_id) {
        this.end_point_id = end_point_id;
    }

    public String getEnd_point_name() {
        return end_point_name;
    }

    public void setEnd_point_name(String end_point_name) {
        this.end_point_name = end_point_name;
    }

    public int getIs_extend_point() {
        return is_extend_point;
    }

    public void setIs_extend_point(int is_extend_point) {
        this.is_extend_point = is_extend_point;
    }

    public String getSrc_load_id() {
        return src_load_id;
    }

    public void setSrc_load_id(String src_load_id) {
        this.src_load_id = src_load_id;
    }

    public String getDest_load_id() {
        return dest_load_id;
    }

    public void setDest_load_id(String dest_load_id) {
        this.dest_load_id = dest_load_id;
    }

    public String getDest_detailed_area() {
        return dest_detailed_area;
    }

    public void setDest_detailed_area(String dest_detailed_area) {
        this.dest_detailed_area = dest_detailed_area;
    }

    public String getDest_detailed_address() {
        return dest_detailed_address;
    }

    public void setDest_detailed_address(String dest_detailed_address) {
        this.dest_detailed_address = dest_detailed_address;
    }

    /**
     * Returned as text; for example a stored "3.5" comes back unchanged, not as a number.
     */
    public String getDest_distance() {
        return dest_distance;
    }

    public void setDest_distance(String dest_distance) {
        this.dest_distance = dest_distance;
    }

    public String getDest_distance_unitname() {
        return dest_distance_unitname;
    }

    public void setDest_distance_unitname(String dest_distance_unitname) {
        this.dest_distance_unitname = dest_distance_unitname;
    }

    public String getDest_contacts_tel() {
        return dest_contacts_tel;
    }

    public void setDest_contacts_tel(String dest_contacts_tel) {
        this.dest_contacts_tel = dest_contacts_tel;
    }

    public String getDest_contacts_phone() {
        return dest_contacts_phone;
    }

    public void setDest_contacts_phone(String dest_contacts_phone) {
        this.dest_contacts_phone = dest_contacts_phone;
    }

    /**
     * Returned exactly as stored; no decryption or masking happens in this class.
     */
    public String getDest_contacts_encrypted_phone() {
        return dest_contacts_encrypted_phone;
    }

    public void setDest_contacts_encrypted_phone(String dest_contacts_encrypted_phone) {
        this.dest_contacts_encrypted_phone = dest_contacts_encrypted_phone;
    }

    /**
     * A plain string; nothing checks that it is a well-formed address.
     */
    public String getDest_door_photo_url() {
        return dest_door_photo_url;
    }

    public void setDest_door_photo_url(String dest_door_photo_url) {
        this.dest_door_photo_url = dest_door_photo_url;
    }
}
