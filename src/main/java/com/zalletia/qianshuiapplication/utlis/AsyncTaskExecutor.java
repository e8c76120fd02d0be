/*
 * Holds two thread pools behind a lazily created singleton: one runs tasks immediately on a free
 * or newly created thread, the other runs tasks one at a time in submission order.
 */
package com.zalletia.qianshuiapplication.utlis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncTaskExecutor {
    /**
     * 某些情况请求一定要立马得到执行，
     * 所以考虑有些请求是需要排队执行的，有些请求不用排队，且优先级较高
     */

    //立马执行的请求的核心线程数
    private static final int RIGHT_NOW_CORE_THREAD_COUNT = 5;

    //可以排队执行的请求，核心池只有1个
    private static final int CAN_WAIT_THREAD_COUNT = 1;
    private static final int KEEP_ALIVE_TIME = 10;
    private static final int MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    private ExecutorService mRightNowExecutor;
    private ExecutorService mCanWaitExecutor;

    private AsyncTaskExecutor() {
        // SynchronousQueue keeps no tasks, so each task goes straight to an idle thread or a new
        // one. With the maximum at Integer.MAX_VALUE, execution never waits, and threads beyond
        // the five core ones end after 10 idle seconds.
        mRightNowExecutor = new ThreadPoolExecutor(RIGHT_NOW_CORE_THREAD_COUNT
                , MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS
                , new SynchronousQueue<Runnable>());

        // A single worker thread means queued tasks run strictly one after another, in the order
        // given.
        mCanWaitExecutor = Executors.newFixedThreadPool(CAN_WAIT_THREAD_COUNT);
    }

    /**
     * The holder class is only initialised on the first getInstance call, and class initialisation
     * makes that creation happen once across threads.
     */
    private static class SingtonHolder {
        public static AsyncTaskExecutor sington = new AsyncTaskExecutor();
    }

    /**
     * 立马执行该请求
     */
    public void executeNow(Runnable runnable) {
        mRightNowExecutor.execute(runnable);
    }

    /**
     * 请求排队执行
     */
    public void execute(Runnable runnable) {
        mCanWaitExecutor.execute(runnable);
    }

    public static AsyncTaskExecutor getInstance() {
        return SingtonHolder.sington;
    }
}
