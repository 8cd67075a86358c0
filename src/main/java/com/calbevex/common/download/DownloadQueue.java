/*
 * Tracks the service's download tasks in a hash set. Adding a task also starts its thread.
 * Listeners remove tasks and read the count to decide when the service stops.
 */
package com.calbevex.common.download;

import java.util.HashSet;
import java.util.Set;

public final class DownloadQueue {
    /**
     * Holds the tasks by hash identity, so adding the same task object again leaves the count
     * unchanged.
     */
    private Set<DownloadTask> tasks;

    public DownloadQueue() {
        tasks = new HashSet<DownloadTask>();
    }

    public final int getTaskCount() {
        return this.tasks.size();
    }

    public final void addTask(DownloadTask task) {
        // The task is stored before its thread starts, so it is already counted when its callbacks
        // try to remove it.
        this.tasks.add(task);
        task.start();
    }

    public final void removeTask(DownloadTask task) {
        this.tasks.remove(task);
    }
}
