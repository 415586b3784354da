/*
 * Runs background tasks on one shared pool with six core threads, either at once, after a delay or
 * repeatedly with a fixed delay between runs. Tasks the pool rejects are dropped with a log line.
 */
package com.qq.ads.constant;

import com.qq.tools.Loggers;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WorkExecutor {

    private static final ScheduledThreadPoolExecutor POOL =
            new ScheduledThreadPoolExecutor(6);
    static {
        // The keep-alive covers only threads beyond the six core ones, since core thread timeout
        // is not turned on.
        POOL.setKeepAliveTime(60, TimeUnit.SECONDS);
        // Rejection happens once the pool is shut down; the task is then dropped and logged
        // instead of throwing.
        POOL.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Loggers.LogD("execute rejected");
            }
        });
    }

    private WorkExecutor() {}

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void remove(Runnable runnable) {
        POOL.remove(runnable);
    }

    public static ScheduledFuture<?> scheduleWithFixedDelay(
            Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        // The delay counts from the end of one run to the start of the next; a run that throws
        // stops later runs.
        return POOL.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
    }

    public static ScheduledFuture<?> execute(Runnable runnable, long delay, TimeUnit unit) {
        // One-shot run after the delay; cancel it through the returned future.
        return POOL.schedule(runnable, delay, unit);
    }
}
