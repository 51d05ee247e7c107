/*
 * Carries an order of goods to ship: source and destination address ids, a through id and a pay
 * type, plus a list of goods lines. Each line records a standard goods id, a name, BigDecimal
 * weight and volume, an int quantity and a case type. Everything is mutable through getters and
 * setters, and both levels implement Serializable.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ArticleBean implements Serializable {

    private String src_address_id;
    private String dest_address_id;
    private String through_id;
    private String pay_type;
    /**
     * Starts as an empty list, and both constructors keep it, because field initializers run
     * before a constructor body; it is null only after setDetail(null).
     */
    private List<Detail> detail = new ArrayList<>();

    public ArticleBean() {

    }

    public ArticleBean(String src_address_id, String dest_address_id, String through_id, String pay_type) {
        this.src_address_id = src_address_id;
        this.dest_address_id = dest_address_id;
        this.through_id = through_id;
        this.pay_type = pay_type;
    }

    public String getSrc_address_id() {
        return src_address_id;
    }

    public void setSrc_address_id(String src_address_id) {
        this.src_address_id = src_address_id;
    }

    public String getDest_address_id() {
        return dest_address_id;
    }

    public void setDest_address_id(String dest_address_id) {
        this.dest_address_id = dest_address_id;
    }

    public String getThrough_id() {
        return through_id;
    }

    public void setThrough_id(String through_id) {
        this.through_id = through_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    /**
     * Stores the given reference without copying, so later edits to the caller's list appear here.
     */
    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    /**
     * Non-static inner class, so each Detail needs an enclosing ArticleBean, as in article.new
     * Detail(...), and keeps a reference to it.
     */
    public class Detail implements Serializable {

        private String std_goods_id;
        private String goods_name;
        private BigDecimal weight;
        private BigDecimal volume;
        private int quantity;
        private String case_type;

        /**
         * The only constructor, so every Detail takes all six values; no value is checked, so a
         * null weight or volume is kept as is.
         */
        public Detail(String std_goods_id, String goods_name, BigDecimal weight, BigDecimal volume, int quantity, String case_type) {
            this.std_goods_id = std_goods_id;
            this.goods_name = goods_name;
            this.weight = weight;
            this.volume = volume;
            this.quantity = quantity;
            this.case_type = case_type;
        }

        public String getStd_goods_id() {
            return std_goods_id;
        }

        public void setStd_goods_id(String std_goods_id) {
            this.std_goods_id = std_goods_id;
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

        public void setWeight(BigDecimal weight) {
            this.weight = weight;
        }

        public BigDecimal getVolume() {
            return volume;
        }

        public void setVolume(BigDecimal volume) {
            this.volume = volume;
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
    }
}
