package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;

import java.util.ArrayList;

/**
 * Pager adapter over a replaceable fragment list. The page count follows the list.
 */
public class ThemeShopActivity$MyAdapter extends FragmentPagerAdapter {
	final ThemeShopActivity activity;
	Context context = null;
	ArrayList<ThemeShopFragment> fragments = new ArrayList<ThemeShopFragment>();

	public ThemeShopActivity$MyAdapter(ThemeShopActivity a, Context ac,
			FragmentManager fm, ArrayList<ThemeShopFragment> frags) {
		super(fm);
		activity = a;
		context = ac;
		fragments = frags;
	}

	/**
	 * Calls super.instantiateItem directly. Going through instantiateItem would recurse via the
	 * override below.
	 */
	public final ThemeShopFragment instantiateFragment(ViewGroup container,
			int position) {
		return (ThemeShopFragment) super.instantiateItem(container, position);
	}

	public final void setFragments(ArrayList<ThemeShopFragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero pages.
		int currentCount = 0;
		if (fragments != null && fragments.size() > 0) {
			currentCount = fragments.size();
		}
		return currentCount;
	}

	/**
	 * Returns the Fragment for the given position.
	 * 
	 * @param position
	 *            - The index of the page
	 */
	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for this only when the FragmentManager holds no fragment for
		// the position yet.
		return fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateFragment(container, position);
	}

	@Override
	public void startUpdate(View container) {
		super.startUpdate(container);
	}
}
