/*
 * Holds a locations string plus a start and an end point, each point built from an adcode, a point
 * id and an alias.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class WxShareBean  implements Serializable {

    private String locations;
    /**
     * start and end are null until set; building one needs an existing bean, as in bean.new
     * Start(a, b, c), before setStart stores it.
     */
    private Start start;
    private End end;

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public Start getStart() {
        return start;
    }

    public void setStart(Start start) {
        this.start = start;
    }

    public End getEnd() {
        return end;
    }

    public void setEnd(End end) {
        this.end = end;
    }

    /**
     * Non-static inner class. Creating one needs an enclosing WxShareBean,
     * and it is Serializable so a non-null start or end can be serialized with the bean.
     */
    public class Start implements Serializable {

        /**
         * These fields have no accessors, so after construction they are readable only from code
         * inside WxShareBean or by reflection.
         */
        private String adcode;
        private String point_id;
        private String point_alias;
        public Start(String adcode, String point_id, String point_alias) {
            this.adcode = adcode;
            this.point_id = point_id;
            this.point_alias = point_alias;
        }
    }

    /**
     * Same fields as Start but a separate type, so a Start cannot be passed to setEnd.
     */
    public class End implements Serializable {

        private String adcode;
        private String point_id;
        private String point_alias;

        public End(String adcode, String point_id, String point_alias) {
            this.adcode = adcode;
            this.point_id = point_id;
            this.point_alias = point_alias;
        }
    }


}
