/*
 * The outer class has no members; its static nested Data1 holds a shop id, shop name and image
 * url, read through getters only.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class GoodCompanyBean implements Serializable {
    public static class Data1 implements Serializable {
        /**
         * shopId is an int, so an absent value reads as 0.
         */
        private int shopId;
        private String shopName;
        private String imageBigPicture;

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getImageBigPicture() {
            return imageBigPicture;
        }
    }
}
