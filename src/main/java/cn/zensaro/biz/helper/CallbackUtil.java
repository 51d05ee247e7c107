/*
 * Gathers shared helpers: a lazily built HTTP client, display-name lookup for group members,
 * callback delivery, argument and login-state checks, server-clock estimation, trimming of
 * oversized id sets, and several comparators. Result and progress reporting go through
 * dispatchResult, which picks the UI or default executor from each callback's own flag and then
 * calls invokeCallback, where exceptions from gotResult are caught and logged. The check methods
 * log with text from the shared strings table and, when given a callback, report only the first
 * failed condition through notifyResult. The static initializer fills that table when the class is
 * initialized, so it is in place before any method here reads it.
 */
package cn.zensaro.biz.helper;

import android.text.TextUtils;

import cn.zensaro.base.log.Logger;
import cn.zensaro.base.task.Task;
import cn.zensaro.biz.ApiState;
import cn.zensaro.biz.ConfigStore;
import cn.zensaro.biz.db.ConversationCache;
import cn.zensaro.biz.db.MessageCache;
import cn.zensaro.biz.conversation.ConversationCleaner;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.manager.GroupManager;
import cn.zensaro.biz.contact.UserInfoCache;
import cn.zensaro.biz.model.GroupInfo2;
import cn.zensaro.biz.model.GroupMemberEntity;
import cn.zensaro.biz.model.UserEntity;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallbackUtil {
   /**
    * Text table read by index for logging and cache-key prefixes; the static initializer at the
    * bottom of the class fills all 21 slots and assigns the array here only once the last slot is
    * written.
    */
   private static final String[] strings;
   /**
    * Created on first use by getHttpClient and then reused for the life of the process.
    */
   private static NativeHttpClient httpClient;

   /**
    * Synchronized so that concurrent first calls build only one client; the HTTP config is read
    * once at creation, so later changes to ConfigStore do not reach an existing client.
    */
   public static synchronized NativeHttpClient getHttpClient() {
      if(httpClient == null) {
         httpClient = new NativeHttpClient(ConfigStore.getHttpConfig());
      }

      return httpClient;
   }

   /**
    * Prefers the name a member has inside the group and falls back to the user cache for uids the
    * group does not list; uids found in neither place are skipped, so the result can be shorter
    * than uidList and its positions need not line up with it.
    */
   public static List<String> getMemberDisplayNames(long groupId, List<Long> uidList) {
      GroupInfo2 groupInfo = GroupManager.getInstance().getGroupInfo(groupId);
      List<String> names;
      // With no list or no cached group info, the group-specific path is skipped and plain user
      // display names are used instead.
      if(uidList != null && groupInfo != null) {
         names = new ArrayList<>();
         for(Long uidValue : uidList) {
            long uid = uidValue;
            GroupMemberInfo memberInfo = groupInfo.getMemberInfo(uid);
            if(memberInfo != null) {
               names.add(memberInfo.getDisplayName());
               continue;
            }

            UserEntity user = UserInfoCache.getInstance().getUser(uid);
            if(user != null) {
               // The true flag is passed the same way in getUserDisplayNames, so both fallback
               // paths format names alike.
               names.add(user.getDisplayName(true));
            }
         }
      } else {
         names = getUserDisplayNames(uidList);
      }

      return names;
   }

   /**
    * Returns an empty list rather than null when accounts is null; the cast assumes the cache
    * hands back UserEntity instances.
    */
   private static List<String> getUserDisplayNames(List<Long> accounts) {
      List<String> names = new ArrayList<>();
      if(accounts != null) {
         for(UserInfo info : UserInfoCache.getInstance().getUsers(accounts)) {
            UserEntity entity = (UserEntity)info;
            names.add(entity.getDisplayName(true));
         }
      }

      return names;
   }

   /**
    * Always asynchronous: the callback runs later on the UI or default executor, never on the
    * calling thread.
    */
   public static void notifyResult(BasicCallback callback, int code, String desc, Object... data) {
      dispatchResult(false, callback, code, desc, data);
   }

   /**
    * Fans a progress value out to every progress callback registered under the appKey, targetId
    * and serial triple; with none registered it does nothing.
    */
   public static void notifyProgress(String appKey, String targetId, int serial, final double progress) {
      Collection<ProgressUpdateCallback> callbacks = CallbackRegistry.getProgressCallbacks(appKey, targetId, serial);
      if(callbacks != null) {
         for(final ProgressUpdateCallback callback : callbacks) {
            // Each callback chooses its own thread, so callbacks for the same transfer can run on
            // different executors.
            Executor executor = callback.isRunInUIThread()?Task.uiExecutor:Task.defaultExecutor;
            Task.execute(new Callable() {
               // A separate three-entry table used only by this task's logging and result message.
               private static final String[] strings;

               // Decodes the obfuscated string table.
               static {
                  // Builds the three slots in order 0, 1, 2: each pass XORs the characters of the
                  // current encoded text with a key picked by position modulo 5, interns the
                  // result, stores it at the current index, and the state value then picks the
                  // next slot; after slot 2 the array is published to strings.
                  String[] table = new String[3];
                  String encoded = "";
                  int state = -1;
                  int index = 0;
                  String[] target = table;
                  decode:
                  while(true) {
                     char[] chars = encoded.toCharArray();
                     int length = chars.length;
                     int pos;
                     int mode;
                     // Texts of zero or one character start in the XOR step; longer ones start at
                     // the end check, which then switches into the XOR step.
                     if(length <= 1) {
                        pos = 0;
                        mode = 0;
                     } else {
                        pos = 0;
                        mode = 1;
                     }

                     while(true) {
                        if(mode == 0) {
                           int charIndex = pos;
                           char[] buffer = chars;
                           while(true) {
                              char ch = chars[charIndex];
                              int key;
                              // Keys repeat every five characters, so characters at positions 0,
                              // 5, 10 and so on share a key.
                              switch(pos % 5) {
                              case 0:
                                 key = 3;
                                 break;
                              case 1:
                                 key = 99;
                                 break;
                              case 2:
                                 key = 55;
                                 break;
                              case 3:
                                 key = 113;
                                 break;
                              default:
                                 key = 112;
                                 break;
                              }

                              chars[charIndex] = (char)(key ^ ch);
                              ++pos;
                              if(length != 0) {
                                 break;
                              }

                              charIndex = length;
                              chars = buffer;
                           }

                           chars = buffer;
                           mode = 1;
                           continue;
                        }

                        // Once every character has been processed, the finished text is stored and
                        // the state machine moves on to the next slot.
                        if(length <= pos) {
                           String value = (new String(chars)).intern();
                           switch(state) {
                           case 0:
                              table[index] = value;
                              index = 2;
                              encoded = "";
                              state = 1;
                              table = target;
                              continue decode;
                           case 1:
                              table[index] = value;
                              strings = target;
                              break decode;
                           default:
                              table[index] = value;
                              encoded = "";
                              state = 0;
                              index = 1;
                              table = target;
                              continue decode;
                           }
                        }

                        mode = 0;
                     }
                  }
               }

               // Reports the progress as the single data argument with code 0; because
               // notifyResult dispatches again, the callback actually runs one executor hop after
               // this task.
               private Void invoke() {
                  try {
                     CallbackUtil.notifyResult(callback, 0, strings[1], new Object[]{Double.valueOf(progress)});
                  } catch (Throwable t) {
                     // A failure while scheduling the result is logged instead of escaping this
                     // task.
                     Logger.error(strings[2], strings[0], t);
                  }

                  return null;
               }

               public final Object call() throws Exception {
                  return this.invoke();
               }
            }, executor);
         }
      }

   }

   /**
    * Reads the callbacks before removing them from the registry so they can still be told of the
    * failure; the conversation cleanup runs whether or not any callback was registered.
    */
   public static void failPendingCallbacks(String appKey, String targetId, ConversationType conversationType, int serialNumber, int actionID, String message) {
      Collection<BasicCallback> callbacks = CallbackRegistry.getCallbacks(appKey, targetId, serialNumber);
      CallbackRegistry.remove(appKey, targetId, serialNumber);
      ConversationCleaner.clean(appKey, targetId, conversationType, serialNumber);
      if(callbacks != null) {
         for(BasicCallback callback : callbacks) {
            // Each callback receives actionID as its result code and the message as its
            // description, with no extra data.
            notifyResult(callback, actionID, message);
         }
      }

   }

   /**
    * Only acts above 500 entries, then keeps the elements from position 300 onward in the set's
    * iteration order; for example a set of 520 keeps 220 ids. The cache matching the key prefix is
    * then cleared, and a key matching neither prefix clears nothing.
    */
   public static void trimOversizedSet(Set<Long> container, String key) {
      if(500 < container.size()) {
         Logger.info(strings[0], strings[2] + container.size());
         // The copy fixes an order to cut by, since retainAll changes the set that is being read.
         List<Long> temp = new ArrayList(container);
         container.retainAll(temp.subList(300, temp.size()));
         if(key.startsWith(strings[4])) {
            ConversationCache.clearByKey(key);
         } else if(key.startsWith(strings[3])) {
            MessageCache.clearByKey(key);
         }

         Logger.info(strings[0], strings[5] + container.size());
      }

   }

   /**
    * With runInCurrentThread true the callback runs synchronously on the caller's thread;
    * otherwise it is queued on the UI or default executor according to the callback's own flag. A
    * null callback is only logged.
    */
   public static void dispatchResult(boolean runInCurrentThread, final BasicCallback callback, final int code, final String message, final Object... args) {
      if(callback != null) {
         if(!runInCurrentThread) {
            Executor executor = callback.isRunInUIThread()?Task.uiExecutor:Task.defaultExecutor;
            Task.execute(new Callable() {
               public final Object call() throws Exception {
                  CallbackUtil.invokeCallback(callback, code, message, args);
                  return null;
               }
            }, executor);
         } else {
            invokeCallback(callback, code, message, args);
         }
      } else {
         Logger.info(strings[0], strings[20]);
      }

   }

   /**
    * A stored user id of 0 is treated as having no user.
    */
   public static boolean checkUid(String methodName) {
      boolean isValid = true;
      if(0L == ConfigStore.getUserId()) {
         isValid = false;
         Logger.warn(strings[0], "" + methodName + strings[9]);
      }

      return isValid;
   }

   /**
    * Checks run in a fixed order (initialization, login flag, user id) and stop at the first
    * failure, so the callback gets at most one error; with a null callback the failure is only
    * logged by dispatchResult.
    */
   public static boolean checkLoginState(String methodName, BasicCallback callback) {
      boolean isValid = true;
      if(!checkInitialized(methodName)) {
         isValid = false;
         notifyResult(callback, 871308, strings[11]);
      } else if(!ConfigStore.isLoggedIn()) {
         isValid = false;
         notifyResult(callback, 871310, strings[13]);
      } else if(!checkUid(methodName)) {
         isValid = false;
         notifyResult(callback, 871300, strings[12]);
      }

      return isValid;
   }

   // Only the first argument is checked.
   public static boolean checkNotNullParams(String methodName, Object... params) {
      // A null first argument fails at once; a Collection first argument must also pass
      // checkCollectionParams.
      for(int i = 0; i <= 0; ++i) {
         if(params[i] == null) {
            Logger.warn(strings[0], "" + methodName + strings[14]);
            return false;
         }

         if((params[i] instanceof Collection) && !checkCollectionParams(methodName, new Collection[]{(Collection)params[i]})) {
            return false;
         }
      }

      return true;
   }

   /**
    * Returns false when no strings are passed; otherwise each string must be non-null and
    * non-blank after trimming, and the index of the first bad one is logged, for example ("a", "
    * ") fails at index 1.
    */
   public static boolean checkNonEmptyParams(String methodName, String... params) {
      boolean isValid = false;
      if(params.length > 0) {
         for(int i = 0; i <= params.length - 1; ++i) {
            if(TextUtils.isEmpty(params[i]) || TextUtils.isEmpty(params[i].trim())) {
               isValid = false;
               Logger.warn(strings[0], "" + methodName + strings[19] + i + strings[17]);
               return isValid;
            }
         }

         isValid = true;
      } else {
         Logger.warn(strings[0], "" + methodName + strings[18]);
      }

      return isValid;
   }

   // Only the first collection is checked.
   private static boolean checkCollectionParams(String methodName, Collection... collectionParams) {
      for(int i = 0; i <= 0; ++i) {
         if(collectionParams[i].isEmpty()) {
            Logger.warn(strings[0], "" + methodName + strings[16]);
            return false;
         }

         if(collectionParams[i].contains((Object)null)) {
            return false;
         }

         if(500 < collectionParams[i].size()) {
            Logger.warn(strings[0], "" + methodName + strings[15]);
            return false;
         }
      }

      return true;
   }

   /**
    * Synchronized with getHttpClient on the class lock; the id is only read and logged, not
    * changed.
    */
   public static synchronized long getSessionId() {
      long sessionId = ConfigStore.getSessionId();
      Logger.info(strings[0], strings[1] + sessionId);
      return sessionId;
   }

   /**
    * Initialization is judged solely by whether ApiState.instance has been set.
    */
   public static boolean checkInitialized(String methodName) {
      boolean isValid = true;
      if(ApiState.instance == null) {
         isValid = false;
         Logger.warn(strings[0], "" + methodName + strings[8]);
      }

      return isValid;
   }

   /**
    * Unlike checkLoginState, this checks only initialization and the user id and does not consult
    * ConfigStore.isLoggedIn.
    */
   public static boolean checkInitializedAndLogin(String methodName, BasicCallback callback) {
      boolean isValid = true;
      if(!checkInitialized(methodName)) {
         isValid = false;
         notifyResult(callback, 871308, strings[11]);
      } else if(!checkUid(methodName)) {
         isValid = false;
         notifyResult(callback, 871300, strings[12]);
      }

      return isValid;
   }

   /**
    * Estimates server time as the server time recorded at the base point plus the local time
    * elapsed since then; for example base server 1000, base local 400 and a current clock of 700
    * give 1300.
    */
   public static long getServerTime() {
      long baseServerTime = ConfigStore.getBaseServerTime();
      long baseLocalTime = ConfigStore.getBaseLocalTime();
      Logger.info(strings[0], strings[7] + baseServerTime + strings[6] + baseLocalTime);
      return baseServerTime + (System.currentTimeMillis() - baseLocalTime);
   }

   /**
    * Catches only Exception, so a callback failure is logged with its message and stack trace
    * instead of reaching the executor or the caller; Errors still propagate.
    */
   private static void invokeCallback(final BasicCallback callback, final int code, final String message, final Object... args) {
      try {
         callback.gotResult(code, message, args);
      } catch (Exception e) {
         Logger.debug(strings[0], strings[10] + e.getMessage());
         e.printStackTrace();
      }

   }

   // Decodes the obfuscated string table.
   static {
      // Fills the 21 slots in order 0 to 20 with the same routine as the progress task's table but
      // with its own five keys; the state value decides which slot comes next, and only after slot
      // 20 is the array assigned to strings and the loop left.
      String[] table = new String[21];
      String encoded = "";
      int state = -1;
      int index = 0;
      String[] target = table;
      decode:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos;
         int mode;
         if(length <= 1) {
            pos = 0;
            mode = 0;
         } else {
            pos = 0;
            mode = 1;
         }

         while(true) {
            if(mode == 0) {
               int charIndex = pos;
               char[] buffer = chars;
               while(true) {
                  char ch = chars[charIndex];
                  int key;
                  // Key choice cycles every five characters by position.
                  switch(pos % 5) {
                  case 0:
                     key = 29;
                     break;
                  case 1:
                     key = 84;
                     break;
                  case 2:
                     key = 15;
                     break;
                  case 3:
                     key = 108;
                     break;
                  default:
                     key = 117;
                     break;
                  }

                  chars[charIndex] = (char)(key ^ ch);
                  ++pos;
                  if(length != 0) {
                     break;
                  }

                  charIndex = length;
                  chars = buffer;
               }

               chars = buffer;
               mode = 1;
               continue;
            }

            // A finished text is interned and stored; each case moves index one slot forward and
            // resets the working text for the next entry.
            if(length <= pos) {
               String value = (new String(chars)).intern();
               switch(state) {
               case 0:
                  table[index] = value;
                  encoded = "";
                  state = 1;
                  index = 2;
                  table = target;
                  continue decode;
               case 1:
                  table[index] = value;
                  encoded = "";
                  state = 2;
                  index = 3;
                  table = target;
                  continue decode;
               case 2:
                  table[index] = value;
                  index = 4;
                  encoded = "";
                  state = 3;
                  table = target;
                  continue decode;
               case 3:
                  table[index] = value;
                  index = 5;
                  encoded = "";
                  state = 4;
                  table = target;
                  continue decode;
               case 4:
                  table[index] = value;
                  index = 6;
                  encoded = "";
                  state = 5;
                  table = target;
                  continue decode;
               case 5:
                  table[index] = value;
                  index = 7;
                  encoded = "";
                  state = 6;
                  table = target;
                  continue decode;
               case 6:
                  table[index] = value;
                  index = 8;
                  encoded = "";
                  state = 7;
                  table = target;
                  continue decode;
               case 7:
                  table[index] = value;
                  index = 9;
                  encoded = "";
                  state = 8;
                  table = target;
                  continue decode;
               case 8:
                  table[index] = value;
                  index = 10;
                  encoded = "";
                  state = 9;
                  table = target;
                  continue decode;
               case 9:
                  table[index] = value;
                  index = 11;
                  encoded = "";
                  state = 10;
                  table = target;
                  continue decode;
               case 10:
                  table[index] = value;
                  index = 12;
                  encoded = "";
                  state = 11;
                  table = target;
                  continue decode;
               case 11:
                  table[index] = value;
                  index = 13;
                  encoded = "";
                  state = 12;
                  table = target;
                  continue decode;
               case 12:
                  table[index] = value;
                  index = 14;
                  encoded = "";
                  state = 13;
                  table = target;
                  continue decode;
               case 13:
                  table[index] = value;
                  encoded = "";
                  state = 14;
                  index = 15;
                  table = target;
                  continue decode;
               case 14:
                  table[index] = value;
                  index = 16;
                  encoded = "";
                  state = 15;
                  table = target;
                  continue decode;
               case 15:
                  table[index] = value;
                  index = 17;
                  encoded = "";
                  state = 16;
                  table = target;
                  continue decode;
               case 16:
                  table[index] = value;
                  index = 18;
                  encoded = "";
                  state = 17;
                  table = target;
                  continue decode;
               case 17:
                  table[index] = value;
                  index = 19;
                  encoded = "";
                  state = 18;
                  table = target;
                  continue decode;
               case 18:
                  table[index] = value;
                  index = 20;
                  encoded = "";
                  state = 19;
                  table = target;
                  continue decode;
               case 19:
                  table[index] = value;
                  strings = target;
                  break decode;
               default:
                  table[index] = value;
                  encoded = "";
                  state = 0;
                  index = 1;
                  table = target;
                  continue decode;
               }
            }

            mode = 0;
         }
      }
   }

   /**
    * Orders members by join time ascending, then by uid ascending to break ties, so members who
    * joined at the same time keep a stable order; both arguments must be GroupMemberEntity
    * instances.
    */
   public static final class GroupMemberComparator implements Comparator {
      public final int compare(Object lhs, Object rhs) {
         GroupMemberInfo lhsMember = (GroupMemberInfo)lhs;
         GroupMemberInfo rhsMember = (GroupMemberInfo)rhs;
         return lhsMember.getJoinGroupTime() > rhsMember.getJoinGroupTime()?1:(lhsMember.getJoinGroupTime() < rhsMember.getJoinGroupTime()?-1:(((GroupMemberEntity)lhsMember).getUid() > ((GroupMemberEntity)rhsMember).getUid()?1:(((GroupMemberEntity)lhsMember).getUid() < ((GroupMemberEntity)rhsMember).getUid()?-1:0)));
      }
   }

   /**
    * Sorts newest first: a later top time comes before an earlier one, and equal top times fall
    * back to creation time, also newest first.
    */
   public static final class AnnouncementComparator implements Comparator {
      public final int compare(Object lhs, Object rhs) {
         GroupAnnouncement lhsAnnouncement = (GroupAnnouncement)lhs;
         GroupAnnouncement rhsAnnouncement = (GroupAnnouncement)rhs;
         return lhsAnnouncement.getTopTime() > rhsAnnouncement.getTopTime()?-1:(lhsAnnouncement.getTopTime() < rhsAnnouncement.getTopTime()?1:(lhsAnnouncement.getCtime() > rhsAnnouncement.getCtime()?-1:(lhsAnnouncement.getCtime() < rhsAnnouncement.getCtime()?1:0)));
      }
   }

   /**
    * Places the most recent blacklist entries first, with equal creation times ordered by user id
    * ascending.
    */
   public static final class BlacklistComparator implements Comparator {
      public final int compare(Object o1, Object o2) {
         JsonModels.BlacklistEntity lhs = (JsonModels.BlacklistEntity)o1;
         JsonModels.BlacklistEntity rhs = (JsonModels.BlacklistEntity)o2;
         return lhs.ctime > rhs.ctime?-1:(lhs.ctime < rhs.ctime?1:(lhs.userInfo.getUserID() > rhs.userInfo.getUserID()?1:(lhs.userInfo.getUserID() < rhs.userInfo.getUserID()?-1:0)));
      }
   }

   /**
    * Plain ascending order of the unboxed values; a null element would fail on unboxing.
    */
   public static final class LongComparator implements Comparator {
      public final int compare(Object num1, Object num2) {
         Long lhs = (Long)num1;
         Long rhs = (Long)num2;
         return lhs.longValue() > rhs.longValue()?1:(lhs.longValue() < rhs.longValue()?-1:0);
      }
   }

   /**
    * Oldest message first; messages with equal creation times compare as equal, so their relative
    * order depends on the sort used.
    */
   public static final class MessageTimeComparator implements Comparator {
      public final int compare(Object msg1, Object msg2) {
         Message lhs = (Message)msg1;
         Message rhs = (Message)msg2;
         return lhs.getCreateTime() > rhs.getCreateTime()?1:(lhs.getCreateTime() < rhs.getCreateTime()?-1:0);
      }
   }

   /**
    * Ascending by user id, with no further tie-break.
    */
   public static final class UserIdComparator implements Comparator {
      public final int compare(Object member1, Object member2) {
         UserInfo lhs = (UserInfo)member1;
         UserInfo rhs = (UserInfo)member2;
         return lhs.getUserID() > rhs.getUserID()?1:(lhs.getUserID() < rhs.getUserID()?-1:0);
      }
   }
}
