/*
 * Turns incoming and historical chat messages into conversation updates and system notifications.
 * receiveMessage and loadMessage build a message from a protocol object. If the content is an
 * image, voice or compound type, a media download starts first and its DownloadCallback passes the
 * message on when it finishes. Messages reach processMessage through enqueueMessage, which either
 * queues a PendingMessage or processes the message at once, depending on the running flag.
 * processMessage fetches missing user or group info, updates the conversation, posts an event and
 * calls showNotification, which posts one notification per conversation and mutes alerts that come
 * too close together. startWorker drains the queue on a new thread, and clearNotifications stops
 * processing and empties the queue.
 */
package cn.zensaro.biz.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.zensaro.storage.MessageQueue;
import cn.zensaro.base.event.EventBus;
import cn.zensaro.base.log.Logger;
import cn.zensaro.base.task.Continuation;
import cn.zensaro.base.task.Task;
import cn.zensaro.biz.ApiState;
import cn.zensaro.biz.ConfigStore;
import cn.zensaro.biz.contact.ConversationCache;
import cn.zensaro.biz.contact.GroupManager;
import cn.zensaro.biz.contact.UserInfoCache;
import cn.zensaro.biz.download.MediaDownloader;
import cn.zensaro.biz.helper.CallbackUtil;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.zensaro.biz.message.build.MessageFactory;
import cn.zensaro.biz.message.proto.ImProto;
import cn.zensaro.biz.message.proto.MemberProto;
import cn.zensaro.biz.message.proto.RequestProto;
import cn.zensaro.biz.model.ChatMessage;
import cn.zensaro.biz.model.Conversation2;
import cn.zensaro.biz.model.GroupInfo2;
import cn.zensaro.biz.model.UserEntity;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.IMReceiver;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lazily created singleton from getInstance. It owns the shared pending queue, the running flag
 * and the time of the last alerting notification, so every caller goes through one instance.
 */
