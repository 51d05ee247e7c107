/*
 * Serializable route record holding start and end point names, an ex_list string and a
 * LogisticBean list. There are no setters, so ex_list and ex_addrs stay null on objects built
 * through the constructor; only a deserializer that writes fields directly fills them.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class RouteBean implements Serializable {
    private String start_point_name;
    private String end_point_name;
    private String ex_list;
    private List<LogisticBean> ex_addrs;

    public RouteBean(String start_point_name, String end_point_name) {
        this.start_point_name = start_point_name;
        this.end_point_name = end_point_name;
    }

    public String getStart_point_name() {
        return start_point_name;
    }

    public String getEnd_point_name() {
        return end_point_name;
    }

    public String getEx_list() {
        return ex_list;
    }

    public List<LogisticBean> getEx_addrs() {
        return ex_addrs;
    }
}
