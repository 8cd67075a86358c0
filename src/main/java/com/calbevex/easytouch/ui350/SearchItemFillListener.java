/*
 * Click listener for a row's end icon that copies the row's title into the suggestion edit text.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

import java.util.Map;

final class SearchItemFillListener
	implements android.view.View.OnClickListener
{
	final SearchHistoryAdapter adapter;
	final int position;

	SearchItemFillListener(SearchHistoryAdapter searchhistoryadapter, int i)
	{
		super();
		adapter = searchhistoryadapter;
		position = i;
	}

	public final void onClick(View view)
	{
		adapter.activity.suggestionView.getEditText().setText((String)((Map)adapter.items.get(position)).get("title"));
		// The cursor is placed after the last character, so a 5-letter title gets selection 5.
		adapter.activity.suggestionView.getEditText().setSelection(((String)((Map)adapter.items.get(position)).get("title")).length());
	}
}
