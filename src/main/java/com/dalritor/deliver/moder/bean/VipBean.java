/*
 * Describes one VIP level as fields: an id, an int grade, a name, a price and a validity, plus
 * lists of rights, invite codes and rock counts, and three display strings. It is a plain holder
 * with a getter and setter per field and no checks.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class VipBean implements Serializable {

    private String vip_id;      //会员id（购买时使用）
    private int grade;         //等级（根据该参数判断是微店VIP还是大叔VIP）
    private String grade_name; //vip等级名称
    /**
     * setMoney keeps whatever scale it receives, so 10.5 stays 10.5 rather than 10.50; compare
     * amounts with compareTo, since equals treats 10.5 and 10.50 as different.
     */
    private BigDecimal money;        //开通会员金额（保留2位小数）
    /**
     * valid_time is a String, so month arithmetic needs parsing and must handle null.
     */
    private String valid_time; //有效时间（月）
    /**
     * Each list is null until its setter runs, and the setter keeps the caller's List itself, so
     * later changes to that list show here.
     */
    private List<VipRightBean> rights_list; //开通的特权名称列表
    private List<InviteCodeBean> list; //邀请码列表
    private List<String > rock_list; //会员可获得石头数

    private String title;
    private String titleDesc;
    private String rightStr;

    public List<String> getRock_list() {
        return rock_list;
    }

    public void setRock_list(List<String> rock_list) {
        this.rock_list = rock_list;
    }

    public List<InviteCodeBean> getList() {
        return list;
    }

    public void setList(List<InviteCodeBean> list) {
        this.list = list;
    }

    public List<VipRightBean> getRights_list() {
        return rights_list;
    }

    public void setRights_list(List<VipRightBean> rights_list) {
        this.rights_list = rights_list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }


    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }


}
