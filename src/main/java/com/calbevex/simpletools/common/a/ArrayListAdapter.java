/*
 * Adapts an ArrayList to a list widget; count and items read the current list directly, so
 * setItems takes effect on the next count or lookup. getView inflates a row only when no recycled
 * view is supplied, then lets the subclass fill it.
 */
package com.calbevex.simpletools.common.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter<E> extends BaseAdapter {
	private ArrayList<E> items;

	public ArrayListAdapter(ArrayList<E> items) {
		super();
		this.items = items;
	}

	/**
	 * 由getView调用,填充item视图;convertView为空时已按getItemId返回的布局创建
	 */
	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	public final void setItems(ArrayList<E> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// getItemId must return a layout resource id here; its long value is cast to int for
			// inflation.
			int res = (int) getItemId(position);
			LayoutInflater mInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(res, null);
		}

		return getItemView(position, convertView, parent);
	}

}
