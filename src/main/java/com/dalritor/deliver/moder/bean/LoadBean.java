/*
 * Record for one load point: its id, detail address and door photo url can be read, while
 * through_id and logistic_seller_id can only be written.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class LoadBean implements Serializable {
    private String load_id;
    /**
     * through_id and logistic_seller_id have setters but no getters, so this class gives no way to
     * read them back.
     */
    private String through_id;
    private String logistic_seller_id;
    private String detail_address;
    private String door_photo_url;

    public String getLoad_id() {
        return load_id;
    }

    public void setThrough_id(String through_id) {
        this.through_id = through_id;
    }

    public void setLogistic_seller_id(String logistic_seller_id) {
        this.logistic_seller_id = logistic_seller_id;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getDoor_photo_url() {
        return door_photo_url;
    }
}
