/*
 * Holds one large, flat record of values, mostly strings, covering routes and their points,
 * shippers, sender and receiver addresses and contacts, prices, coupons, drivers and printers. All
 * state lives in fields; each getter returns its field exactly as stored, and each setter
 * overwrites it with no checks, conversion or derived values. The overloaded constructors each
 * fill a small subset of fields and leave the rest at their defaults, so which fields are set
 * depends on the constructor Java picks from the argument types. No method here depends on another
 * having run first.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Default Java serialization writes every non-transient field, including the lists, the NoticeBean
 * and any inner Through objects. Writing fails with NotSerializableException if any object reached
 * through these fields does not implement Serializable.
 */
public class LogisticBean implements Serializable {
    private String demand_id;//货单ID
    private String comment;//注释
    private String transport_type;//运输类型
    private String arrive_days;//预计到达天数
    private String bulk_fee;//散货运费
    private String weight_fee;//重货运费
    /**
     * A flag held as an int, reading 0 on a fresh instance. No constructor sets it, so only
     * setIs_paid changes it.
     */
    private int is_paid;
    /**
     * 通行id
     */
    private String through_id;


    private String logistics_seller_name;//物流公司名称
    private String logo_url;//logo路径
    /**
     * Four constructors store it, each taking the seller id as its first argument, and
     * setLogistics_seller_id can also set it. The other five constructors leave it null.
     */
    private String logistics_seller_id;

    private String end_point_name;//结束点名称
    private String end_point_id;//结束点id
    private String start_point_name;//开始点名称
    private String start_point_id;//开始点id
    /**
     * The only route or point identifier kept as an int, so an unset route reads 0 rather than
     * null. Callers cannot tell a missing route from one whose id is 0.
     */
    private int route_id;//线路ID
    private String route_name;//线路
    /**
     * Reached only through getWaybill_count and setWaybill_count, so the accessor name differs
     * from the field name. Code that inspects fields sees waybill_cnt, while code that goes
     * through bean properties sees waybill_count.
     */
    private int waybill_cnt;

    /**
     * Stored as an int that reads 0 on a fresh instance; nothing in this class checks which values
     * are allowed.
     */
    private int is_open;//线路 是否开班
    private String start_datetime;//开班时间
    private String end_datetime;//停班时间
    private String notice_info;
    private String address_id;//地址id
    private String src_load_id;
    private String point_id;
    /**
     * The list passed to the (String, List) constructor or to setMyPoint is kept as the same
     * reference, not copied. Later changes to that list therefore show up through getMyPoint, and
     * the field is null until one of those two runs.
     */
    private List<LoadBean> myPoint;
    /**
     * Public, so other code can assign it directly as well as through setLogistics_zone_name; both
     * paths change the same field. The (String, List) and (String, String, boolean) constructors
     * also set it.
     */
    public String logistics_zone_name;
    /**
     * 线路集合
     */
    private List<ChildNode> routes_list;
    // 主站点cnt
    public int main_points_cnt;
    /**
     * The main point id and name are independent strings. Nothing keeps them consistent with
     * main_points_cnt or with the entries of through_point_id_list.
     */
    private String main_point_id;// 主站点id
    private  String main_point_name;// 主站点
    // 扩展站点站点
    private  String through_name;// 扩展站点
    /**
     * Its elements are the inner Through type, each carrying its own point id and name. The list
     * is null until setThrough_point_id_list stores one.
     */
    private List<Through> through_point_id_list;// 扩展站点
    // 扩展站点cnt
    public int extend_points_cnt;
    /**
     * Public like logistics_zone_name. Only the (String, String, boolean) constructor sets both
     * zone fields together.
     */
    public String logistics_zone_id;
    /**
     * Holds a single NoticeBean reference, kept apart from the notice_info string and from the
     * notice fields declared lower down. None of these is derived from another.
     */
    private NoticeBean noticeBeans;
    /**
     * These three are the only fields filled by the (String, String, String, int) constructor.
     * Latitude and longitude are kept as text, so any distance or map arithmetic must parse them
     * first.
     */
    private String src_detailed_address;
    private String latitude;
    private String longitude;

    /**
     * status holds a string code and status_name holds separate text; setting one never updates
     * the other.
     */
    private String status;
    private String status_name;

