/*
 * Holds the fields of a JPush notification's EXTRA JSON as GsonConvert fills them in InfoReceiver.
 * There, msg_type selects the route, and deliver_id and grade are passed to the opened screens.
 */
package com.dalritor.deliver.ui.receiver;

import java.io.Serializable;

public class PushBean implements Serializable {
    /**
     * An int field stays 0 when the JSON lacks it, so a missing msg_type matches none of
     * InfoReceiver's cases and opens only MainActivity.
     */
    private int msg_type;

    /**
     * String fields stay null when absent from the JSON.
     */
    private String deliver_id;

    private String agent_seller_id;

    private String apply_id;

    private String user_type;

    private String seller_id;

    private String ali_id;

    /**
     * Forwarded to MineVideoActivity only for msg_type 83.
     */
    private int grade;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getAli_id() {
        return ali_id;
    }

    public void setAli_id(String ali_id) {
        this.ali_id = ali_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getAgent_seller_id() {
        return agent_seller_id;
    }

    public void setAgent_seller_id(String agent_seller_id) {
        this.agent_seller_id = agent_seller_id;
    }

    public String getDeliver_id() {
        return deliver_id;
    }

    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }
}
