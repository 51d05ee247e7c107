/*
 * Holds one page of a route search result. The paging numbers sit at the top level, and an inner
 * Moder carries the logistics seller id and name with a list of routes. Every value is plain
 * storage with a getter and setter, and nothing is computed.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class SearchRouteBean implements Serializable {

    private int pagesize;
    private int pageindex;
    /**
     * The bean derives nothing from these three ints, which all start at 0. A page count would
     * come from recordcount and pagesize: 45 records at 20 per page give (45 + 20 - 1) / 20 = 3.
     * Until pagesize is set it stays 0, and dividing by it would throw.
     */
    private int recordcount;
    private Moder data;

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

    public Moder getData() {
        return data;
    }

    public void setData(Moder data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Moder is bound to a SearchRouteBean and is written along
     * with it during Java serialization.
     */
    public class Moder implements Serializable {

        private String logistics_seller_id;
        private String logistics_seller_name;
        private List<RouteBean> routes_list;

        public String getLogistics_seller_id() {
            return logistics_seller_id;
        }

        public void setLogistics_seller_id(String logistics_seller_id) {
            this.logistics_seller_id = logistics_seller_id;
        }

        public String getLogistics_seller_name() {
            return logistics_seller_name;
        }

        public void setLogistics_seller_name(String logistics_seller_name) {
            this.logistics_seller_name = logistics_seller_name;
        }

        public List<RouteBean> getRoutes_list() {
            return routes_list;
        }

        public void setRoutes_list(List<RouteBean> routes_list) {
            // Keeps the caller's list reference, not a copy.
            this.routes_list = routes_list;
        }
    }

}
