/*
 * Models a response item made of a type string and a data wrapper. The wrapper holds a list of
 * image/link pairs, and each level is reached through getters and setters. Both nested classes are
 * non-static, so their instances carry a reference to a ResultBanner.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBanner implements Serializable {
    private String column_type;
    /**
     * Null until set. Callers must check it before calling getHA() on it, and the list inside may
     * also be null.
     */
    private Data1 data;

    public String getColumn_type() {
        return column_type;
    }

    public void setColumn_type(String column_type) {
        this.column_type = column_type;
    }

    public Data1 getData() {
        return data;
    }

    public void setData(Data1 data) {
        this.data = data;
    }

    public class Data1 implements Serializable {

        private List<HAclass> HA;

        public List<HAclass> getHA() {
            return HA;
        }

        public void setHA(List<HAclass> HA) {
            this.HA = HA;
        }
    }

    /**
     * Declared in ResultBanner, not in Data1, so each instance is bound to a ResultBanner. It is
     * built as banner.new HAclass().
     */
    public class HAclass implements Serializable {

        private String image_url;
        private String href;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }
}
