/*
 * Carries a list of advertise description entries, each with a type, content text, url and int x,
 * y, size and width values. No field has a setter, so values arrive only through reflection or
 * deserialization, and getAdvertise_desc returns the stored list itself, possibly null.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertiseData implements Serializable {
    private List<AdvertiseDesc> advertise_desc;

    public List<AdvertiseDesc> getAdvertise_desc() {
        return advertise_desc;
    }

    public static class AdvertiseDesc implements Serializable {
        private String type;
        private String content;
        private String url;
        /**
         * Primitive ints default to 0, so a missing value reads as 0 rather than null.
         */
        private int x;
        private int y;
        private int size;
        private int width;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getSize() {
            return size;
        }

        public int getWidth() {
            return width;
        }
    }
}
