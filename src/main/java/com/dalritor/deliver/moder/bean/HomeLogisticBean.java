/*
 * Holds one page of logistics listing results along with the data shown beside them: a count,
 * advertise data, a phone, a points summary and waybill print data. Paging is given by pagesize,
 * pageindex and recordcount, while rows arrive in data, zone_list or rev_data. Nothing here links
 * these fields, so each getter returns whatever was last set. Object fields start null and ints
 * start at zero until a setter or deserializer fills them.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class HomeLogisticBean implements Serializable {

    private int count_num;
    private AdvertiseData advertise_data;
    private String phone;

    private Summary summary_points_info;

    private int pagesize;
    private int pageindex;

    /**
     * Rows of LogisticDetailBean, unlike data and zone_list, which hold LogisticBean rows. The
     * getter returns the stored list itself, so edits made through it change this bean.
     */
    private List<LogisticDetailBean> rev_data;

    public List<LogisticDetailBean> getRev_data() {
        return rev_data;
    }

    public void setRev_data(List<LogisticDetailBean> rev_data) {
        this.rev_data = rev_data;
    }

    private List<LogisticBean> zone_list;

    public List<LogisticBean> getZone_list() {
        return zone_list;
    }

    public void setZone_list(List<LogisticBean> zone_list) {
        this.zone_list = zone_list;
    }

    public int getCount_num() {
        return count_num;
    }

    public void setCount_num(int count_num) {
        this.count_num = count_num;
    }

    /**
     * 打印面单
     */

    private PrintBean waybill_data;

    public PrintBean getWaybill_data() {
        return waybill_data;
    }

    public void setWaybill_data(PrintBean waybill_data) {
        this.waybill_data = waybill_data;
    }

    public AdvertiseData getAdvertise_data() {
        return advertise_data;
    }

    public void setAdvertise_data(AdvertiseData advertise_data) {
        this.advertise_data = advertise_data;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Summary getSummary_points_info() {
        return summary_points_info;
    }

    public void setSummary_points_info(Summary summary_points_info) {
        this.summary_points_info = summary_points_info;
    }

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

    public List<LogisticBean> getData() {
        return data;
    }

    public void setData(List<LogisticBean> data) {
        this.data = data;
    }

    private int recordcount;

    private List<LogisticBean> data;

    /**
     * Inner (non-static) class, so each Summary keeps a reference to the HomeLogisticBean that
     * made it and must be built as outer.new Summary(). Serializing a Summary therefore also
     * writes that enclosing bean. Its two counters are public and can be read directly as well as
     * through the getters.
     */
    public class Summary implements Serializable {
        public int extend_points_cnt;
        public int main_points_cnt;

        public int getExtend_points_cnt() {
            return extend_points_cnt;
        }

        public void setExtend_points_cnt(int extend_points_cnt) {
            this.extend_points_cnt = extend_points_cnt;
        }

        public int getMain_points_cnt() {
            return main_points_cnt;
        }

        public void setMain_points_cnt(int main_points_cnt) {
            this.main_points_cnt = main_points_cnt;
        }
    }

}
