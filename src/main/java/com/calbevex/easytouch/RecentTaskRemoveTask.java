/*
 * Background step of a task removal. It runs the root shell off the main thread, then posts the
 * boolean result to the service handler as a RecentTaskRemoveResult, which reads the package name,
 * adapter and position kept here.
 */
package com.calbevex.easytouch;

import com.root.shell.RootShell;
import com.calbevex.assistivetouch.pink.adapter.RecentTaskAdapter;

final class RecentTaskRemoveTask implements Runnable {
    final RootShell shell;
    final String packageName;
    final RecentTaskAdapter adapter;
    final int position;
    final RecentTaskRemoveListener outer;
    RecentTaskRemoveTask(RecentTaskRemoveListener listener, RootShell shell, 
            String packageName, RecentTaskAdapter adapter, int position) {
        this.outer = listener;
        this.shell = shell;
        this.packageName = packageName;
        this.adapter = adapter;
        this.position = position;
    }
    
    public void run() {
        // Runs on the thread started by RecentTaskRemoveListener, so a slow shell does not hold up
        // the service handler.
        boolean result = shell.execute();
        outer.window.service.handler.post(new RecentTaskRemoveResult(this, result));
    }

}
