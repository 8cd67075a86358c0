/*
 * Click handler for a grid tile's select icon. It sends message 1001 with the bound package name
 * to the adapter's handler, and whoever handles that message performs the removal.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.os.Message;
import android.view.View;

final class AppRemoveClickListener implements View.OnClickListener {
	
	final AppGridAdapter adapter;
	
	final String packageName;
	
	AppRemoveClickListener(AppGridAdapter adapter, String packageName) {
    this.adapter = adapter;
    this.packageName = packageName;
	}

	@Override
	public final void onClick(View p) {
		Message msg = this.adapter.handler.obtainMessage(1001);
		msg.obj = this.packageName;
		this.adapter.handler.sendMessage(msg);
	}
	
}
