// Stands in for JMessage's Message (not served): one message as its holder sees it.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Message {
    private UserInfo fromUser;
    private String targetId;
    private String appKey;
    private MessageContent content;
    private MessageDirect direct;

    /**
     * targetId is the other side of the holder's conversation: the receiver for a sent message,
     * the sender for a received one.
     */
    public Message(UserInfo fromUser, String targetId, String appKey, MessageContent content, MessageDirect direct) {
        this.fromUser = fromUser;
        this.targetId = targetId;
        this.appKey = appKey;
        this.content = content;
        this.direct = direct;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getTargetID() {
        return targetId;
    }

    public String getFromAppKey() {
        return appKey;
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirect getDirect() {
        return direct;
    }
}
