/*
 * Models one page of goods: page size, page index, record count and a list of goods entries. Each
 * entry carries totals for count, volume and weight, identity and industry fields, a standard
 * goods name, box type and BigDecimal box weight, volume and dimensions, plus a quantity and a
 * boolean flag. All fields are mutable through getters and setters.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsBean implements Serializable {

    /**
     * Paging numbers are stored as given; nothing ties them to data.size() or checks their range.
     */
    private int pagesize;
    private int pageindex;
    private int recordcount;
    /**
     * Starts as an empty list so getData does not return null unless setData(null) is called.
     */
    private List<GoodsData> data = new ArrayList<>();

    public List<GoodsData> getData() {
        return data;
    }

    /**
     * Stores the reference itself, so the caller's later changes to that list show here.
     */
    public void setData(List<GoodsData> data) {
        this.data = data;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(int recordcount) {
        this.recordcount = recordcount;
    }

    /**
     * Non-static inner class, so each GoodsData needs an enclosing GoodsBean, as in page.new
     * GoodsData().
     */
    public class GoodsData implements Serializable {
        private BigDecimal totalVo;
        private BigDecimal totalWeight;

        /**
         * Leaves every field at its default: null references, 0 for ints, false for islean.
         */
        public GoodsData() {
        }

        /**
         * Fills only the three totals; the other fields stay null, 0 or false. For (3, new
         * BigDecimal("0.5"), new BigDecimal("12")), getTotalNum gives 3 even though totalNum is
         * declared further down.
         */
        public GoodsData(int totalNum, BigDecimal totalVo, BigDecimal totalWeight) {
            this.totalNum = totalNum;
            this.totalVo = totalVo;
            this.totalWeight = totalWeight;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        /**
         * Returned as stored; no rounding or scale change is applied.
         */
        public BigDecimal getTotalVo() {
            return totalVo;
        }

        public void setTotalVo(BigDecimal totalVo) {
            this.totalVo = totalVo;
        }

        public BigDecimal getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(BigDecimal totalWeight) {
            this.totalWeight = totalWeight;
        }

        /**
         * Declared after the methods that use it, which Java allows; it has no initializer, so the
         * constructor's value is not overwritten.
         */
        private int totalNum;

        private String agent_seller_id;
        private String industry_id;
        private String industry_name;
        private String goods_id;
        private String goods_name;
        private String std_goods_id;
        private String std_name;
        private String box_type;
        private String box_type_name;
        /**
         * Box measures are BigDecimal and may be null; nothing here multiplies them or checks that
         * volume matches length, width and height.
         */
        private BigDecimal box_weight;
        private BigDecimal box_volume;
        private BigDecimal box_length;
        private BigDecimal box_width;
        private BigDecimal box_height;

        /**
         * 数量
         */
        private int quantity;

        /**
         * Defaults to false until setIslean(true) is called.
         */
        private boolean islean;

        public boolean isIslean() {
            return islean;
        }

        public void setIslean(boolean islean) {
            this.islean = islean;
        }

        /**
         * Returns 0 for an entry whose quantity was never set.
         */
        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getAgent_seller_id() {
            return agent_seller_id;
        }

        public void setAgent_seller_id(String agent_seller_id) {
            this.agent_seller_id = agent_seller_id;
        }

        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getStd_goods_id() {
            return std_goods_id;
        }

        public void setStd_goods_id(String std_goods_id) {
            this.std_goods_id = std_goods_id;
        }

        public String getStd_name() {
            return std_name;
        }

        public void setStd_name(String std_name) {
            this.std_name = std_name;
        }

        public String getBox_type() {
            return box_type;
        }

        public void setBox_type(String box_type) {
            this.box_type = box_type;
        }

        public String getBox_type_name() {
            return box_type_name;
        }

        public void setBox_type_name(String box_type_name) {
            this.box_type_name = box_type_name;
        }

        public BigDecimal getBox_weight() {
            return box_weight;
        }

        public void setBox_weight(BigDecimal box_weight) {
            this.box_weight = box_weight;
        }

        public BigDecimal getBox_volume() {
            return box_volume;
        }

        public void setBox_volume(BigDecimal box_volume) {
            this.box_volume = box_volume;
        }

        public BigDecimal getBox_length() {
            return box_length;
        }

        public void setBox_length(BigDecimal box_length) {
            this.box_length = box_length;
        }

        public BigDecimal getBox_width() {
            return box_width;
        }

        public void setBox_width(BigDecimal box_width) {
            this.box_width = box_width;
        }

        public BigDecimal getBox_height() {
            return box_height;
        }

        public void setBox_height(BigDecimal box_height) {
            this.box_height = box_height;
        }
    }
}
