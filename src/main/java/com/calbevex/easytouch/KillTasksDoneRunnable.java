package com.calbevex.easytouch;

/**
 * Posted to the service handler once the root shell succeeds; it flips the recent-task adapter's
 * edit mode.
 */
final class KillTasksDoneRunnable implements Runnable {
    final KillTasksRunnable task;
    
    KillTasksDoneRunnable(KillTasksRunnable task) {
        this.task = task;
    }
    
    public void run() {
        task.adapter.setEditMode(!task.adapter.isEditMode());
    }
}
