/*
 * List adapter for search history rows, where each row is a map with an "image" drawable id and a
 * "title" string. Rows reuse a SearchItemViewHolder stored in the view tag. Tapping a row searches
 * its title through SearchItemClickListener, and tapping the end icon fills the edit text through
 * SearchItemFillListener.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.ui.SuggestionAdapter;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.List;
import java.util.Map;

final class SearchHistoryAdapter
	extends BaseAdapter
	implements SuggestionAdapter
{
	final SearchWebViewActivity activity;
	private Context context;
	private LayoutInflater inflater;
	List<Map<String, Object>> items;

	public SearchHistoryAdapter(SearchWebViewActivity searchwebviewactivity, Context context1, List list)
	{
		super();
		activity = searchwebviewactivity;
		context = context1;
		inflater = LayoutInflater.from(context1);
		items = list;
	}

	public final int getCount()
	{
		return items.size();
	}

	/**
	 * No filter, item or id is provided; rows are read straight from items by position.
	 */
	public final Filter getFilter()
	{
		return null;
	}

	public final Object getItem(int i)
	{
		return null;
	}

	public final long getItemId(int i)
	{
		return 0L;
	}

	public final View getView(final int position, View view, ViewGroup viewgroup)
	{
		SearchItemViewHolder holder;
		// A new row is inflated only when no recycled view is passed in; otherwise the holder kept
		// in its tag is reused.
		if (view == null)
		{
			holder = new SearchItemViewHolder(this);
			view = inflater.inflate(R.layout.item_search_listview, null);
			holder.icon = (ImageView)view.findViewById(R.id.itemIcon);
			holder.text = (TextView)view.findViewById(R.id.itemtext);
			holder.endIcon = (ImageView)view.findViewById(R.id.itemend);
			view.setTag(holder);
		} else
		{
			holder = (SearchItemViewHolder)view.getTag();
		}
		holder.icon.setBackgroundResource(((Integer)((Map)items.get(position)).get("image")).intValue());
		holder.text.setText((String)((Map)items.get(position)).get("title"));
		// Listeners are replaced on every bind so that a recycled row acts on its new position.
		holder.endIcon.setOnClickListener(new SearchItemFillListener(this, position));
		view.setOnClickListener(new SearchItemClickListener(this, position));
		return view;
	}
}
