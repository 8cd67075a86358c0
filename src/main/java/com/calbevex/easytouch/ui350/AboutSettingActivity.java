/*
 * Settings screen for about, update, share, rating and uninstall items. onCreate binds the layout,
 * registers this activity as click listener for the bottom bar and each row, and appends the
 * installed version name to the version label. onClick routes each tap by view id to another
 * activity, a background update check, a share or rating call, or finish. Every finish, including
 * one from the bottom bar, ends with a fade transition.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.wxapi.WXEntryActivity;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.UninstallActivity;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.common.download.zip.NetworkChecker;
import com.analytics.action.ActionLogger;

import java.util.HashMap;

public class AboutSettingActivity extends BaseActivity
  implements View.OnClickListener
{
  private static final String TAG = AboutSettingActivity.class.getSimpleName();
  private TextView versionText;
  private SuiCustomBottomBar bottomBar;
  Handler handler = new Handler();

  /**
   * Reads versionName of this app's own package; if the lookup fails the empty string comes back
   * and the label keeps its layout text.
   */
  private String getVersionName()
  {
    String version = "";
    PackageManager manager = getPackageManager();
    try
    {
      PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
      version = info.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    return version;
  }

  public void finish()
  {
    super.finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * Cases match by id, so the default placed between them changes nothing; ids not listed are
   * ignored.
   */
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.lay_about:
      startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
      break;
    default:
      break;
    case R.id.lay_upgrade:
      // The thread is built before the network check but started only when a network is available;
      // the update event is logged in both outcomes.
      Thread checkThread = new VersionCheckThread(this);
      if (NetworkChecker.isNetworkAvailable(getApplicationContext()))
      {
        Toast.makeText(this, getString(R.string.checking_update), Toast.LENGTH_SHORT).show();
        checkThread.start();
      }
      else
      {
        Toast.makeText(getApplicationContext(), getString(R.string.error_network_not_available), Toast.LENGTH_SHORT).show();
      }
      EventTracker.logEvent(getApplicationContext(), "setting_system_more_update");
      ActionLogger.logAction(getApplicationContext(), "setting_system_more_update");
      break;
    case R.id.lay_share:
      WXEntryActivity.shareApp(this, 2);
      break;
    case R.id.lay_comment:
      FiveStarGoodCommentActivity.show(this, 0);
      // The same mainmenu type goes to both trackers, as a params map for one and a plain type
      // argument for the other.
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("type", "mainmenu");
      EventTracker.logEventWithParams(getApplicationContext(), "pop_praisebox", params);
      ActionLogger.logActionWithType(getApplicationContext(), "pop_praisebox", "mainmenu");
      break;
    case R.id.lay_uninstall:
      UninstallActivity.start(getApplicationContext());
      break;
    // Both the back button and the bar itself close the screen; as the last case it needs no
    // break.
    case R.id.BTN_bottom_back:
    case R.id.Bottom_bar:
      finish();
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_setting);
    this.bottomBar = ((SuiCustomBottomBar)findViewById(R.id.bottom_bar));
    this.bottomBar.setTitle(R.string.setting_system_about_35);
    this.bottomBar.setOnBarClickListener(this);
    this.versionText = ((TextView)findViewById(R.id.tv_current_version));
    findViewById(R.id.lay_upgrade).setOnClickListener(this);
    findViewById(R.id.lay_share).setOnClickListener(this);
    // For one channel value read through ThemeLoader, the rating row and its divider are hidden
    // and the row gets no listener, so onClick never sees that id.
    boolean channel = "xiaomi".equalsIgnoreCase(ThemeLoader.getUmengChannel(this));
    if (channel)
    {
      findViewById(R.id.lay_comment).setVisibility(View.GONE);
      findViewById(R.id.lay_splitline).setVisibility(View.GONE);
    }
    else
    {
      findViewById(R.id.lay_comment).setOnClickListener(this);
    }
    findViewById(R.id.lay_about).setOnClickListener(this);
    findViewById(R.id.lay_uninstall).setOnClickListener(this);
    String version = getVersionName();
    // The layout's label text acts as a prefix and the version name is appended to it, so this
    // must run after setContentView.
    String text = this.versionText.getText().toString();
    this.versionText.setText(text + version);
  }
}
