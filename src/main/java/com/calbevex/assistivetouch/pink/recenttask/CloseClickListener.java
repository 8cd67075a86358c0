/*
 * Forwards a tap on a row's close button to the adapter's OnItemCloseListener, passing the row
 * position captured when the row was bound.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final RecentTaskAdapter adapter;
    final int position;

    CloseClickListener(RecentTaskAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    public final void onClick(View view) {
        this.adapter.removeListener.onItemClose(this.position);
    }
}
