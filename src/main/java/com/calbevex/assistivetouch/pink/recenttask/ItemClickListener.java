/*
 * Forwards a tap on a row icon to the adapter's TaskPanel, along with that row's intent. While the
 * adapter is in edit mode the tap is ignored, so tapping does nothing while the close buttons are
 * shown.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.content.Intent;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final RecentTaskAdapter adapter;
    final Intent intent;

    ItemClickListener(RecentTaskAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    public final void onClick(View view) {
        if (!this.adapter.isEditMode()) {
            this.adapter.host.onItemClick(this.intent);
        }
    }
}
