/*
 * Runs each task on a new thread, with no pooling and no limit on concurrency.
 */
package com.dalritor.deliver.util;

/**
 * 子线程执行
 */
public class ThreadUtil {

    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }
}
