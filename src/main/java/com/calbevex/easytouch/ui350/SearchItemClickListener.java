/*
 * Click listener for a history row that runs a search with the title at its position through the
 * activity's suggestion view.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

import java.util.Map;

final class SearchItemClickListener
	implements android.view.View.OnClickListener
{
	final SearchHistoryAdapter adapter;
	final int position;

	SearchItemClickListener(SearchHistoryAdapter searchhistoryadapter, int i)
	{
		super();
		adapter = searchhistoryadapter;
		position = i;
	}

	public final void onClick(View view)
	{
		adapter.activity.suggestionView.search((String)((Map)adapter.items.get(position)).get("title"));
	}
}
