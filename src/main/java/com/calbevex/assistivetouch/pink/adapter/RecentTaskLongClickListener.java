/*
 * On a long press of any task icon, asks the host to kill tasks and returns true, so no click
 * follows.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

final class RecentTaskLongClickListener implements View.OnLongClickListener {
    
    final RecentTaskAdapter adapter;

    RecentTaskLongClickListener(RecentTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.adapter.host.killTasks();
        return true;
    }
}
