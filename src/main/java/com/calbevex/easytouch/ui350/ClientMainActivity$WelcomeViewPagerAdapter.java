package com.calbevex.easytouch.ui350;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ClientMainActivity$WelcomeViewPagerAdapter extends PagerAdapter
{
  private List<View> pages;

  /**
   * The page is removed by its position in the list, so the list must not change while pages are
   * shown.
   */
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView(this.pages.get(position));
  }

  public void finishUpdate(View container)
  {
  }

  public int getCount()
  {
    return this.pages.size();
  }

  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView(this.pages.get(position), 0);
    return this.pages.get(position);
  }

  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  public void restoreState(Parcelable state, ClassLoader loader)
  {
  }

  public Parcelable saveState()
  {
    return null;
  }

  public void startUpdate(View container)
  {
  }
}
