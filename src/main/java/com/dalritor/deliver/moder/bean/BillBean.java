/*
 * Holds one bill line (trade name, money, creation time) plus a totalMoney value; only totalMoney
 * has a setter.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class BillBean implements Serializable {
    /**
     * Amounts are Strings, so summing lines means parsing each one first.
     */
    private String totalMoney;
    private String trade_name;
    private String money;
    private String create_time;

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }
}
