/*
 * Describes one goods entry: industry id and name, goods name, BigDecimal weight and volume,
 * quantity, case type, an allTotal count, an addressTail string and a hintName. The constructor
 * fills every field except hintName, which only setHintName changes. weight, volume and
 * addressTail have no setter, so they keep their constructor values.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsaddBean implements Serializable {
    private String industry_id;
    private String goods_name;
    /**
     * BigDecimal keeps weight and volume exact; the constructor stores whatever reference it is
     * given, null included.
     */
    private BigDecimal weight;
    private BigDecimal volume;
    private int quantity;
    private String case_type;
    private String industry_name;
    /**
     * allTotal is stored apart from quantity, so setQuantity leaves allTotal unchanged.
     */
    private int allTotal;
    private String addressTail;
    private String hintName;

    /**
     * industry_id comes first but industry_name seventh, and several neighbouring parameters are
     * Strings, so a misordered call still compiles and puts values in the wrong fields.
     */
    public GoodsaddBean(String industry_id, String goods_name, BigDecimal weight, BigDecimal volume, int quantity,
                        String case_type, String industry_name, int allTotal, String addressTail) {
        this.industry_id = industry_id;
        this.goods_name = goods_name;
        this.weight = weight;
        this.volume = volume;
        this.quantity = quantity;
        this.case_type = case_type;
        this.industry_name = industry_name;
        this.allTotal = allTotal;
        this.addressTail = addressTail;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCase_type() {
        return case_type;
    }

    public void setCase_type(String case_type) {
        this.case_type = case_type;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public int getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(int allTotal) {
        this.allTotal = allTotal;
    }

    public String getAddressTail() {
        return addressTail;
    }

    public String getHintName() {
        return hintName;
    }

    public void setHintName(String hintName) {
        this.hintName = hintName;
    }
}
