package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Broad read-only response record whose fields cover several result kinds: ids for deliver,
 * request and bill; a contact and address with coordinates; payment parameters; a fee;
 * RedPackageBean and CouponBean lists; freight and discount amounts; logistics route endpoints;
 * and a nested status code. No field has a setter, so any field not filled from outside stays null
 * or 0, and callers must check for null before use.
 */
public class ResultStringBean implements Serializable {
    private String deliver_id;
    private String request_id;
    private String bill_id;
    private String user_name;
    /**
     * A list, so one result can carry several numbers; it is null when absent, not empty.
     */
    private List<String> mobile_no;
    private String province_name;
    private String city_name;
    private String ad_name;
    private String adcode;
    private String address;
    /**
     * Coordinates are Strings and need parsing before any map or distance math.
     */
    private String latitude;
    private String longitude;
    /**
     * appid through sign exist both here and inside pay_params; the two sets are independent
     * fields, so either can be null or differ from the other.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private Payparams pay_params;
    /**
     * deliver_fee, total_coupon and goods_qty are Strings while freight_price and actual_discounts
     * are BigDecimal, so arithmetic across them needs parsing first.
     */
    private String deliver_fee;
    private List<RedPackageBean> data;
    /**
     * count is a separate int, not derived from data.size(), so the two can disagree; it reads 0
     * when absent.
     */
    private int count;
    private String total_coupon;
    private List<CouponBean> coupons;
    private String goods_qty;
    private BigDecimal freight_price;
    private BigDecimal actual_discounts;
    private String logistics_zone_name;
    private String logistics_seller_name;
    private String logistics_seller_id;
    private String through_id;
    private String start_adcode;
    private String start_adname;
    private String end_adcode;
    private String end_adname;
    private String start_point_id;
    private String end_point_id;
    /**
     * A nested object, so reading its code needs getStatus() checked for null first.
     */
    private Status status;

    public String getDeliver_id() {
        return deliver_id;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getBill_id() {
        return bill_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public List<String> getMobile_no() {
        return mobile_no;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public Payparams getPay_params() {
        return pay_params;
    }

    public String getDeliver_fee() {
        return deliver_fee;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean.
     */
    public List<RedPackageBean> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public String getTotal_coupon() {
        return total_coupon;
    }

    /**
     * Same as getData: the stored coupon list with no copy, or null.
     */
    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public String getGoods_qty() {
        return goods_qty;
    }

    public BigDecimal getFreight_price() {
        return freight_price;
    }

    public BigDecimal getActual_discounts() {
        return actual_discounts;
    }

    public String getLogistics_zone_name() {
        return logistics_zone_name;
    }

    public String getLogistics_seller_name() {
        return logistics_seller_name;
    }

    public String getLogistics_seller_id() {
        return logistics_seller_id;
    }

    public String getThrough_id() {
        return through_id;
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

    public Status getStatus() {
        return status;
    }

    /**
     * Static nested class with the same six payment strings as the top-level fields, getters only.
     */
    public static class Payparams implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }

    /**
     * Wraps a single int code that reads 0 when unset, which is indistinguishable from a code of 0
     * actually sent.
     */
    public static class Status implements Serializable {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
