/*
 * Base for tasks submitted to one static TaskScheduler and ordered by priority, then by enqueue
 * sequence. enqueue() acts at most once per task. It stamps the task with the next value of a
 * static counter, starts the scheduler on the first enqueue of any task, and then submits the
 * task. compareTo reads that stamp, so the stamp is set before submission.
 */
package com.ss.union.gamecommon;

import com.ss.union.gamecommon.util.StringUtil;
import com.ss.union.gamecommon.util.TaskScheduler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {

    private static TaskScheduler scheduler = new TaskScheduler();
    private static AtomicBoolean started = new AtomicBoolean(false);
    private static AtomicInteger sequence = new AtomicInteger();
    private int priorityOrder;
    private final AtomicBoolean queued = new AtomicBoolean(false);
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private final Priority priority;
    private final String name;

    protected PriorityTask(String name, Priority priority) {
        this.priority = priority;
        // A null or empty name falls back to the concrete subclass's simple name.
        this.name = StringUtil.isEmpty(name) ? getClass().getSimpleName() : name;
    }

    private Priority getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public boolean isFinished() {
        return finished.get();
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isRepeatable() {
        return false;
    }

    @Override
    public void run() {

    }

    /**
     * Task priority, from lowest to highest.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    protected PriorityTask() {
        this(null, Priority.NORMAL);
    }

    public final void enqueue() {
        if (queued.compareAndSet(false, true)) {
            priorityOrder = sequence.incrementAndGet();
            if (started.compareAndSet(false, true)) {
                scheduler.start();
            }
            scheduler.submit(this);
        }
    }

    /**
     * Sorts on priority first, then on the order in which tasks were queued.
     */
    @Override
    public int compareTo(PriorityTask other) {
        Priority p1 = getPriority();
        Priority p2 = other.getPriority();

        if (p1 == null) {
            p1 = Priority.NORMAL;
        }

        if (p2 == null) {
            p2 = Priority.NORMAL;
        }

        // A higher ordinal sorts first: this HIGH (2) against other NORMAL (1) gives 1 - 2 = -1.
        // Equal priorities compare stamps, so stamp 3 comes before stamp 7, and a null priority
        // counts as NORMAL.
        return (p1 == p2) ? priorityOrder - other.priorityOrder : p2.ordinal() - p1.ordinal();
    }

}
