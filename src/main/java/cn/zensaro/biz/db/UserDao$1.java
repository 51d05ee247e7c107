/*
 * Second step of saveUser's chain: it takes the Boolean from the row-existence check and either
 * updates the matching user row or inserts a new one, returning whichever Task it started.
 */
package cn.zensaro.biz.db;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import cn.zensaro.biz.model.UserEntity;

final class UserDao$1 implements Continuation {
    final UserEntity user;
    final boolean applyUpdate;
    final boolean includeBlacklist;
    final boolean includeNoDisturb;
    final boolean includeNotes;

    UserDao$1(final UserEntity paramUser) {
        this.user = paramUser;
        // With these flags, an update through saveUser leaves the stored blacklist, no-disturb,
        // friend and note columns untouched but still refreshes the caches.
        this.applyUpdate = true;
        this.includeBlacklist = false;
        this.includeNoDisturb = false;
        this.includeNotes = false;
    }

    @Override
    public final Object then(Task task) throws Exception {
        if (((Boolean) task.getResult()).booleanValue()) {
            return UserDao.updateUserAsync(this.user, this.applyUpdate, this.includeBlacklist, this.includeNoDisturb, this.includeNotes);
        }

        return UserDao.insertUserAsync(this.user).continueWith(new UserDao$1$1(this));
    }
}
