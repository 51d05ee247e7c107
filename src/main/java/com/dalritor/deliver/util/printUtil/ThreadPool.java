package com.dalritor.deliver.util.printUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 打印机任务线程池: 连接、发送指令等任务在同一子线程中按加入顺序执行
 */
public class ThreadPool {
    private static ThreadPool threadPool;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }

    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public void addTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
