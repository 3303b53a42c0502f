/*
 * Feeds submitted PriorityTasks to a daemon thread created by start; the queue orders them by
 * PriorityTask's own comparison. Tasks wait until start is called, and each further call to start
 * adds another worker on the same queue.
 */
package com.ss.union.gamecommon.util;

import com.ss.union.gamecommon.PriorityTask;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs queued tasks one at a time on its own thread, highest priority first, then in queue order.
 */
public class TaskScheduler {
    private final PriorityBlockingQueue<PriorityTask> queue = new PriorityBlockingQueue<>();

    public void start() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // take blocks while the queue is empty. A throwing task is logged and the
                        // loop goes on; only an interrupt ends the thread.
                        queue.take().run();
                    } catch (InterruptedException e) {
                        return;
                    } catch (Throwable t) {
                        Logger.e("TaskScheduler", "task failed: " + t);
                    }
                }
            }
        }, "lg-task-scheduler");
        // A daemon thread, so this loop never keeps the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    public void submit(PriorityTask task) {
        queue.offer(task);
    }
}
