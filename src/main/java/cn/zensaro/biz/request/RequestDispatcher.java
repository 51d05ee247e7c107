/*
 * Turns client operations into request objects and hands them to RequestExecutor. Each public
 * method first reads the user id from ConfigStore; a zero id means nobody is logged in, and the
 * caller is told so with code 871300. Otherwise the method builds a request, files it in
 * pendingRequests under its callback id or rid, and starts it. Login and logout empty the work
 * queues and run reset, which wipes the caches and the stored credentials. A handler on the main
 * looper drives the heartbeat: startHeartbeat, resetHeartbeat and stopHeartbeat schedule or cancel
 * its message, and each tick sends a heartbeat and schedules the next.
 */
package cn.zensaro.biz.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.zensaro.biz.ApiState;
import cn.zensaro.biz.ConfigStore;
import cn.zensaro.biz.cache.CacheManager;
import cn.zensaro.biz.channel.EventChannel;
import cn.zensaro.biz.channel.MessageChannel;
import cn.zensaro.biz.data.ConversationCleaner;
import cn.zensaro.biz.data.upload.UploadItem;
import cn.zensaro.biz.event.EventCache;
import cn.zensaro.biz.event.EventDispatcher;
import cn.zensaro.biz.helper.CacheSync;
import cn.zensaro.biz.helper.CallbackUtil;
import cn.zensaro.biz.helper.HashUtil;
import cn.zensaro.biz.helper.SessionCache;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetTokenTask;
import cn.zensaro.biz.manager.ChatRoomManager;
import cn.zensaro.biz.manager.FriendManager;
import cn.zensaro.biz.manager.GroupManager;
import cn.zensaro.biz.contact.UserManager;
import cn.zensaro.biz.model.ChatMessage;
import cn.zensaro.biz.model.MessageUpdate;
import cn.zensaro.biz.request.impl.BaseRequest;
import cn.zensaro.biz.request.impl.MessageRequest;
import cn.zensaro.biz.request.impl.RequestAddAdmin;
import cn.zensaro.biz.request.impl.RequestAddAdmins;
import cn.zensaro.biz.request.impl.RequestAddBlacklist;
import cn.zensaro.biz.request.impl.RequestAddFriends;
import cn.zensaro.biz.request.impl.RequestAddGroupMembers;
import cn.zensaro.biz.request.impl.RequestApproveGroupEvents;
import cn.zensaro.biz.request.impl.RequestBlockUser;
import cn.zensaro.biz.request.impl.RequestChatRoomMessage;
import cn.zensaro.biz.request.impl.RequestCreateGroup;
import cn.zensaro.biz.request.impl.RequestDeleteFriend;
import cn.zensaro.biz.request.impl.RequestDeleteGroup;
import cn.zensaro.biz.request.impl.RequestDisconnect;
import cn.zensaro.biz.request.impl.RequestEnterChatRoom;
import cn.zensaro.biz.request.impl.RequestGroupAdmin;
import cn.zensaro.biz.request.impl.RequestGroupBlacklist;
import cn.zensaro.biz.request.impl.RequestGroupInfo;
import cn.zensaro.biz.request.impl.RequestGroupInfoFetch;
import cn.zensaro.biz.request.impl.RequestGroupMembers;
import cn.zensaro.biz.request.impl.RequestGroupMessage;
import cn.zensaro.biz.request.impl.RequestGroupOperation;
import cn.zensaro.biz.request.impl.RequestGroupOwner;
import cn.zensaro.biz.request.impl.RequestHeartbeat;
import cn.zensaro.biz.request.impl.RequestInvitation;
import cn.zensaro.biz.request.impl.RequestKickMembers;
import cn.zensaro.biz.request.impl.RequestLeaveChatRoom;
import cn.zensaro.biz.request.impl.RequestLeaveGroup;
import cn.zensaro.biz.request.impl.RequestLogin;
import cn.zensaro.biz.request.impl.RequestMessageAction;
import cn.zensaro.biz.request.impl.RequestMessageUpdate;
import cn.zensaro.biz.request.impl.RequestMuteMembers;
import cn.zensaro.biz.request.impl.RequestReadAck;
import cn.zensaro.biz.request.impl.RequestReceiptAck;
import cn.zensaro.biz.request.impl.RequestRemoveAdmins;
import cn.zensaro.biz.request.impl.RequestRemoveGroupMembers;
import cn.zensaro.biz.request.impl.RequestReportMessageStatus;
import cn.zensaro.biz.request.impl.RequestSetAdmins;
import cn.zensaro.biz.request.impl.RequestSetAlias;
import cn.zensaro.biz.request.impl.RequestSetFlag;
import cn.zensaro.biz.request.impl.RequestSetFriendNote;
import cn.zensaro.biz.request.impl.RequestSetGroupAdmin;
import cn.zensaro.biz.request.impl.RequestSetGroupMute;
import cn.zensaro.biz.request.impl.RequestSetMemberRole;
import cn.zensaro.biz.request.impl.RequestSetSilence;
import cn.zensaro.biz.request.impl.RequestSetUserFlag;
import cn.zensaro.biz.request.impl.RequestSingleMessage;
import cn.zensaro.biz.request.impl.RequestStatusChange;
import cn.zensaro.biz.request.impl.RequestSyncAck;
import cn.zensaro.biz.request.impl.RequestTransferOwner;
import cn.zensaro.biz.request.impl.RequestUnblock;
import cn.zensaro.biz.request.impl.RequestUnregister;
import cn.zensaro.biz.request.impl.RequestUpdateGroupInfo;
import cn.zensaro.biz.request.impl.RequestUpdateNickname;
import cn.zensaro.biz.request.impl.RequestUpdateUserInfo;
import cn.zensaro.biz.request.impl.RequestUploadBytes;
import cn.zensaro.biz.request.impl.RequestUploadMedia;
import cn.zensaro.biz.request.impl.RequestUserInfo;
import cn.zensaro.biz.request.impl.RequestUserQuery;
import cn.zensaro.biz.request.impl.RequestUserRemark;
import cn.zensaro.biz.request.state.RequestStateCache;
import cn.zensaro.biz.request.state.RetryRegistry;
import cn.zensaro.biz.sync.SyncManager;
import cn.zensaro.common.callback.RequestListener;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.task.Task;
import cn.zensaro.net.queue.PacketQueue;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 处理网络请求：对外暴露方法并管理 pendingRequests 缓存。
 */
