// Stands in for JMessage's Conversation (not served): a single conversation of one user with a peer, kept in memory.
package cn.jpush.im.android.api.model;

import android.text.TextUtils;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private UserInfo owner;
    private UserInfo target;
    private String targetAppKey;
    private List<Message> messages = new ArrayList<>();
    private int unreadCount;

    public Conversation(UserInfo owner, UserInfo target, String targetAppKey) {
        this.owner = owner;
        this.target = target;
        this.targetAppKey = targetAppKey;
    }

    public String getTargetId() {
        return target.getUserName();
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** The peer's nickname, or its user name while it has none. */
    public String getTitle() {
        return TextUtils.isEmpty(target.getNickname()) ? target.getUserName() : target.getNickname();
    }

    /** Oldest first; JMessageClient.sendMessage appends to it. */
    public List<Message> getAllMessage() {
        return messages;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public void setUnReadMessageCnt(int count) {
        unreadCount = count;
    }

    public void resetUnreadCount() {
        unreadCount = 0;
    }

    /** A message from this conversation's owner to its peer; JMessageClient.sendMessage sends it. */
    public Message createSendMessage(MessageContent content) {
        return new Message(owner, getTargetId(), targetAppKey, content, MessageDirect.send);
    }
}
