/*
 * Read-only record with a uc_id, a BigDecimal coupon_value, a yixian_id and yixian_name, and a
 * BigDecimal price.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class RedPackageBean implements Serializable {
    private String uc_id;
    /**
     * Both amounts are BigDecimal, so compare them with compareTo; equals also compares scale, so
     * 1.0 and 1.00 are not equal.
     */
    private BigDecimal coupon_value;
    private String yixian_id;
    private String yixian_name;
    private BigDecimal price;

    public String getUc_id() {
        return uc_id;
    }

    public BigDecimal getCoupon_value() {
        return coupon_value;
    }

    public String getYixian_id() {
        return yixian_id;
    }

    public String getYixian_name() {
        return yixian_name;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
