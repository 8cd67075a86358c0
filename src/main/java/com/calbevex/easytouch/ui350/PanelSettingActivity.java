/*
 * onCreate builds the bottom bar and a PanelSettingAdapter that gets both this screen and the
 * ViewPager it fills. It then registers PanelSettingReceiver for EasyTouchService's edit-item
 * action. The receiver stays registered from onCreate to onDestroy, so the pages are rebound even
 * while another screen, such as the item picker, is in front.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbevex.assistivetouch.pink.adapter350.PanelSettingAdapter;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;

/**
 * The panels' slots page by page (main panel, second panel, quick settings). A slot opens the item
 * picker; the pages are rebound whenever the service reports an edited item.
 */
public class PanelSettingActivity extends BaseActivity
  implements View.OnClickListener
{
  PanelSettingAdapter adapter;
  private ViewPager viewPager;
  private SuiCustomBottomBar bottomBar;
  /**
   * Created with the field, so the same instance is both registered and unregistered.
   */
  private BroadcastReceiver panelReceiver = new PanelSettingReceiver(this);

  public void onClick(View v)
  {
    switch (v.getId())
    {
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
    setContentView(R.layout.activity_panel_setting);
    this.bottomBar = ((SuiCustomBottomBar)findViewById(R.id.bottom_bar));
    this.bottomBar.setTitle(R.string.panel_setting_title);
    this.bottomBar.setOnBarClickListener(this);
    this.viewPager = ((ViewPager)findViewById(R.id.vp_panel_setting));
    // The adapter is built and set before the receiver is registered, so it exists by the time any
    // broadcast can arrive.
    this.adapter = new PanelSettingAdapter(this, this.viewPager);
    this.viewPager.setAdapter(this.adapter);
    registerReceiver(this.panelReceiver, new IntentFilter(EasyTouchService.ACTION_EDIT_MAIN_PANEL_ITEM));
  }

  protected void onDestroy()
  {
    // Pairs with the registration in onCreate; each runs once per screen.
    unregisterReceiver(this.panelReceiver);
    super.onDestroy();
  }
}
