/*
 * Unpacks a downloaded theme update archive into the theme directory in the background and, on
 * success, asks the fragment to install the update. On failure it removes the theme's folder,
 * refreshes the list and closes the progress dialog.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.content.Context;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.common.download.zip.ZipUtils;

import java.io.File;
import java.util.zip.ZipException;

final class ThemeUnzipThread
  extends Thread
{
  final ThemeShopFragment fragment;
  final ThemeUpdateInfo themeUpdate;
  final String zipPath;
  final Context context;
  
  ThemeUnzipThread(ThemeShopFragment fragment, ThemeUpdateInfo themeUpdate, String zipPath, Context context)
  {
    this.fragment = fragment;
    this.themeUpdate = themeUpdate;
    this.zipPath = zipPath;
    this.context = context;
  }
  
  @Override
  public final void run()
  {
    super.run();
    String themeRoot = ThemeLoader.getThemeDirectory();
    // The folder path joins the root and the package name with no separator added, so the root
    // must end in one.
    File themeDir = new File(themeRoot + this.themeUpdate.getPackageName());
    File zipFile = new File(this.zipPath);
    boolean unzipped;
    try
    {
      ZipUtils.unzip(zipFile, themeRoot);
      unzipped = true;
    }
    catch (ZipException e)
    {
      // A ZIP error returns at once, and any other error clears unzipped. Either way the folder is
      // removed, the list is refreshed and the dialog is closed.
      ThemeLoader.deleteRecursively(themeDir);
      this.fragment.refreshAdapter();
      if (this.fragment.progressDialog != null) {
        this.fragment.progressDialog.dismiss();
      }
      e.printStackTrace();
      return;
    }
    catch (Exception e)
    {
      ThemeLoader.deleteRecursively(themeDir);
      this.fragment.refreshAdapter();
      if (this.fragment.progressDialog != null) {
        this.fragment.progressDialog.dismiss();
      }
      e.printStackTrace();
      unzipped = false;
    }
    // Install runs only after a clean extraction and sits outside the try, so install errors are
    // not handled as unzip errors.
    if (unzipped) {
      this.fragment.installTheme(this.context, this.themeUpdate);
    }
  }
}
