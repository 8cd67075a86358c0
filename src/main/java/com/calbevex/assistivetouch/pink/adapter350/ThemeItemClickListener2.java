/*
 * Row click handler that opens a cancelable preview dialog for one theme and logs a
 * preview_theme_dialog event with both analytics loggers. It stores the dialog on the adapter, so
 * later clicks can see whether a preview is still visible.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.view.View;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.ui.PreviewtThemeDialog;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.HashMap;

final class ThemeItemClickListener2 implements View.OnClickListener{
	final ThemeShopAdapter adapter;
	final PanelItem theme;
	final int position;

	ThemeItemClickListener2(ThemeShopAdapter adapter,
			PanelItem theme, int position) {
		this.adapter = adapter;
		this.theme = theme;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// No preview opens for status 5 or 6, which the list draws as in use and downloading. None
		// opens while the adapter's last dialog is still showing either, so rapid taps open a
		// single dialog.
		if ((this.theme.status != 5)
				&& (this.theme.status != 6)
				&& ((this.adapter.previewDialog == null) || (!this.adapter.previewDialog
						.isShowing()))) {
			this.adapter.previewDialog = new PreviewtThemeDialog(
					this.adapter.context, this.adapter, this.theme,
                    this.position);
			this.adapter.previewDialog.setContentView(R.layout.activity_dialog_preview);
			this.adapter.previewDialog.setCancelable(true);
			this.adapter.previewDialog.setCanceledOnTouchOutside(true);
			this.adapter.previewDialog.show();
			String channel = ThemeLoader.getThemeChannel(this.adapter.context);
			HashMap<String, String> params = new HashMap<String, String>();
			// The event map uses ThemeLoader's channel string as the key for the theme id, so the
			// key name changes with the channel.
			params.put(channel, this.theme.id);
			params.put("name", this.theme.name);
			EventTracker.onEvent(this.adapter.context,
					"preview_theme_dialog", params);
			ActionLogger.onEvent(this.adapter.context, "preview_theme_dialog", this.theme.id);
		}
	}
}
