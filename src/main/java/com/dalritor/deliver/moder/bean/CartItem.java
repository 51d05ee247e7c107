/*
 * Read-only cart line with a product name, unit price, quantity and thumbnail url.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CartItem implements Serializable {
    private String productName;
    private BigDecimal unitPrice;
    /**
     * quantity is a String while unitPrice is BigDecimal, so a line total needs quantity parsed
     * first.
     */
    private String quantity;
    private String thumbnailUrl;

    public String getProductName() {
        return productName;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
