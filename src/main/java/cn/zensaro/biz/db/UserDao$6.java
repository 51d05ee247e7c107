/*
 * Runs after an asynchronous update of a user row. On success, and only when the caller asked for
 * it, it pushes the written values into the caches, then passes the Boolean outcome on.
 */
package cn.zensaro.biz.db;

import android.content.ContentValues;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.model.UserEntity;

final class UserDao$6 implements Continuation {
    final boolean applyUpdate;
    final UserEntity user;
    final ContentValues values;

    UserDao$6(final boolean paramBoolean, final UserEntity paramUser, final ContentValues paramContentValues) {
        super();
        this.applyUpdate = paramBoolean;
        this.user = paramUser;
        this.values = paramContentValues;
    }

    @Override
    public final Object then(Task task) throws Exception {
        boolean ret = ((Boolean) task.getResult()).booleanValue();
        // A failed update never touches the caches; applyUpdate set to false suppresses
        // propagation but not the returned result.
        if(ret && this.applyUpdate) {
            UserDao.onUserUpdated(this.user, this.values);
        }

        return ret;
    }
}
