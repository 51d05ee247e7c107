/*
 * Read-only message record with an int msg_type, a title, content text and creation time.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class MessageInfoBean implements Serializable {
    /**
     * msg_type is a primitive int, so an absent value reads as 0.
     */
    private int msg_type;
    private String title;
    private String content;
    private String create_time;

    public int getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
