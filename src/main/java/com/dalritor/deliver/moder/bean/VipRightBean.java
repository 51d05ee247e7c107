/*
 * Pairs a VIP right's id, image, name and money with three display strings that its only
 * constructor fills in.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class VipRightBean implements Serializable {

    private String rights_id;   //会员权益id
    private String img_url;     //头像图片

    private String rights_name;     //会员权益名称（头像图片名称）

    /**
     * Null until setMoney runs, since the constructor does not set it.
     */
    private BigDecimal money;

    /**
     * title, titleDesc and rightStr mirror the same-named fields in VipBean; nothing here copies
     * values between the two.
     */
    private String title;

    private String titleDesc;
    private String rightStr;

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getRights_id() {
        return rights_id;
    }

    public void setRights_id(String rights_id) {
        this.rights_id = rights_id;
    }

    public String getRights_name() {
        return rights_name;
    }

    public void setRights_name(String rights_name) {
        this.rights_name = rights_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * As the only constructor it takes the three display strings, so every instance starts with
     * them set and with rights_id, img_url, rights_name and money null until their setters run.
     */
    public VipRightBean(String title, String titleDesc, String rightStr) {
        this.title = title;
        this.titleDesc = titleDesc;
        this.rightStr = rightStr;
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
}
