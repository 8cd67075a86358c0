/*
 * Contact screen with version, email, website, icon and copyable-text rows. onCreate binds the
 * views, adjusts the paint of the text rows and registers this activity for every tap. onClick
 * opens links through LauncherUtils, composes an email, or copies a label's text to the clipboard.
 * The startActivity override checks mailto intents for a handling app first, so the email row
 * shows a message instead of starting nothing.
 */
package com.calbevex.easytouch.ui350;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.List;

public class AboutUsActivity extends BaseActivity
  implements View.OnClickListener
{
  private TextView versionText;
  private TextView emailText;
  private ImageView sinaIcon;
  private TextView qqText;
  private TextView websiteText;
  private SuiCustomBottomBar bottomBar;
  /**
   * Opened through LauncherUtils.openUrl when the icon is tapped; websiteUrl serves the website
   * row the same way.
   */
  private String sinaUrl = "http://weibo.example/u/0000000000";
  private String websiteUrl = "http://app.example";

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

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.BTN_bottom_back:
    case R.id.Bottom_bar:
      finish();
      break;
    case R.id.iv_sina:
      LauncherUtils.openUrl(this, this.sinaUrl);
      break;
    default:
      break;
    case R.id.tv_email:
      try
      {
        // The recipient is the label's text at tap time. The intent passes through the
        // startActivity override below, which may show a message and return without starting
        // anything; any exception thrown here is swallowed.
        startActivity(new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", this.emailText.getText().toString(), null)));
      }
      catch (Exception e)
      {
      }
      break;
    case R.id.tv_website:
      LauncherUtils.openUrl(this, this.websiteUrl);
      break;
    case R.id.tv_qq:
      // From API 11 the content ClipboardManager is used, with the text as both clip label and
      // content; older releases fall back to the text-only android.text.ClipboardManager. The
      // toast follows on both paths.
      if (Build.VERSION.SDK_INT >= 11)
      {
        ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(this.qqText.getText(), this.qqText.getText());

        cmb.setPrimaryClip(clip);
      }
      else
      {
        android.text.ClipboardManager cmb = (android.text.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(this.qqText.getText());
      }
      Toast.makeText(getApplicationContext(), R.string.about_us_hascopy, Toast.LENGTH_LONG).show();
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_us);

    this.bottomBar = ((SuiCustomBottomBar)findViewById(R.id.bottom_bar));
    this.bottomBar.setOnBarClickListener(this);

    this.versionText = ((TextView)findViewById(R.id.tv_version));
    this.emailText = ((TextView)findViewById(R.id.tv_email));
    // setFlags replaces the paint's whole flag set, so anti-aliasing is switched back on right
    // after; the two other text rows repeat the same pair.
    this.emailText.getPaint().setFlags(8);
    this.emailText.getPaint().setAntiAlias(true);
    this.emailText.setOnClickListener(this);

    String version = getVersionName();
    String text = this.versionText.getText().toString();
    // The version name is appended to the label text that came from the layout.
    this.versionText.setText(text + version);

    this.qqText = ((TextView)findViewById(R.id.tv_qq));
    this.qqText.getPaint().setFlags(8);
    this.qqText.getPaint().setAntiAlias(true);
    this.qqText.setOnClickListener(this);

    this.sinaIcon = ((ImageView)findViewById(R.id.iv_sina));
    this.sinaIcon.setOnClickListener(this);

    this.websiteText = ((TextView)findViewById(R.id.tv_website));
    this.websiteText.getPaint().setFlags(8);
    this.websiteText.getPaint().setAntiAlias(true);
    this.websiteText.setOnClickListener(this);
  }

  /**
   * Every intent started from this activity passes here. One whose toString contains mailto
   * anywhere is checked against installed activities; with none found, a message is shown and
   * nothing starts. All others go straight to the superclass.
   */
  public void startActivity(Intent intent)
  {
    String data = intent.toString();
    if (data.indexOf("mailto") != -1)
    {
      PackageManager pm = getPackageManager();
      List<ResolveInfo> handlers = pm.queryIntentActivities(intent, 0);
      // A null result is treated like an empty list.
      if ((handlers == null) || (handlers.size() == 0))
      {
        Toast.makeText(this, getResources().getString(R.string.about_email_no_app), Toast.LENGTH_SHORT).show();
        return;
      }
    }
    super.startActivity(intent);
  }
}
