/*
 * Turns group-approval event notifications into approval, refusal and approved-notification events
 * posted on the app's event bus. handleEvents only collects every sender and recipient uid.
 * startSync fetches those users' info in one request and, when it answers, walks the messages. It
 * skips messages already handled or failing the uid check, posts the matching event, and marks
 * each processed message handled. The caller's callback gets code 0 once the loop ends.
 */
package cn.zensaro.biz.sync.task;

import android.text.TextUtils;

import cn.zensaro.biz.contact.ContactManager;
import cn.zensaro.biz.event.proto.model.EventNotification;
import cn.zensaro.biz.helper.CacheSync;
import cn.zensaro.biz.helper.CallbackUtil;
import cn.zensaro.common.bus.EventDispatcher;
import cn.zensaro.storage.JsonUtils;
import cn.zensaro.common.log.Logger;
import cn.zensaro.support.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalSync extends BaseSyncTask {

    /**
     * Log text and a JSON key, decoded once at class load. Call sites use fixed indexes, so the
     * array order matters.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    private static final String TAG = GroupApprovalSync.class.getSimpleName();

    /**
     * 需要获取用户信息的 uid
     */
    private final Set<Long> userIds = new LinkedHashSet<>();

    // 逐字符与按位置循环的掩码异或解码
    private static String decode(String encoded) {
        // Example: the char at index 8 gives 8 % 5 = 3, so it is XORed with 95. XOR with the same
        // mask again restores it.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 112;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 95;
                    break;
                default:
                    mask = 34;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Exactly the three types 56, 57 and 58, the cases startSync's reply handles.
     */
    static boolean isGroupApprovalEvent(int messageType) {
        return messageType == 56
                || messageType == 57
                || messageType == 58;
    }

    @Override
    protected final void handleEvents(String id, List<EventNotification> messages, int eventType) {
        // The id and eventType arguments are not used. The set keeps each uid once, in first-seen
        // order. It is never cleared here, so uids from earlier calls on the same instance are
        // fetched again.
        for (EventNotification message : messages) {
            userIds.add(message.getFromUid());
            userIds.addAll(message.getToUidList());
        }
    }

    @Override
    protected final void startSync(List<EventNotification> messages, BasicCallback callback) {
        // The fetch's result code and info list are not checked; the loop below runs whatever the
        // reply says.
        CacheSync.getUserInfoList(userIds, new GetUserInfoListCallback(false) {
            private final String successDesc = decodeDesc("");

            // 逐字符与按位置循环的掩码异或解码
            private String decodeDesc(String encoded) {
                // Same per-position XOR scheme with its own masks; for example, index 4 falls to
                // the default mask 100.
                char[] chars = encoded.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 5) {
                        case 0:
                            mask = 125;
                            break;
                        case 1:
                            mask = 103;
                            break;
                        case 2:
                            mask = 64;
                            break;
                        case 3:
                            mask = 4;
                            break;
                        default:
                            mask = 100;
                            break;
                    }
                    chars[i] = (char) (mask ^ chars[i]);
                }
                return new String(chars).intern();
            }

            @Override
            public final void gotResult(int responseCode, String description, List<UserInfo> infoList) {
                for (EventNotification message : messages) {
                    // A failed uid check skips the message without marking it handled.
                    if (!CallbackUtil.checkUid(STRINGS[3])) {
                        Logger.ww(TAG, STRINGS[2]);
                        continue;
                    }
                    Logger.ii(TAG, STRINGS[1] + message.getEventId());
                    // 在这里判断一下，如果该事件之前已经处理过，那么就丢弃该事件，否则回调给上层
                    if (ContactManager.getInstance().isEventHandled(0, message.getEventId())) {
                        Logger.dd(TAG, STRINGS[5] + message.getEventId());
                        continue;
                    }
                    switch (message.getEventType()) {
                        case 56:
                            // 目标用户列表为空时不发送事件
                            GroupApprovalEvent.Builder appApprovalBuilder = new GroupApprovalEvent.Builder();
                            // The empty check only breaks out of the switch, so the message is
                            // still marked handled below even though no event is posted.
                            if (message.getToUidList() == null || message.getToUidList().isEmpty() ){
                                break;
                            }
                            appApprovalBuilder.setcTime(message.getCtime()).setDesc(message.getDescription()
                                    .toStringUtf8()).setEventId(message.getEventId()).setEventType(message.getEventType())
                                    .setExtra(message.getExtra()).setGid(message.getGid())
                                    .setFromUid(message.getFromUid()).setToUidList(message.getToUidList())
                                    .setFromGid(message.getFromGid()).setReturnCode(message.getReturnCode());

                            // Posting waits for the sender's info sync, and on a non-zero code
                            // nothing is posted. The handled mark below does not depend on this
                            // result.
                            CacheSync.syncUserInfo(message.getFromUid(), new CacheSync.Listener() {

                                public final void gotResult(int responseCode, String description, List<String> infoList) {
                                    if (responseCode == 0) {
                                        GroupApprovalEvent event = appApprovalBuilder.build();
                                        EventDispatcher.getInstance().post(event);
                                    }
                                }
                            });
                            break;
                        case 57:
                            // Same flow as type 56, but without the empty-recipient check.
                            final GroupApprovalRefuseEvent.Builder appRefuseBuilder = new GroupApprovalRefuseEvent.Builder();
                            appRefuseBuilder.setcTime(message.getCtime()).setDesc(message.getDescription()
                                    .toStringUtf8()).setEventId(message.getEventId()).setEventType(message.getEventType())
                                    .setExtra(message.getExtra()).setGid(message.getGid())
                                    .setFromUid(message.getFromUid()).setToUidList(message.getToUidList())
                                    .setFromGid(message.getFromGid()).setReturnCode(message.getReturnCode());
                            CacheSync.syncUserInfo(message.getFromUid(), new CacheSync.Listener() {

                                public final void gotResult(int responseCode, String description, List<String> infoList) {
                                    if (responseCode == 0) {
                                        GroupApprovalRefuseEvent event = appRefuseBuilder.build();
                                        EventDispatcher.getInstance().post(event);
                                    }
                                }
                            });
                            break;
                        case 58:
                            String notificationContent = message.getDescription().toStringUtf8();
                            // uid stays 0 when the description is empty or the parsed object lacks
                            // the key; otherwise the key's value is read as a long.
                            long uid = 0;
                            if (!TextUtils.isEmpty(notificationContent)) {
                                JsonObject jsonObject = JsonUtils.fromJson(notificationContent, JsonObject.class);
                                if (jsonObject.has(STRINGS[0])) {
                                    uid = jsonObject.getAsJsonPrimitive(STRINGS[0]).getAsLong();
                                }
                            }
                            // Posted at once, without a user-info sync, with false as the first
                            // argument.
                            GroupApprovedNotificationEvent notificationEvent = new GroupApprovedNotificationEvent(false, uid, message.getFromGid(),
                                    message.getFromUid(), message.getToUidList());
                            EventDispatcher.getInstance().post(notificationEvent);
                            break;
                        default:
                            // 未识别的系统事件
                            Logger.ww(TAG, STRINGS[4] + message.getEventType());
                            break;
                    }
                    // 最后将该事件状态置为已处理
                    ContactManager.getInstance().markEventHandled(0, message.getEventId(), message.getCtime());
                }
                // Success is reported once, after every message is processed, whatever the fetch
                // result and whatever happens to the pending posts for types 56 and 57.
                CallbackUtil.notifyResult(callback, 0, successDesc);
            }
        });
    }
}