public final class RequestDispatcher {

    /**
     * Code and text returned by sendMessage. Only doSendMessage fills it: 0 means the request was
     * built and handed to the executor, not that it was delivered; 871300 and 871318 mean it was
     * refused before anything was queued.
     */
    public static final class Result {
        private int code;
        private String message;

        /**
         * Both setters return this, so a result is built in one chain, such as
         * setCode(0).setMessage(...).
         */
        public Result setCode(int code) {
            this.code = code;
            return this;
        }

        public Result setMessage(String message) {
            this.message = message;
            return this;
        }

        public int getCode() {

            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * The Handler message id for the heartbeat. startHeartbeat, resetHeartbeat and stopHeartbeat
     * test, add and remove messages with this id, and MainHandler.handleMessage acts only on it.
     */
    private static final int HB_MSG = 1;

    /**
     * Log tags and texts, looked up by index. Index 0 is the tag for every log line here. Index 2
     * always goes with code 871300 and index 3 with 871317. The array is filled once in the static
     * block below and never written again.
     */
    private static final String[] STRINGS;
    /**
     * Text passed with code 0 to the login callback when the requested user name matches the
     * stored one. Static fields start in textual order, so this value exists before the static
     * block runs.
     */
    private static final String LOGIN_RESULT_TEXT = decodeLoginText("");
    /**
     * Requests that are in flight, keyed by callback id, or by rid for the two upload methods. The
     * map is synchronized because login writes to it from a Task worker while the other methods
     * write from the caller's thread. A second put under the same key replaces the earlier
     * request. reset empties it.
     */
    public static Map<Long, BaseRequest> pendingRequests;
    /**
     * Handler bound to the main looper. Heartbeat messages are handled on the main thread
     * whichever thread scheduled them.
     */
    private static Handler handler;

    static {
        // Each entry is decoded into the same index of STRINGS, so the two arrays keep the same
        // length and order.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        // Both arrays have the same length, so each decoded text stays at the index the callers
        // use.
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
        // Created before any public method can run, because the static initializer finishes before
        // first use of the class.
        pendingRequests = Collections.synchronizedMap(new HashMap<Long, BaseRequest>());
        // Getting the main looper here means handleMessage always runs on the main thread, even
        // when startHeartbeat is called from a worker.
        handler = new MainHandler(Looper.getMainLooper());
    }

    // XOR-decodes an obfuscated string literal with a rolling five-value mask.
    private static String decode(String encoded) {
        // Each character is XORed with a value picked by its position modulo 5. Positions 0 to 4
        // use 2, 86, 41, 83, 86, and position 5 starts again at 2. intern returns the canonical
        // instance of the resulting string.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 2;
                break;
            case 1:
                mask = 86;
                break;
            case 2:
                mask = 41;
                break;
            case 3:
                mask = 83;
                break;
            default:
                mask = 86;
                break;
            }
            // XOR with the same value twice gives back the input, so the same table both encodes
            // and decodes.
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Same rolling XOR as decode, with its own table: 126, 39, 125, 44, 85, repeating every five
     * characters.
     */
    private static String decodeLoginText(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 126;
                break;
            case 1:
                mask = 39;
                break;
            case 2:
                mask = 125;
                break;
            case 3:
                mask = 44;
                break;
            default:
                mask = 85;
                break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * The three overloads all funnel into doSendMessage. This one passes null options. The other
     * two differ only in the order of the options and message parameters and forward the same
     * values.
     */
    public static Result sendMessage(long rid, Message msg, long callbackId, RequestListener cb) {
        return doSendMessage(rid, null, msg, callbackId, cb);
    }

    public static Result sendMessage(long rid, Message msg, MessageSendingOptions options, long callbackId,
            RequestListener cb) {
        return doSendMessage(rid, options, msg, callbackId, cb);
    }

    public static Result sendMessage(long rid, MessageSendingOptions options, Message msg, long callbackId,
            RequestListener cb) {
        return doSendMessage(rid, options, msg, callbackId, cb);
    }

    /**
     * Checks login, cleans a clone of the message of local file data, serializes it to JSON and
     * rejects it if a required marker is missing. It then picks the request class from the target
     * type, registers the request and starts it. Failures come back in the Result and the listener
     * is not called.
     */
    private static Result doSendMessage(final long rid, final MessageSendingOptions options,
            final Message message, final long callbackId, final RequestListener cb) {
        RequestDispatcher.Result result = new RequestDispatcher.Result();

        // A zero uid means not logged in. The refusal is returned in the Result; nothing is
        // registered or executed.
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[27] + uid);
            result.setCode(871300).setMessage(STRINGS[2]);
            return result;
        }

        // The cleanup below runs on the object returned by clone(). The request built later still
        // gets the original message argument, together with the JSON made from this clone.
        ChatMessage chatMessage = (ChatMessage) ((ChatMessage) message).clone();
        // Local paths are set to null before serializing, so the JSON below is built without them.
        // Image clears both the thumbnail path and the full path; voice and file clear one path
        // each. Other content types are left as they are.
        switch (chatMessage.getContentType()) {
        case image:
            ImageContent imageContent = (ImageContent) chatMessage.getContent();
            imageContent.setLocalThumbnailPath(null);
            imageContent.setLocalPath(null);
            break;
        case voice:
            VoiceContent voiceContent = (VoiceContent) chatMessage.getContent();
            voiceContent.setLocalPath(null);
            break;
        case file:
            FileContent fileContent = (FileContent) chatMessage.getContent();
            fileContent.setLocalPath(null);
            break;
        default:
            break;
        }
        // Compound content clears its own local info through its own method, separate from the
        // switch above.
        if (chatMessage.getContent() instanceof CompoundContent) {
            ((CompoundContent) chatMessage.getContent()).clearLocalInfosWhenSend();
        }
        // From here on msg holds the JSON that is sent; the logs record the clone, then the JSON
        // and its length.
        String msg;
        if (chatMessage != null) {
            Logger.verbose(STRINGS[25], STRINGS[29] + chatMessage.toString());
            msg = chatMessage.toJsonString();
            Logger.verbose(STRINGS[25], STRINGS[24] + msg);
        } else {
            msg = null;
        }
        Logger.info(STRINGS[0], STRINGS[28] + msg.length());

        // The JSON must contain the STRINGS[31] marker. If it is missing, the method returns
        // 871318 before any request is created or registered.
        if (!msg.contains(STRINGS[31])) { // Illegal message check.
            result.setCode(871318).setMessage(STRINGS[26]);
            return result;
        }

        MessageRequest req = null;
        // The target type is read from the original message, not from the clone.
        final ConversationType targetType = message.getTargetType();
        // Single and group requests take (rid, msg, callbackId, uid, ...). The chat-room
        // constructor takes uid before callbackId and gets no sending options.
        switch (targetType) {
        case single:
            req = new RequestSingleMessage(rid, msg, callbackId, uid, options, message);
            break;
        case group:
            req = new RequestGroupMessage(rid, msg, callbackId, uid, options, message);
            break;
        case chatroom:
            req = new RequestChatRoomMessage(rid, msg, uid, callbackId, message);
            break;
        default:
            break;
        }

        // The request is registered before execute, so the entry already exists while the request
        // runs. Sends are keyed by callbackId, not by rid.
        pendingRequests.put(callbackId, req);

        Context context = ApiState.context;
        // The RequestListener goes straight to the executor. The BasicCallback methods below
        // instead attach their callback with setCallback and pass null here.
        RequestExecutor.execute(req, cb);
        // Success here only means the request was handed off. Results after that reach the caller
        // through cb.
        result.setCode(0).setMessage(STRINGS[30]);
        return result;
    }

