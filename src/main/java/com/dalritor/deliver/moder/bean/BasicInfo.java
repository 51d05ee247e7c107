/*
 * Groups two nested records: basic info with seller, barcode and goods ids, and standard info with
 * a standard goods id; each stays null until set.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class BasicInfo implements Serializable {

    private BaseInfo basic_info;

    private StdInfo std_info;

    public StdInfo getStd_info() {
        return std_info;
    }

    public void setStd_info(StdInfo std_info) {
        this.std_info = std_info;
    }

    public BaseInfo getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(BaseInfo basic_info) {
        this.basic_info = basic_info;
    }

    /**
     * Non-static inner class with only the implicit no-arg constructor, so code must write
     * info.new BaseInfo() with an enclosing BasicInfo.
     */
    public class BaseInfo implements Serializable {

        private String agent_seller_id;
        private String goods_bar_code;
        private String goods_id;

        public String getAgent_seller_id() {
            return agent_seller_id;
        }

        public void setAgent_seller_id(String agent_seller_id) {
            this.agent_seller_id = agent_seller_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_bar_code() {
            return goods_bar_code;
        }

        public void setGoods_bar_code(String goods_bar_code) {
            this.goods_bar_code = goods_bar_code;
        }
    }

    /**
     * Also non-static, so it needs an enclosing BasicInfo; its one field is null until
     * setStd_goods_id is called.
     */
    public class StdInfo implements Serializable {

        private String std_goods_id;

        public String getStd_goods_id() {
            return std_goods_id;
        }

        public void setStd_goods_id(String std_goods_id) {
            this.std_goods_id = std_goods_id;
        }
    }
}
