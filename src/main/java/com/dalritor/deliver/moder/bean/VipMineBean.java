/*
 * Read-only member summary: an int grade, four counts carried as Strings, a list of InviteCodeBean
 * entries and a rock_list of strings. The counts need parsing before arithmetic, and either list
 * may be null since nothing here initialises them.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class VipMineBean implements Serializable {
    private int grade;
    private String count;
    private String total_count;
    private String direct_count;
    private String indirect_count;
    private List<InviteCodeBean> list;
    private List<String> rock_list;

    public int getGrade() {
        return grade;
    }

    public String getCount() {
        return count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getDirect_count() {
        return direct_count;
    }

    public String getIndirect_count() {
        return indirect_count;
    }

    public List<InviteCodeBean> getList() {
        return list;
    }

    public List<String> getRock_list() {
        return rock_list;
    }
}
