/*
 * Read-only wallet snapshot: money and locked_money as BigDecimal for exact amounts, a bag count,
 * a bag amount kept as a String, and a BillBean list. Nothing here initialises them, so any may be
 * null.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class WalletBean implements Serializable {
    private BigDecimal money;
    private BigDecimal locked_money;
    private int bag_num;
    private String bag_money;
    private List<BillBean> data;

    public BigDecimal getMoney() {
        return money;
    }

    public BigDecimal getLocked_money() {
        return locked_money;
    }

    public int getBag_num() {
        return bag_num;
    }

    public String getBag_money() {
        return bag_money;
    }

    public List<BillBean> getData() {
        return data;
    }
}
