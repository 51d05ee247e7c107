/*
 * Keeps one process-wide in-memory map of UserEntity objects, keyed by user ID, in front of the
 * UserDao database layer. Reads check the map first. On a miss they load from UserDao and store
 * any non-null result, so an unknown ID is looked up in the database again on every call. Each
 * mutator writes the database first and then patches the cached entity in place if one is present;
 * an uncached entity is left alone and is read fresh on its next lookup. Bulk clears run one
 * table-wide DbUtils.update and then walk every cached value, while the static helpers near the
 * end skip the map and query UserDao directly.
 */
package cn.zensaro.biz.contact;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.zensaro.biz.db.DbUtils;
import cn.zensaro.biz.db.UserDao;
import cn.zensaro.biz.helper.CacheSync;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.model.UserEntity;
import cn.zensaro.storage.JsonUtils;
import cn.zensaro.common.log.Logger;
import cn.zensaro.core.cache.Cache2;
import cn.zensaro.core.cache.impl.CacheImpl;
import cn.zensaro.core.database.Database;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Obtained only through getInstance; the private constructor stops callers from building a second
 * map that would fall out of step with the first.
 */
public final class UserInfoCache {
	/**
	 * Created lazily under getInstance's lock; the static initializer also sets it to null.
	 */
	private static UserInfoCache instance = null;
	/**
	 * Keyed by the boxed user ID. It never holds a null entity, since cacheUser and cacheUsers
	 * both refuse null.
	 */
	private Cache2<Long, UserEntity> userCache;

	/**
	 * Returns false and caches nothing for a null user; no caller in this class uses the result.
	 */
	private boolean cacheUser(UserEntity user) {
		if (user != null) {
			this.userCache.put((Long)user.getUserID(), user);
			return true;
		} else return false;
	}

	/**
	 * Skips any entry whose key or value is null, so IDs the loader left unfilled stay uncached.
	 * It always returns true.
	 */
	private boolean cacheUsers(Map<Long, UserEntity> users) {
		Iterator iterator = users.entrySet().iterator();

		while (iterator.hasNext()) {
			Entry entry = (Entry) iterator.next();
			if (entry.getKey() != null && entry.getValue() != null) {
				this.userCache.put((Long) entry.getKey(), (UserEntity) entry.getValue());
			}
		}

		return true;
	}

	private UserInfoCache() {
		this.userCache = new CacheImpl();
	}

	/**
	 * Boxing with Long.valueOf makes the lookup key match the Long keys that cacheUser stores.
	 */
	private UserEntity getCachedUser(long userID) {
		return (UserEntity) this.userCache.get(Long.valueOf(userID));
	}

	/**
	 * The method is synchronized so that two threads making the first call cannot each create
	 * their own instance.
	 */
	public static synchronized UserInfoCache getInstance() {
		if (instance == null) {
			instance = new UserInfoCache();
		}

		return instance;
	}

	/**
	 * Drops only the in-memory copies and leaves the database rows untouched; the next getUser
	 * reloads from UserDao.
	 */
	public final void flushCache() {
		this.userCache.clear();
	}

	/**
	 * Checks the cache, then falls back to UserDao.getUser. A null from the database is returned
	 * as is and is not cached, so a missing user costs a query on every call.
	 */
	public final UserEntity getUser(long userID) {
		UserEntity user = this.getCachedUser(userID);
		if (user == null) {
			user = UserDao.getUser(userID);
			if (user != null) {
				this.cacheUser(user);
			}
		}

		return user;
	}

	/**
	 * Follows the same read-through path as getUser, after CacheSync.resolveUserId turns the name
	 * and app key into an ID.
	 */
	public final UserEntity getUserByName(String username, String appKey) {
		long userId = CacheSync.resolveUserId(username, appKey);
		UserEntity user = this.getCachedUser(userId);
		if (user == null) {
			user = UserDao.getUser(userId);
			if (user != null) {
				this.cacheUser(user);
			}
		}

		return user;
	}

