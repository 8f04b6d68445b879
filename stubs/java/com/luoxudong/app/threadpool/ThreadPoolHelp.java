// Stand-in for the third-party library com.luoxudong.app.threadpool (ThreadPoolHelp), written from this
// project's callers on java.util.concurrent.
package com.luoxudong.app.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：ThreadPoolHelp.Builder.single().builder().execute(runnable)
 */
public class ThreadPoolHelp {

    /** 单线程池：任务按提交顺序在同一个后台线程执行 */
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ThreadPoolHelp-single");
        thread.setDaemon(true);
        return thread;
    });

    private final ExecutorService executor;

    private ThreadPoolHelp(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static class Builder {
        private final ExecutorService executor;

        private Builder(ExecutorService executor) {
            this.executor = executor;
        }

        public static Builder single() {
            return new Builder(SINGLE);
        }

        public ThreadPoolHelp builder() {
            return new ThreadPoolHelp(executor);
        }
    }
}
