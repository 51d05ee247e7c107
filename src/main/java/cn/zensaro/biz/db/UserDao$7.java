/*
 * Turns the cursor from saveUser's asynchronous count query into a Boolean saying whether the user
 * row exists; hasRows closes the cursor.
 */
package cn.zensaro.biz.db;

import android.database.Cursor;

import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;

final class UserDao$7 implements Continuation {
  UserDao$7() {
  }

  @Override
  public final Object then(Task task) throws Exception {
    return UserDao.cursorHasRows((Cursor) task.getResult());
  }
}
