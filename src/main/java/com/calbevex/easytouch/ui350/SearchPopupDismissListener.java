/*
 * When the popup closes, hands a new Handler to SearchWebViewActivity.postDelayedTask and restores
 * the window alpha through resetWindowAlpha.
 */
package com.calbevex.easytouch.ui350;

import android.os.Handler;
import android.widget.PopupWindow;

final class SearchPopupDismissListener
	implements PopupWindow.OnDismissListener
{
	final SearchWebViewActivity activity;

	SearchPopupDismissListener(SearchWebViewActivity searchwebviewactivity)
	{
		super();
		activity = searchwebviewactivity;
	}

	public final void onDismiss()
	{
		SearchWebViewActivity.postDelayedTask(activity, new Handler());
		activity.resetWindowAlpha();
	}
}