public final class MessageNotifier {
    private static MessageNotifier instance;
    /**
     * Log tags, log text, intent extra keys, resource names and reflection names used below are
     * indexes into this table; unmask restores each entry once, when the class is initialized.
     */
    private static final String[] STRINGS = unmask(new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
    }, 93, 44, 105, 126, 75);
    /**
     * Separate table used only by the queue-draining thread in startWorker.
     */
    private static final String[] WORKER_STRINGS = unmask(new String[] {"", ""}, 86, 5, 15, 35, 99);
    /**
     * Separate table used only by DownloadCallback for its warning.
     */
    private static final String[] DOWNLOAD_STRINGS = unmask(new String[] {"", ""}, 71, 102, 38, 62, 116);
    /**
     * Used to post, cancel and clear notifications, and passed by reflection to channel creation
     * on newer platforms.
     */
    private final NotificationManager notificationManager;
    /**
     * False until startWorker runs and again after clearNotifications; while false, enqueueMessage
     * parks messages in pendingQueue instead of processing them.
     */
    private AtomicBoolean running;
    /**
     * Wall-clock time of the last notification that was allowed to alert; showNotification reads
     * and updates it to mute alerts that arrive in quick succession.
     */
    private long lastNotifyTime;
    /**
     * Holds PendingMessage objects created while running is false; startWorker's thread takes them
     * out in a loop until the queue is empty.
     */
    private MessageQueue pendingQueue;

    /**
     * Starts with running off, so messages that arrive before startWorker are queued rather than
     * processed.
     */
    private MessageNotifier() {
        this.running = new AtomicBoolean(false);
        this.lastNotifyTime = 0L;
        this.pendingQueue = new MessageQueue();
        // The system service name comes from the string table; the cast assumes that service is
        // the notification manager.
        this.notificationManager = (NotificationManager) ApiState.appContext.getSystemService(STRINGS[20]);
    }

    // Each char is XORed with the key value at its index modulo 5.
    private static String[] unmask(String[] masked, int k0, int k1, int k2, int k3, int k4) {
        // The output array matches the input length and order, so index i of the result is entry i
        // of the masked table.
        String[] plain = new String[masked.length];
        for (int i = 0; i < masked.length; i++) {
            char[] chars = masked[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                // The key cycles every five characters; for example, the char at index 7 uses k2
                // because 7 % 5 is 2.
                switch (j % 5) {
                    case 0:
                        key = k0;
                        break;
                    case 1:
                        key = k1;
                        break;
                    case 2:
                        key = k2;
                        break;
                    case 3:
                        key = k3;
                        break;
                    default:
                        key = k4;
                        break;
                }
                chars[j] = (char) (key ^ chars[j]);
            }
            // Interning lets equal restored strings share one instance in the string pool.
            plain[i] = new String(chars).intern();
        }
        return plain;
    }

    /**
     * Builds a message from a stored proto and either starts its media download or enqueues it
     * straight away. Returns the built message before it has been processed, or null when the uid
     * check fails or the factory returns null.
     */
    private ChatMessage loadMessage(ImProto.MessageProto protoMsg, boolean notifyWhenReady, int flag) {
        ChatMessage result = null;
        // Without a valid logged-in uid nothing is built and the method returns null.
        if (!CallbackUtil.checkUid(STRINGS[12])) {
            Logger.notice(STRINGS[1], STRINGS[10]);
        } else {
            ImProto.MessageKey key = protoMsg.getMessageKey();
            Logger.debug(STRINGS[1], STRINGS[14] + key.getKey().toStringUtf8());
            Logger.debug(STRINGS[1], STRINGS[9] + protoMsg.getHeader().getMsgId() + STRINGS[11] + protoMsg.getHeader().getFromUid() + STRINGS[13] + protoMsg.getHeader().getTargetUid());
            // flag is passed through unchanged to the factory, which decides how the proto is
            // turned into a ChatMessage.
            ChatMessage msg = (ChatMessage) MessageFactory.fromProtoWithOptions(protoMsg, flag);
            // tryAutoDownload returns true when a download has started; the DownloadCallback will
            // enqueue the message later, so it is enqueued here only when no download is needed.
            if (msg != null && !this.tryAutoDownload(msg, notifyWhenReady, true, false)) {
                this.enqueueMessage(msg, notifyWhenReady, true);
            }

            result = msg;
        }

        return result;
    }

    /**
     * Synchronized so that two threads calling this at once cannot each create an instance.
     */
    public static synchronized MessageNotifier getInstance() {
        if (MessageNotifier.instance == null) {
            MessageNotifier.instance = new MessageNotifier();
        }

        return MessageNotifier.instance;
    }

    /**
     * Wraps the message in the event type that listeners expect. Chatroom messages go out as a
     * ChatRoomMessageEvent with a one-element list, and all others, including a null message, go
     * out as a MessageEvent.
     */
    public static void postEvent(int eventType, String responseDesc, Message msg) {
        MessageBaseEvent event;
        boolean chatroom = msg != null && msg.getTargetType() == ConversationType.chatroom;
        if (chatroom) {
            event = new ChatRoomMessageEvent(eventType, responseDesc, Collections.<Message>singletonList(msg));
        } else {
            event = new MessageEvent(eventType, responseDesc, msg);
        }

        EventBus.getInstance().post(event);
    }

    /**
     * Single point where a ready message is either deferred or processed. When running is true,
     * processing happens on the caller's thread, which may be a download callback or a Task
     * thread.
     */
    private void enqueueMessage(ChatMessage msg, boolean notifyWhenReady, boolean updateConversation) {
        if (!this.running.get()) {
            Logger.debug(STRINGS[1], STRINGS[18] + this.pendingQueue.size);
            this.pendingQueue.put(new PendingMessage(msg, notifyWhenReady, updateConversation));
        } else {
            Logger.debug(STRINGS[1], STRINGS[19]);
            this.processMessage(msg, notifyWhenReady, updateConversation);
        }
    }

    /**
     * Starts the download that matches the content type and returns whether one was started. Each
     * call gets a fresh downloader and a callback that carries the notify and update flags through
     * to enqueueMessage once the download completes. fromHistory is passed to the downloader for
     * image and voice only.
     */
    private boolean tryAutoDownload(ChatMessage msg, boolean notifyWhenReady, boolean updateConversation, boolean fromHistory) {
        boolean ret = false;
        MediaDownloader downloader = new MediaDownloader();
        MessageNotifier.DownloadCallback callback = new MessageNotifier.DownloadCallback(msg, notifyWhenReady, updateConversation);
        if (msg.getContent() instanceof ImageContent) {
            ImageContent localContent = (ImageContent) msg.getContent();
            // The return value is set before the download call, so callers treat the message as
            // handed off even if the download then fails; the callback still enqueues it on
            // failure.
            ret = true;
            downloader.downloadImage(msg, localContent.getWidth(), localContent.getHeight(), localContent.getMediaID(), callback, fromHistory);
        } else if (msg.getContent() instanceof VoiceContent) {
            VoiceContent localContent = (VoiceContent) msg.getContent();
            ret = true;
            downloader.downloadVoice(msg, localContent.getMediaID(), callback, fromHistory);
        } else if (msg.getContent() instanceof CompoundContent) {
            // Compound content handles its own parts and is given the same callback to call when
            // its download finishes.
            ret = true;
            ((CompoundContent) msg.getContent()).autoDownloadWhenMsgReceived(msg, callback);
        }

        return ret;
    }

    /**
     * Decides whether a received message should produce a system notification, then builds and
     * posts one with the conversation's ID. Notifications are skipped when they are suppressed
     * globally, when do-not-disturb is on globally or for the target, when the sender's options
     * turn them off, when the conversation is the one currently open, or when the top bit of the
     * notification flag is set.
     */
    private void showNotification(ChatMessage message) {
        if (ApiState.notificationSuppressed) {
            Logger.debug(STRINGS[1], STRINGS[41]);
        } else {
            boolean isGlobalNoDisturb = 1 == ConfigStore.getNoDisturbGlobal();
            String key = null;
            ConversationType targetType = message.getTargetType();
            boolean isNoDisturb;
            if (ConversationType.single == targetType) {
                // Single chats are keyed by target ID plus app key; other conversation types use
                // the target ID alone. This key is compared with ApiState.currentChatKey to spot
                // the open conversation.
                key = message.getTargetID() + message.getTargetAppKey();
                isNoDisturb = 1 == ((UserInfo) message.getTargetInfo()).getNoDisturb();
            } else {
                key = message.getTargetID();
                isNoDisturb = 1 == ((GroupInfo) message.getTargetInfo()).getNoDisturb();
            }

            boolean showNotification = true;
            // With no sending options the message counts as wanting a notification.
            if (message.getSendingOptions() != null) {
                showNotification = message.getSendingOptions().isShowNotification();
            }

            boolean isCurrentConversation = key.equals(ApiState.currentChatKey);
            // -2147483648 masks only the sign bit of the flag word; the lower bits 1, 2 and 4 are
            // read later as sound, vibration and lights.
            boolean isNotificationDisabled = 0 != (ConfigStore.getNotificationFlag() & -2147483648);
            boolean needShowNotify = !isGlobalNoDisturb && !isNoDisturb && showNotification && !isCurrentConversation && !isNotificationDisabled;
            if (needShowNotify) {
                long now = System.currentTimeMillis();
                int flag = ConfigStore.getNotificationFlag();
                // notifications within 5 seconds of the last one get no sound, vibration or lights
                if (Math.abs(now - this.lastNotifyTime) < 5000L) {
                    flag = 0;
                } else {
                    this.lastNotifyTime = now;
                }

                // If the conversation cannot be found or created, no notification is built and
                // nothing is posted.
                Conversation2 conversation = ConversationCache.getInstance().getOrCreateConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
                String contentTitle = null;
                String contentText = null;
                String tickerText = null;
                Notification notification = null;
                if (conversation == null) {
                    Logger.warn(STRINGS[1], STRINGS[51]);
                } else {
                    int unread = conversation.getUnReadMsgCnt();
                    UserEntity fromUser = (UserEntity) message.getFromUser();
                    String fromUserName = message.getFromName();
                    // Sender name order: a non-empty from-name with name type 1 is used as is.
                    // Otherwise a note name wins, then, if the from-name is empty, the display
                    // name or the raw from ID. A non-empty from-name of another type is kept when
                    // there is no note name.
                    if (TextUtils.isEmpty(fromUserName) || message.getFromNameType().intValue() != 1) {
                        if (fromUser != null && !TextUtils.isEmpty(fromUser.getNotename())) {
                            fromUserName = fromUser.getNotename();
                        } else if (TextUtils.isEmpty(fromUserName)) {
                            if (fromUser != null) {
                                fromUserName = fromUser.getDisplayName(false);
                            } else {
                                fromUserName = message.getFromID();
                            }
                        }
                    }

                    String unReadStr = "";
                    // The count suffix appears only from two unread messages upward; with one
                    // unread message the title is just the name.
                    if (unread > 1) {
                        unReadStr = String.format(Locale.CHINA, STRINGS[24], unread);
                    }

                    String title;
                    // Group titles prefer the group name, then the conversation title, then a
                    // fixed fallback; every other type uses the sender's name.
                    if (ConversationType.group == conversation.getType()) {
                        GroupInfo2 groupInfo = (GroupInfo2) conversation.getTargetInfo();
                        if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                            title = groupInfo.getGroupName();
                        } else if (!TextUtils.isEmpty(conversation.getTitle())) {
                            title = conversation.getTitle();
                        } else {
                            title = STRINGS[21];
                        }

                        contentTitle = title + unReadStr;
                    } else {
                        contentTitle = fromUserName + unReadStr;
                    }

                    String text;
                    // Prompt messages show their prompt text as both body and ticker and keep the
                    // title built above.
                    if (ContentType.prompt == message.getContentType()) {
                        PromptContent promptContent = (PromptContent) message.getContent();
                        text = promptContent.getPromptText();
                        tickerText = text;
                        contentText = text;
                    } else if (message.getSendingOptions() != null && message.getSendingOptions().isCustomNotficationEnabled()) {
                        contentTitle = message.getSendingOptions().getNotificationTitle();
                        text = "";
                        if (message.isAtMe() || message.isAtAll()) {
                            text = text + message.getSendingOptions().getNotificationAtPrefix();
                        }

                        Logger.debug(STRINGS[1], STRINGS[45] + message.isAtMe() + STRINGS[27] + message.isAtAll() + STRINGS[59] + message.getSendingOptions().getNotificationAtPrefix());
                        text = text + message.getSendingOptions().getNotificationText();
                        Logger.debug(STRINGS[1], STRINGS[30] + text);
                        contentText = text;
                        tickerText = text;
                    } else {
                        // The mention marker for everyone is assigned after the one for this user,
                        // so it wins when both are true.
                        text = "";
                        if (message.isAtMe()) {
                            text = STRINGS[37];
                        }

                        if (message.isAtAll()) {
                            text = STRINGS[32];
                        }

                        text = text + fromUserName + "";
                        // The body is the mention marker and sender name followed by the text
                        // itself for text messages, or by a label for the media kind; the ticker
                        // may use a different label than the body.
                        switch (message.getContentType()) {
                            case text:
                            TextContent textContent = (TextContent) message.getContent();
                            contentText = text + textContent.getText();
                            tickerText = contentText;
                            break;
                            case image:
                                contentText = text + STRINGS[42];
                                tickerText = text + STRINGS[28];
                                break;
                            case location:
                                contentText = text + STRINGS[57];
                                tickerText = text + STRINGS[50];
                                break;
                            case voice:
                                contentText = text + STRINGS[47];
                                tickerText = text + STRINGS[33];
                                break;
                            case video:
                                contentText = text + STRINGS[44];
                                tickerText = text + STRINGS[46];
                                break;
                            case file:
                                contentText = text + STRINGS[31];
                                tickerText = text + STRINGS[36];
                                break;
                            case custom:
                                contentText = text + STRINGS[52];
                                tickerText = text + STRINGS[26];
                                break;
                            default:
                                contentText = text + STRINGS[25];
                                tickerText = text + STRINGS[26];
                        }
                    }

                    ApplicationInfo appInfo = ApiState.appContext.getApplicationInfo();
                    // Tapping the notification sends a broadcast to IMReceiver in this package,
                    // carrying the target ID, app key, conversation type and server message ID, so
                    // the receiver can open the right conversation.
                    Intent intent = new Intent(ApiState.appContext, IMReceiver.class);
                    intent.addCategory(ApiState.appContext.getPackageName());
                    intent.putExtra(STRINGS[49], STRINGS[40]);
                    intent.putExtra(STRINGS[22], message.getTargetID());
                    intent.putExtra(STRINGS[34], message.getTargetAppKey());
                    intent.putExtra(STRINGS[39], conversation.getType().toString());
                    intent.putExtra(STRINGS[38], message.getServerMessageId());
                    // The request code is the same hash used as the notification ID, so each
                    // conversation has one PendingIntent. 134217728 is
                    // PendingIntent.FLAG_UPDATE_CURRENT, which replaces its extras with those of
                    // the newest message.
                    PendingIntent contentIntent = PendingIntent.getBroadcast(ApiState.appContext, (message.getTargetID() + message.getTargetAppKey()).hashCode(), intent, 134217728);
                    // Below API 11 there is no Notification.Builder, so the legacy fields are
                    // filled in directly; 16 is FLAG_AUTO_CANCEL, which removes the notification
                    // when tapped.
                    if (Build.VERSION.SDK_INT < 11) {
                        notification = new Notification();
                        notification.setLatestEventInfo(ApiState.appContext, contentTitle, contentText, contentIntent);
                        notification.icon = appInfo.icon;
                        notification.when = System.currentTimeMillis();
                        notification.tickerText = tickerText;
                        notification.flags = 16;
                    } else {
                        // A named drawable is preferred as the small icon; getIdentifier returns 0
                        // when it does not exist, and the app icon is used instead.
                        int smallIcon = ApiState.appContext.getResources().getIdentifier(STRINGS[23], STRINGS[55], ApiState.appContext.getPackageName());
                        if (smallIcon == 0) {
                            smallIcon = appInfo.icon;
                        }

                        Bitmap largeIcon = BitmapFactory.decodeResource(ApiState.appContext.getResources(), appInfo.icon);
                        Notification.Builder builder = new Notification.Builder(ApiState.appContext).setContentTitle(contentTitle).setContentText(contentText).setTicker(tickerText).setSmallIcon(smallIcon).setLargeIcon(largeIcon).setAutoCancel(true).setContentIntent(contentIntent);
                        // The flag is part of the channel ID and name. Each combination of sound,
                        // vibration and lights therefore gets its own channel, because a channel's
                        // behavior is fixed by the platform once it is created. A muted alert
                        // (flag 0) uses a separate silent channel.
                        String CHANNEL_ID = STRINGS[58] + flag;
                        String CHANNEL_NAME = STRINGS[48] + flag;
                        // notification channels are set up by reflection so older SDKs still compile
                        if (Build.VERSION.SDK_INT >= 26 && ApiState.appContext.getApplicationInfo().targetSdkVersion >= 26) {
                            try {
                                Class channelClass = Class.forName(STRINGS[29]);
                                Constructor constructor = channelClass.getConstructor(String.class, CharSequence.class, Integer.TYPE);
                                Object notificationChannel = constructor.newInstance(CHANNEL_ID, CHANNEL_NAME, 3);
                                boolean vibrate = (flag & 2) != 0;
                                Method enableVibration = channelClass.getMethod(STRINGS[53], Boolean.TYPE);
                                enableVibration.invoke(notificationChannel, vibrate);
                                boolean lights = (flag & 4) != 0;
                                Method enableLights = channelClass.getMethod(STRINGS[43], Boolean.TYPE);
                                enableLights.invoke(notificationChannel, lights);
                                boolean audio = (flag & 1) != 0;
                                // A channel plays its default sound unless told otherwise, so the
                                // sound is cleared only when bit 1 is off.
                                if (!audio) {
                                    Method setSound = channelClass.getMethod(STRINGS[54], Uri.class, AudioAttributes.class);
                                    setSound.invoke(notificationChannel, null, null);
                                }

                                Method createChannel = this.notificationManager.getClass().getMethod(STRINGS[56], channelClass);
                                createChannel.invoke(this.notificationManager, notificationChannel);
                                Method setChannelId = builder.getClass().getMethod(STRINGS[35], String.class);
                                setChannelId.invoke(builder, CHANNEL_ID);
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // getNotification is the pre-API-16 way to get the built notification;
                        // build replaces it from API 16.
                        if (Build.VERSION.SDK_INT < 16) {
                            notification = builder.getNotification();
                        } else {
                            notification = builder.build();
                        }
                    }

                    // Without channels, the alert behavior is set on each notification. Bits 1, 2
                    // and 4 map to the default sound, vibration and lights, and flags bit 1 is
                    // FLAG_SHOW_LIGHTS. A muted alert (flag 0) adds nothing.
                    if (Build.VERSION.SDK_INT < 26 || ApiState.appContext.getApplicationInfo().targetSdkVersion < 26) {
                        if ((flag & 1) != 0) {
                            notification.defaults |= 1;
                        }

                        if ((flag & 2) != 0) {
                            notification.defaults |= 2;
                        }

                        if ((flag & 4) != 0) {
                            notification.flags |= 1;
                            notification.defaults |= 4;
                        }
                    }
                }

                // Nothing is posted once the stored uid is 0. The ID is the conversation hash, so
                // a new message replaces that conversation's earlier notification, and
                // cancelNotification can remove it.
                if (notification != null && 0L != ConfigStore.getUid()) {
                    this.notificationManager.notify((message.getTargetID() + message.getTargetAppKey()).hashCode(), notification);
                }
            }

        }
    }

    /**
     * Final step for a ready message. It makes sure the target's user or group info is cached,
     * starting a fetch if it is not. When updateConversation is set, it records the message as the
     * conversation's latest and posts an event. Only received messages with notify set can produce
     * a notification.
     */
    private void processMessage(ChatMessage message, boolean notify, boolean updateConversation) {
        if (message == null) {
            Logger.info(STRINGS[1], STRINGS[2]);
        } else {
            Conversation2 conversation = ConversationCache.getInstance().getOrCreateConversation(message.getTargetType(), message.getTargetID(), message.getTargetAppKey());
            if (conversation != null) {
                switch (conversation.getType()) {
                    case single:
                        // The fetch is fire-and-forget; processing continues with whatever is
                        // cached now.
                        UserEntity user = UserInfoCache.getInstance().getUserByName(conversation.getTargetId(), conversation.getTargetAppKey());
                        if (user == null) {
                            (new GetUserInfoTask(conversation.getTargetId(), conversation.getTargetAppKey(), null, false, false, true)).execute();
                        }
                        break;
                    case group:
                        long groupId;
                        try {
                            // A group target ID that is not a number ends processing here, so the
                            // conversation is not updated and no notification is shown.
                            groupId = Long.parseLong(conversation.getTargetId());
                        } catch (NumberFormatException e) {
                            Logger.error(STRINGS[1], STRINGS[5]);
                            return;
                        }

                        GroupInfo2 entity = GroupManager.getInstance().getGroup(groupId);
                        if (entity == null) {
                            (new GetGroupInfoTask(groupId, null, false, false)).execute();
                        } else if (entity.getMembers().isEmpty()) {
                            (new GetGroupMembersTask(groupId, false, true)).execute();
                        }
                        break;
                    default:
                        break;
                }

                if (updateConversation) {
                    UserInfo user1 = message.getFromUser();
                    // Sender info is fetched again only when the message carries a newer
                    // modification time than the cached user.
                    if (user1 != null && message.getSenderUserInfoMTime() > user1.getmTime()) {
                        Logger.debug(STRINGS[1], STRINGS[6]);
                        (new GetUserInfoTask(user1.getUserID(), null, true, false, false)).execute();
                    }

                    // getServerMessageId is unboxed here, so the message must have a server ID
                    // when updateConversation is true.
                    conversation.updateLatestMessage(message.getServerMessageId().longValue(), message.getCreateTime());
                    // Event type 0 is posted for every message that updated its conversation,
                    // whether or not a notification follows.
                    postEvent(0, STRINGS[4], message);
                }

                if (notify && message.getDirect() == MessageDirect.receive) {
                    this.showNotification(message);
                }
            } else {
                Logger.debug(STRINGS[1], STRINGS[3]);
            }

        }
    }

    /**
     * Builds a batch of history messages for group gid and returns a Task that yields the full
     * list, or null when the uid check fails or building yields no list. Only the newest messages
     * are auto-downloaded. At most one notification is requested for the batch, and only when
     * changeMembersIds is not empty.
     */
    public final Task<Collection<ChatMessage>> loadMessages(final long gid, List<ImProto.MessageProto> protoHistory, Map<Long, MemberProto.MemberInfo> membersMap, final Collection<Long> changeMembersIds, final Collection<Long> addMembersIds) {
        Task<Collection<ChatMessage>> task;
        if (!CallbackUtil.checkUid(STRINGS[8])) {
            Logger.notice(STRINGS[1], STRINGS[7]);
            task = Task.forResult(null);
        } else {
            task = MessageFactory.buildMessageList(gid, protoHistory, membersMap, changeMembersIds, addMembersIds).continueWith(new Continuation<List<ChatMessage>, Collection<ChatMessage>>() {
                @Override
                public Collection<ChatMessage> then(Task<List<ChatMessage>> task) throws Exception {
                    ChatMessage lastNotifiable = null;
                    List<ChatMessage> messageList = task.getResult();
                    if (messageList == null) {
                        return null;
                    }

                    Object[] messages = messageList.toArray();
                    // Notification for the batch is wanted only when some members changed.
                    boolean notifyOnLast = !changeMembersIds.isEmpty();
                    int length = messages.length;
                    boolean isLast = false;
                    for (int i = 0; i < length; i++) {
                        ChatMessage msg = (ChatMessage) messages[i];
                        // Walking the list in order leaves lastNotifiable pointing at the latest
                        // message up to now whose options allow a notification.
                        if (msg.getSendingOptions().isShowNotification()) {
                            lastNotifiable = msg;
                        }

                        // only the newest 20 messages are downloaded automatically
                        boolean autoDownload = !(length > 20 && length - 20 > i || !msg.getContent().needAutoDownloadWhenRecv());
                        if (length - 1 == i) {
                            isLast = true;
                        }

                        // Downloaded messages are enqueued by the callback with updateConversation
                        // false; only the last one carries the notify flag. Messages that are
                        // neither downloaded nor last are not enqueued.
                        if (autoDownload) {
                            MessageNotifier.this.tryAutoDownload(msg, notifyOnLast && isLast, false, true);
                        } else if (notifyOnLast && isLast) {
                            MessageNotifier.this.enqueueMessage(lastNotifiable, true, false);
                        }
                    }

                    return task.getResult();
                }
            });
        }

        return task;
    }

    /**
     * Builds a message from a live request and returns it at once. Media content is downloaded
     * first and enqueued from the callback; other content is enqueued directly. Returns null when
     * the uid check fails or the factory yields nothing.
     */
    public final ChatMessage receiveMessage(RequestProto.MessageRequest request, boolean notifyWhenReady, boolean updateConversation, int flag) {
        ChatMessage msg = null;
        if (!CallbackUtil.checkUid(STRINGS[16])) {
            Logger.notice(STRINGS[1], STRINGS[17]);
        } else {
            String mid = request.getMsgId().toStringUtf8();
            Logger.debug(STRINGS[1], STRINGS[15] + mid);
            msg = (ChatMessage) MessageFactory.fromProto(request, flag);
            if (msg != null && !this.tryAutoDownload(msg, notifyWhenReady, updateConversation, false)) {
                this.enqueueMessage(msg, notifyWhenReady, updateConversation);
            }
        }

        return msg;
    }

    /**
     * Shows a notification for an already processed message. The same filters, throttle and
     * conversation ID apply as for incoming messages.
     */
    public final void showNotificationFor(ChatMessage message) {
        if (message != null) {
            this.showNotification(message);
        }
    }

    /**
     * Runs receiveMessage on a Task thread with notify and conversation update on and flag 0; the
     * built message is discarded.
     */
    public final void fetchMessageAsync(final RequestProto.MessageRequest request) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                MessageNotifier.this.receiveMessage(request, true, true, 0);
                return null;
            }
        });
    }

    /**
     * Runs loadMessage on a Task thread with notify on and the given flag, discarding the result.
     */
    public final void loadMessageAsync(final ImProto.MessageProto protoMsg, final int flag) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                MessageNotifier.this.loadMessage(protoMsg, true, flag);
                return null;
            }
        });
    }

    /**
     * Uses the same targetId + appKey hash that showNotification posts with, so it removes that
     * conversation's notification; null parts are ignored.
     */
    public final void cancelNotification(String targetId, String appKey) {
        if (targetId != null && appKey != null) {
            this.notificationManager.cancel((targetId + appKey).hashCode());
        }

    }

    /**
     * Removes every notification, stops inline processing and drops all queued messages, so
     * messages that arrive later wait in the queue until startWorker is called again.
     */
    public final void clearNotifications() {
        this.notificationManager.cancelAll();
        this.running.set(false);
        this.pendingQueue.clear();
    }

    /**
     * Turns on inline processing for new messages, then drains messages queued earlier on a new
     * thread. The thread ends as soon as the queue is empty.
     */
    public final void startWorker() {
        this.running.set(true);
        if (this.running.get()) {
            Logger.debug(STRINGS[1], STRINGS[0] + this.pendingQueue.size);
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    while (MessageNotifier.this.pendingQueue.isNotEmpty()) {
                        Logger.debug(WORKER_STRINGS[0], WORKER_STRINGS[1] + MessageNotifier.this.pendingQueue.size);
                        MessageNotifier.PendingMessage pendingMessage = (MessageNotifier.PendingMessage) MessageNotifier.this.pendingQueue.take();
                        MessageNotifier.this.processMessage(pendingMessage.message, pendingMessage.notifyWhenReady, pendingMessage.updateConversation);
                    }

                }
            })).start();
        }

    }

    /**
     * Holds a deferred message together with the flags that processMessage needs when the worker
     * takes it from the queue.
     */
    private final class PendingMessage {
        public ChatMessage message;
        boolean notifyWhenReady;
        boolean updateConversation;

        public PendingMessage(ChatMessage msg, boolean notifyWhenReady, boolean updateConversation) {
            this.message = msg;
            this.notifyWhenReady = notifyWhenReady;
            this.updateConversation = updateConversation;
        }
    }

    /**
     * Finishes an auto-download started by tryAutoDownload, records the result on the message and
     * then sends the message on through enqueueMessage with the flags it was created with.
     */
    private final class DownloadCallback extends DownloadCompletionCallback {
        private ChatMessage message;
        private boolean notifyWhenReady = true;
        private boolean updateConversation = true;

        DownloadCallback(ChatMessage msg, boolean notifyWhenReady, boolean updateConversation) {
            super(false);
            this.message = msg;
            this.notifyWhenReady = notifyWhenReady;
            this.updateConversation = updateConversation;
        }

        @Override
        public void onComplete(int responseCode, String desc, File file) {
            String targetId = this.message.getTargetID();
            ConversationType targetType = this.message.getTargetType();
            // With no conversation the message is dropped here and never enqueued.
            Conversation2 conversation = ConversationCache.getInstance().getOrCreateConversation(targetType, targetId, this.message.getTargetAppKey());
            if (conversation == null) {
                Logger.warn(DOWNLOAD_STRINGS[0], DOWNLOAD_STRINGS[1]);
            } else {
                // Compound content is not given a local path or status here; it is just enqueued.
                if (!(this.message.getContent() instanceof CompoundContent)) {
                    MessageStatus status = MessageStatus.receive_success;
                    // A response code of 0 counts as success; the file path is stored as the image
                    // thumbnail or the voice file, and the updated content is saved through the
                    // conversation.
                    if (responseCode == 0) {
                        switch (this.message.getContentType()) {
                            case image:
                                ImageContent imgBody = (ImageContent) this.message.getContent();
                                imgBody.setLocalThumbnailPath(file.getAbsolutePath());
                                break;
                            case voice:
                                VoiceContent voiceBody = (VoiceContent) this.message.getContent();
                                voiceBody.setLocalPath(file.getAbsolutePath());
                        }

                        conversation.updateMessageContent(this.message, this.message.getContent());
                    } else {
                        status = MessageStatus.receive_fail;
                    }

                    // Status is recorded as success or failure only for received messages; sent
                    // messages keep their own status.
                    if (MessageDirect.receive == this.message.getDirect()) {
                        conversation.updateMessageStatus(this.message, status);
                    }
                }

                // The message is enqueued whether or not the download succeeded, so a failed
                // download still reaches processMessage and can still notify.
                MessageNotifier.this.enqueueMessage(this.message, this.notifyWhenReady, this.updateConversation);
            }
        }
    }
}