	/**
	 * Returns null for a null collection. cached is a LinkedHashMap, so results come back in the
	 * order of userIDs, and a duplicate ID keeps its first position and appears once. Misses are
	 * collected in missing, handed together to UserDao.loadUsers, cached, and then written over
	 * their null placeholders in cached. Example: IDs [7, 3, 7] with 3 cached give keys 7 and 3.
	 * If loading fills 7 the list is [user7, user3]; otherwise it is [user3].
	 */
	public final List<UserEntity> getUsers(Collection<Long> userIDs) {
		if (userIDs != null) {
			Map cached = new LinkedHashMap();
			Object missing = new HashMap();
			ArrayList result = new ArrayList();
			Iterator missingGet = userIDs.iterator();

			while (missingGet.hasNext()) {
				long userId = ((Long) missingGet.next()).longValue();
				UserEntity user = this.getCachedUser(userId);
				cached.put(Long.valueOf(userId), user);
				// The null placeholder records which ID still has to be fetched.
				if (user == null) {
					((Map) missing).put(Long.valueOf(userId), user);
				}
			}

			if (((Map) missing).size() > 0) {
				UserDao.loadUsers((Map) missing);
				this.cacheUsers((Map) missing);
				cached.putAll((Map) missing);
			}

			result.addAll(cached.values());
			// Removes every null, that is, every ID still unknown after loading, so the list can
			// be shorter than userIDs.
			result.removeAll(Collections.singleton(null));
			return result;
		} else return null;
	}

	/**
	 * Writes through UserDao.saveUser, then merges the new fields into the cached copy if there is
	 * one; an uncached user is not added. It returns true for any non-null user, whatever the save
	 * did.
	 */
	public final boolean saveUser(UserEntity user) {
		if (user != null) {
			UserDao.saveUser(user);
			UserEntity cachedUser = this.getCachedUser(user.getUserID());
			if (cachedUser != null) {
				cachedUser.merge(user, false, false, false);
			}

			return true;
		} else return false;
	}

	/**
	 * Unlike saveUser, this merges into the cached copy only when UserDao.upsertUser reports
	 * success, and it returns that result. Null input gives false.
	 */
	public final boolean saveUserAndNotify(UserEntity user) {
		boolean success = false;
		if (user != null) {
			success = UserDao.upsertUser(user, true, false, false, false);
			if (success) {
				UserEntity cachedUser = this.getCachedUser(user.getUserID());
				if (cachedUser != null) {
					cachedUser.merge(user, false, false, false);
				}
			}
		}

		return success;
	}

	/**
	 * The four flags go unchanged to both UserDao.upsertUsers and UserEntity.merge, so the stored
	 * rows and the cached copies are updated under the same rules. It returns false only for a
	 * null list.
	 */
	public final boolean saveUsers(List<UserEntity> users, boolean upsertFlag, boolean mergeFirstFlag,
			boolean mergeSecondFlag, boolean mergeThirdFlag) {
		if (users != null) {
			UserDao.upsertUsers(users, upsertFlag, mergeFirstFlag, mergeSecondFlag, mergeThirdFlag);
			for (UserEntity user : users) {
				UserEntity cachedUser = this.getCachedUser(user.getUserID());
				if (cachedUser != null) {
					cachedUser.merge(user, mergeFirstFlag, mergeSecondFlag, mergeThirdFlag);
				}
			}

			return true;
		} else return false;
	}

	/**
	 * Each map entry becomes one column of the row update. The extras value is serialized with
	 * JsonUtils.toJson and every other value goes through String.valueOf, so a null value is
	 * stored as the text null. The cache update below casts text fields to String, gender to
	 * Integer and extras to Map, so callers must pass those types.
	 */
	public final void updateUserInfo(long userID, Map<String, Object> userInfo) {
		ContentValues values = new ContentValues();
		Iterator iterator = userInfo.entrySet().iterator();

		Entry e;
		while (iterator.hasNext()) {
			e = (Entry) iterator.next();
			if (UserInfo.Field.extras.toString().equals(e.getKey())) {
				values.put((String) e.getKey(), JsonUtils.toJson(e.getValue()));
			} else {
				values.put((String) e.getKey(), String.valueOf(e.getValue()));
			}
		}

		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		// Only the fields in userInfo change, as in the database row above.
		if (user != null) {
			if (userInfo.containsKey(UserInfo.Field.address.toString())) {
				user.setAddress((String) userInfo.get(UserInfo.Field.address.toString()));
			}
			if (userInfo.containsKey(UserInfo.Field.birthday.toString())) {
				user.setBirthday((String) userInfo.get(UserInfo.Field.birthday.toString()));
			}
			if (userInfo.containsKey(UserInfo.Field.gender.toString())) {
				user.setGender(UserInfo.Gender.get((Integer) userInfo.get(UserInfo.Field.gender.toString())));
			}
			if (userInfo.containsKey(UserInfo.Field.region.toString())) {
				user.setRegion((String) userInfo.get(UserInfo.Field.region.toString()));
			}
			if (userInfo.containsKey(UserInfo.Field.nickname.toString())) {
				user.setNickname((String) userInfo.get(UserInfo.Field.nickname.toString()));
			}
			if (userInfo.containsKey(UserInfo.Field.signature.toString())) {
				user.setSignature((String) userInfo.get(UserInfo.Field.signature.toString()));
			}
			if (userInfo.containsKey(UserInfo.Field.extras.toString())) {
				user.setUserExtras((Map) userInfo.get(UserInfo.Field.extras.toString()));
			}
		}

	}

