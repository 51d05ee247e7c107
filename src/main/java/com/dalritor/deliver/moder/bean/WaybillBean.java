/*
 * Read-only waybill line: product name, BigDecimal price, thumbnail URL and a quantity kept as a
 * String, so a line total needs the quantity parsed before multiplying by price.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class WaybillBean implements Serializable {
    private String productName;
    private BigDecimal price;
    private String quantity;
    private String thumbnailUrl;

    public String getProductName() {
        return productName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
