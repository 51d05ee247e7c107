/*
 * Holds one record's data as a flat, serializable set of properties: source and destination
 * addresses and contacts, goods figures, route and point details, logistics seller details, and a
 * selection flag with a status code. Every field has its own getter and setter, and two counters
 * are also public fields. No method reads or changes more than one field. The bean computes,
 * checks and formats nothing, so any rule linking two fields, such as a phone and its encrypted
 * twin, must be kept by the code that fills it. One nested type, Through, holds the entries of the
 * intermediate-point list.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a member changes that value, and copies serialized before the change will then fail
 * to deserialize. The only constructor is the implicit no-argument one, which leaves every field
 * at its default.
 */
public class PrintBean implements Serializable {
    /**
     * Every String, List and object field starts as null, and every setter stores its argument
     * unchanged, including null or an empty string. Readers must therefore handle null for any
     * field that was never set. Field names are snake_case, so a reflection-based mapper that
     * matches by field name binds them only to keys spelled exactly the same way.
     */
    private String deliver_id;
    private String category_name;
    private String dest_address_detail;
    private String dest_address_person;
    private String dest_address_phone;
    /**
     * Kept apart from dest_address_phone, and no code here keeps the two in step: setting one
     * leaves the other as it was.
     */
    private String dest_address_encryphone;
    private String print_time;
    private String qrcode_url;
    private String src_address_detail;
    /**
     * A separate field from dest_address_detail and from dest_detailed_address further down.
     * Nothing copies or merges their values, so each must be set on its own.
     */
    private String dest_address_detail2;
    private String end_adcode;
    private String start_adcode;
    private String status_name;
    private String delivered_no;
    private String deliver_seller_id;
    private String meter_unitname;
    /**
     * Both figures are doubles that default to 0.0, so an unset weight or volume cannot be told
     * apart from a real zero.
     */
    private double goods_weight;
    private double goods_volume;
    private String deliver_seller_name;
    private String received_time;
    private String signing_time;
    private String pay_type_name;
    private String src_address_area;
    private String dest_address_area;
    private String memo;
    /**
     * Nested list of string rows. No row length, row order or cell meaning is enforced here, and
     * an empty outer list is stored as readily as null.
     */
    private List<List<String>> goods_desc;
    private String deliver_time;
    private String dest_address_area_alias;
    /**
     * Quantity is kept as text, unlike the double weight and volume above. It is never parsed
     * here, so any number format check belongs to the caller.
     */
    private String goods_qty;
    private String src_address_person;
    private String dest_distance_unitname;
    private String src_address_phone;
    private String src_address_encryphone;
    private String warehouse_user_name;
    private String warehouse_user_phone;
    private String device_no;
    private String printer_name;
    private String src_deliver_address;
    /**
     * The two parts are stored independently of src_deliver_address. Nothing splits the full
     * address into them or joins them back, so all three can disagree.
     */
    private String src_deliver_address_part_1;
    private String src_deliver_address_part_2;
    private String deliver_address_detail;
    /**
     * Defaults to 0, which is indistinguishable from an explicit 0 once the bean is read back.
     */
    private int take_type;
    private String logistics_zone_name;
    private String deliver_contacts_phone;
    private String deliver_contacts_tel;
    /**
     * Java serialization of this bean also writes this object whenever it is non-null, so its
     * class must itself be serializable or writing fails.
     */
    private ServiceBean request_services;

    public String getDeliver_address_detail() {
        return deliver_address_detail;
    }

    public void setDeliver_address_detail(String deliver_address_detail) {
        this.deliver_address_detail = deliver_address_detail;
    }

    public int getTake_type() {
        return take_type;
    }

    public void setTake_type(int take_type) {
        this.take_type = take_type;
    }

    public String getLogistics_zone_name() {
        return logistics_zone_name;
    }

    public void setLogistics_zone_name(String logistics_zone_name) {
        this.logistics_zone_name = logistics_zone_name;
    }

    public String getDeliver_contacts_phone() {
        return deliver_contacts_phone;
    }

    public void setDeliver_contacts_phone(String deliver_contacts_phone) {
        this.deliver_contacts_phone = deliver_contacts_phone;
    }

    public String getDeliver_contacts_tel() {
        return deliver_contacts_tel;
    }

    public void setDeliver_contacts_tel(String deliver_contacts_tel) {
        this.deliver_contacts_tel = deliver_contacts_tel;
    }

    public ServiceBean getRequest_services() {
        return request_services;
    }

    public void setRequest_services(ServiceBean request_services) {
        // Stores the caller's reference rather than a copy, so later changes to that object show
        // through this bean.
        this.request_services = request_services;
    }

    public String getSrc_deliver_address_part_1() {
        return src_deliver_address_part_1;
    }