	/**
	 * Reads straight from UserDao; the cache is neither read nor filled.
	 */
	public static List<UserInfo> getAllUsers() {
		return UserDao.getAllUsers();
	}

	/**
	 * Returns false only when contacts is null. Otherwise it returns true once DbUtils.runAsync
	 * has been handed the transaction, so the result says nothing about whether the updates
	 * succeeded. values starts with 1 under strings[6], the key setStarred also writes, and that
	 * entry stays in place for every contact.
	 */
	public final boolean updateContactInfo(final Map<Long, JsonModels.ContactInfoEntity> contacts) {
		boolean success = true;
		if (contacts == null) {
			success = false;
		} else {
			final ContentValues values = new ContentValues();
			values.put(strings[6], Integer.valueOf(1));
			DbUtils.runAsync(new DbUtils.Transaction() {
				// Filled by the initializer below, once per transaction object. Index 2 carries
				// memo_name, index 4 carries memo_others, and indexes 0, 1 and 3 feed the debug
				// log.
				private final String[] entryStrings = new String[5];

				// decodes the XOR-obfuscated string constants of this transaction
				{
					for (int index = 0; index < entryStrings.length; index++) {
						entryStrings[index] = decodeEntryString("");
					}
				}

				private String decodeEntryString(String encoded) {
					char[] chars = encoded.toCharArray();
					int position = 0;
					do {
						int key;
						switch (position % 5) {
							case 0:
								key = 8;
								break;
							case 1:
								key = 111;
								break;
							case 2:
								key = 67;
								break;
							case 3:
								key = 25;
								break;
							default:
								key = 14;
								break;
						}
						chars[position] = (char) (key ^ chars[position]);
						position++;
					} while (position < chars.length);
					return new String(chars).intern();
				}

				@Override
				public final Object execInTransaction(Database database) throws JMessageException {
					Iterator iterator = contacts.entrySet().iterator();

					while (iterator.hasNext()) {
						Entry entry = (Entry) iterator.next();
						long userID = ((Long) entry.getKey()).longValue();
						JsonModels.ContactInfoEntity contactInfo = (JsonModels.ContactInfoEntity) entry.getValue();
						// values is shared by all contacts, so an earlier contact's memo fields go first.
						values.remove(entryStrings[2]);
						values.remove(entryStrings[4]);
						if (contactInfo != null && contactInfo.memo_name != null) {
							values.put(entryStrings[2], contactInfo.memo_name);
						}

						if (contactInfo != null && contactInfo.memo_others != null) {
							values.put(entryStrings[4], contactInfo.memo_others);
						}

						UserDao.updateUser(values, userID);
						UserEntity cachedUser = UserInfoCache.this.getCachedUser(userID);
						if (cachedUser != null) {
							// Mirrors the starred value of 1 that was put into values before the
							// loop.
							cachedUser.setStarred(true);
							if (contactInfo != null && contactInfo.memo_name != null) {
								cachedUser.setNotename(contactInfo.memo_name);
							}

							if (contactInfo != null && contactInfo.memo_others != null) {
								cachedUser.setNoteText(contactInfo.memo_others);
							}
						}

						// Logs the user ID together with the whole values set written for that
						// contact.
						Logger.debug(entryStrings[3], entryStrings[0] + userID + entryStrings[1] + values);
					}
					return null;
				}
			});
		}

		return success;
	}

	/**
	 * Every single-field mutator from here on follows the same pattern: a one-column
	 * UserDao.updateUser, then the setter on the cached copy if present, then a return of true.
	 */
	public final boolean updateStatus(long userID, int status) {
		ContentValues values = new ContentValues();
		values.put(strings[14], Integer.valueOf(status));
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setStatus(status);
		}

