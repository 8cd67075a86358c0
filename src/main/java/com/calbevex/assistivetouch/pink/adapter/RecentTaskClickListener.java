/*
 * Launches the bound recent task through the adapter's host when the icon is clicked. Edit mode is
 * checked at click time, not when the listener is created, and while it is on, clicks do nothing.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.app.ActivityManager;
import android.view.View;

final class RecentTaskClickListener implements View.OnClickListener {
    final RecentTaskAdapter adapter;

    final ActivityManager.RecentTaskInfo info;

    RecentTaskClickListener(RecentTaskAdapter adapter, ActivityManager.RecentTaskInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        if (!this.adapter.isEditMode()) {
            this.adapter.host.launchTask(info);
        }
    }
    
}