    public void setSrc_deliver_address_part_1(String src_deliver_address_part_1) {
        this.src_deliver_address_part_1 = src_deliver_address_part_1;
    }

    public String getSrc_deliver_address_part_2() {
        return src_deliver_address_part_2;
    }

    public void setSrc_deliver_address_part_2(String src_deliver_address_part_2) {
        this.src_deliver_address_part_2 = src_deliver_address_part_2;
    }

    public String getSrc_deliver_address() {
        return src_deliver_address;
    }

    public void setSrc_deliver_address(String src_deliver_address) {
        this.src_deliver_address = src_deliver_address;
    }

    public String getPrinter_name() {
        return printer_name;
    }

    public void setPrinter_name(String printer_name) {
        this.printer_name = printer_name;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getWarehouse_user_name() {
        return warehouse_user_name;
    }

    public void setWarehouse_user_name(String warehouse_user_name) {
        this.warehouse_user_name = warehouse_user_name;
    }

    public String getWarehouse_user_phone() {
        return warehouse_user_phone;
    }

    public void setWarehouse_user_phone(String warehouse_user_phone) {
        this.warehouse_user_phone = warehouse_user_phone;
    }

    public String getSrc_address_phone() {
        return src_address_phone;
    }

    public void setSrc_address_phone(String src_address_phone) {
        this.src_address_phone = src_address_phone;
    }

    public String getSrc_address_encryphone() {
        return src_address_encryphone;
    }

    public void setSrc_address_encryphone(String src_address_encryphone) {
        // Independent of src_address_phone, just as the destination pair is. Updating one number
        // never clears or refreshes the other.
        this.src_address_encryphone = src_address_encryphone;
    }

    public String getDest_address_phone() {
        return dest_address_phone;
    }

    public void setDest_address_phone(String dest_address_phone) {
        this.dest_address_phone = dest_address_phone;
    }

    public String getDest_address_encryphone() {
        return dest_address_encryphone;
    }

    public void setDest_address_encryphone(String dest_address_encryphone) {
        this.dest_address_encryphone = dest_address_encryphone;
    }

    public String getDest_address_area_alias() {
        return dest_address_area_alias;
    }

    public void setDest_address_area_alias(String dest_address_area_alias) {
        this.dest_address_area_alias = dest_address_area_alias;
    }

    public String getPrint_time() {
        return print_time;
    }

    public void setPrint_time(String print_time) {
        this.print_time = print_time;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getDest_address_detail() {
        return dest_address_detail;
    }

    public void setDest_address_detail(String dest_address_detail) {
        this.dest_address_detail = dest_address_detail;
    }

    public String getSrc_address_detail() {
        return src_address_detail;
    }

    public void setSrc_address_detail(String src_address_detail) {
        this.src_address_detail = src_address_detail;
    }

    public String getDest_address_detail2() {
        return dest_address_detail2;
    }

    public void setDest_address_detail2(String dest_address_detail2) {
        this.dest_address_detail2 = dest_address_detail2;
    }

    public String getEnd_adcode() {
        return end_adcode;
    }

    public void setEnd_adcode(String end_adcode) {
        this.end_adcode = end_adcode;
    }

    public String getStart_adcode() {
        return start_adcode;
    }

    public void setStart_adcode(String start_adcode) {
        this.start_adcode = start_adcode;
    }

    /**
     * 是否勾选打印
     */
    private boolean isCheck;
    /**
     * 运单的状态码
     */
    private String status;

    private int waybill_count;

    /**
     * By JavaBeans rules, isCheck() and setCheck() describe a property named "check", while the
     * field itself is named isCheck. A mapper working from fields and one working from accessors
     * would therefore use different keys. The flag starts as false.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        // Stores the flag only. Nothing here ties the flag to status or to any other field.
        isCheck = check;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Kept separately from status_name, and nothing here derives one from the other, so a
        // caller that changes the code must also update the name.
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }


    public String getDelivered_no() {
        return delivered_no;
    }

    public void setDelivered_no(String delivered_no) {
        this.delivered_no = delivered_no;
    }

    public String getDeliver_seller_id() {
        return deliver_seller_id;
    }

    public void setDeliver_seller_id(String deliver_seller_id) {
        this.deliver_seller_id = deliver_seller_id;
    }

    public String getMeter_unitname() {
        return meter_unitname;
    }

    public void setMeter_unitname(String meter_unitname) {
        this.meter_unitname = meter_unitname;
    }

    public double getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(double goods_weight) {
        // Accepts any double, including negatives, NaN and infinities, because there is no range
        // check.
        this.goods_weight = goods_weight;
    }

    public double getGoods_volume() {
        return goods_volume;
    }

    public void setGoods_volume(double goods_volume) {
        this.goods_volume = goods_volume;
    }

    public String getDeliver_seller_name() {
        return deliver_seller_name;
    }

    public void setDeliver_seller_name(String deliver_seller_name) {
        this.deliver_seller_name = deliver_seller_name;
    }

    public String getReceived_time() {
        return received_time;
    }

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
    }

    public String getSigning_time() {
        return signing_time;
    }

    public void setSigning_time(String signing_time) {
        this.signing_time = signing_time;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public String getDest_address_area() {
        return dest_address_area;
    }

    public void setDest_address_area(String dest_address_area) {
        this.dest_address_area = dest_address_area;
    }

    public String getSrc_address_area() {
        return src_address_area;
    }

    public void setSrc_address_area(String src_address_area) {
        this.src_address_area = src_address_area;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<List<String>> getGoods_desc() {
        // Returns the stored list itself. Adding or removing rows through the result changes this
        // bean's content directly.
        return goods_desc;
    }

    public void setGoods_desc(List<List<String>> goods_desc) {
        // Keeps the caller's list, not a copy, so the caller and the bean share it after this
        // call.
        this.goods_desc = goods_desc;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public String getGoods_qty() {
        return goods_qty;
    }

    public void setGoods_qty(String goods_qty) {
        this.goods_qty = goods_qty;
    }

    /**
     * The matching getter sits a few methods up. Java does not care about member order, so moving
     * either method changes nothing.
     */
    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    public String getDeliver_id() {
        return deliver_id;
    }

    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getDest_address_person() {
        return dest_address_person;
    }

    public void setDest_address_person(String dest_address_person) {
        this.dest_address_person = dest_address_person;
    }

    public String getSrc_address_person() {
        return src_address_person;
    }

    public void setSrc_address_person(String src_address_person) {
        this.src_address_person = src_address_person;
    }

    public String getDest_distance_unitname() {
        return dest_distance_unitname;
    }

    public void setDest_distance_unitname(String dest_distance_unitname) {
        this.dest_distance_unitname = dest_distance_unitname;
    }

    /**
     * The two point counters are public. Code can write them directly without going through the
     * setters below, which do nothing extra anyway.
     */
    public int extend_points_cnt;
    public int main_points_cnt;
    /**
     * Route and through-point ids are ints that default to 0. The start, end and main point ids
     * below are Strings that default to null, so an "unset" check differs by field.
     */
    private int route_id;
    private String route_name;
    /**
     * Kept apart from through_point_id_list further down. Nothing here checks that this id or
     * through_name matches any entry in that list.
     */
    private int through_id;
    private String start_point_name;
    private String start_point_id;
    private String end_point_id;
    private String end_point_name;

    public int getExtend_points_cnt() {
        return extend_points_cnt;
    }

    public void setExtend_points_cnt(int extend_points_cnt) {
        this.extend_points_cnt = extend_points_cnt;
    }

    public int getMain_points_cnt() {
        return main_points_cnt;
    }

    public void setMain_points_cnt(int main_points_cnt) {
        this.main_points_cnt = main_points_cnt;
    }

    public int getRoute_id() {
        return route_id;
    }

    public void setRoute_id(int route_id) {
        this.route_id = route_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public int getThrough_id() {
        return through_id;
    }

    public void setThrough_id(int through_id) {
        this.through_id = through_id;
    }

    public String getStart_point_name() {
        return start_point_name;
    }

    public void setStart_point_name(String start_point_name) {
        this.start_point_name = start_point_name;
    }

    public String getStart_point_id() {
        return start_point_id;
    }

    public void setStart_point_id(String start_point_id) {
        this.start_point_id = start_point_id;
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

    public String getThrough_name() {
        // Returns a field declared a few lines below. Fields are in scope across the whole class,
        // so declaration order does not matter here.
        return through_name;
    }

    public void setThrough_name(String through_name) {
        this.through_name = through_name;
    }

    private String through_name;
    private String main_point_id;
    private String main_point_name;
    private String src_detailed_address;
    /**
     * Both flags are Strings, not booleans. They are never parsed here, so callers must compare
     * the text themselves and handle null and empty values.
     */
    private String is_extend_point;
    private String is_recommend;
    private String src_load_id;
    private String src_distance;
    private String src_contacts_tel;
    private String src_contacts_phone;
    private String src_contacts_encrypted_phone;
    private String src_door_photo_url;
    /**
     * Coordinates are kept as text. Any conversion to numbers, and handling of null, empty or
     * malformed values, happens outside this bean.
     */
    private String src_longitude;
    private String src_latitude;
    private String dest_load_id;
    private String dest_detailed_address;
    private String dest_distance;
    private String dest_contacts_tel;
    private String dest_contacts_phone;
    private String dest_contacts_encrypted_phone;
    /**
     * The photo URL is stored as given. Nothing here checks its form or fetches anything.
     */
    private String dest_door_photo_url;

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

    public String getIs_extend_point() {
        return is_extend_point;
    }

    public void setIs_extend_point(String is_extend_point) {
        this.is_extend_point = is_extend_point;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getSrc_load_id() {
        return src_load_id;
    }

    public void setSrc_load_id(String src_load_id) {
        this.src_load_id = src_load_id;
    }

    public String getSrc_detailed_address() {
        return src_detailed_address;
    }

    public void setSrc_detailed_address(String src_detailed_address) {
        this.src_detailed_address = src_detailed_address;
    }

    public String getSrc_distance() {
        return src_distance;
    }

    public void setSrc_distance(String src_distance) {
        this.src_distance = src_distance;
    }

    public String getSrc_contacts_tel() {
        return src_contacts_tel;
    }

    public void setSrc_contacts_tel(String src_contacts_tel) {
        this.src_contacts_tel = src_contacts_tel;
    }

    public String getSrc_contacts_phone() {
        return src_contacts_phone;
    }

    public void setSrc_contacts_phone(String src_contacts_phone) {
        this.src_contacts_phone = src_contacts_phone;
    }

    public String getSrc_contacts_encrypted_phone() {
        return src_contacts_encrypted_phone;
    }

    public void setSrc_contacts_encrypted_phone(String src_contacts_encrypted_phone) {
        this.src_contacts_encrypted_phone = src_contacts_encrypted_phone;
    }

    public String getSrc_door_photo_url() {
        return src_door_photo_url;
    }

    public void setSrc_door_photo_url(String src_door_photo_url) {
        this.src_door_photo_url = src_door_photo_url;
    }

    public String getSrc_longitude() {
        return src_longitude;
    }

    public void setSrc_longitude(String src_longitude) {
        this.src_longitude = src_longitude;
    }

    public String getSrc_latitude() {
        return src_latitude;
    }

    public void setSrc_latitude(String src_latitude) {
        this.src_latitude = src_latitude;
    }

    public String getDest_load_id() {
        return dest_load_id;
    }

    public void setDest_load_id(String dest_load_id) {
        this.dest_load_id = dest_load_id;
    }

    public String getDest_detailed_address() {
        return dest_detailed_address;
    }

    public void setDest_detailed_address(String dest_detailed_address) {
        this.dest_detailed_address = dest_detailed_address;
    }

    public String getDest_distance() {
        return dest_distance;
    }

    public void setDest_distance(String dest_distance) {
        this.dest_distance = dest_distance;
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

    public String getDest_contacts_encrypted_phone() {
        return dest_contacts_encrypted_phone;
    }

    public void setDest_contacts_encrypted_phone(String dest_contacts_encrypted_phone) {
        this.dest_contacts_encrypted_phone = dest_contacts_encrypted_phone;
    }

    public String getDest_door_photo_url() {
        return dest_door_photo_url;
    }

    public void setDest_door_photo_url(String dest_door_photo_url) {
        this.dest_door_photo_url = dest_door_photo_url;
    }

    /**
     * Entries are instances of the inner class below. Each entry holds its own enclosing
     * PrintBean, which need not be the bean that owns this list.
     */
    private List<Through> through_point_id_list;

    public List<Through> getThrough_point_id_list() {
        return through_point_id_list;
    }

    public void setThrough_point_id_list(List<Through> through_point_id_list) {
        // Stores the caller's list reference unchanged. Later edits to that list, including adding
        // null entries, show up through the getter.
        this.through_point_id_list = through_point_id_list;
    }

    /**
     * As a non-static inner class, each Through keeps a hidden reference to an enclosing
     * PrintBean. It can only be built from such an instance, as in bean.new Through(), and Java
     * serialization writes that enclosing bean along with it.
     */
    public class Through implements Serializable {
        private String point_id;
        private String point_name;

        public String getPoint_id() {
            return point_id;
        }

        public void setPoint_id(String point_id) {
            // Point id and name are separate strings, and nothing keeps them consistent with each
            // other.
            this.point_id = point_id;
        }

        public String getPoint_name() {
            return point_name;
        }

        public void setPoint_name(String point_name) {
            this.point_name = point_name;
        }
    }

    private String logistics_seller_id;
    private String logistics_seller_name;
    /**
     * Stored as plain text. No check is made that it is a usable URL.
     */
    private String logo_url;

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

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * Reads waybill_count, which is declared near isCheck much earlier in the class. It defaults
     * to 0 until the setter is called.
     */
    public int getWaybill_count() {
        return waybill_count;
    }

    public void setWaybill_count(int waybill_count) {
        // Accepts any int, including negative values, because there is no range check.
        this.waybill_count = waybill_count;
    }


}
