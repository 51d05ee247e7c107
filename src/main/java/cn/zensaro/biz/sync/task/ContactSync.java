/*
 * Accumulates contact and group changes from a batch of event notifications, then refreshes the
 * affected user and group data and updates local caches and tables. handleEvents runs first: in
 * full-sync mode it only records an event type; otherwise it sorts the events by creation time and
 * moves ids between paired add and remove sets. startSync then does one of two things: it starts
 * the single list download chosen by that type, or it fetches details for the collected ids and
 * applies flag changes when a fetch succeeds. The sets, memo map and eventType are instance state
 * shared by both steps, and the shown code never clears them.
 */
package cn.zensaro.biz.sync.task;

import android.content.ContentValues;

import cn.zensaro.base.app.AppUtils;
import cn.zensaro.biz.ConfigStore;
import cn.zensaro.biz.contact.ContactManager;
import cn.zensaro.biz.contact.UserInfoCache;
import cn.zensaro.biz.db.ContactDao;
import cn.zensaro.biz.event.proto.model.EventNotification;
import cn.zensaro.biz.helper.CacheSync;
import cn.zensaro.biz.helper.CallbackUtil;
import cn.zensaro.biz.httptask.task.GetBlackListTask;
import cn.zensaro.biz.httptask.task.GetBlockedGroupsTask;
import cn.zensaro.biz.httptask.task.GetFriendListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTask;
import cn.zensaro.biz.httptask.task.GetGroupInfoListTaskMng;
import cn.zensaro.biz.httptask.task.GetNoDisturbListTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.storage.JsonUtils;
import cn.zensaro.common.log.Logger;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactSync extends BaseSyncTask {

    /**
     * Log text and column keys, built once at class load by passing each literal through decode.
     * Call sites pick entries by index, so reordering the array changes which text each one gets.
     */
    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    private static final String TAG = ContactSync.class.getSimpleName();

    // 本次事件中的联系人备注信息，key为uid
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfos = new HashMap<>();
    // 本次新增的用户
    private final Set<Long> friendIds = new LinkedHashSet<>();
    // 本次移除的用户
    private final Set<Long> blacklistIds = new LinkedHashSet<>();
    // 本次移除的群组
    private final Set<Long> noDisturbIds = new LinkedHashSet<>();
    // 本次新增的群组
    private final Set<Long> blockedGroupIds = new LinkedHashSet<>();
    // 最后处理的事件类型
    private int eventType;

    // 逐字符与按位置循环的掩码异或解码
    private static String decode(String encoded) {
        // Example: the char at index 6 gives 6 % 5 = 1, so it is XORed with 56. Applying the same
        // mask again restores the char, so one routine works both ways.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 8;
                    break;
                case 3:
                    mask = 8;
                    break;
                default:
                    mask = 93;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * 应用联系人事件的变化
     *
     * @param isFriend 目标是用户集合还是群组集合
     * @param isAdd    加入新增集合还是加入移除集合
     * @param uidList  指定的 id 列表
     */
    private void applyContactChange(boolean isFriend, boolean isAdd, List<Long> uidList) {
        // Each call keeps an id in at most one set of its pair, because adding to one side removes
        // it from the other. Example: uid 7 is added in one event and removed in a later one, so
        // it ends up only in blacklistIds, and the later event wins.
        Set<Long> leftSet;
        Set<Long> rightSet;
        if (isFriend) {
            leftSet = friendIds;
            rightSet = blacklistIds;
        } else {
            leftSet = blockedGroupIds;
            rightSet = noDisturbIds;
        }

        if (isAdd) {
            leftSet.addAll(uidList);
            rightSet.removeAll(uidList);
        } else {
            leftSet.removeAll(uidList);
            rightSet.addAll(uidList);
        }
    }

    static boolean isContactEventType(int messageType) {
        // The range is inclusive, so types 100, 101, 102 and 103 count, the same four values
        // startSync switches on.
        return messageType >= 100 && messageType <= 103;
    }

    @Override
    protected final void handleEvents(String id, List<EventNotification> messages, int eventType) {
        // Full sync does not apply the events; it only takes the type for the later list download
        // from the id. If the second split element does not parse as an int, the error is logged
        // and eventType keeps its previous value.
        if (fullSync) {
            Logger.d(TAG, STRINGS[10]);
            try {
                if (id != null) {
                    this.eventType = Integer.parseInt(id.split("")[1]);
                }
            } catch (NumberFormatException e) {
                Logger.ee(TAG, STRINGS[8]);
            }
            return;
        }

        // 按事件创建时间排序后再依次应用
        final List<EventNotification> sortedMessages = new ArrayList<>(messages);
        // Sorting a copy leaves the caller's list untouched. Ascending ctime matters because
        // applyContactChange lets the last change to an id win.
        Collections.sort(sortedMessages, new Comparator<EventNotification>() {
            @Override
            public int compare(EventNotification lhs, EventNotification rhs) {
                return Long.compare(lhs.getCtime(), rhs.getCtime());
            }
        });

        for (EventNotification event : sortedMessages) {
            // Events sent by the current user are only logged, not applied.
            if (AppUtils.getUid() != event.getFromUid()) {
                Logger.d(TAG, STRINGS[7] + event.getEventId() + STRINGS[1] + event.getCtime() + STRINGS[5] + event.getEventType() +
                        STRINGS[2] + event.getExtra() + STRINGS[0] + event.getDescription().toStringUtf8() + STRINGS[4]
                        + event.getToUidList());
                final List<Long> uidList = event.getToUidList();
                // Overwritten by every applied event, so after the loop it holds the type of the
                // last event from another user. The startSync callbacks read it when their reply
                // arrives.
                this.eventType = event.getEventType();
                // The extra field picks the action; codes not listed change no set but have
                // already updated eventType.
                switch (event.getExtra()) {
                    case 1:
                        // For extra 1 and 2 the event type picks the pair: only type 103 routes
                        // the ids to the group sets. Example: type 103 with extra 1 adds the ids
                        // to blockedGroupIds and drops them from noDisturbIds, while type 101
                        // would use friendIds and blacklistIds.
                        applyContactChange(isNotBlockedGroupAction(this.eventType), true, uidList);
                        break;
                    case 2:
                        applyContactChange(isNotBlockedGroupAction(this.eventType), false, uidList);
                        break;
                    case 5:
                        applyContactChange(true, true, uidList);
                        break;
                    case 6:
                        applyContactChange(true, false, uidList);
                        // Removal also drops any memo gathered earlier in this batch for these
                        // uids.
                        for (long uid : uidList) {
                            contactInfos.remove(uid);
                        }
                        break;
                    case 7:
                        applyContactChange(true, true, uidList);
                        // 获取备注信息
                        long uid = uidList.get(0);
                        // The memo parsed from the description is stored only under the first uid
                        // of the list.
                        JsonModels.ContactInfoEntity contactInfoEntity = JsonUtils.fromExposedJson(event.getDescription().toStringUtf8(), JsonModels.ContactInfoEntity.class);

                        JsonModels.ContactInfoEntity oldContactInfoEntity = contactInfos.get(uid);
                        // A later memo for the same uid merges field by field: a non-null
                        // memo_name or memo_others overwrites the stored value, and a null keeps
                        // the earlier one. The first memo for a uid is stored as it is.
                        if (oldContactInfoEntity != null) {
                            // 更新备注信息
                            if (contactInfoEntity.memo_name != null) {
                                oldContactInfoEntity.memo_name = contactInfoEntity.memo_name;
                            }

                            if (contactInfoEntity.memo_others != null) {
                                oldContactInfoEntity.memo_others = contactInfoEntity.memo_others;
                            }
                        } else {
                            contactInfos.put(uid, contactInfoEntity);
                        }

                        break;
                    case 31:
                        applyContactChange(true, true, uidList);
                        break;
                    case 32:
                        applyContactChange(true, false, uidList);
                        break;
                    case 33:
                        applyContactChange(false, true, uidList);
                        break;
                    case 34:
                        applyContactChange(false, false, uidList);
                        break;
                    case 35:
                        // Block-all is written to the config straight away, not deferred to
                        // startSync like the set changes.
                        ConfigStore.setBlockAll(1);
                        break;
                    case 36:
                        ConfigStore.setBlockAll(0);
                        break;
                }
            } else {
                Logger.w(TAG, STRINGS[11]);
            }
        }
        // Logs the incoming eventType argument next to the last applied type and the four
        // resulting sets.
        Logger.d(TAG, STRINGS[13] + eventType + STRINGS[9] + this.eventType + STRINGS[6] + friendIds + STRINGS[3] + blacklistIds + STRINGS[14] + blockedGroupIds + STRINGS[15] + noDisturbIds + STRINGS[12]);
    }

    @Override
    protected final void startSync(List<EventNotification> messages, final BasicCallback callback) {
        // Full sync starts the one list download that matches eventType and reports success at
        // once, without waiting for that task. A type outside 100–103 starts nothing but still
        // reports success.
        if (fullSync) {
            Logger.d(TAG, STRINGS[19] + eventType);
            switch (eventType) {
                case 100:
                    new GetFriendListTask(null, false).execute();
                    break;
                case 101:
                    new GetBlackListTask(null, false).execute();
                    break;
                case 102:
                    new GetNoDisturbListTask(false).execute();
                    break;
                case 103:
                    new GetBlockedGroupsTask(null, false).execute();
                    break;
            }
            CallbackUtil.notifyResult(callback, 0, STRINGS[18]);
        } else {
            // 合并两个列表，取出id
            List<Long> uids = new ArrayList<>(friendIds);
            // Users in friendIds come first, then blacklistIds. Only applyContactChange fills the
            // pair and it keeps them disjoint, so no uid repeats.
            uids.addAll(blacklistIds);

            List<Long> gids = new ArrayList<>(blockedGroupIds);
            gids.addAll(noDisturbIds);
            // With nothing collected, success is reported without making any request.
            if (uids.isEmpty() && gids.isEmpty()) {
                CallbackUtil.notifyResult(callback, 0, STRINGS[18]);
                return;
            }

            // With both lists to fetch, the callback hears once: from the first request that
            // fails, or else from the last one to finish.
            final AtomicInteger pending = new AtomicInteger((uids.isEmpty() ? 0 : 1) + (gids.isEmpty() ? 0 : 1));
            if (!uids.isEmpty()) {
                CacheSync.syncUserInfos(uids, new CacheSync.Listener() {
                    @Override
                    public void gotResult(int responseCode, String description, List<String> uids) {
                        // On success both replies run this same switch, so when users and groups
                        // were both fetched, the cache and table updates run once per reply. The
                        // branch depends on eventType, not on which list came back.
                        if (responseCode == 0) {
                            ContentValues values = new ContentValues();
                            switch (eventType) {
                                case 100:
                                    // Type 100 applies the merged memos and clears notes for the
                                    // uids in the removal set.
                                    UserInfoCache.getInstance().updateContactInfo(contactInfos);
                                    UserInfoCache.getInstance().clearNotes(blacklistIds);
                                    break;
                                case 101:
                                    UserInfoCache.getInstance().setBlacklistedAll(friendIds, true);
                                    UserInfoCache.getInstance().setBlacklistedAll(blacklistIds, false);
                                    break;
                                case 102:
                                    UserInfoCache.getInstance().setNoteFlagAll(friendIds, true);
                                    UserInfoCache.getInstance().setNoteFlagAll(blacklistIds, false);

                                    // One ContentValues is reused, and the second put replaces the
                                    // value under the same key. So blocked groups are written with
                                    // 1 and the groups in noDisturbIds with 0.
                                    values.put(STRINGS[17], 1);
                                    ContactDao.update(blockedGroupIds, values);
                                    values.put(STRINGS[17], 0);
                                    ContactDao.update(noDisturbIds, values);
                                    break;
                                case 103:
                                    values.put(STRINGS[16], 1);
                                    ContactDao.update(blockedGroupIds, values);
                                    values.put(STRINGS[16], 0);
                                    ContactDao.update(noDisturbIds, values);
                                    break;
                            }

                        }
                        // Reached whether or not the updates ran, so a failure code still goes
                        // through shouldNotify and may be what the caller hears.
                        if (shouldNotify(pending, responseCode)) {
                            CallbackUtil.notifyResult(callback, responseCode, description);
                        }
                    }
                });
            }

            if (!gids.isEmpty()) {
                // The LinkedHashMap keeps gids order; each entry carries only its id, with null as
                // the second field.
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntities = new LinkedHashMap<>();
                for (long id : gids) {
                    GetGroupInfoListTaskMng.GroupEntity groupEntity = new GetGroupInfoListTaskMng.GroupEntity(id, null);
                    groupEntities.put(id, groupEntity);
                }
                // The current user id from ConfigStore goes with the batch request.
                new GetGroupInfoListTask(ConfigStore.getUserId(), groupEntities, new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groupEntitiesEx) {
                        if (responseCode == 0) {
                            ContentValues values = new ContentValues();
                            switch (eventType) {
                                case 100:
                                    UserInfoCache.getInstance().updateContactInfo(contactInfos);
                                    UserInfoCache.getInstance().clearNotes(blacklistIds);
                                    break;
                                case 101:
                                    UserInfoCache.getInstance().setBlacklistedAll(friendIds, true);
                                    UserInfoCache.getInstance().setBlacklistedAll(blacklistIds, false);
                                    break;
                                case 102:
                                    UserInfoCache.getInstance().setNoteFlagAll(friendIds, true);
                                    UserInfoCache.getInstance().setNoteFlagAll(blacklistIds, false);

                                    values.put(STRINGS[17], 1);
                                    ContactDao.update(blockedGroupIds, values);
                                    values.put(STRINGS[17], 0);
                                    ContactDao.update(noDisturbIds, values);
                                    break;
                                case 103:
                                    values.put(STRINGS[16], 1);
                                    ContactDao.update(blockedGroupIds, values);
                                    values.put(STRINGS[16], 0);
                                    ContactDao.update(noDisturbIds, values);
                                    break;
                            }

                        }
                        // Same rule as the user fetch, sharing the one pending counter.
                        if (shouldNotify(pending, responseCode)) {
                            CallbackUtil.notifyResult(callback, responseCode, responseMessage);
                        }
                    }
                }, false).execute();
            }
        }


        // Runs right after the requests are started, before any reply arrives, and in full-sync
        // mode too.
        ContactManager.getInstance().markEventsHandled(0, messages);
    }

    private static boolean isNotBlockedGroupAction(int eventType) {
        // True for every type except 103.
        return 103 != eventType;
    }

    /**
     * Whether this reply is the one the caller hears: the first failure, or else the last of the
     * pending requests to finish.
     */
    private static boolean shouldNotify(AtomicInteger pending, int responseCode) {
        // Example with both fetches pending (2). If both succeed, the first reply decrements to 1
        // and stays silent, and the second reaches 0 and notifies. If the user fetch fails first,
        // getAndSet returns 2, so it notifies; the later success decrements 0 to -1 and stays
        // silent. If one succeeds (2 to 1) and the other then fails, getAndSet returns 1 and the
        // failure notifies.
        return responseCode != 0 ? pending.getAndSet(0) > 0 : pending.decrementAndGet() == 0;
    }


}
