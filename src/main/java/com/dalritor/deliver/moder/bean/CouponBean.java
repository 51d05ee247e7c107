/*
 * Read-only coupon record: id, BigDecimal value, name, minimum-spend text and end time.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CouponBean implements Serializable {
    private String uc_id;
    private BigDecimal coupon_value;
    private String coupon_name;
    /**
     * The minimum is a String while coupon_value is BigDecimal, so comparing them needs
     * coupon_money_min parsed first.
     */
    private String coupon_money_min;
    private String coupon_end_time;

    public String getUc_id() {
        return uc_id;
    }

    public BigDecimal getCoupon_value() {
        return coupon_value;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCoupon_money_min() {
        return coupon_money_min;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }
}