    /**
     * Clears every per-user cache, manager, retry entry and pending request, then the stored
     * credentials. The order matters: stopHeartbeat only acts while the uid is non-zero, so it
     * must run before setUid(0L), or the heartbeat message and channels would stay alive. After
     * reset, every uid-guarded method in this class reports 871300.
     */
    public static void reset() {
        CacheManager.clear();
        SyncManager.getInstance().reset();
        RetryRegistry.entries.clear();
        UserManager.getInstance().clear();
        GroupManager.getInstance().clear();
        CacheSync.reset();
        FriendManager.getInstance().clear();
        stopHeartbeat();
        GetTokenTask.resetFlag();
        ChatRoomManager.getInstance().clear();
        RequestStateCache.getInstance().clear();
        GetGroupMembersTask.clearGidCache();
        SessionCache.getInstance().clear();
        EventCache.getInstance().clear();
        pendingRequests.clear();
        // Credentials are cleared last. Setting the uid to 0 is what makes every login check below
        // fail from now on.
        ConfigStore.setUserName("");
        ConfigStore.setPassword("");
        ConfigStore.setToken("");
        ConfigStore.setUid(0L);
    }

    /**
     * A messageType of exactly 1 builds RequestAddAdmin; any other value builds RequestUserInfo.
     * Both get the same callback, registration and execution.
     */
    public static void requestAdminOrUserInfo(int messageType, long callbackId, BasicCallback cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet.
            Logger.info(STRINGS[0], STRINGS[32]);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        BaseRequest req;
        if (messageType == 1) {
            req = new RequestAddAdmin(callbackId, uid);
        } else {
            req = new RequestUserInfo(callbackId, uid);
        }

        // The usual order for BasicCallback requests: attach the callback, register under
        // callbackId, then execute with a null listener.
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * Guarded by login like the others; targetId and type go through to RequestSetUserFlag
     * unchecked.
     */
    public static void setUserFlag(long targetId, int type, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[9] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestSetUserFlag req = new RequestSetUserFlag(targetId, type, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Two early exits, both reported through the callback: not logged in gives 871300, and
     * inviting one's own uid gives 871317.
     */
    public static void sendInvitation(long userId, int type, String strText, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet, return.
            Logger.info(STRINGS[0], STRINGS[17]);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        if (uid == userId) { // Self invite.
            Logger.info(STRINGS[0], STRINGS[18] + uid);
            // Comparing the raw longs is enough, because both ids are the same primitive type.
            CallbackUtil.notifyResult(cb, 871317, STRINGS[3]);
            return;
        }

        RequestInvitation req = new RequestInvitation(userId, type, strText, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * The accept flag and messageType are passed through unchecked; the only guard is the login
     * check.
     */
    public static void blockUser(long recipient, int messageType, boolean accept, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet.
            Logger.info(STRINGS[0], STRINGS[21] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestBlockUser req = new RequestBlockUser(recipient, messageType, accept, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Fire-and-forget: no login check, no callback and no entry in pendingRequests. The uid is
     * read at the moment of the call and is sent even if it is 0.
     */
    public static void sendSyncAck(long targetId, long messageId) {
        RequestExecutor.execute(new RequestSyncAck(targetId, messageId, ConfigStore.getUid()), null);
    }

    /**
     * Also fire-and-forget. MainHandler calls this on each tick with the three sync keys stored
     * for the current uid and a fresh request id.
     */
    public static void sendHeartbeat(long syncKey, long eventSyncKey, long receiptSyncKey, int flag, long rid) {
        RequestExecutor.execute(new RequestHeartbeat(syncKey, eventSyncKey, receiptSyncKey, flag, rid,
                ConfigStore.getUid()), null);
    }

    /**
     * Every argument goes unchanged into RequestMessageAction; the login check is the only
     * validation.
     */
    public static void messageAction(long targetId, long messageId, long timestamp, long version, int type,
            String extra, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet.
            Logger.info(STRINGS[0], STRINGS[54] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestMessageAction req = new RequestMessageAction(targetId, messageId, timestamp, version, type,
                extra, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Same pattern as the other group calls. The request object is called operation, but the steps
     * are the same: callback, register, execute.
     */
    public static void groupOperation(long groupId, long targetId, long callbackId, BasicCallback callback) {

        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet.
            Logger.info(STRINGS[0], STRINGS[51] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestGroupOperation operation = new RequestGroupOperation(groupId, targetId, callbackId, uid);
        operation.setCallback(callback);
        pendingRequests.put(callbackId, operation);
        RequestExecutor.execute(operation, null);

    }

    /**
     * No log line before the 871300 refusal, unlike most guards here. The message is cast to
     * ChatMessage, so the argument must be that type.
     */
    public static void updateMessage(long targetId, long callbackId, MessageUpdate update, Message message,
            BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        ChatMessage chatMessage = (ChatMessage) message;
        RequestMessageUpdate req = new RequestMessageUpdate(targetId, uid, callbackId, update, chatMessage);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Fetches group admins with the usual guard; the groupId is not checked here.
     */
    public static void requestGroupAdmin(long groupId, long callbackId, BasicCallback cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[12] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestGroupAdmin req = new RequestGroupAdmin(groupId, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * The nickname string goes through unchecked; only the login state is tested.
     */
    public static void updateNickname(long groupId, long userId, String nickname, long callbackId,
            BasicCallback cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet.
            Logger.info(STRINGS[0], STRINGS[1] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestUpdateNickname req = new RequestUpdateNickname(groupId, userId, nickname, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * targetId and the member collection go to the request as given. The constructor takes uid
     * before callbackId.
     */
    public static void addGroupMembers(long groupId, long targetId, Collection<Long> members, long callbackId,
            BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[13] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestAddGroupMembers req = new RequestAddGroupMembers(groupId, targetId, members, uid, callbackId);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * Alias goes through unchecked; the same login-guarded pattern as the rest.
     */
    public static void setAlias(long targetId, String alias, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[48] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestSetAlias req = new RequestSetAlias(targetId, alias, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * name, description and extra are forwarded together in one request; nothing here checks which
     * of them are set.
     */
    public static void updateGroupInfo(long groupId, String name, String description, String extra,
            long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[40] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestUpdateGroupInfo req = new RequestUpdateGroupInfo(groupId, name, description, extra, callbackId,
                uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * level and mute are forwarded as given to RequestSetFlag.
     */
    public static void setFlag(long targetId, String level, boolean mute, long callbackId, BasicCallback cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[47] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestSetFlag req = new RequestSetFlag(targetId, level, mute, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * The users collection is forwarded as given. The constructor order is (groupId, users, uid,
     * callbackId).
     */
    public static void addAdmins(long groupId, Collection<Long> users, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[58] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestAddAdmins req = new RequestAddAdmins(groupId, users, uid, callbackId);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * Unlike setMemberRole, the uids list is forwarded without sorting.
     */
    public static void fetchGroupInfo(long gid, List<Long> uids, long callbackId, BasicCallback cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet.
            Logger.info(STRINGS[0], STRINGS[35] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestGroupInfoFetch req = new RequestGroupInfoFetch(gid, uids, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * Sorts the caller's list in place with IdComparator before building the request. The list
     * must therefore be modifiable, and the caller sees the new order afterwards.
     */
    public static void setMemberRole(long groupId, List<Long> users, String extra, long callbackId,
            BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[6] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        Collections.sort(users, new CallbackUtil.IdComparator());
        RequestSetMemberRole req = new RequestSetMemberRole(groupId, users, extra, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * The noAdmin flag and the member list are forwarded unchanged.
     */
    public static void setGroupMute(long groupId, boolean noAdmin, List<Long> members, long callbackId,
            BasicCallback cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[8] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestSetGroupMute req = new RequestSetGroupMute(groupId, noAdmin, members, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * Logs in to the server.
     *
     * @param userName Name of the user.
     * @param psw Password of the user.
     */
    public static void login(final Context context, final String userName, final String psw,
            final long callbackId, final BasicCallback cb) {

        // The work runs on the Task executor, so this method returns at once and the callback is
        // notified from a worker thread.
        Task.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // 如果该用户已经是登录状态，直接返回成功.
                if (!userName.equals(ConfigStore.getUserName())) {

                    // Steps run in this order: drop queued tasks first so stale work from the
                    // previous user cannot start, clear conversations, then reset, which stops the
                    // heartbeat and zeroes the stored uid. Only then is the new login request
                    // built.
                    RequestDispatcher.clearTaskQueues();
                    ConversationCleaner.clean();
                    reset(); // 清理缓存

                    // Only the HashUtil digest of the password goes into RequestLogin; the plain
                    // psw does not.
                    String passwordHash = HashUtil.digest(psw);
                    RequestLogin req = new RequestLogin(userName, passwordHash,
                            JMessageClient.getSdkVersionString(), callbackId);
                    req.setCallback(cb);

                    // Registered under callbackId like the other calls, but from the Task worker
                    // thread; the synchronized map covers this.
                    pendingRequests.put(callbackId, req);
                    RequestExecutor.execute(req, null);
                } else {
                    // If the stored user name is already this one, nothing is cleared or sent; the
                    // callback gets code 0 straight away.
                    CallbackUtil.notifyResult(cb, 0, LOGIN_RESULT_TEXT);
                }
                return null;
            }
        });

    }

    /**
     * The login check runs before the null-item check, so a null item while logged out reports
     * 871300, not 871320.
     */
    public static void uploadMedia(UploadItem uploadItem, BasicCallback cb, long rid) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        if (null == uploadItem) {
            Logger.warn(STRINGS[0], STRINGS[49]);
            CallbackUtil.notifyResult(cb, 871320, STRINGS[50]);
            return;
        }

        RequestUploadMedia req = new RequestUploadMedia(uid, uploadItem, rid);
        req.setCallback(cb);

        // Keyed by the caller's rid rather than a callback id.
        pendingRequests.put(rid, req);

        Context context = ApiState.context;
        RequestExecutor.execute(req, null);

    }

    /**
     * Makes its own request id with CallbackUtil.nextRequestId, registers under it and never
     * returns it to the caller. A null payload is refused with 871301 after the login check.
     */
    public static void uploadBytes(final ByteString bs, boolean gzipFlag, final RequestCallback<ByteString> cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[66]);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        if (null == bs) {
            Logger.error(STRINGS[0], STRINGS[65]);
            CallbackUtil.notifyResult(cb, 871301, STRINGS[67]);
            return;
        }

        long rid = CallbackUtil.nextRequestId();

        RequestUploadBytes req = new RequestUploadBytes(uid, rid, gzipFlag, bs);
        req.setCallback(cb);
        pendingRequests.put(rid, req);

        Context context = ApiState.context;
        RequestExecutor.execute(req, null);

    }

    /**
     * The chat-room info goes into the request unchecked. The constructor takes uid before
     * callbackId.
     */
    public static void enterChatRoom(ChatRoomInfo chatRoomInfo, final long callbackId,
            RequestCallback<Conversation> cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[57]);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestEnterChatRoom req = new RequestEnterChatRoom(chatRoomInfo, uid, callbackId);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);

        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * No callback and no registration. The call is skipped with a warning when the uid is 0 or
     * count is 0. Single targets send the user id with type 3 and group targets send the group id
     * with type 4; chat rooms return early. Any other type keeps the initial targetId 0 and
     * targetType 0 and is still sent.
     */
    public static void reportMessageStatus(Conversation conversation, int count, long rid) {
        long targetId = 0L;
        int targetType = 0;
        long uid = ConfigStore.getUid();
        if (0 == uid || count == 0) {
            Logger.warn(STRINGS[0], STRINGS[63] + uid + STRINGS[64] + count);
            return;
        }

        // The target info is cast according to the conversation type, so it must match: UserInfo
        // for single, GroupInfo for group.
        Object targetInfo = conversation.getTargetInfo();
        switch (conversation.getType()) {
        case single:
            targetId = ((UserInfo) targetInfo).getUserID();
            targetType = 3;
            break;
        case group:
            targetId = ((GroupInfo) targetInfo).getGroupID();
            targetType = 4;
            break;
        case chatroom:
            Logger.debug(STRINGS[0], STRINGS[62]);
            return;
        default:
            break;
        }

        RequestReportMessageStatus req = new RequestReportMessageStatus(targetId, targetType, count, rid, uid);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * Logout, disconnect with server.
     */
    public static void logout(final String reason, long rid) {

        // The disconnect request reads the uid before reset below sets it to 0, so the server is
        // told which user is leaving.
        RequestDisconnect req = new RequestDisconnect(reason, rid, ConfigStore.getUid());
        RequestExecutor.execute(req, null);

        // Cleanup order matches login: conversations, then queues, then reset, then
        // ApiState.release last.
        ConversationCleaner.clean();
        clearTaskQueues();
        reset();
        ApiState.release();
    }

    /**
     * The key and value pair is forwarded as given; userId is taken separately from the logged-in
     * uid.
     */
    public static void updateUserInfo(String key, String value, long userId, long callbackId,
            BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[11]);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestUpdateUserInfo req = new RequestUpdateUserInfo(userId, key, value, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    // 创建群组
    public static void createGroup(String groupName, String groupDesc, Integer maxMembers, int belongType,
            int flag, String levels, final long callbackId, CreateGroupCallback cb) {
        // maxMembers is a boxed Integer and is passed through as is. No limit is checked here.
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[44] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        // The constructor receives flag before belongType, the opposite of this method's parameter
        // order.
        RequestCreateGroup req = new RequestCreateGroup(groupName, groupDesc,
                maxMembers, flag, belongType, levels, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * The whole collection of approval events goes in one request, under one callback id.
     */
    public static void approveGroupEvents(Collection<GroupApprovalEvent> events, long callbackId,
            BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[60] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestApproveGroupEvents req = new RequestApproveGroupEvents(events, uid, callbackId);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Refused with 871317 when the list contains the caller's own uid. The long uid is boxed to
     * Long for contains, so the match is by value.
     */
    public static void addFriends(List<Long> userIds, long callbackId, BasicCallback cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet.
            Logger.info(STRINGS[0], STRINGS[4] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        if (userIds.contains(uid)) {
            Logger.info(STRINGS[0], STRINGS[4] + uid);
            CallbackUtil.notifyResult(cb, 871317, STRINGS[3]);
            return;
        }

        RequestAddFriends req = new RequestAddFriends(userIds, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * Schedules the first heartbeat 2000 ms from now, but only if the user is logged in and no
     * heartbeat message is already queued. Repeated calls therefore never stack a second message.
     */
    public static void startHeartbeat() {
        if (!handler.hasMessages(HB_MSG) && 0 != ConfigStore.getUid()) {
            Logger.trace(STRINGS[0], STRINGS[15]);
            handler.sendEmptyMessageDelayed(HB_MSG, 2 * 1000);
        }
    }

    /**
     * targetId and type are forwarded unchanged to RequestUserQuery.
     */
    public static void queryUser(long targetId, int type, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[19] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestUserQuery req = new RequestUserQuery(targetId, type, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * The note text and type go through unchecked.
     */
    public static void setFriendNote(long userId, int type, String note, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[56] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestSetFriendNote req = new RequestSetFriendNote(userId, type, note, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Fire-and-forget like sendSyncAck: no login guard, no callback and no registration.
     */
    public static void sendReadAck(long targetId, long messageId) {
        RequestExecutor.execute(new RequestReadAck(targetId, messageId, ConfigStore.getUid()), null);
    }

    /**
     * Leaving uses the standard guard; the groupId is not checked against local group data here.
     */
    public static void leaveGroup(long groupId, long callbackId, BasicCallback callback) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[61] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestLeaveGroup req = new RequestLeaveGroup(groupId, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * Constructor order is (groupId, targetId, members, uid, callbackId), the same as
     * addGroupMembers.
     */
    public static void removeGroupMembers(long groupId, long targetId, Collection<Long> members,
            long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[33] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestRemoveGroupMembers req = new RequestRemoveGroupMembers(groupId, targetId, members, uid,
                callbackId);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * Counterpart of addAdmins, with the same argument order and the same handling.
     */
    public static void removeAdmins(long groupId, Collection<Long> users, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[45] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestRemoveAdmins req = new RequestRemoveAdmins(groupId, users, uid, callbackId);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * The users list is forwarded unsorted and unchanged.
     */
    public static void kickMembers(long groupId, List<Long> users, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[14] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestKickMembers req = new RequestKickMembers(groupId, users, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Like addFriends, a list that contains one's own uid is refused with 871317 before any
     * request is built.
     */
    public static void addBlacklist(List<Long> users, long callbackId, BasicCallback cb) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[59] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        if (users.contains(uid)) {
            Logger.info(STRINGS[0], STRINGS[59] + uid);
            CallbackUtil.notifyResult(cb, 871317, STRINGS[3]);
            return;
        }

        RequestAddBlacklist req = new RequestAddBlacklist(users, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Reports failure only by return value: false when not logged in, true once the request is
     * queued. No callback is attached; the request is still registered under callbackId.
     */
    public static boolean unregister(String username, long callbackId) {
        boolean isOk = true;
        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet, return.
            isOk = false;
            return isOk;
        }
        RequestUnregister req = new RequestUnregister(username, callbackId, uid);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

        return isOk;
    }

    /**
     * Removes any pending heartbeat message and schedules a new one 30000 ms from now. Called
     * repeatedly, it keeps pushing the next tick 30 s out. Nothing happens when not logged in.
     */
    public static void resetHeartbeat() {
        if (0 != ConfigStore.getUid()) {
            handler.removeMessages(HB_MSG);
            Logger.trace(STRINGS[0], STRINGS[16]);
            handler.sendEmptyMessageDelayed(HB_MSG, 30 * 1000);
        }
    }

    /**
     * Fire-and-forget, like the other two acks.
     */
    public static void sendReceiptAck(long targetId, long messageId) {
        RequestExecutor.execute(new RequestReceiptAck(targetId, messageId, ConfigStore.getUid()), null);
    }

    /**
     * The not-logged-in log line records the groupId rather than the uid.
     */
    public static void getGroupInfo(long groupId, long callbackId, BasicCallback callback) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[34] + groupId);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestGroupInfo req = new RequestGroupInfo(groupId, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * Same shape as setGroupAdmin, except the constructor takes callbackId before uid.
     */
    public static void setAdmins(long groupId, List<Long> users, long callbackId, BasicCallback cb) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[22] + uid);
            CallbackUtil.notifyResult(cb, 871300, STRINGS[2]);
            return;
        }

        RequestSetAdmins req = new RequestSetAdmins(groupId, users, callbackId, uid);
        req.setCallback(cb);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Cancels the queued heartbeat message and stops both channels, but only while a uid is
     * stored. reset depends on this by calling it before clearing the uid.
     */
    public static void stopHeartbeat() {
        if (0 != ConfigStore.getUid()) {
            Logger.trace(STRINGS[0], STRINGS[55]);
            handler.removeMessages(HB_MSG);
            MessageChannel.getInstance().stop();
            EventChannel.getInstance().stop();
        }
    }

    /**
     * Delete uses the usual guard, register and execute steps; the groupId is not checked here.
     */
    public static void deleteGroup(long groupId, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[68] + groupId);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestDeleteGroup req = new RequestDeleteGroup(groupId, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * The uids list selects which members to fetch and is forwarded unchanged.
     */
    public static void getGroupMembers(long gid, List<Long> uids, long callbackId, BasicCallback callback) {

        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[5] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestGroupMembers req = new RequestGroupMembers(gid, uids, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);

    }

    /**
     * The not-logged-in log line records the groupId rather than the uid.
     */
    public static void getGroupOwner(long groupId, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[39] + groupId);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestGroupOwner req = new RequestGroupOwner(groupId, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Takes a group id and a user list and forwards both as given.
     */
    public static void unblock(long groupId, List<Long> users, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[46] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestUnblock req = new RequestUnblock(groupId, users, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Drops tasks that are queued but not yet started from the Task, event and HTTP executors, and
     * clears PacketQueue. Tasks already running keep running. The casts require each executor to
     * be a ThreadPoolExecutor.
     */
    private static void clearTaskQueues() {
        ((ThreadPoolExecutor) Task.executor).getQueue().clear();
        PacketQueue.clear();
        ((ThreadPoolExecutor) EventDispatcher.executor).getQueue().clear();
        ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
    }

    /**
     * Sends the status change for targetId; the not-logged-in log records targetId.
     */
    public static void changeStatus(long targetId, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[43] + targetId);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestStatusChange req = new RequestStatusChange(targetId, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Forwards the users with constructor order (groupId, users, uid, callbackId).
     */
    public static void groupBlacklist(long groupId, List<Long> users, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[23] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestGroupBlacklist req = new RequestGroupBlacklist(groupId, users, uid, callbackId);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * Deleting oneself as a friend is refused with 871317 before any request is created.
     */
    public static void deleteFriend(long userId, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[37] + userId);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        if (uid == userId) {
            Logger.info(STRINGS[0], STRINGS[38] + uid);
            CallbackUtil.notifyResult(callback, 871317, STRINGS[3]);
            return;
        }

        RequestDeleteFriend req = new RequestDeleteFriend(userId, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Same steps as setAdmins, but the constructor takes uid before callbackId.
     */
    public static void setGroupAdmin(long groupId, List<Long> users, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[20] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestSetGroupAdmin req = new RequestSetGroupAdmin(groupId, users, uid, callbackId);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * Transferring ownership to one's own uid is refused with 871317. No group id is taken here.
     */
    public static void transferOwner(long userId, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) { // Not login yet.
            Logger.info(STRINGS[0], STRINGS[52] + userId);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        if (uid == userId) {
            Logger.info(STRINGS[0], STRINGS[53] + uid);
            CallbackUtil.notifyResult(callback, 871317, STRINGS[3]);
            return;
        }
        RequestTransferOwner req = new RequestTransferOwner(userId, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);

        RequestExecutor.execute(req, null);
    }

    /**
     * The constructor order is (groupId, users, uid, callbackId).
     */
    public static void muteMembers(long groupId, List<Long> users, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[10] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestMuteMembers req = new RequestMuteMembers(groupId, users, uid, callbackId);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * A remark on one's own uid is refused with 871317 before the request is built.
     */
    public static void setUserRemark(long userId, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[42]);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        if (userId == uid) {
            Logger.info(STRINGS[0], STRINGS[41] + uid);
            CallbackUtil.notifyResult(callback, 871317, STRINGS[3]);
            return;
        }

        RequestUserRemark req = new RequestUserRemark(userId, callbackId, uid);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        RequestExecutor.execute(req, null);
    }

    /**
     * Same argument handling as muteMembers.
     */
    public static void setSilence(long groupId, List<Long> users, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[7] + uid);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestSetSilence req = new RequestSetSilence(groupId, users, uid, callbackId);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * The constructor takes uid before callbackId, like enterChatRoom.
     */
    public static void leaveChatRoom(long roomId, long callbackId, BasicCallback callback) {
        long uid = ConfigStore.getUid();
        if (0 == uid) {
            Logger.info(STRINGS[0], STRINGS[36]);
            CallbackUtil.notifyResult(callback, 871300, STRINGS[2]);
            return;
        }

        RequestLeaveChatRoom req = new RequestLeaveChatRoom(roomId, uid, callbackId);
        req.setCallback(callback);
        pendingRequests.put(callbackId, req);
        Context context = ApiState.context;
        RequestExecutor.execute(req, null);
    }

    /**
     * Runs the heartbeat loop on the main looper. It keeps its own two-entry text table with its
     * own decode masks.
     */
    private static final class MainHandler extends Handler {

        private static final String[] STRINGS;

        static {
            // Index 0 is the log tag and index 1 the text logged on each heartbeat tick.
            String[] encoded = { "", "" };
            STRINGS = new String[encoded.length];
            for (int i = 0; i < encoded.length; i++) {
                STRINGS[i] = decode(encoded[i]);
            }
        }

        /**
         * The same rolling XOR as the outer class, with the values 120, 84, 44, 103, 1 repeating
         * every five characters.
         */
        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                case 0:
                    mask = 120;
                    break;
                case 1:
                    mask = 84;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 103;
                    break;
                default:
                    mask = 1;
                    break;
                }
                chars[i] = (char) (mask ^ chars[i]);
            }
            return new String(chars).intern();
        }

        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Only HB_MSG is handled; any other message just falls through to super.
            switch (msg.what) {
            case HB_MSG:
                Logger.info(STRINGS[0], STRINGS[1]);
                // The heartbeat is built and sent on a Task worker rather than the main thread.
                // The uid and its three sync keys are read at the moment the task runs.
                Task.submit(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        long uid = ConfigStore.getUid();
                        Context context = ApiState.context;
                        RequestDispatcher.sendHeartbeat(ConfigStore.getSyncKey(uid),
                                ConfigStore.getEventSyncKey(uid), ConfigStore.getReceiptSyncKey(uid),
                                ConfigStore.getHeartbeatFlag(), CallbackUtil.nextRequestId());
                        // Schedules the next tick 300000 ms (five minutes) later from the worker
                        // thread. The loop keeps running until stopHeartbeat or resetHeartbeat
                        // removes or replaces the message.
                        MainHandler.this.sendEmptyMessageDelayed(HB_MSG, 300000L);
                        return null;
                    }
                });
                break;
            default:
                break;
            }
            // The base handler is still called after the switch, for every message.
            super.handleMessage(msg);
        }
    }

}
