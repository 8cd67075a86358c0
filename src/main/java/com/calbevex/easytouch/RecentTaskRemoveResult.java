/*
 * Runs on the service handler with the result of the shell step. When that step succeeded, it runs
 * a service call command built for the package through the root shell, removes the task from the
 * adapter's list and refreshes the grid; a false result changes nothing.
 */
package com.calbevex.easytouch;

import android.content.Intent;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.RootChecker;

import java.util.HashMap;
import java.util.Map;

final class RecentTaskRemoveResult implements Runnable {
    
    final RecentTaskRemoveTask parent;
    final boolean result;
    RecentTaskRemoveResult(RecentTaskRemoveTask parent, boolean result) {
        this.parent = parent;
        this.result = result;
    }
    
    public void run() {
        if (result) {
            // 拼接service call命令，通过root shell执行
            String cmd = RootChecker.runServiceCall(
                "service call activity 79 s16 ", parent.packageName);
            parent.shell.runCommand(cmd);
            // The position was captured before the background step, so it is checked again; for
            // example, a list of 2 with position 2 skips the removal but still refreshes.
            if (parent.adapter.getRecentTasks().size() > parent.position) {
                parent.adapter.getRecentTasks().remove(parent.position);
            }
            parent.adapter.notifyDataSetChanged();
            // When the praise prompt for "root_recentapp" shows (once): close via hideAndLaunch, broadcast
            // CLOSE_TOUCH_ACTION, then log the event.
            if (parent.outer.window.service.buttonLayout.promptOnce(
                "root_recentapp")) {
                parent.outer.window.hideAndLaunch();
                Intent pickerIntent = new Intent();
                pickerIntent.setAction(EasyTouchService.CLOSE_TOUCH_ACTION);
                parent.outer.window.service.getApplicationContext().
                    sendBroadcast(pickerIntent);
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", "rootrecently");
                EventTracker.logEvent(parent.outer.window.service.getApplicationContext(), 
                    "pop_praisebox", params);
                ActionLogger.logAction(parent.outer.window.service.getApplicationContext(), 
                    "pop_praisebox", "rootrecently");
            }
        }
    }
    
}
