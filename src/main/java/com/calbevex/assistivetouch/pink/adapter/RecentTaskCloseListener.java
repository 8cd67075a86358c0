/*
 * On click, reports the row position captured at bind time to the adapter's OnItemRemoveListener,
 * which must be registered before a click.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

final class RecentTaskCloseListener implements View.OnClickListener {
	
	final RecentTaskAdapter adapter;	
	
	final int deletePosition;

    RecentTaskCloseListener(RecentTaskAdapter adapter, int deletePosition) {
        this.adapter = adapter;
        this.deletePosition = deletePosition;
    }

    @Override
    public final void onClick(View v) {
    	this.adapter.listener.remove(deletePosition);
    }
}
