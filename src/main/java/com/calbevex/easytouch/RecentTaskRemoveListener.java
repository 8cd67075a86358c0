/*
 * Handles removal of one recent task at a grid position. It reads the package name of the task's
 * component and starts RecentTaskRemoveTask on a new thread to run the root shell; the list itself
 * changes later, in RecentTaskRemoveResult.
 */
package com.calbevex.easytouch;

import android.app.ActivityManager;
import android.widget.Toast;

import com.root.shell.RootShell;
import com.calbevex.assistivetouch.pink.action.RootChecker;
import com.calbevex.assistivetouch.pink.adapter.OnItemRemoveListener;
import com.calbevex.assistivetouch.pink.adapter.RecentTaskAdapter;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class RecentTaskRemoveListener implements OnItemRemoveListener {
    
    final FloatPanelPopup window;
    
    RecentTaskRemoveListener(FloatPanelPopup window) {
        this.window = window;
    }
    
    @Override
    public void remove(int position) {
        boolean hasRoot = RootChecker.hasRootAccess();
        if (!hasRoot) {
            Toast.makeText(window.service, R.string.error_operation_need_root, Toast.LENGTH_LONG).show();
        }
        RecentTaskAdapter adapter = (RecentTaskAdapter) window.gridView.getAdapter();
        int count = adapter.getRecentTasks().size();
        // An empty list or an out-of-range position closes the popup instead; for example, 3 tasks
        // and position 3 lead to hide().
        if (count <= 0 || position >= count) {
            window.hide();
            return;
        }
        ActivityManager.RecentTaskInfo recentInfo = (ActivityManager.RecentTaskInfo) adapter.getItem(position);
        // The component is not null-checked here; the FloatPanelPopup constructor keeps only tasks
        // that have a base intent with a component.
        String packageName = recentInfo.baseIntent.getComponent().getPackageName();
        RootShell shell = RootShell.getInstance();

        new Thread(new RecentTaskRemoveTask(this, shell, packageName, adapter, position)).start();
    }
}
