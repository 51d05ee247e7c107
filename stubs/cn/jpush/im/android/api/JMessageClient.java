// Stands in for JMessage's JMessageClient (not served): an in-process IM. Users register and log in, single
// conversations are kept in memory per user, a sent message lands in the peer's conversation (unread + 1), and
// the logged-in receiver gets a MessageEvent and a notification whose tap posts a NotificationClickEvent.
package cn.jpush.im.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JMessageClient {
    private static final String ACTION_NOTIFICATION_CLICK = "cn.jpush.im.android.NOTIFICATION_CLICK";
    private static final String CHANNEL_ID = "jmessage";

    private static Context context;
    private static UserInfo myInfo;
    private static Map<String, UserInfo> users = new HashMap<>();
    private static Map<String, String> passwords = new HashMap<>();
    /** 用户名 -> (对方用户名 -> 会话), the most recently used last */
    private static Map<String, LinkedHashMap<String, Conversation>> conversations = new HashMap<>();
    private static List<Object> eventReceivers = new ArrayList<>();
    private static Map<Integer, Message> notifiedMessages = new HashMap<>();

    /**
     * Called once per process start: lets received messages show a notification, whose tap posts a
     * NotificationClickEvent. Users and conversations are kept; receivers of an earlier start are gone,
     * and nobody is logged in until the app logs in again.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        myInfo = null;
        eventReceivers.clear();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Message message = notifiedMessages.get(intent.getIntExtra("notificationId", 0));
                if (message != null) {
                    post(new NotificationClickEvent(message));
                }
            }
        }, new IntentFilter(ACTION_NOTIFICATION_CLICK));
    }

    public static void register(String userName, String password, BasicCallback callback) {
        if (passwords.containsKey(userName)) {
            callback.gotResult(898001, "user exist");
            return;
        }
        passwords.put(userName, password);
        user(userName);
        callback.gotResult(0, "Success");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        if (!passwords.containsKey(userName)) {
            callback.gotResult(801003, "user not exist");
        } else if (!passwords.get(userName).equals(password)) {
            callback.gotResult(801004, "invalid password");
        } else {
            myInfo = user(userName);
            callback.gotResult(0, "Success");
        }
    }

    /** null until a user has logged in */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    /** Only the nickname can be updated (UserInfo.Field has no other field). */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        if (myInfo == null) {
            callback.gotResult(871300, "user not logged in");
            return;
        }
        myInfo.setNickname(info.getNickname());
        callback.gotResult(0, "Success");
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        if (myInfo == null) {
            callback.gotResult(871300, "user not logged in");
        } else if (!avatar.isFile()) {
            callback.gotResult(871301, "invalid avatar file");
        } else {
            myInfo.setAvatarFile(avatar);
            callback.gotResult(0, "Success");
        }
    }

    /**
     * The logged-in user's conversation with userName (null when nobody is logged in). Unlike the SDK,
     * a missing conversation is opened here rather than answered with null. The app key is kept but
     * does not tell users apart: there is one app.
     */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return myInfo == null ? null : conversation(myInfo, userName, appKey);
    }

    /** There are no groups in the stand-in. */
    public static Conversation getGroupConversation(long groupId) {
        return null;
    }

    /** There are no chat rooms in the stand-in. */
    public static Conversation getChatRoomConversation(long roomId) {
        return null;
    }

    /** The logged-in user's conversations, the most recently used first. */
    public static List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (myInfo != null && conversations.containsKey(myInfo.getUserName())) {
            list.addAll(conversations.get(myInfo.getUserName()).values());
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Sends a message made by Conversation.createSendMessage: it is added to the sender's conversation,
     * and a received copy to the peer's conversation with the sender, whose unread count goes up. If the
     * peer is the logged-in user, receivers get a MessageEvent and a notification is shown.
     */
    public static void sendMessage(Message message) {
        UserInfo from = message.getFromUser();
        String appKey = message.getFromAppKey();
        conversation(from, message.getTargetID(), appKey).getAllMessage().add(message);
        UserInfo peer = user(message.getTargetID());
        Conversation peerConv = conversation(peer, from.getUserName(), appKey);
        Message received = new Message(from, from.getUserName(), appKey, message.getContent(), MessageDirect.receive);
        peerConv.getAllMessage().add(received);
        peerConv.setUnReadMessageCnt(peerConv.getUnReadMsgCnt() + 1);
        if (peer == myInfo) {
            post(new MessageEvent(received));
            showNotification(received);
        }
    }

    /** receiver gets each event through its public onEvent(EventClass) method, if it has one. */
    public static void registerEventReceiver(Object receiver) {
        eventReceivers.add(receiver);
    }

    public static void unregisterEventReceiver(Object receiver) {
        eventReceivers.remove(receiver);
    }

    private static UserInfo user(String userName) {
        if (!users.containsKey(userName)) {
            users.put(userName, new UserInfo(userName));
        }
        return users.get(userName);
    }

    /** owner's conversation with target, opened if missing, and moved to the most recent place. */
    private static Conversation conversation(UserInfo owner, String target, String appKey) {
        LinkedHashMap<String, Conversation> own = conversations.get(owner.getUserName());
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner.getUserName(), own);
        }
        Conversation conv = own.remove(target);
        if (conv == null) {
            conv = new Conversation(owner, user(target), appKey);
        }
        own.put(target, conv);
        return conv;
    }

    private static void post(Object event) {
        for (Object receiver : new ArrayList<>(eventReceivers)) {
            try {
                receiver.getClass().getMethod("onEvent", event.getClass()).invoke(receiver, event);
            } catch (NoSuchMethodException e) {
                // 该接收者不处理此类事件
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    private static void showNotification(Message message) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = notifiedMessages.size() + 1;
        notifiedMessages.put(id, message);
        Intent click = new Intent(ACTION_NOTIFICATION_CLICK).setPackage(context.getPackageName()).putExtra("notificationId", id);
        UserInfo from = message.getFromUser();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(from.getNickname()) ? from.getUserName() : from.getNickname())
                .setContentText(message.getContent() instanceof TextContent ? ((TextContent) message.getContent()).getText() : "[位置]")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }
}
