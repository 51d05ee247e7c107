package cn.zensaro.biz.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.zensaro.a.log.Logger;
import cn.zensaro.biz.ApiState;
import cn.zensaro.biz.helper.CallbackUtil;
import cn.zensaro.biz.storage.DbManager;
import cn.zensaro.core.db.Database;
import cn.jpush.im.android.api.exceptions.JMessageException;

import java.util.concurrent.Callable;

/**
 * Database Api.
 */

public final class DbUtils {

    /** Obfuscated string table, decoded once on class load. */
    private static final String[] STRINGS = decode(new String[]{
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
    }, false);

    /** Obfuscated strings used by the background call in {@link #runAsync}. */
    private static final String[] CALL_STRINGS = decode(new String[]{
            "", ""
    }, true);

    /**
     * @param tableName table name
     * @param values    ContentValues of which key means field name;
     * @return insert row id
     */
    protected static long insert(String tableName, ContentValues values, int insertType) {
        long id = 0;
        if (CallbackUtil.checkInitialized(STRINGS[3] + tableName)) {
            try {
                id = DbManager.getInstance(ApiState.context).getDatabase().insert(tableName, values, insertType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    protected static cn.zensaro.a.a.e<Long> insertAsync(final String tableName, final ContentValues values) {
        cn.zensaro.a.a.e<Long> result;
        if (!CallbackUtil.checkInitialized(STRINGS[15] + tableName)) {
            result = cn.zensaro.a.a.e.a(0l);
        } else {
            try {
                result = DbManager.getInstance(ApiState.context).getDatabase()
                        .insertAsync(cn.zensaro.a.a.e.a((Object) null), tableName, values);
            } catch (Exception e) {
                e.printStackTrace();
                result = cn.zensaro.a.a.e.a(0l);
            }
        }
        return result;
    }

    /**
     * @param tableName    table name
     * @param values       ContentValues of which key means field name
     * @param whereClause  where clause
     * @param whereArgs    where args
     * @return Result of updating
     */
    public static boolean update(String tableName, ContentValues values, String whereClause,
                                          String[] whereArgs) {
        boolean result = false;
        if (CallbackUtil.checkInitialized(STRINGS[14] + tableName)) {
            try {
                result = DbManager.getInstance(ApiState.context).getDatabase()
                        .update(tableName, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected static cn.zensaro.a.a.e<Boolean> updateAsync(final String tableName, final ContentValues values,
                                                       final String whereClause, final String[] whereArgs) {
        cn.zensaro.a.a.e<Boolean> result;
        if (!CallbackUtil.checkInitialized(STRINGS[2] + tableName)) {
            result = cn.zensaro.a.a.e.a(false);
        } else {
            try {
                result = DbManager.getInstance(ApiState.context).getDatabase()
                        .updateAsync(cn.zensaro.a.a.e.a((Object) null), tableName, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                result = cn.zensaro.a.a.e.a(false);
            }
        }
        return result;
    }


    /**
     * @param tableName table name
     * @param columns   result include columns, null indicate the result contain all columns
     * @param selection where-clause
     * @param args      arguments corresponding to where-clause
     * @return return cursor for result
     */
    protected static Cursor query(String tableName, String[] columns, String selection,
                                        String[] args, String orderBy, String limit) {
        Cursor cursor = null;
        if (CallbackUtil.checkInitialized(STRINGS[13] + tableName)) {
            try {
                cursor = DbManager.getInstance(ApiState.context).getDatabase()
                        .query(tableName, columns, selection, args, orderBy, limit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cursor;
    }

    protected static cn.zensaro.a.a.e<Cursor> queryAsync(final String sql, final String[] selectionArg) {
        cn.zensaro.a.a.e<Cursor> result;
        if (!CallbackUtil.checkInitialized(STRINGS[1])) {
            result = cn.zensaro.a.a.e.a((Cursor) null);
        } else {
            try {
                result = DbManager.getInstance(ApiState.context).getDatabase()
                        .rawQueryAsync(cn.zensaro.a.a.e.a((Object) null), sql, selectionArg);
            } catch (Exception e) {
                e.printStackTrace();
                result = cn.zensaro.a.a.e.a((Cursor) null);
            }
        }
        return result;
    }

    /**
     * @param tableName    table name
     * @param selection    where-clause
     * @param args         arguments corresponding to where-clause
     * @return result of execution
     */
    protected static boolean delete(String tableName, String selection, String[] args) {
        boolean result = false;
        if (CallbackUtil.checkInitialized(STRINGS[0] + tableName)) {
            try {
                result = DbManager.getInstance(ApiState.context).getDatabase().delete(tableName, selection, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * @param sql          preparing SQL sentence
     * @param selectionArg arguments corresponding to SQL sentence
     * @return return cursor for result
     */
    protected static Cursor rawQuery(final String sql, final String[] selectionArg) {
        Cursor result = null;
        if (CallbackUtil.checkInitialized(STRINGS[1])) {
            try {
                result = DbManager.getInstance(ApiState.context).getDatabase().rawQuery(sql, selectionArg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * @param sql the SQL statement to be executed.
     */
    protected static void execSql(final String sql) {
        if (CallbackUtil.checkInitialized(STRINGS[4])) {
            try {
                DbManager.getInstance(ApiState.context).getDatabase().execSql(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the transaction on the database executor and hands the resulting task on.
     */
    public static <T> cn.zensaro.a.a.e<T> runAsync(final Transaction<T> transaction) {
        return cn.zensaro.a.a.e.a(new Callable<T>() {
            @Override
            public final T call() {
                Logger.verbose(CALL_STRINGS[1], CALL_STRINGS[0] + Thread.currentThread().getName());
                return runInTransaction(transaction);
            }
        }, Database.executor).b(new cn.zensaro.a.a.d() {
            @Override
            public final Object then(cn.zensaro.a.a.e task) throws Exception {
                return task;
            }
        }, Database.continuationExecutor);
    }

    /**
     * Executes the transaction between begin and end of a database transaction.
     * Returns null if the SDK is not initialized or the transaction fails.
     *
     * @param transaction transaction for executing
     * @return the result of transaction
     */
    public static <T> T runInTransaction(Transaction<T> transaction) {
        T result = null;
        if (!CallbackUtil.checkInitialized(STRINGS[10])) {
            return null;
        }
        Database db = null;
        try {
            db = DbManager.getInstance(ApiState.context).getDatabase();
            Logger.debug(STRINGS[7], STRINGS[12] + Thread.currentThread().getName() + STRINGS[9] + db.getName());
            db.beginTransaction();
            Logger.debug(STRINGS[7], STRINGS[6] + Thread.currentThread().getName() + STRINGS[9] + db.getName());
            result = transaction.execInTransaction(db);
            Logger.debug(STRINGS[7], STRINGS[8] + Thread.currentThread().getName() + STRINGS[9] + db.getName());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.debug(STRINGS[7], STRINGS[5] + e.getMessage());
        } finally {
            if (db != null) {
                Logger.debug(STRINGS[7], STRINGS[11] + Thread.currentThread().getName() + STRINGS[9] + db.getName());
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Reverses the per-character XOR applied to the string tables.
     */
    private static String[] decode(String[] encoded, boolean callTable) {
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int mask = callTable ? callMask(position) : mask(position);
                chars[position] = (char) (mask ^ chars[position]);
            }
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }

    private static int mask(int position) {
        switch (position % 5) {
            case 0:
                return 58;
            case 1:
                return 70;
            case 2:
                return 4;
            case 3:
                return 123;
            default:
                return 86;
        }
    }

    private static int callMask(int position) {
        switch (position % 5) {
            case 0:
                return 98;
            case 1:
                return 45;
            case 2:
                return 127;
            case 3:
                return 36;
            default:
                return 104;
        }
    }

    public interface Transaction<T> {

        T execInTransaction(Database db) throws JMessageException;

    }
}
