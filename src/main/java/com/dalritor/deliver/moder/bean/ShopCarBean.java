/*
 * Groups cart data by shop in the nested Data1, which holds a shop name, a BigDecimal total price
 * and its CartItem list. Data1 is static, so it can be created and deserialized without an
 * enclosing ShopCarBean.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ShopCarBean implements Serializable {
    public static class Data1 implements Serializable {
        private String shopName;
        private BigDecimal totalPrice;
        private List<CartItem> cartItems;

        public String getShopName() {
            return shopName;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public List<CartItem> getCartItems() {
            return cartItems;
        }
    }
}
