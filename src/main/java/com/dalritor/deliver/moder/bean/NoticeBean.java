/*
 * Holds one notice: its time window, type code and type name, message and creation time, plus the
 * extra fields telePhone, logistics_seller_name and src_detailed_address, which only setters fill.
 * The single constructor takes the six core values, so each instance starts with those set.
 * telePhone starts as an empty string and the other two extras start null. Getters return fields
 * as stored and setters overwrite them without checks.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    private String telePhone = "";
    private String logistics_seller_name;
    private String src_detailed_address;
    /**
     * Start and end are kept as text, so comparing them, or checking that start comes first, needs
     * parsing. This class does no such check.
     */
    private String start_datetime;
    private String end_datetime;
    /**
     * The numeric type and its name are stored side by side. Nothing here keeps notice_type_name
     * matching notice_type when either one changes.
     */
    private int notice_type;
    private String notice_type_name;
    private String notice_msg;
    private String create_time;

    public NoticeBean(String start_datetime, String end_datetime, int notice_type, String notice_type_name, String notice_msg, String create_time) {
        this.start_datetime = start_datetime;
        this.end_datetime = end_datetime;
        this.notice_type = notice_type;
        this.notice_type_name = notice_type_name;
        this.notice_msg = notice_msg;
        this.create_time = create_time;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public String getLogistics_seller_name() {
        return logistics_seller_name;
    }

    public void setLogistics_seller_name(String logistics_seller_name) {
        this.logistics_seller_name = logistics_seller_name;
    }

    public String getSrc_detailed_address() {
        return src_detailed_address;
    }

    public void setSrc_detailed_address(String src_detailed_address) {
        this.src_detailed_address = src_detailed_address;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public String getNotice_type_name() {
        return notice_type_name;
    }

    public void setNotice_type_name(String notice_type_name) {
        this.notice_type_name = notice_type_name;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
