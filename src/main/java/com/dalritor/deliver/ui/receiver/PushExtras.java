/*
 * Serializable holder for msg_type, deliver_id and agent_seller_id, all kept as strings. Unlike
 * PushBean, msg_type here is a String, so a numeric comparison needs parsing first.
 */
package com.dalritor.deliver.ui.receiver;

import java.io.Serializable;

public class PushExtras implements Serializable{

    private String msg_type;
    private String deliver_id;
    private String agent_seller_id;

    public void setAgent_seller_id(String agent_seller_id) {
        this.agent_seller_id = agent_seller_id;
    }

    public String getAgent_seller_id() {
        return agent_seller_id;
    }

    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public String getDeliver_id() {
        return deliver_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_type() {
        return msg_type;
    }

}
