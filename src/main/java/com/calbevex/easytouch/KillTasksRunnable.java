/*
 * Background work started by killTasks(). It runs the root shell and, only when that does not
 * throw, posts KillTasksDoneRunnable to the service handler, so the adapter change runs on that
 * handler's thread.
 */
package com.calbevex.easytouch;

import android.widget.Toast;

import com.root.shell.RootShell;
import com.calbevex.assistivetouch.pink.adapter.RecentTaskAdapter;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class KillTasksRunnable implements Runnable {
    final FloatPanelPopup window;
    final RecentTaskAdapter adapter;
    KillTasksRunnable(FloatPanelPopup window, RecentTaskAdapter adapter) {
        this.window = window;
        this.adapter = adapter;
    }
    
    public void run() {
        try {
            RootShell shell = RootShell.getInstance();
            shell.execute();
        } catch (Exception e) {
            Toast.makeText(window.service, R.string.error_operation_need_root, 
                Toast.LENGTH_LONG).show();
            return;
        }
        window.service.handler.post(new KillTasksDoneRunnable(this));
    }
}