		return true;
	}

	public final boolean updateRegion(long userID, String region) {
		ContentValues values = new ContentValues();
		values.put(strings[1], region);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setRegion(region);
		}

		return true;
	}

	/**
	 * Stores the enum ordinal as text, so reordering the UserInfo.Gender constants would change
	 * what stored rows mean.
	 */
	public final boolean updateGender(long userID, UserInfo.Gender gender) {
		String value = String.valueOf(gender.ordinal());
		ContentValues values = new ContentValues();
		values.put(strings[11], value);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setGender(gender);
		}

		return true;
	}

	public final boolean updateSignature(long userID, String signature) {
		ContentValues values = new ContentValues();
		values.put(strings[4], signature);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setSignature(signature);
		}

		return true;
	}

	/**
	 * Stored as 1 or 0 under strings[13], the same key that clearBlacklist zeroes and
	 * setBlacklistedAll writes.
	 */
	public final boolean setBlacklisted(long userId, boolean isBlacklisted) {
		ContentValues values = new ContentValues();
		values.put(strings[13], Integer.valueOf(isBlacklisted ? 1 : 0));
		UserDao.updateUser(values, userId);

		UserEntity user = getCachedUser(userId);
		if (user != null) {
			user.setBlacklist(isBlacklisted ? 1 : 0);
		}

		return true;
	}

	/**
	 * Zeroes strings[13] on table strings[5], using the fixed selection strings[12] with no
	 * arguments. It then resets every cached entity, so the cached and stored values agree without
	 * a reload.
	 */
	public final boolean clearBlacklist() {
		ContentValues values = new ContentValues();
		values.put(strings[13], Integer.valueOf(0));
		DbUtils.update(strings[5], values, strings[12], (String[]) null);

		Iterator iterator = userCache.values().iterator();
		while (iterator.hasNext()) {
			UserEntity user = (UserEntity) iterator.next();
			if (user != null) {
				user.setBlacklist(0);
			}
		}

		return true;
	}

	/**
	 * Makes one UserDao.updateUsers call for all the IDs, then updates each cached copy in turn;
	 * IDs that are not cached are skipped.
	 */
	public final boolean setBlacklistedAll(Collection<Long> userIds, boolean isBlacklisted) {
		ContentValues values = new ContentValues();
		values.put(strings[13], Integer.valueOf(isBlacklisted ? 1 : 0));
		UserDao.updateUsers(userIds, values);
		for (Long userId : userIds) {
			UserEntity user = getCachedUser(userId.longValue());
			if (user != null) {
				user.setBlacklist(isBlacklisted ? 1 : 0);
			}
		}
		return true;
	}

	/**
	 * Follows the same table-wide pattern as clearBlacklist, but on the strings[3] flag with
	 * selection strings[16].
	 */
	public final boolean clearNoteFlags() {
		ContentValues values = new ContentValues();
		values.put(strings[3], Integer.valueOf(0));
		DbUtils.update(strings[5], values, strings[16], (String[]) null);
		Iterator iterator = this.userCache.values().iterator();

		while (iterator.hasNext()) {
			UserEntity user = (UserEntity) iterator.next();
			if (user != null) {
				user.setNoteFlag(0);
			}
		}

		return true;
	}

	public final boolean setNoteFlag(long userID, boolean isNote) {
		ContentValues values = new ContentValues();
		values.put(strings[3], Integer.valueOf(isNote ? 1 : 0));
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setNoteFlag(isNote ? 1 : 0);
		}

		return true;
	}

	public final boolean setNoteFlagAll(Collection<Long> userIDs, boolean isNote) {
		ContentValues values = new ContentValues();
		values.put(strings[3], Integer.valueOf(isNote ? 1 : 0));
		UserDao.updateUsers(userIDs, values);
		Iterator iterator = userIDs.iterator();

		while (iterator.hasNext()) {
			long userId = ((Long) iterator.next()).longValue();
			UserEntity user = this.getCachedUser(userId);
			if (user != null) {
				user.setNoteFlag(isNote ? 1 : 0);
			}
		}

		return true;
	}

	/**
	 * Writes 1 or 0 under strings[6]; updateContactInfo, clearAllNotes and clearNotes write the
	 * same key.
	 */
	public final boolean setStarred(long userID, boolean isStarred) {
		int flag = isStarred ? 1 : 0;
		ContentValues values = new ContentValues();
		values.put(strings[6], Integer.valueOf(flag));
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setStarred(isStarred);
		}

		return true;
	}

	public final boolean updateNickname(long userID, String nickname) {
		ContentValues values = new ContentValues();
		values.put(strings[15], nickname);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setNickname(nickname);
		}

		return true;
	}

	public final boolean updateNoteName(long userID, String notename) {
		ContentValues values = new ContentValues();
		values.put(strings[2], notename);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setNotename(notename);
		}

		return true;
	}

	public final boolean updateNoteText(long userID, String noteText) {
		ContentValues values = new ContentValues();
		values.put(strings[7], noteText);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setNoteText(noteText);
		}

		return true;
	}

	/**
	 * Unstars every user and blanks both note columns, strings[2] and strings[7] (the ones
	 * updateNoteName and updateNoteText write), in one update with selection strings[8]. It then
	 * does the same to each cached entity. Empty strings are written, not null.
	 */
	public final boolean clearAllNotes() {
		ContentValues values = new ContentValues();
		values.put(strings[6], Integer.valueOf(0));
		values.put(strings[2], "");
		values.put(strings[7], "");
		DbUtils.update(strings[5], values, strings[8], (String[]) null);
		Iterator iterator = this.userCache.values().iterator();

		while (iterator.hasNext()) {
			UserEntity user = (UserEntity) iterator.next();
			if (user != null) {
				user.setStarred(false);
				user.setNotename("");
				user.setNoteText("");
			}
		}

		return true;
	}

	/**
	 * Per-ID version of clearAllNotes; IDs that are not cached change only in the database.
	 */
	public final boolean clearNotes(Collection<Long> userIDs) {
		ContentValues values = new ContentValues();
		values.put(strings[6], Integer.valueOf(0));
		values.put(strings[2], "");
		values.put(strings[7], "");
		UserDao.updateUsers(userIDs, values);
		Iterator iterator = userIDs.iterator();

		while (iterator.hasNext()) {
			long userId = ((Long) iterator.next()).longValue();
			UserEntity user = this.getCachedUser(userId);
			if (user != null) {
				user.setStarred(false);
				user.setNotename("");
				user.setNoteText("");
			}
		}

		return true;
	}

	public final boolean updateUserExtra(long userID, String userExtra) {
		ContentValues values = new ContentValues();
		values.put(strings[10], userExtra);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setUserExtra(userExtra);
		}

		return true;
	}

	public final boolean updateAvatar(long userID, String avatarUri) {
		ContentValues values = new ContentValues();
		values.put(strings[9], avatarUri);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setAvatar(avatarUri);
		}

		return true;
	}

	public final boolean updateAddress(long userID, String address) {
		ContentValues values = new ContentValues();
		values.put(strings[0], address);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setAddress(address);
		}

		return true;
	}

	public final boolean updateBirthday(long userID, String birthday) {
		ContentValues values = new ContentValues();
		values.put(strings[17], birthday);
		UserDao.updateUser(values, userID);
		UserEntity user = this.getCachedUser(userID);
		if (user != null) {
			user.setBirthday(birthday);
		}

		return true;
	}

	/**
	 * These static lookups read UserDao directly and bypass the cache, so they see only what has
	 * reached the database. Each one simply returns the result of the UserDao call it wraps.
	 */
	public static String getUserNameById(long userId) {
		return UserDao.getNoteName(userId);
	}

	/**
	 * The caller supplies the SQLiteDatabase that is passed on to UserDao.queryUserId.
	 */
	public static long getUserId(SQLiteDatabase database, String username) {
		return UserDao.queryUserId(database, username);
	}

	public static long getUserIdByAppKey(String username, String appKey) {
		return UserDao.findUserId(username, appKey);
	}

	public static String getAppKey(long userId) {
		return UserDao.getNoteText(userId);
	}

	/**
	 * Returns UserDao's array unchanged; its length and order are set there.
	 */
	public static String[] getUserStrings(long userId) {
		return UserDao.getUserNameAndAppKey(userId);
	}

	public static int getFlag(long userId) {
		return UserDao.getFriendFlag(userId);
	}

	public static int getStatus(long userId) {
		return UserDao.getNoDisturb(userId);
	}

	public static int getUserIntField(long userId) {
		return UserDao.getBlacklist(userId);
	}

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int position = 0;
		do {
			int key;
			switch (position % 5) {
				case 0:
					key = 41;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 15;
					break;
			}
			chars[position] = (char) (key ^ chars[position]);
			position++;
		} while (position < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Keys passed by index to ContentValues and DbUtils.update. The same index always names the
	 * same key: 6 is written by setStarred, clearAllNotes, clearNotes and updateContactInfo, and
	 * 13 by all three blacklist methods.
	 */
	private static final String[] strings;

	// decodes the XOR-obfuscated string constants
	static {
		// Valid indexes run from 0 to 17; the highest one used, 17, belongs to updateBirthday.
		String[] parts = new String[18];
		for (int index = 0; index < parts.length; index++) {
			parts[index] = decode("");
		}
		strings = parts;
		instance = null;
	}
}
