/*
 * Advanced settings screen with three rows that open other settings activities, a vibration toggle
 * and a two-choice lock screen type. onCreate reads the stored values into the controls and
 * registers this activity for every tap. onClick either navigates with a fade, or updates a
 * control, writes its new value to SettingsStore and logs change_advanced to both trackers. The
 * controls reflect SettingsStore each time the screen is created.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.ETRadioButton;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.analytics.action.ActionLogger;

public class AdvanceSettingActivity extends BaseActivity
  implements View.OnClickListener
{
  private SuiCustomBottomBar bottomBar;
  private CheckBox vibrateBox;
  private ETRadioButton normalRadio;
  private ETRadioButton rootRadio;

  /**
   * Keeps the two radios mutually exclusive by hand: every selection clears both, then checks one.
   */
  private void clearRadioChecks()
  {
    this.normalRadio.setChecked(false);
    this.rootRadio.setChecked(false);
  }

  public void finish()
  {
    super.finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * Navigation cases log nothing; each settings change logs the same change_advanced event to both
   * trackers.
   */
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.BTN_bottom_back:
    case R.id.Bottom_bar:
      finish();
      break;
    case R.id.lay_custom_action:
      startActivity(new Intent(getApplicationContext(), GestureSettingActivity.class));
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      break;
    case R.id.lay_screenshot_setting:
      startActivity(new Intent(getApplicationContext(), ScreenCutSettingActivity.class));
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      break;
    case R.id.lay_notification:
      startActivity(new Intent(getApplicationContext(), NotificationSettingActivity350.class));
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      break;
    case R.id.lay_vibrate_setting:
      // Flips the box and stores the new value together, so screen and store agree. Example: a
      // checked box becomes unchecked and vibrate_open_enable is stored as false.
      boolean isOpen = this.vibrateBox.isChecked();
      this.vibrateBox.setChecked(!isOpen);
      DeviceSettings.getInstance();
      SettingsStore.putBoolean("vibrate_open_enable", !isOpen);
      EventTracker.logEvent(getApplicationContext(), "change_advanced");
      ActionLogger.logAction(getApplicationContext(), "change_advanced");
      break;
    case R.id.rb_normal:
      clearRadioChecks();
      this.normalRadio.setChecked(true);
      DeviceSettings.getInstance();
      // The normal choice is stored as 1, the root choice as 2.
      SettingsStore.putInt("lock_screen_type", 1);
      EventTracker.logEvent(getApplicationContext(), "change_advanced");
      ActionLogger.logAction(getApplicationContext(), "change_advanced");
      break;
    case R.id.rb_root:
      clearRadioChecks();
      this.rootRadio.setChecked(true);
      DeviceSettings.getInstance();
      SettingsStore.putInt("lock_screen_type", 2);
      EventTracker.logEvent(getApplicationContext(), "change_advanced");
      ActionLogger.logAction(getApplicationContext(), "change_advanced");
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_advance_setting);
    this.bottomBar = ((SuiCustomBottomBar)findViewById(R.id.bottom_bar));
    this.bottomBar.setOnBarClickListener(this);
    findViewById(R.id.lay_custom_action).setOnClickListener(this);

    findViewById(R.id.lay_screenshot_setting).setOnClickListener(this);
    findViewById(R.id.lay_vibrate_setting).setOnClickListener(this);
    this.vibrateBox = ((CheckBox)findViewById(R.id.cb_vibrate_open));
    DeviceSettings.getInstance();
    boolean isVibrateOpen = SettingsStore.getBoolean("vibrate_open_enable", false);
    // The box itself ignores taps, so every change goes through the row's handler, which also
    // saves it.
    this.vibrateBox.setClickable(false);
    this.vibrateBox.setChecked(isVibrateOpen);

    DeviceSettings.getInstance();
    // Falls back to 1, the normal choice, when nothing is stored.
    int lockScreenType = SettingsStore.getInt("lock_screen_type", 1);
    this.normalRadio = ((ETRadioButton)findViewById(R.id.rb_normal));
    this.rootRadio = ((ETRadioButton)findViewById(R.id.rb_root));
    this.normalRadio.setOnClickListener(this);
    this.rootRadio.setOnClickListener(this);
    this.rootRadio.getTextView().setTextAppearance(getApplicationContext(), R.style.TextSettingItemContent350);
    this.normalRadio.getTextView().setTextAppearance(getApplicationContext(), R.style.TextSettingItemContent350);
    // Any stored value other than 1, not only 2, checks the root radio.
    if (lockScreenType == 1)
    {
      clearRadioChecks();
      this.normalRadio.setChecked(true);
    }
    else
    {
      clearRadioChecks();
      this.rootRadio.setChecked(true);
    }
    findViewById(R.id.lay_notification).setOnClickListener(this);
  }
}
