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
  
  ThemeUnzipThread(ThemeShopFragment paramThemeShopFragment, ThemeUpdateInfo paramThemeUpdateInfo, String paramString, Context paramContext)
  {
    this.fragment = paramThemeShopFragment;
    this.themeUpdate = paramThemeUpdateInfo;
    this.zipPath = paramString;
    this.context = paramContext;
  }
  
  @Override
  public final void run()
  {
    super.run();
    boolean bool2 = true;
    String str = ThemeLoader.getThemeDirectory();
    // getThemeDirectory is joined to the name without a separator, so it must end with one. This
    // folder is deleted on failure to drop a partial extraction.
    File localFile1 = new File(str + this.themeUpdate.getPackageName());
    File localFile2 = new File(this.zipPath);
    boolean bool1;
    try
    {
      ZipUtils.unzip(localFile2, str);
      bool1 = bool2;
    }
    catch (ZipException localZipException)
    {
      // A ZIP error returns at once, and any other error clears bool1. Either way the folder is
      // removed, the list is refreshed and the dialog is closed.
      ThemeLoader.deleteRecursively(localFile1);
      this.fragment.refreshAdapter();
      if (this.fragment.progressDialog != null) {
        this.fragment.progressDialog.dismiss();
      }
      localZipException.printStackTrace();
      return;
    }
    catch (Exception localException)
    {
      ThemeLoader.deleteRecursively(localFile1);
      this.fragment.refreshAdapter();
      if (this.fragment.progressDialog != null) {
        this.fragment.progressDialog.dismiss();
      }
      localException.printStackTrace();
      bool1 = false;
    }
    if (bool1) {
      // installTheme runs only after an unzip that threw nothing.
      this.fragment.installTheme(this.context, this.themeUpdate);
    }
  }
}
