/*
 * Performs the action for one clicked view id on the main panel selection screen, working on the
 * activity's currentItem. The close button finishes the screen, and the select-app row opens the
 * app launcher picker, ends the guide and closes the screen. Five category rows each give the item
 * a fixed action code through setItemAction, for example ll_camera sets 5 and ll_settings sets 10.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.AppLauncherSelectActivity;

final class MainPanelClickTask
  implements Runnable
{
  final GuideMainPanelSelectActivity activity;
  final int actionId;

  MainPanelClickTask(GuideMainPanelSelectActivity activity, int actionId)
  {
    this.activity = activity;
    this.actionId = actionId;
  }
  
  @Override
  public final void run()
  {
    switch (this.actionId)
    {
    case R.id.bt_main_panel_close:
      this.activity.finish();
      break;
    case R.id.ll_select_app:
      // The picker receives the item's id as text, together with the item itself and the request
      // code held by GuideMainPanelSelectActivity.
      AppLauncherSelectActivity.showWithItem(this.activity.hostContext, "" + this.activity.currentItem.id, this.activity.currentItem, GuideMainPanelSelectActivity.appSelectRequest);
      GuideMainPanelSelectActivity.endGuide(this.activity);
      this.activity.finish();
      break;
    case R.id.ll_need_root:
      GuideMainPanelSelectActivity.setItemAction(this.activity, this.activity.currentItem, 11);
      break;
    case R.id.ll_settings:
      GuideMainPanelSelectActivity.setItemAction(this.activity, this.activity.currentItem, 10);
      break;
    case R.id.ll_toolbox:
      GuideMainPanelSelectActivity.setItemAction(this.activity, this.activity.currentItem, 9);
      break;
    case R.id.ll_camera:
      GuideMainPanelSelectActivity.setItemAction(this.activity, this.activity.currentItem, 5);
      break;
    case R.id.ll_mobilephone:
      GuideMainPanelSelectActivity.setItemAction(this.activity, this.activity.currentItem, 4);
      break;
    // Clicks on any other view id are ignored.
    default:
      break;
    }
  }
}
