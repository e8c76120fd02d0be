package com.solreno;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video processing queue: one serial thread on which every frame passes through the filter
 * graph, so frames are handled one at a time and in order.
 */
public class GDispatchQueue {
    private static volatile Thread sQueueThread;
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GVideoProcessingQueue");
        thread.setDaemon(true);
        sQueueThread = thread;
        return thread;
    });

    /**
     * Runs the task on the queue and returns when it is done. On the queue itself it runs at once.
     */
    public static void runSynchronouslyOnVideoProcessingQueue(Runnable task) {
        if (Thread.currentThread() == sQueueThread) {
            task.run();
            return;
        }
        try {
            QUEUE.submit(task).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public static void runAsynchronouslyOnVideoProcessingQueue(Runnable task) {
        QUEUE.execute(task);
    }
}
