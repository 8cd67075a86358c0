/*
 * Applies the tapped ItemTag to the activity's currentItem through
 * GuideMainPanelSelectActivity.applyItemAction. Any exception it throws is printed and caught
 * here, so a failure does not reach the handler's looper.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.bean.ItemTag;

final class MainPanelItemLaunchTask
  implements Runnable
{
  final MainPanelItemClickListener listener;
  final ItemTag item;

  MainPanelItemLaunchTask(MainPanelItemClickListener listener, ItemTag item)
  {
    this.listener = listener;
    this.item = item;
  }
  
  @Override
  public final void run()
  {
    try
    {
      GuideMainPanelSelectActivity.applyItemAction(this.listener.activity, this.listener.activity.currentItem, this.item);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
