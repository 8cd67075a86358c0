package com.calbevex.easytouch.ui350;

import android.view.View;
import android.widget.AdapterView;

import com.calbevex.assistivetouch.pink.bean.ItemTag;

/**
 * Item click listener for the panel list that looks up the tapped ItemTag and posts a
 * MainPanelItemLaunchTask for it on the activity's handler. The 230 ms delay means the action runs
 * on a later handler turn instead of inside the click callback.
 */
final class MainPanelItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GuideMainPanelSelectActivity activity;

  MainPanelItemClickListener(GuideMainPanelSelectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    ItemTag item = (ItemTag)adapterView.getItemAtPosition(position);
    this.activity.handler.postDelayed(new MainPanelItemLaunchTask(this, item), 230L);
  }
}
