/*
 * Reads and writes rows of the local user table and, after each successful write, pushes the new
 * values into the conversation cache, the cached UserEntity and CacheSync through applyUserUpdate.
 * Synchronous methods go straight through DbUtils. Asynchronous ones chain Task continuations
 * (UserDao$1, $3, $6, $7 and inline classes) that call back into the package-private statics
 * onUserUpdated, cursorHasRows and applyUserUpdateById. Many entry points first call
 * CallbackUtil.checkInitialized and return false, 0 or null when it fails. Table, column and log
 * strings come by index from the shared strings array, which is filled once when the class loads.
 */
package cn.zensaro.biz.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.common.log.Logger;
import cn.zensaro.base.app.AppUtils;
import cn.zensaro.biz.ApiState;
import cn.zensaro.biz.contact.ConversationCache;
import cn.zensaro.biz.contact.UserInfoCache;
import cn.zensaro.biz.model.UserEntity;
import cn.zensaro.biz.helper.CacheSync;
import cn.zensaro.biz.helper.CallbackUtil;
import cn.zensaro.biz.helper.SqlUtils;
import cn.zensaro.core.db.Database;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDao {
    /**
     * Indexed lookup for names and log text, shared by every method. toContentValues and readUser
     * pair strings[1] with the user id, strings[12] with the user name and strings[5] with the app
     * key, and strings[3] is the table passed to DbUtils.query, update and insert.
     */
    static final String[] strings;

    /**
     * Reads one int column from the first row, or returns 0 when the cursor is null or empty; the
     * finally block closes the cursor even if reading throws.
     */
    private static int queryInt(Cursor cursor, String columnName) {
        int value = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    int colIndex = cursor.getColumnIndex(columnName);
                    value = cursor.getInt(colIndex);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * The selection is the given column name followed by the strings[21] suffix, with args bound
     * to it. Because queryInt returns 0 for a missing row, a 0 from getBlacklist, getNoDisturb or
     * getFriendFlag cannot tell an absent user from a stored 0.
     */
    private static int queryIntWhere(String where, String[] args, String columnName) {
        StringBuilder sb = new StringBuilder();
        sb.append(where);
        sb.append(strings[21]);
        Cursor cursor = DbUtils.query(strings[3], new String[]{columnName}, sb.toString(), args, null, null);
        return queryInt(cursor, columnName);
    }

    /**
     * Runs on the caller's own SQLiteDatabase rather than through DbUtils and matches by user name
     * only. When several app keys share a name, the first row the cursor returns wins, since no
     * order is given. Returns 0 when uninitialized or not found.
     */
    public static long queryUserId(SQLiteDatabase db, String userName) {
        if (!CallbackUtil.checkInitialized(strings[20])) {
            return 0L;
        }
        Cursor cursor = db.query(strings[3], new String[]{strings[1]}, SqlUtils.buildWhereClause(new String[]{strings[12]}), new String[]{userName}, null, null, null);
        long userId = 0L;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    int colIndex = cursor.getColumnIndex(strings[1]);
                    userId = cursor.getLong(colIndex);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return userId;
    }

    /**
     * Same lookup as queryUserId, but matched on both user name and app key through DbUtils; 0
     * means uninitialized or no row.
     */
    public static long findUserId(String userName, String appKey) {
        if (!CallbackUtil.checkInitialized(strings[33])) {
            return 0L;
        }
        String where = SqlUtils.buildWhereClause(new String[]{strings[12], strings[5]});
        String[] args = new String[]{userName, appKey};
        Cursor cursor = DbUtils.query(strings[3], new String[]{strings[1]}, where, args, null, null);
        return readUserId(cursor);
    }

    /**
     * Core profile columns are always written. The three flags add the blacklist column, the
     * no-disturb column, and the friend group (friend flag, note name, note text). An UPDATE
     * leaves omitted columns as they are, which is how partial updates avoid overwriting stored
     * settings; on INSERT those columns take the table's default.
     */
    static ContentValues toContentValues(UserEntity user, boolean blacklist, boolean noDisturb, boolean friend) {
        ContentValues values = new ContentValues();
        values.put(strings[1], user.getUserID());
        values.put(strings[12], user.getUserName());
        values.put(strings[13], user.getNickname());
        values.put(strings[17], user.getSignature());
        values.put(strings[19], user.getGenderString());
        values.put(strings[18], user.getBirthday());
        values.put(strings[9], user.getRegion());
        values.put(strings[16], user.getAvatar());
        values.put(strings[5], user.getAppKey());
        values.put(strings[7], user.getStar());
        values.put(strings[11], user.getAddress());
        values.put(strings[15], user.getmTime());
        values.put(strings[6], user.getCustomExtra());
        if (blacklist) {
            values.put(strings[10], user.getBlacklist());
        }
        if (noDisturb) {
            values.put(strings[8], user.getNoDisturb());
        }
        if (friend) {
            // Stored as 1 or 0; readUser treats only 1 as a friend.
            values.put(strings[14], (int)(user.isFriend() ? 1 : 0));
            values.put(strings[0], user.getNotename());
            values.put(strings[4], user.getNoteText());
        }
        return values;
    }

    /**
     * Updates the row matched by user id; on success the same values go to the cached UserEntity
     * for that id. Returns false without touching the database when uninitialized.
     */
    public static Task<Boolean> updateUser(final ContentValues values, final long userId) {
        if (!CallbackUtil.checkInitialized(strings[29])) {
            return Task.forResult(Boolean.valueOf(false));
        }
        String where = SqlUtils.buildWhereClause(new String[]{strings[1]});
        String[] args = new String[]{String.valueOf(userId)};
        return DbUtils.updateAsync(strings[3], values, where, args).continueWith(new Continuation() {
            @Override
            public final Object then(Task task) throws Exception {
                boolean success = ((Boolean) task.getResult()).booleanValue();
                if (success) {
                    UserDao.applyUserUpdateById(userId, values);
                }
                return Boolean.valueOf(success);
            }
        });
    }

    /**
     * Asynchronous insert-or-update keyed on user name and app key. A count query (the strings[30]
     * prefix plus the where clause) is mapped to a Boolean by UserDao$7, then UserDao$1 picks the
     * update or insert branch. A null user only logs a warning and yields false.
     */
    public static Task<Boolean> saveUser(UserEntity user) {
        if (user == null) {
            Logger.w(strings[24], strings[34]);
            return Task.forResult(Boolean.valueOf(false));
        }
        applyGender(user);
        String userName = user.getUserName();
        String appKey = user.getAppKey();
        Task checkTask;
        // When uninitialized, the check result is forced to false, so the chain goes to the insert
        // branch.
        if (!CallbackUtil.checkInitialized(strings[2])) {
            checkTask = Task.forResult(Boolean.valueOf(false));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(strings[30]);
            sb.append(SqlUtils.buildWhereClause(new String[]{strings[12], strings[5]}));
            checkTask = DbUtils.queryAsync(sb.toString(), new String[]{userName, appKey}).continueWith(new UserDao$7());
        }
        return checkTask.continueWithTask(new UserDao$1(user));
    }

    /**
     * Applies one set of values to every listed user id with a single IN-clause update and no
     * bound args. Null or empty ids return false before any SQL is built. On success, each id's
     * cached UserEntity gets the values.
     */
    public static Task<Boolean> updateUsers(final Collection<Long> userIds, final ContentValues values) {
        if (!CallbackUtil.checkInitialized(strings[29]) || userIds == null || userIds.isEmpty()) {
            return Task.forResult(Boolean.valueOf(false));
        }
        String where = SqlUtils.buildInClause(strings[1], userIds);
        return DbUtils.updateAsync(strings[3], values, where, (String[])null).continueWith(new Continuation() {
            @Override
            public final Object then(Task task) throws Exception {
                if (((Boolean) task.getResult()).booleanValue()) {
                    for (Long id : userIds) {
                        long userId = id.longValue();
                        UserDao.applyUserUpdateById(userId, values);
                    }
                }
                return (Boolean) task.getResult();
            }
        });
    }

    /**
     * Saves a list inside one DbUtils transaction by calling the synchronous upsertUser for each
     * entry with the same flags. Individual false results are ignored, so one failed user does not
     * stop the rest, and execInTransaction returns null.
     */
    public static Task<Void> saveUsers(final List<UserEntity> users, final boolean applyUpdate,
            final boolean includeBlacklist, final boolean includeNoDisturb, final boolean includeNotes) {
        return DbUtils.runAsync(new DbUtils.Transaction() {
            // A separate three-entry table: index 1 is the log tag, and 0 and 2 are the messages
            // logged before and after the loop.
            private static final String[] strings;

            // Decodes the XOR-obfuscated string table.
            static {
                // Filled at class load; execInTransaction reads indices 0 to 2, matching the array
                // size of 3.
                String[] decoded = new String[3];
                for (int decodedIndex = 0; decodedIndex < decoded.length; decodedIndex++) {
                    String data = "";
                    char[] chars = data.toCharArray();
                    int length = chars.length;
                    int current = 0;
                    boolean process = length <= 1;
                    while (true) {
                        if (process) {
                            int secret;
                            // The key cycles every five characters by position; for example,
                            // position 7 uses the case-2 key because 7 % 5 is 2.
                            switch (current % 5) {
                                case 0:
                                    secret = 77;
                                    break;
                                case 1:
                                    secret = 10;
                                    break;
                                case 2:
                                    secret = 102;
                                    break;
                                case 3:
                                    secret = 85;
                                    break;
                                default:
                                    secret = 22;
                                    break;
                            }
                            chars[current] = (char) (secret ^ chars[current]);
                            current++;
                            process = false;
                        } else if (length <= current) {
                            break;
                        } else {
                            // Alternating between this flag and the bounds check processes each
                            // index once and stops when current reaches length.
                            process = true;
                        }
                    }
                    decoded[decodedIndex] = new String(chars).intern();
                }
                strings = decoded;
            }

            @Override
            public final Object execInTransaction(Database database) throws JMessageException {
                Logger.d(strings[1], strings[0]);
                for (UserEntity user : users) {
                    UserDao.upsertUser(user, applyUpdate, includeBlacklist, includeNoDisturb, includeNotes);
                }
                Logger.d(strings[1], strings[2]);
                return null;
            }
        });
    }

    /**
     * Looks up by user id; if several rows match, readLastUser keeps the last one. Returns null
     * when uninitialized or not found.
     */
    public static UserEntity getUser(long id) {
        String where = SqlUtils.buildWhereClause(new String[]{strings[1]});
        String[] args = new String[]{String.valueOf(id)};
        if (!CallbackUtil.checkInitialized(strings[2])) {
            return null;
        }
        Cursor cursor = DbUtils.query(strings[3], null, where, args, null, null);
        return readLastUser(cursor);
    }

    /**
     * Reads every row selected by the strings[40] clause; returns null when uninitialized and an
     * empty list when there are no rows.
     */
    public static List<UserInfo> getAllUsers() {
        if (!CallbackUtil.checkInitialized(strings[41])) {
            return null;
        }
        Cursor cursor = DbUtils.query(strings[3], null, strings[40], null, null, null);
        return readUserInfos(cursor);
    }

    /**
     * Bridge for the asynchronous update continuations: it targets the cached UserEntity for the
     * id, and applyUserUpdate ignores a null one.
     */
    static void applyUserUpdateById(long userId, ContentValues values) {
        applyUserUpdate(UserInfoCache.getInstance().getUser(userId), values);
    }

    /**
     * Replaces the map entry for each row's user id with a freshly read entity; ids with no row
     * keep whatever value the caller put there. The cursor is closed on every path.
     */
    private static void readUsersInto(Cursor cursor, Map<Long, UserEntity> map) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    UserEntity user = readUser(cursor);
                    map.put(Long.valueOf(user.getUserID()), user);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        map.values();
    }

    /**
     * Package-level hook that UserDao$3 and UserDao$6 use to reach the private applyUserUpdate.
     */
    static void onUserUpdated(UserEntity user, ContentValues values) {
        applyUserUpdate(user, values);
    }

    /**
     * Fills the caller's map in place: its keys are the ids to load, and its values are replaced
     * by stored rows. The SQL is the strings[37] prefix plus an IN clause over the keys.
     */
    public static void loadUsers(Map<Long, UserEntity> map) {
        if (!CallbackUtil.checkInitialized(strings[35])) {
            return;
        }
        Set<Long> ids = map.keySet();
        String where = SqlUtils.buildInClause(strings[1], ids);
        String sql = null;
        // When buildInClause returns null or empty, this logs at debug level, leaves sql null, and
        // then logs an error without querying.
        if (TextUtils.isEmpty(where)) {
            Logger.d(strings[24], strings[38]);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(strings[37]);
            sb.append(where);
            sql = sb.toString();
        }
        if (sql == null) {
            Logger.e(strings[24], strings[36]);
        } else {
            Cursor cursor = DbUtils.rawQuery(sql, null);
            readUsersInto(cursor, map);
        }
    }

    /**
     * Package-level hook so UserDao$7 can reach the private hasRows.
     */
    static boolean cursorHasRows(Cursor cursor) {
        return hasRows(cursor);
    }

    /**
     * Synchronous counterpart of saveUser, used per user by saveUsers inside its transaction. An
     * existing row (same user name and app key) is updated with only the flagged columns and
     * propagated when applyUpdate is set. Otherwise all columns are inserted and always
     * propagated. Returns whether the write succeeded; a null user returns false after a warning.
     */
    public static boolean upsertUser(UserEntity user, boolean applyUpdate, boolean includeBlacklist,
            boolean includeNoDisturb, boolean includeNotes) {
        if (user == null) {
            Logger.w(strings[24], strings[28]);
            return false;
        }
        applyGender(user);
        String userName = user.getUserName();
        String appKey = user.getAppKey();
        boolean exists;
        // When uninitialized, exists stays false and the insert branch runs.
        if (!CallbackUtil.checkInitialized(strings[2])) {
            exists = false;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(strings[30]);
            sb.append(SqlUtils.buildWhereClause(new String[]{strings[12], strings[5]}));
            Cursor cursor = DbUtils.rawQuery(sb.toString(), new String[]{userName, appKey});
            exists = hasRows(cursor);
        }
        if (exists) {
            if (!CallbackUtil.checkInitialized(strings[29]) || user == null) {
                return false;
            }
            ContentValues values = toContentValues(user, includeBlacklist, includeNoDisturb, includeNotes);
            String where = SqlUtils.buildWhereClause(new String[]{strings[12], strings[5]});
            String[] args = new String[]{user.getUserName(), user.getAppKey()};
            boolean success = DbUtils.update(strings[3], values, where, args);
            if (success && applyUpdate) {
                applyUserUpdate(user, values);
            }
            return success;
        }
        ContentValues values = toContentValues(user, true, true, true);
        // Success is a positive row id; any other value returns false and skips cache propagation.
        long row = DbUtils.insert(strings[3], values, 4);
        if (row > 0) {
            applyUserUpdate(user, values);
        }
        return row > 0;
    }

    /**
     * Inserts every column, including blacklist, no-disturb and friend data; UserDao$3 propagates
     * to the caches when the row id is positive. No initialization check is made here.
     */
    static Task insertUserAsync(UserEntity user) {
        ContentValues values = toContentValues(user, true, true, true);
        return DbUtils.insertAsync(strings[3], values).continueWithTask(new UserDao$3(user, values));
    }

    /**
     * Updates the row matched by user name and app key with only the flagged columns; UserDao$6
     * propagates on success when applyUpdate is set. Returns false right away when uninitialized
     * or when the user is null.
     */
    static Task updateUserAsync(UserEntity user, boolean applyUpdate, boolean includeBlacklist,
            boolean includeNoDisturb, boolean includeNotes) {
        if (!CallbackUtil.checkInitialized(strings[29]) || user == null) {
            return Task.forResult(Boolean.valueOf(false));
        }
        ContentValues values = toContentValues(user, includeBlacklist, includeNoDisturb, includeNotes);
        String where = SqlUtils.buildWhereClause(new String[]{strings[12], strings[5]});
        String[] args = new String[]{user.getUserName(), user.getAppKey()};
        return DbUtils.updateAsync(strings[3], values, where, args).continueWith(new UserDao$6(applyUpdate, user, values));
    }

    /**
     * Maps the cursor's current row without moving it, so callers must position the cursor first.
     * Friend is true only for a stored flag of exactly 1 (0 or 2 both give false), and the gender
     * enum is derived from the stored gender string.
     */
    private static UserEntity readUser(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        UserEntity user = new UserEntity();
        user.setUserID(cursor.getLong(cursor.getColumnIndex(strings[1])));
        user.setUserName(cursor.getString(cursor.getColumnIndex(strings[12])));
        user.setNickname(cursor.getString(cursor.getColumnIndex(strings[13])));
        user.setNotename(cursor.getString(cursor.getColumnIndex(strings[0])));
        user.setNoteText(cursor.getString(cursor.getColumnIndex(strings[4])));
        user.setSignature(cursor.getString(cursor.getColumnIndex(strings[17])));
        user.setBirthday(cursor.getString(cursor.getColumnIndex(strings[18])));
        user.setRegion(cursor.getString(cursor.getColumnIndex(strings[9])));
        user.setAddress(cursor.getString(cursor.getColumnIndex(strings[11])));
        user.setStar(cursor.getInt(cursor.getColumnIndex(strings[7])));
        user.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[10])));
        user.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[8])));
        String genderString = cursor.getString(cursor.getColumnIndex(strings[19]));
        int friendFlag = cursor.getInt(cursor.getColumnIndex(strings[14]));
        user.setFriend(friendFlag == 1);
        user.setCustomExtra(cursor.getString(cursor.getColumnIndex(strings[6])));
        user.setGenderString(genderString);
        applyGender(user);
        user.setAvatar(cursor.getString(cursor.getColumnIndex(strings[16])));
        user.setmTime(cursor.getInt(cursor.getColumnIndex(strings[15])));
        String appKey = cursor.getString(cursor.getColumnIndex(strings[5]));
        // A row with no app key gets the current app key in the returned entity. When initialized
        // and the name is known, it also gets an asynchronous write of that key back to the table.
        // The write is not awaited and matches on user name alone, so every row with that name
        // receives it.
        if (TextUtils.isEmpty(appKey)) {
            String appKey2 = AppUtils.getAppKey();
            user.setAppKey(appKey2);
            String userName = user.getUserName();
            if (!CallbackUtil.checkInitialized(strings[32])) {
                // The created tasks are discarded; these branches only skip the write.
                Task.forResult(Boolean.valueOf(false));
            } else if (userName == null) {
                Logger.ee(strings[24], strings[31]);
                Task.forResult(Boolean.valueOf(false));
            } else {
                ContentValues values = new ContentValues();
                values.put(strings[5], AppUtils.getAppKey());
                DbUtils.updateAsync(strings[3], values, SqlUtils.buildWhereClause(new String[]{strings[12]}), new String[]{userName});
            }
        } else {
            user.setAppKey(appKey);
        }
        return user;
    }

    /**
     * Returns the first row's string, or an empty string when the cursor is null or empty. A
     * stored NULL comes back as null, so callers test the result with TextUtils.isEmpty.
     */
    private static String getStringColumn(Cursor cursor, String columnName) {
        String value = "";
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    int colIndex = cursor.getColumnIndex(columnName);
                    value = cursor.getString(colIndex);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * String version of queryIntWhere; getNoteName, getNoteText and applyUserUpdate use it with
     * the user-id column.
     */
    private static String queryStringWhere(String where, String[] args, String columnName) {
        StringBuilder sb = new StringBuilder();
        sb.append(where);
        sb.append(strings[21]);
        Cursor cursor = DbUtils.query(strings[3], new String[]{columnName}, sb.toString(), args, null, null);
        return getStringColumn(cursor, columnName);
    }

    /**
     * Pushes a successful write into the caches. It picks a conversation title, passes the avatar
     * path and target info to ConversationCache, calls ApiState.invalidate when the values include
     * the no-disturb column, and always ends with CacheSync.markChanged. A null user does nothing.
     */
    private static void applyUserUpdate(UserEntity user, ContentValues values) {
        if (user == null) {
            return;
        }
        boolean changed = false;
        String userName = user.getUserName();
        String appKey = user.getAppKey();
        long userId = user.getUserID();
        String nickname = values.getAsString(strings[13]);
        String note = values.getAsString(strings[0]);
        String title = null;
        // Title priority: a non-empty note in values wins. Otherwise a non-empty new nickname is
        // used only if the stored note is empty. Otherwise a note explicitly set to empty falls
        // back to the stored nickname. For example, values with nickname Ann and a stored note
        // Boss leave the title unchanged.
        if (!TextUtils.isEmpty(note)) {
            Logger.d(strings[24], strings[22]);
            changed = true;
            title = note;
        } else if (!TextUtils.isEmpty(nickname)) {
            String[] args = new String[]{String.valueOf(userId)};
            // These reads run after the write, so they see the updated row, queried by user id.
            String currentNote = queryStringWhere(strings[1], args, strings[0]);
            if (TextUtils.isEmpty(currentNote)) {
                Logger.d(strings[24], strings[27]);
                title = nickname;
                changed = true;
            }
        } else if (note != null) {
            // Reaching here with a non-null note means the note is present but empty, i.e.
            // cleared, so the title reverts to the stored nickname.
            String[] args2 = new String[]{String.valueOf(userId)};
            String currentNickname = queryStringWhere(strings[1], args2, strings[13]);
            if (!TextUtils.isEmpty(currentNickname)) {
                Logger.d(strings[24], strings[25]);
                changed = true;
                title = currentNickname;
            }
        }
        if (changed) {
            StringBuilder sb = new StringBuilder();
            sb.append(strings[26]);
            sb.append(title);
            Logger.d(strings[24], sb.toString());
            ConversationCache.getInstance().updateSummary(ConversationType.single, userName, appKey, title);
        }
        // Any avatar file's absolute path is passed to updateNote for the single conversation.
        if (user.getAvatarFile() != null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(strings[23]);
            sb2.append(user.getAvatarFile());
            Logger.d(strings[24], sb2.toString());
            ConversationCache.getInstance().updateNote(ConversationType.single, userName, appKey, user.getAvatarFile().getAbsolutePath());
        }
        ConversationCache.getInstance().updateTargetInfo(userName, appKey, values);
        // Keyed on strings[8], the column toContentValues fills from getNoDisturb.
        if (values.containsKey(strings[8])) {
            ApiState.invalidate();
        }
        CacheSync.markChanged(userName, appKey, userId);
    }

    /**
     * Returns a two-element array holding the user name and the app key; both entries stay null
     * when no row matches, and the whole result is null when uninitialized.
     */
    public static String[] getUserNameAndAppKey(long userId) {
        if (!CallbackUtil.checkInitialized(strings[42])) {
            return null;
        }
        String where = SqlUtils.buildWhereClause(new String[]{strings[1]});
        String[] args = new String[]{String.valueOf(userId)};
        Cursor cursor = DbUtils.query(strings[3], new String[]{strings[12], strings[5]}, where, args, null, null);
        return readNameAndAppKey(cursor);
    }

    /**
     * No initialization check; returns 0 when no row matches.
     */
    public static int getBlacklist(long userId) {
        String where = strings[1];
        String[] args = new String[]{String.valueOf(userId)};
        return queryIntWhere(where, args, strings[10]);
    }

    /**
     * Reads every row but keeps only the last; returns null when the cursor is null or empty.
     */
    private static UserEntity readLastUser(Cursor cursor) {
        UserEntity result = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    result = readUser(cursor);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Sets the gender enum from the gender string, with the first matching branch winning; a
     * string that matches none leaves the gender as it was. The string must not be null, since
     * equals is called on it.
     */
    private static void applyGender(UserEntity user) {
        String g = user.getGenderString();
        if (g.equals("")) {
            user.setGender(UserInfo.Gender.unknown);
        } else if (g.equals("")) {
            user.setGender(UserInfo.Gender.male);
        } else if (g.equals("")) {
            user.setGender(UserInfo.Gender.female);
        }
    }

    /**
     * Same pattern as getBlacklist, for the no-disturb column; also returns 0 when there is no
     * row.
     */
    public static int getNoDisturb(long userId) {
        String where = strings[1];
        String[] args = new String[]{String.valueOf(userId)};
        return queryIntWhere(where, args, strings[8]);
    }

    /**
     * Reads the count column (strings[39]) of each row, keeping the last, and reports whether it
     * is above 0; a null or empty cursor gives false.
     */
    private static boolean hasRows(Cursor cursor) {
        int count = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    int colIndex = cursor.getColumnIndex(strings[39]);
                    count = cursor.getInt(colIndex);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return count > 0;
    }

    /**
     * Returns the stored friend flag (1 or 0, as written by toContentValues), or 0 when there is
     * no row.
     */
    public static int getFriendFlag(long userId) {
        String where = strings[1];
        String[] args = new String[]{String.valueOf(userId)};
        return queryIntWhere(where, args, strings[14]);
    }

    /**
     * Fills index 0 with the user name and index 1 with the app key from the first row, closing
     * the cursor either way.
     */
    private static String[] readNameAndAppKey(Cursor cursor) {
        String[] result = new String[2];
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    result[0] = cursor.getString(cursor.getColumnIndex(strings[12]));
                    result[1] = cursor.getString(cursor.getColumnIndex(strings[5]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns the first row's user id, or 0 when the cursor is null or empty; used by findUserId.
     */
    private static long readUserId(Cursor cursor) {
        long value = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    int colIndex = cursor.getColumnIndex(strings[1]);
                    value = cursor.getLong(colIndex);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    /**
     * Returns the stored note name: an empty string when there is no row, or null if the column
     * holds NULL. No initialization check is made.
     */
    public static String getNoteName(long userId) {
        String where = strings[1];
        String[] args = new String[]{String.valueOf(userId)};
        return queryStringWhere(where, args, strings[0]);
    }

    /**
     * Same as getNoteName, for the note-text column.
     */
    public static String getNoteText(long userId) {
        String where = strings[1];
        String[] args = new String[]{String.valueOf(userId)};
        return queryStringWhere(where, args, strings[4]);
    }

    /**
     * Each row becomes a UserEntity added to a list of UserInfo, which the list's type requires
     * UserEntity to be a subtype of. Returns an empty list when there are no rows.
     */
    private static List<UserInfo> readUserInfos(Cursor cursor) {
        List<UserInfo> result = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    UserEntity user = readUser(cursor);
                    result.add(user);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    // Decodes the XOR-obfuscated string table.
    static {
        // Runs once at class load, before any method can use strings; the highest index used
        // elsewhere is 42, within the 43 entries.
        String[] decoded = new String[43];
        for (int decodedIndex = 0; decodedIndex < decoded.length; decodedIndex++) {
            String data = "";
            char[] chars = data.toCharArray();
            int length = chars.length;
            int current = 0;
            boolean process = length <= 1;
            while (true) {
                if (process) {
                    int secret;
                    // Same five-character cycling key as the list-saving table, with its own
                    // values; position 12 uses the case-2 key because 12 % 5 is 2.
                    switch (current % 5) {
                        case 0:
                            secret = 19;
                            break;
                        case 1:
                            secret = 12;
                            break;
                        case 2:
                            secret = 22;
                            break;
                        case 3:
                            secret = 125;
                            break;
                        default:
                            secret = 84;
                            break;
                    }
                    chars[current] = (char) (secret ^ chars[current]);
                    current++;
                    process = false;
                } else if (length <= current) {
                    break;
                } else {
                    process = true;
                }
            }
            // Interning makes equal decoded names share one instance.
            decoded[decodedIndex] = new String(chars).intern();
        }
        strings = decoded;
    }

}
