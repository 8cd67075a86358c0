/*
 * Holds a search row's icon, title text and end icon so SearchHistoryAdapter can rebind recycled
 * rows without looking the views up again.
 */
package com.calbevex.easytouch.ui350;

import android.widget.ImageView;
import android.widget.TextView;

public final class SearchItemViewHolder
{
	public ImageView endIcon;
	public ImageView icon;
	final SearchHistoryAdapter adapter;
	public TextView text;

	public SearchItemViewHolder(SearchHistoryAdapter searchhistoryadapter)
	{
		super();
		adapter = searchhistoryadapter;
	}
}
