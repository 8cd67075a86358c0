/*
 * Click handler for a row's download button that passes the PanelItem held in the clicked view's
 * tag, with the row position, to performAction.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.view.View;

import com.calbevex.assistivetouch.pink.model.PanelItem;

final class ThemeButtonClickListener implements View.OnClickListener {
	final ThemeShopAdapter adapter;
	private int position;

	public ThemeButtonClickListener(ThemeShopAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The false flag marks the click as not coming from the preview dialog.
		adapter.performAction((PanelItem) v.getTag(), position, false);
	}
}
