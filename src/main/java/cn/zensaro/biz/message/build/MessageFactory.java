/*
 * Converts server message payloads into local chat messages and files them into conversations.
 * Each entry point compares the sender uid with ConfigStore.getUid() to choose send or receive
 * direction. It passes the payload JSON to parseMessage, which validates it and fills derived
 * fields, and then resolves a conversation through findConversation, which goes to
 * ConversationCache. saveMessages stores a whole batch with one Conversation2.addMessages call,
 * while fromProto and fromProtoWithOptions store a single message through toMessage and
 * Conversation2.addMessage. All log text and event descriptions come from the shared STRINGS
 * table, which the static initializer fills when the class loads.
 */
package cn.zensaro.biz.message.build;

import android.text.TextUtils;

import cn.zensaro.storage.JsonUtils;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.ConfigStore;
import cn.zensaro.biz.contact.ConversationCache;
import cn.zensaro.biz.helper.CallbackUtil;
import cn.zensaro.biz.helper.SqlUtils;
import cn.zensaro.biz.message.proto.ImProto;
import cn.zensaro.biz.message.proto.ReceiptProto;
import cn.zensaro.biz.message.proto.packet.MessageRequest;
import cn.zensaro.biz.model.ChatMessage;
import cn.zensaro.biz.model.Conversation2;
import cn.zensaro.biz.notification.MessageNotifier;
import cn.zensaro.core.app.AppUtils;
import cn.zensaro.support.google.gson.JsonElement;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageFactory {

    /**
     * Decoded string table: index 1 is the tag passed to every Logger call in this class, and the
     * other indices are message fragments that get concatenated with runtime values or used as
     * event descriptions.
     */
    private static final String[] STRINGS;

    static {
        // Each encoded entry is decoded into the same index of decoded, so the indices used
        // throughout the class map one to one onto this array.
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // XOR each character with a five-value rotating key
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key depends only on a character's position modulo 5, so positions 0, 5, 10
                // and so on share a key, and the sequence restarts for each string.
                switch (i % 5) {
                    case 0:
                        key = 74;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 62;
                        break;
                    case 3:
                        key = 10;
                        break;
                    default:
                        key = 20;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
            }
            // intern() returns the canonical instance for each decoded value, so equal strings
            // share one object.
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    /**
     * Parses a batch of protobuf messages and stores them in one conversation. It returns a Task
     * holding the stored list, or a completed Task with null when nothing parsed, when no
     * conversation could be resolved, or when addMessages does not report true.
     */
    public static Task<List<ChatMessage>> saveMessages(long syncId, List<ImProto.MessageProto> protoMsgs, Map<Long, ReceiptProto.MemberInfo> receipts,
            Collection<Long> unreadMsgIds, Collection<Long> msgIds) {
        ChatMessage latestMessage = null;
        final List<ChatMessage> messages = new ArrayList<>();
        long myUid = ConfigStore.getUid();
        long unreadCount = 0L;
        Conversation2 conv = null;
        // Messages that parseMessage rejects are skipped, so one bad payload does not drop the
        // rest of the batch.
        for (ImProto.MessageProto protoMsg : protoMsgs) {
            MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(!protoMsg.getOption().getNoNotification());
            options.setCustomNotificationEnabled(protoMsg.getContent().getNotification().getCustomEnabled());
            options.setNotificationTitle(protoMsg.getContent().getNotification().getTitle().toStringUtf8());
            options.setNotificationText(protoMsg.getContent().getNotification().getText().toStringUtf8());
            options.setNotificationAtPrefix(protoMsg.getContent().getNotification().getAtPrefix().toStringUtf8());
            // msgCount defaults to 1 when the option is absent; it weights unread counting here
            // and in toMessage.
            options.setMsgCount(protoMsg.getOption().hasMsgCount() ? protoMsg.getOption().getMsgCount() : 1);
            ChatMessage chatMessage;
            // Only messages sent by the current user look up their receipt counters; received
            // messages get zeros.
            if (protoMsg.getFromUid() == myUid) {
                // messages sent by the current user carry their receipt state
                ReceiptProto.MemberInfo receipt = receipts.get(protoMsg.getMsgId());
                int unreceiptCnt = 0;
                long unreceiptMtime = 0L;
                if (receipt != null) {
                    unreceiptCnt = receipt.getUnreceiptCount();
                    unreceiptMtime = receipt.getUnreceiptMtime();
                    Logger.debug(STRINGS[1], STRINGS[7] + unreceiptCnt + STRINGS[9] + unreceiptMtime);
                }
                // The receipt's unreceipt mtime is passed on, and a zero value (no receipt) makes
                // parseMessage fall back to the message's create time.
                chatMessage = parseMessage(protoMsg.getContent().getJson().toStringUtf8(), MessageDirect.send, protoMsg.getCtime(), protoMsg.getMsgId(), unreceiptCnt, unreceiptMtime, options, true);
            } else {
                chatMessage = parseMessage(protoMsg.getContent().getJson().toStringUtf8(), MessageDirect.receive, protoMsg.getCtime(), protoMsg.getMsgId(), 0, 0L, options, true);
            }
            if (chatMessage != null) {
                messages.add(chatMessage);
                // The conversation is resolved from the first message that parses and is then
                // reused for the whole batch, so every message gets that conversation's target
                // info.
                if (conv == null) {
                    conv = findConversation(chatMessage);
                }
                if (conv != null) {
                    // A message counts toward unread only if it was received, is newer than the
                    // conversation's last read time and its server id is in unreadMsgIds; for
                    // example, two such messages with msgCount 1 and 3 add 4.
                    if (chatMessage.getDirect() == MessageDirect.receive && chatMessage.getCreateTime() > conv.getLastReadTime()
                            && unreadMsgIds.contains(chatMessage.getServerMessageId())) {
                        unreadCount += options.getMsgCount();
                    }
                    chatMessage.setTargetInfo(conv.getTargetInfo());
                }
                // keep track of the message with the newest create time
                if (latestMessage != null && chatMessage.getCreateTime() <= latestMessage.getCreateTime()) {
                    chatMessage = latestMessage;
                }
                latestMessage = chatMessage;
            }
        }
        // Either null return means nothing was stored, so callers cannot tell an all-invalid batch
        // from a missing conversation except through the log.
        if (messages.isEmpty()) {
            Logger.notice(STRINGS[1], STRINGS[8]);
            return Task.forResult(null);
        }
        if (conv == null) {
            Logger.notice(STRINGS[1], STRINGS[0]);
            return Task.forResult(null);
        }
        // The list is sorted by message time before storage, independent of the order in
        // protoMsgs.
        Collections.sort(messages, new CallbackUtil.MessageTimeComparator());
        return conv.addMessages(syncId, messages, unreadMsgIds, msgIds, latestMessage, unreadCount).a(new Continuation<Boolean, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> then(Task<Boolean> task) throws Exception {
                // The Continuation maps a Boolean true result to the sorted list and maps a null
                // or false result to null.
                return task.getResult() != null && task.getResult() ? messages : null;
            }
        });
    }

    /**
     * Builds a ChatMessage from exposed JSON and fills server-side fields. It returns null when
     * the JSON does not deserialize, when a required field is missing, when appId is not 1, or
     * when a group or chatroom target id is not numeric. The fromID parameter receives the server
     * message id from every caller in this class.
     */
    public static ChatMessage parseMessage(String content, MessageDirect direct, long msgCtime, long fromID, int unreceiptCnt, long unreadMtime, MessageSendingOptions options, boolean printLog) {
        ChatMessage chatMessage = JsonUtils.fromExposedJson(content, ChatMessage.class);
        if (chatMessage == null) {
            Logger.notice(STRINGS[1], STRINGS[18]);
            return null;
        }
        int appId = chatMessage.getAppId();
        String followingUserName = chatMessage.getTargetID();
        String username = chatMessage.getFromID();
        String msgType = chatMessage.getMsgTypeString();
        JsonElement msgBody = chatMessage.getMsgBody();
        // All of appId > 0, a non-empty target id, a non-empty sender id, a type string and a body
        // are required before any other check runs.
        if (appId <= 0 || SqlUtils.isEmpty((CharSequence) followingUserName) || SqlUtils.isEmpty((CharSequence) username) || msgType == null || msgBody == null) {
            String desc = STRINGS[13];
            Logger.error(STRINGS[1], STRINGS[19] + desc + STRINGS[15] + appId + STRINGS[17] + followingUserName + STRINGS[16] + username + STRINGS[14] + msgType + STRINGS[20] + msgBody);
            // Events are posted only when printLog is true, but the error is always logged.
            if (printLog) {
                MessageNotifier.getInstance().postEvent(871314, desc, null);
            }
            return null;
        } else if (1 != chatMessage.getAppId()) {
            String errMsg = STRINGS[11];
            Logger.error(STRINGS[1], STRINGS[19] + errMsg + STRINGS[15] + chatMessage.getAppId());
            if (printLog) {
                MessageNotifier.getInstance().postEvent(871313, errMsg, null);
            }
            return null;
        } else {
            if (ConversationType.group == chatMessage.getTargetType() || ConversationType.chatroom == chatMessage.getTargetType()) {
                try {
                    // Group and chatroom targets must be numeric ids; the parsed value itself is
                    // discarded.
                    Long.parseLong(followingUserName);
                } catch (NumberFormatException e) {
                    String groupID_convert_error = STRINGS[4];
                    Logger.error(STRINGS[1], STRINGS[21]);
                    if (printLog) {
                        MessageNotifier.getInstance().postEvent(871315, groupID_convert_error, null);
                    }
                    return null;
                }
            }
            ConversationType talkType = chatMessage.getTargetType();
            String targetAppkey = chatMessage.getTargetAppKey();
            String fromAppKey = chatMessage.getFromAppKey();
            if (talkType == null) {
                Logger.warn(STRINGS[1], STRINGS[22]);
                // A missing target type defaults to single.
                chatMessage.setTargetType(ConversationType.single);
            }
            if (talkType == ConversationType.single && SqlUtils.isEmpty((CharSequence) targetAppkey)) {
                chatMessage.setTargetAppKey(AppUtils.getAppKey());
            }
            // A missing sender app key falls back to the local app key.
            if (SqlUtils.isEmpty((CharSequence) fromAppKey)) {
                Logger.warn(STRINGS[1], STRINGS[12]);
                chatMessage.setFromAppKey(AppUtils.getAppKey());
            }
            chatMessage.setCreateTime(msgCtime);
            chatMessage.setServerMessageId(Long.valueOf(fromID));
            ContentType msgType2 = null;
            try {
                msgType2 = ContentType.valueOf(msgType);
            } catch (IllegalArgumentException e2) {
                Logger.notice(STRINGS[1], STRINGS[10]);
                msgType2 = ContentType.unknown;
                chatMessage.rawJson = content;
            }
            chatMessage.setContentType(msgType2);
            // The original type string is stored even when the enum falls back to unknown.
            chatMessage.setMsgTypeString(msgType);
            chatMessage.setContent(MessageContent.fromJson(msgBody, msgType2));
            chatMessage.setDirect(direct);
            chatMessage.setMessageSendingOptions(options);
            if (direct == MessageDirect.send) {
                chatMessage.setStatus(MessageStatus.send_success);
                chatMessage.setUnreceiptCnt(unreceiptCnt);
                // A zero unreceipt mtime means no receipt was available, so the create time is
                // used instead.
                if (0 != unreadMtime) {
                    chatMessage.setUnreceiptMtime(unreadMtime);
                } else {
                    chatMessage.setUnreceiptMtime(msgCtime);
                }
            } else {
                // For a received single chat, the target fields are set from the sender, so the
                // conversation is keyed by the peer.
                if (talkType == ConversationType.single) {
                    chatMessage.setTargetAppKey(chatMessage.getFromAppKey());
                    chatMessage.setTargetID(chatMessage.getFromID());
                    chatMessage.setTargetName(chatMessage.getFromName());
                }
                // Content that reports it needs auto download on receipt is marked receive_fail;
                // otherwise, including null content, the status is receive_success.
                if (chatMessage.getContent() == null || !chatMessage.getContent().needAutoDownloadWhenRecv()) {
                    chatMessage.setStatus(MessageStatus.receive_success);
                } else {
                    chatMessage.setStatus(MessageStatus.receive_fail);
                }
            }
            return chatMessage;
        }
    }

    /**
     * Stores one parsed message in its conversation and returns the stored copy with that
     * conversation's target info attached. Null input, no conversation, or a null result from
     * addMessage all produce null.
     */
    private static Message toMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return null;
        }
        Conversation2 conv = findConversation(chatMessage);
        if (conv == null) {
            Logger.notice(STRINGS[1], STRINGS[0]);
            return null;
        }
        // The unread flag follows the rule used in saveMessages, and the count falls back to 1
        // when no sending options are set, as happens with fromProto.
        ChatMessage localMessage = conv.addMessage(chatMessage, chatMessage.getDirect() == MessageDirect.receive && chatMessage.getCreateTime() > conv.getLastReadTime(), chatMessage.getMessageSendingOptions() != null ? chatMessage.getMessageSendingOptions().getMsgCount() : 1);
        if (localMessage == null) {
            return localMessage;
        }
        localMessage.setTargetInfo(conv.getTargetInfo());
        return localMessage;
    }

    /**
     * Handles one MessageRequest. A null request, empty content or any exception during parsing or
     * storage is logged, posts event 871315 and returns null.
     */
    public static Message fromProto(MessageRequest protoMsg, int newUnreadCount) {
        if (protoMsg == null) {
            Logger.error(STRINGS[1], STRINGS[5]);
            MessageNotifier.getInstance().postEvent(871315, STRINGS[4], null);
            return null;
        }
        MessageDirect messageDirect;
        if (protoMsg.getFromUid() == ConfigStore.getUid()) {
            messageDirect = MessageDirect.send;
        } else {
            messageDirect = MessageDirect.receive;
        }
        String content = protoMsg.getContent().toStringUtf8();
        if (TextUtils.isEmpty(content)) {
            Logger.error(STRINGS[1], STRINGS[5]);
            MessageNotifier.getInstance().postEvent(871315, STRINGS[4], null);
            return null;
        }
        try {
            Logger.debug(STRINGS[1], STRINGS[2] + content);
            // newUnreadCount is passed as the unreceipt count and the create time as the unreceipt
            // mtime. The options are null, so toMessage counts the message as 1.
            Message message = toMessage(parseMessage(content, messageDirect, protoMsg.getCtime(), protoMsg.getMsgId(), newUnreadCount, protoMsg.getCtime(), null, true));
            Logger.debug(STRINGS[1], STRINGS[6] + message);
            return message;
        } catch (Exception e) {
            Logger.exception(STRINGS[1], STRINGS[3] + e.getMessage(), e);
            MessageNotifier.getInstance().postEvent(871315, STRINGS[4], null);
            return null;
        }
    }

    /**
     * Same flow as fromProto, but it reads the JSON and notification settings from
     * ImProto.MessageProto and builds sending options the way saveMessages does.
     */
    public static Message fromProtoWithOptions(ImProto.MessageProto protoMsg, int newUnreadCount) {
        if (protoMsg == null) {
            Logger.error(STRINGS[1], STRINGS[5]);
            MessageNotifier.getInstance().postEvent(871315, STRINGS[4], null);
            return null;
        }
        MessageDirect messageDirect;
        if (protoMsg.getFromUid() == ConfigStore.getUid()) {
            messageDirect = MessageDirect.send;
        } else {
            messageDirect = MessageDirect.receive;
        }
        String content = protoMsg.getContent().getJson().toStringUtf8();
        if (TextUtils.isEmpty(content)) {
            Logger.error(STRINGS[1], STRINGS[5]);
            MessageNotifier.getInstance().postEvent(871315, STRINGS[4], null);
            return null;
        }
        try {
            Logger.debug(STRINGS[1], STRINGS[2] + content);
            MessageSendingOptions options = new MessageSendingOptions();
            options.setShowNotification(!protoMsg.getOption().getNoNotification());
            options.setCustomNotificationEnabled(protoMsg.getContent().getNotification().getCustomEnabled());
            options.setNotificationTitle(protoMsg.getContent().getNotification().getTitle().toStringUtf8());
            options.setNotificationText(protoMsg.getContent().getNotification().getText().toStringUtf8());
            options.setNotificationAtPrefix(protoMsg.getContent().getNotification().getAtPrefix().toStringUtf8());
            // The options are built inside the try block, so a failure while reading them is
            // reported through the same catch path as a parse failure.
            options.setMsgCount(protoMsg.getOption().hasMsgCount() ? protoMsg.getOption().getMsgCount() : 1);
            Message message = toMessage(parseMessage(content, messageDirect, protoMsg.getCtime(), protoMsg.getMsgId(), newUnreadCount, protoMsg.getCtime(), options, true));
            Logger.debug(STRINGS[1], STRINGS[6] + message);
            return message;
        } catch (Exception e) {
            Logger.exception(STRINGS[1], STRINGS[3] + e.getMessage(), e);
            MessageNotifier.getInstance().postEvent(871315, STRINGS[4], null);
            return null;
        }
    }

    /**
     * Creates or fetches the conversation for the message's target type, id and app key, passing
     * the message create time, and then sets its title.
     */
    private static Conversation2 findConversation(ChatMessage message) {
        String targetID = message.getTargetID();
        String toName = message.getTargetName();
        String targetAppKey = message.getTargetAppKey();
        ConversationType talkType = message.getTargetType();
        Conversation2 conv = ConversationCache.getInstance().createConversationWithTime(talkType, targetID, targetAppKey, toName, message.getCreateTime());
        if (conv == null) {
            return null;
        }
        // A single-chat conversation is titled with the message's sender name, and any other type
        // with the target name.
        if (talkType == ConversationType.single) {
            conv.setTitle(message.getFromName());
            return conv;
        }
        conv.setTitle(toName);
        return conv;
    }
}