    /**
     * Read and written only through getDeliver_feedback_pic and setDeliver_feedback_pic; no
     * accessor carries this field's own name.
     */
    private String driver_img_url;
    private String delivered_no;
    private String deliver_seller_id;
    private String deliver_seller_name;
    /**
     * Weight and volume are doubles that default to 0.0, and their unit name is a separate string
     * in meter_unitname. No unit conversion happens here.
     */
    private double goods_weight;
    private double goods_volume;
    private String meter_unitname;
    private String received_time;
    private String signing_time;
    private String pay_type_name;
    private String src_address_area;
    private String dest_address_area;
    private String memo;
    private String deliver_time;
    private String deliver_id;
    private String category_name;
    private String dest_address_person;
    private String dest_address_phone;
    /**
     * Each address and contact phone has a plain variant and an encrypted variant stored side by
     * side. The bean never derives one from the other, so each must be set on its own before it is
     * read.
     */
    private String dest_address_encryphone;
    private String src_address_person;
    private String src_address_phone;
    private String src_address_encryphone;
    private String dest_address_detail;
    private String src_address_detail;
    private String dest_distance_unitname;

    private String start_adcode;
    private String end_adcode;

    /**
     * A list of GoodsaddBean kept by reference. It stays null until setGoods_desc is called, so
     * readers should check for null before iterating.
     */
    private List<GoodsaddBean> goods_desc;

    private String src_distance_unitname;

    /**
     * Distances are strings, and their units live in src_distance_unitname and
     * dest_distance_unitname. A distance and its unit are set by separate calls, so nothing keeps
     * them paired.
     */
    private String src_distance;
    private String src_contacts_tel;
    private String src_contacts_phone;
    private String src_contacts_encrypted_phone;
    private String src_door_photo_url;
    private String dest_load_id;
    private String dest_detailed_address;
    private String dest_distance;
    private String dest_contacts_tel;
    private String dest_contacts_phone;
    private String dest_contacts_encrypted_phone;
    private String dest_door_photo_url;
    //预估价格
    private String estimate_price;

    /**
     * actual_price and estimate_price are both free-form strings. Nothing compares them or checks
     * that they parse as numbers.
     */
    private String actual_price;
    private String adcode;
    private int allot_num;
    private String area;
    private String car_name;
    private String car_type_name;
    private String contacts_phone;
    private String contacts_tel;
    private String coupon_bg;
    private String coupon_desc;
    private String coupon_end_time;
    private String coupon_id;
    private String coupon_money_min;
    private String coupon_name;
    private String coupon_rule;
    private String coupon_start_time;
    private String coupon_type;
    private String coupon_value;
    private String create_time;
    private String detailed_address;
    private String district_id;
    private String district_name;
    private String door_photo_url;
    private String driver_mobile;
    private String driver_receipt_time;
    private String driver_sign_time;
    private String eid;
    /**
     * from_way, take_type, seller_kind, level and the int is_* flags all default to 0. Their
     * allowed values are not checked anywhere in this class.
     */
    private int from_way;
    private int is_auth;
    private int is_collect;
    private int is_freight;
    private int is_province;
    private int is_self_send;
    /**
     * Unlike the int is_* flags around it, this flag is a String, as is is_extend_point. Comparing
     * it needs equals rather than ==, and a missing value reads null instead of 0.
     */
    private String is_three;
    private int level;
    private String logistics_address_doorphoto;
    private String logistics_contacts_phone;
    private String logistics_contacts_tel;
    private String logistics_detailed_address;
    private String mobile_no;
    private String money;
    private String nick_name;
    private String plate;
    public String point_name;
    /**
     * price is a BigDecimal, while priceString, money, deliver_price and the other price fields
     * are strings. Setting price does not update priceString, and setting priceString does not
     * update price.
     */
    private BigDecimal price;
    private String priceString;
    /**
     * qj_cnt is a plain int with no matching list field; it reads 0 until setQj_cnt runs.
     */
    private int qj_cnt;
    private String scene_id;
    private int seller_kind;
    private int take_type;
    private String unload_address_id;
    private String unload_address_person;
    private String unload_contacts_phone;
    private String unload_contacts_tel;
    private String unload_detailed_address;
    private String use_way_names;
    private String use_ways;
    private String visit_end_time;
    private String visit_start_time;
    private String warehouse_user_name;
    private String warehouse_user_phone;
    private String wrong_id;
    private String wrong_name;
    private int wrong_type;
    /**
     * Each count sits beside a list that is held as one String, and the two are set independently.
     * A zd_cnt of 3 can therefore coexist with a null or empty zd_list, and the same goes for
     * zz_cnt and zz_list.
     */
    private int zd_cnt;
    private String zd_list;
    private int zz_cnt;
    private String zz_list;
    /**
     * Set by the (String, String, String, boolean) constructor, together with address_id and the
     * seller id, or later by setNet_id.
     */
    private String net_id;

