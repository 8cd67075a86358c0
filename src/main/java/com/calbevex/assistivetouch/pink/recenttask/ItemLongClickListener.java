/*
 * Reports a long press on a row icon to the adapter's TaskPanel.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final RecentTaskAdapter adapter;

    ItemLongClickListener(RecentTaskAdapter adapter) {
        this.adapter = adapter;
    }

    public final boolean onLongClick(View view) {
        this.adapter.host.onItemLongClick();
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
