/*
 * In guide mode onCreate registers closeReceiver, fetches the shared GuidePanelController and
 * waits for a layout pass. It hands this screen to GuideSettingLayoutListener, and showGuide hands
 * it to GuideSettingCallback. nextStep opens GestureSettingActivity with from_where 1 and posts
 * GuideSettingFinishTask. onStop and onDestroy undo the guide-mode setup only when fromWhere is 1,
 * because guideController and the receiver registration exist only then.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calbevex.assistivetouch.pink.guidepanel.GuidePanelController;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * The settings screen as the boot guide shows it (from_where 1): once laid out, a guide animation
 * points at the gesture row, then the gesture settings open in guide mode and this screen fades out.
 * Its end is announced to the guide with the setting.complete broadcast.
 */
public class GuideSettingAcitivity extends BaseActivity
  implements View.OnClickListener
{
  private SuiCustomBottomBar bottomBar;
  /**
   * Stays 0 when the intent has no from_where extra. Only 1 turns on guide mode, and every
   * lifecycle method checks it before touching guideController or closeReceiver.
   */
  private int fromWhere = 0;
  /**
   * Assigned only in guide mode, so it stays null otherwise.
   */
  private GuidePanelController guideController;
  Handler handler = new Handler();
  View settingsLayout;
  BroadcastReceiver closeReceiver = new GuideSettingCloseReceiver(this);

  /**
   * Points at the middle of the gesture row.
   */
  public final void showGuide()
  {
    // getLocationInWindow gives the row's top-left corner, and half the width and height are added
    // to reach its centre. For example, a row at (0, 300) that is 720 by 120 gives x 360 and y
    // 360. Before layout the size is zero, which is why onCreate waits for a layout pass.
    int[] location = new int[2];
    this.settingsLayout.getLocationInWindow(location);
    int x = location[0] + this.settingsLayout.getWidth() / 2;
    int y = location[1] + this.settingsLayout.getHeight() / 2;
    this.guideController.playGuideAnimation(this, this.settingsLayout, x, y, true, 1000, new GuideSettingCallback(this));
  }

  /**
   * Opens the gesture settings in guide mode; this screen closes 500 ms later.
   */
  public final void nextStep()
  {
    Intent intent = new Intent(getApplicationContext(), GestureSettingActivity.class);
    intent.putExtra("from_where", 1);
    // The intent is started from the application context, which is not an activity, and Android
    // requires FLAG_ACTIVITY_NEW_TASK for that.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    // Finishing goes through the handler, so this screen is still present while the gesture screen
    // starts.
    this.handler.postDelayed(new GuideSettingFinishTask(this), 500L);
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    // The row runs nextStep whether or not the guide is active.
    case R.id.tv_setting_panel:
      nextStep();
      break;
    case R.id.BTN_bottom_back:
    case R.id.Bottom_bar:
      finish();
      break;
    default:
      break;
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settting);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    this.bottomBar = ((SuiCustomBottomBar)findViewById(R.id.bottom_bar));
    this.bottomBar.setTitle(R.string.settings);
    this.bottomBar.setOnBarClickListener(this);
    this.settingsLayout = findViewById(R.id.tv_setting_panel);
    this.settingsLayout.setOnClickListener(this);
    this.fromWhere = getIntent().getIntExtra("from_where", 0);
    if (this.fromWhere == 1)
    {
      BootGuideView.c = true;
      registerReceiver(this.closeReceiver, new IntentFilter("com.calbevex.easytouch.guide.activity.close"));
      this.guideController = GuidePanelController.getInstance();
      // Location and size read as zero before the first layout, so the guide waits for the global
      // layout callback rather than starting here.
      this.settingsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GuideSettingLayoutListener(this));
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // guideController is null outside guide mode, so this check also keeps dismiss from being
    // called on null.
    if (this.fromWhere == 1)
    {
      this.guideController.dismiss();
      sendBroadcast(new Intent("com.calbevex.easytouch.guide.setting.complete"));
      BootGuideView.c = false;
    }
  }

  protected void onStop()
  {
    if (this.fromWhere == 1)
    {
      // unregisterReceiver throws when the receiver is no longer registered, as on a later onStop
      // of the same screen. The catch logs that and still reaches super.onStop.
      try
      {
        unregisterReceiver(this.closeReceiver);
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    super.onStop();
  }
}
