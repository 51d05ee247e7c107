/*
 * Runs after an asynchronous insert: when the returned row id is positive, the written values are
 * pushed into the caches through onUserUpdated.
 */
package cn.zensaro.biz.db;

import android.content.ContentValues;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.model.UserEntity;

final class UserDao$3 implements Continuation {
    final ContentValues values;
    final UserEntity user;

    UserDao$3(UserEntity user, ContentValues values) {
        this.user = user;
        this.values = values;
    }

    @Override
    public final Object then(Task task) throws Exception {
        long rowId = ((Long) task.getResult()).longValue();
        if(rowId > 0) {
            UserDao.onUserUpdated(this.user, this.values);
        }

        // Hands back the insert task unchanged, so the chain carries its row id.
        return task;
    }
}