    /**
     * start_adcode and end_adcode are separate from adcode and ad_code further down. Each has its
     * own accessors, and none is copied into another.
     */
    public String getEnd_adcode() {
        return end_adcode;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean.
     */
    public List<LoadBean> getMyPoint() {
        return myPoint;
    }

    public void setMyPoint(List<LoadBean> myPoint) {
        this.myPoint = myPoint;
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
     * Defaults to false. The three constructors that take a boolean do not assign it, so it stays
     * false until setCheck is called.
     */
    private boolean isCheck;

    /**
     * Under bean naming rules, isCheck() and setCheck() form a boolean property named check, not
     * isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }


    /**
     * Sets only demand_id and comment. Any two String arguments select this overload, so new
     * LogisticBean("Zone A", "z1") stores "Zone A" as demand_id rather than as a zone name. Adding
     * a boolean third argument selects the zone constructor instead.
     */
    public LogisticBean(String demand_id, String comment) {
        this.demand_id = demand_id;
        this.comment = comment;
    }

    /**
     * Leaves every field at its default: null references, 0 or 0.0 for numbers, and false for
     * isCheck.
     */
    public LogisticBean() {
    }

    public String getWeight_fee() {
        return weight_fee;
    }

    public void setWeight_fee(String weight_fee) {
        this.weight_fee = weight_fee;
    }

    public String getBulk_fee() {
        return bulk_fee;
    }

    public void setBulk_fee(String bulk_fee) {
        this.bulk_fee = bulk_fee;
    }

    public String getArrive_days() {
        return arrive_days;
    }

    public void setArrive_days(String arrive_days) {
        this.arrive_days = arrive_days;
    }

    public String getTransport_type() {
        return transport_type;
    }

    public void setTransport_type(String transport_type) {
        this.transport_type = transport_type;
    }

    public String getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(String demand_id) {
        this.demand_id = demand_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    /**
     * notice_type_name and the other notice fields these accessors use are declared further down.
     * Java allows a member to be used before its declaration in the class body.
     */
    public String getNotice_type_name() {
        return notice_type_name;
    }

    public void setNotice_type_name(String notice_type_name) {
        this.notice_type_name = notice_type_name;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public String getNcreate_time() {
        return ncreate_time;
    }

    public void setNcreate_time(String ncreate_time) {
        this.ncreate_time = ncreate_time;
    }

    public List<LogisticDetailBean> getPoint_list() {
        return point_list;
    }

    public void setPoint_list(List<LogisticDetailBean> point_list) {
        this.point_list = point_list;
    }

    /**
     * Fields for a notice record: creation time, type name, type code and message, plus point_list
     * of LogisticDetailBean entries. No constructor fills any of them.
     */
    private String ncreate_time;
    private String notice_type_name;
    private String notice_type;
    private String notice_msg;
    private List<LogisticDetailBean> point_list;
    public String getLogistics_zone_id() {
        return logistics_zone_id;
    }

    public void setLogistics_zone_id(String logistics_zone_id) {
        this.logistics_zone_id = logistics_zone_id;
    }
    /**
     * Kept as an unparsed string that only its getter and setter touch.
     */
    private String limit_time;

    public String getLogistics_zone_name() {
        return logistics_zone_name;
    }

    public void setLogistics_zone_name(String logistics_zone_name) {
        this.logistics_zone_name = logistics_zone_name;
    }

    /**
     * Stores the zone name and the list reference without copying. new LogisticBean("x", null)
     * does not compile, because both this constructor and the (String, String) one accept null as
     * the second argument and neither is more specific. Cast the null to String or to List to
     * choose one.
     */
    public LogisticBean(String logistics_zone_name, List<LoadBean> myPoint) {
        this.logistics_zone_name = logistics_zone_name;
        this.myPoint = myPoint;

    }

    /**
     * Assigns the first argument to longitude and the second to latitude, so longitude comes
     * before latitude here. The int argument is not stored; it only separates this overload from
     * the four-String one.
     */
    public LogisticBean(String src_longitude, String src_latitude, String src_detailed_address, int i) {
        this.longitude = src_longitude;
        this.latitude = src_latitude;
        this.src_detailed_address = src_detailed_address;
    }

    /**
     * Sets the zone name and id only. The boolean is not stored, so isCheck stays false.
     */
    public LogisticBean(String logistics_zone_name, String logistics_zone_id, boolean isCheck) {
        this.logistics_zone_name = logistics_zone_name;
        this.logistics_zone_id = logistics_zone_id;


    }

    /**
     * Arguments come in the order seller id, seller name, deliver id, through id. For example,
     * ("s1", "n1", "d1", "t1") gives logistics_seller_name "n1" and deliver_id "d1". Replacing the
     * last String with a boolean selects the net_id constructor instead.
     */
    public LogisticBean(String logistics_seller_id, String logistics_seller_name, String deliver_id, String through_id) {
        this.logistics_seller_name = logistics_seller_name;
        this.deliver_id = deliver_id;
        this.through_id = through_id;
        this.logistics_seller_id = logistics_seller_id;
    }

    /**
     * Arguments come in the order seller id, src_load_id, through_id, which puts through_id last
     * here but second in the five-argument constructor. Because all three are Strings, swapping
     * them compiles and stores each id in the other field.
     */
    public LogisticBean(String logistics_seller_id, String src_load_id, String through_id) {
        this.src_load_id = src_load_id;
        this.through_id = through_id;
        this.logistics_seller_id = logistics_seller_id;
    }

    /**
     * Arguments come in the order seller id, through_id, src_load_id, point_id, and the boolean is
     * not stored. For example, ("s1", "t1", "l1", "p1", true) sets through_id to "t1" and
     * src_load_id to "l1", the reverse of their positions in the three-argument constructor.
     */
    public LogisticBean(String logistics_seller_id, String through_id, String src_load_id, String point_id, boolean isCheck) {
        this.through_id = through_id;
        this.src_load_id = src_load_id;
        this.point_id = point_id;
        this.logistics_seller_id = logistics_seller_id;
    }

    /**
     * Three Strings followed by a boolean select this overload. It stores net_id from the second
     * argument and address_id from the third, so ("s1", "n1", "a1", true) gives net_id "n1" and
     * address_id "a1". The boolean is not stored.
     */
    public LogisticBean(String logistics_seller_id, String net_id, String address_id, boolean isCheck) {
        this.net_id = net_id;
        this.address_id = address_id;
        this.logistics_seller_id = logistics_seller_id;
     }


    /**
     * is_bid is declared further down, next to its note, and reads 0 until it is set.
     */
    public int getIs_bid() {
        return is_bid;
    }

    public void setIs_bid(int is_bid) {
        this.is_bid = is_bid;
    }

    public String getLimit_time() {
        return limit_time;
    }

    public void setLimit_time(String limit_time) {
        this.limit_time = limit_time;
    }

    /**
     * Returns the same NoticeBean object that was stored, so changes made through it are visible
     * through this bean.
     */
    public NoticeBean getNoticeBeans() {
        return noticeBeans;
    }

    public void setNoticeBeans(NoticeBean noticeBeans) {
        this.noticeBeans = noticeBeans;
    }

    public String getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(String notice_info) {
        this.notice_info = notice_info;
    }
    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
    /**
     * Exposes routes_list under the property name child_nodes. The getter returns the stored list
     * itself, and the setter replaces the reference without copying.
     */
    public List<ChildNode> getChild_nodes() {
        return routes_list;
    }

    public void setChild_nodes(List<ChildNode> child_nodes) {
        this.routes_list = child_nodes;
    }



    public String getSrc_distance_unitname() {
        return src_distance_unitname;
    }

    public void setSrc_distance_unitname(String src_distance_unitname) {
        this.src_distance_unitname = src_distance_unitname;
    }

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }    public String getAd_name() {
        return ad_name;
    }

    /**
     * ad_name and ad_code form a pair separate from adcode, start_adcode and end_adcode; setting
     * any one leaves the others untouched.
     */
    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    private String ad_name;
    private String ad_code;

    public String getPrint_time() {
        return print_time;
    }

    public void setPrint_time(String print_time) {
        this.print_time = print_time;
    }

    private String print_time;

    public String getDeliver_price() {
        return deliver_price;
    }

    public void setDeliver_price(String deliver_price) {
        this.deliver_price = deliver_price;
    }

    /**
     * A string kept apart from price, priceString, money and actual_price; none of these is
     * computed from another.
     */
    private String deliver_price;

    public String getSrc_address_detail() {
        return src_address_detail;
    }

    public void setSrc_address_detail(String src_address_detail) {
        this.src_address_detail = src_address_detail;
    }

    public String getDest_address_detail() {
        return dest_address_detail;
    }

    public void setDest_address_detail(String dest_address_detail) {
        this.dest_address_detail = dest_address_detail;
    }

    public String getPrinter_name() {
        return printer_name;
    }

    public void setPrinter_name(String printer_name) {
        this.printer_name = printer_name;
    }

    /**
     * printer_name, device_no and print_time are plain strings that only their own setters assign.
     */
    private String printer_name;
    private String device_no;


    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getSrc_address_phone() {
        return src_address_phone;
    }

    public void setSrc_address_phone(String src_address_phone) {
        this.src_address_phone = src_address_phone;
    }

    /**
     * Returns whatever string was stored; no encryption or masking happens in this class.
     */
    public String getSrc_address_encryphone() {
        return src_address_encryphone;
    }

    public void setSrc_address_encryphone(String src_address_encryphone) {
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

    /**
     * Declared next to its accessors, away from the other time fields. Like them it is kept as an
     * unparsed string.
     */
    private String pay_time;

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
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
     * is_bid, is_certified and is_recommend are int flags declared after, or between, the
     * accessors that use them. All read 0 until their setters run.
     */
    private int is_bid;//是否竞标

    public int getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(int is_certified) {
        this.is_certified = is_certified;
    }

    private int is_certified;

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    private int is_recommend;
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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

    /**
     * Getter and setter for driver_img_url under the name deliver_feedback_pic.
     */
    public String getDeliver_feedback_pic() {
        return driver_img_url;
    }

    public void setDeliver_feedback_pic(String deliver_feedback_pic) {
        this.driver_img_url = deliver_feedback_pic;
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

    public List<GoodsaddBean> getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(List<GoodsaddBean> goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    /**
     * Kept as a String, unlike the double weight and volume, so a quantity must be parsed before
     * any arithmetic.
     */
    public String getGoods_qty() {
        return goods_qty;
    }

    public void setGoods_qty(String goods_qty) {
        this.goods_qty = goods_qty;
    }

    private String goods_qty;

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
     * The field is also public, so direct writes and setExtend_points_cnt change the same value.
     * The count is stored as given and is not taken from the size of through_point_id_list.
     */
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

    /**
     * A String flag, like is_three, so a check needs equals, and an unset value reads null rather
     * than 0.
     */
    public String getIs_extend_point() {
        return is_extend_point;
    }

    public void setIs_extend_point(String is_extend_point) {
        this.is_extend_point = is_extend_point;
    }
    public String getSrc_load_id() {
        return src_load_id;
    }

    public void setSrc_load_id(String src_load_id) {
        this.src_load_id = src_load_id;
    }

    private String is_extend_point;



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
     * Returns the list of inner Through objects by reference; callers that change it change this
     * bean.
     */
    public List<Through> getThrough_point_id_list() {
        return through_point_id_list;
    }

    public void setThrough_point_id_list(List<Through> through_point_id_list) {
        this.through_point_id_list = through_point_id_list;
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

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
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

    public String getThrough_id() {
        return through_id;
    }

    public void setThrough_id(String through_id) {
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

    /**
     * These accessors are the only way to reach waybill_cnt under a property name, and that name
     * is waybill_count.
     */
    public int getWaybill_count() {
        return waybill_cnt;
    }

    public void setWaybill_count(int waybill_count) {
        this.waybill_cnt = waybill_count;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public String getLogistics_address_doorphoto() {
        return logistics_address_doorphoto;
    }

    public void setLogistics_address_doorphoto(String logistics_address_doorphoto) {
        this.logistics_address_doorphoto = logistics_address_doorphoto;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Kept as a String, separate from the BigDecimal price, with no parsing or rounding here.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns the stored BigDecimal, which is null on a fresh instance. BigDecimal values cannot
     * change after creation, so a caller holding the result cannot alter this bean's price through
     * it.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public int getIs_freight() {
        return is_freight;
    }

    public void setIs_freight(int is_freight) {
        this.is_freight = is_freight;
    }

    public String getCoupon_bg() {
        return coupon_bg;
    }

    public void setCoupon_bg(String coupon_bg) {
        this.coupon_bg = coupon_bg;
    }

    public String getLogistics_contacts_tel() {
        return logistics_contacts_tel;
    }

    public void setLogistics_contacts_tel(String logistics_contacts_tel) {
        this.logistics_contacts_tel = logistics_contacts_tel;
    }

    public String getUnload_detailed_address() {
        return unload_detailed_address;
    }

    public void setUnload_detailed_address(String unload_detailed_address) {
        this.unload_detailed_address = unload_detailed_address;
    }

    public String getUnload_address_person() {
        return unload_address_person;
    }

    public void setUnload_address_person(String unload_address_person) {
        this.unload_address_person = unload_address_person;
    }

    public String getUnload_contacts_phone() {
        return unload_contacts_phone;
    }

    public void setUnload_contacts_phone(String unload_contacts_phone) {
        this.unload_contacts_phone = unload_contacts_phone;
    }

    public String getUnload_contacts_tel() {
        return unload_contacts_tel;
    }

    public void setUnload_contacts_tel(String unload_contacts_tel) {
        this.unload_contacts_tel = unload_contacts_tel;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getDriver_receipt_time() {
        return driver_receipt_time;
    }

    public void setDriver_receipt_time(String driver_receipt_time) {
        this.driver_receipt_time = driver_receipt_time;
    }

    public String getDriver_sign_time() {
        return driver_sign_time;
    }

    public void setDriver_sign_time(String driver_sign_time) {
        this.driver_sign_time = driver_sign_time;
    }

    public String getLogistics_contacts_phone() {
        return logistics_contacts_phone;
    }

    public void setLogistics_contacts_phone(String logistics_contacts_phone) {
        this.logistics_contacts_phone = logistics_contacts_phone;
    }

    /**
     * The coupon fields, including the minimum amount, value, type and start and end times, are
     * all plain strings. None is parsed or range-checked, and setting one never touches another.
     */
    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getCoupon_rule() {
        return coupon_rule;
    }

    public void setCoupon_rule(String coupon_rule) {
        this.coupon_rule = coupon_rule;
    }

    public String getCoupon_money_min() {
        return coupon_money_min;
    }

    public void setCoupon_money_min(String coupon_money_min) {
        this.coupon_money_min = coupon_money_min;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    /**
     * An int that reads 0 until set; nothing links it to the coupon fields or enforces a range.
     */
    public int getAllot_num() {
        return allot_num;
    }

    public void setAllot_num(int allot_num) {
        this.allot_num = allot_num;
    }

    /**
     * use_ways and use_way_names are independent strings; nothing keeps the names in step with the
     * values.
     */
    public String getUse_ways() {
        return use_ways;
    }

    public void setUse_ways(String use_ways) {
        this.use_ways = use_ways;
    }

    public String getUse_way_names() {
        return use_way_names;
    }

    public void setUse_way_names(String use_way_names) {
        this.use_way_names = use_way_names;
    }

    public int getTake_type() {
        return take_type;
    }

    public void setTake_type(int take_type) {
        this.take_type = take_type;
    }

    public String getLogistics_detailed_address() {
        return logistics_detailed_address;
    }

    public void setLogistics_detailed_address(String logistics_detailed_address) {
        this.logistics_detailed_address = logistics_detailed_address;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getVisit_start_time() {
        return visit_start_time;
    }

    public void setVisit_start_time(String visit_start_time) {
        this.visit_start_time = visit_start_time;
    }

    public String getVisit_end_time() {
        return visit_end_time;
    }

    public void setVisit_end_time(String visit_end_time) {
        this.visit_end_time = visit_end_time;
    }

    public int getIs_self_send() {
        return is_self_send;
    }

    public void setIs_self_send(int is_self_send) {
        this.is_self_send = is_self_send;
    }

    public String getUnload_address_id() {
        return unload_address_id;
    }

    public void setUnload_address_id(String unload_address_id) {
        this.unload_address_id = unload_address_id;
    }

    public String getEstimate_price() {
        return estimate_price;
    }

    public void setEstimate_price(String estimate_price) {
        this.estimate_price = estimate_price;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getWrong_id() {
        return wrong_id;
    }

    public void setWrong_id(String wrong_id) {
        this.wrong_id = wrong_id;
    }

    public int getWrong_type() {
        return wrong_type;
    }

    public void setWrong_type(int wrong_type) {
        this.wrong_type = wrong_type;
    }

    public String getWrong_name() {
        return wrong_name;
    }

    public void setWrong_name(String wrong_name) {
        this.wrong_name = wrong_name;
    }

    /**
     * Reads and writes the door_photo_url field, under accessor names that end in door_photo_ur.
     */
    public String getDoor_photo_ur() {
        return door_photo_url;
    }

    public void setDoor_photo_ur(String door_photo_ur) {
        this.door_photo_url = door_photo_ur;
    }

    public String getContacts_tel() {
        return contacts_tel;
    }

    public void setContacts_tel(String contacts_tel) {
        this.contacts_tel = contacts_tel;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public int getSeller_kind() {
        return seller_kind;
    }

    public void setSeller_kind(int seller_kind) {
        this.seller_kind = seller_kind;
    }

    /**
     * Held as a single String beside the int zd_cnt. Splitting it into entries, if needed, happens
     * outside this class.
     */
    public String getZd_list() {
        return zd_list;
    }

    public void setZd_list(String zd_list) {
        this.zd_list = zd_list;
    }

    public String getZz_list() {
        return zz_list;
    }

    public void setZz_list(String zz_list) {
        this.zz_list = zz_list;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public int getIs_province() {
        return is_province;
    }

    public void setIs_province(int is_province) {
        this.is_province = is_province;
    }

    public int getZz_cnt() {
        return zz_cnt;
    }

    public void setZz_cnt(int zz_cnt) {
        this.zz_cnt = zz_cnt;
    }

    public int getQj_cnt() {
        return qj_cnt;
    }

    public void setQj_cnt(int qj_cnt) {
        this.qj_cnt = qj_cnt;
    }

    /**
     * A string set independently of the BigDecimal price, so each can change without the other.
     */
    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNet_id() {
        return net_id;
    }

    public void setNet_id(String net_id) {
        this.net_id = net_id;
    }

    public int getFrom_way() {
        return from_way;
    }

    public void setFrom_way(int from_way) {
        this.from_way = from_way;
    }

    /**
     * One of several separate area code fields, alongside start_adcode, end_adcode and ad_code;
     * each is set only through its own setter.
     */
    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * The warehouse user name and phone are plain strings that no constructor fills.
     */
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


    /**
     * A non-static inner class, so each Through holds a hidden reference to the LogisticBean that
     * created it and must be built as outer.new Through(). Serializing a Through therefore also
     * writes that enclosing bean.
     */
    public class Through implements Serializable {
        /**
         * Inside Through these fields shadow the outer point_id and point_name. Unqualified names
         * here always mean the Through's own values, never the enclosing bean's.
         */
        private String point_id;
        private String point_name;

        public String getPoint_id() {
            return point_id;
        }

        public void setPoint_id(String point_id) {
            this.point_id = point_id;
        }

        public String getPoint_name() {
            return point_name;
        }

        public void setPoint_name(String point_name) {
            this.point_name = point_name;
        }
    }
    /**
     * Returns the count as stored; it is not taken from the contents of zd_list.
     */
    public int getZd_cnt() {
        return zd_cnt;
    }

    public void setZd_cnt(int zd_cnt) {
        this.zd_cnt = zd_cnt;
    }



    /**
     * Returns the String value as set, or null if it was never set; callers comparing it to a flag
     * value need equals.
     */
    public String getIs_three() {
        return is_three;
    }

    public void setIs_three(String is_three) {
        this.is_three = is_three;
    }
}
