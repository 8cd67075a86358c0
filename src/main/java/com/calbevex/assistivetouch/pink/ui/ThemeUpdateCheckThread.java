package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.action.ThemeUpdater;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

import java.util.ArrayList;
import java.util.HashMap;

final class ThemeUpdateCheckThread
  extends Thread
{
  final ThemeShopFragment fragment;
  final ArrayList installedNames;
  
  ThemeUpdateCheckThread(ThemeShopFragment paramThemeShopFragment, ArrayList paramArrayList)
  {
    this.fragment = paramThemeShopFragment;
    this.installedNames = paramArrayList;
  }
  
  @Override
  public final void run()
  {
    ThemeShopActivity localThemeShopActivity = this.fragment.activity;
    ThemeLoader.getInstance();
    ArrayList<PanelItem> localArrayList1 = ThemeLoader.fetchThemeList(this.fragment.activity);
    // With no list there is nothing to compare, and no dialog is shown.
    if ((localArrayList1 == null) || (localArrayList1.size() == 0)) {
      return;
    }
    // an installed theme is outdated when its local version is below the listed one
    boolean bool1 = false;
    for (PanelItem localPanelItem : localArrayList1)
    {
      String str = localPanelItem.packageName;
      boolean bool2 = this.installedNames.contains(str);
      localThemeShopActivity = this.fragment.activity;
      ThemeLoader.getInstance();
      localThemeShopActivity = this.fragment.activity;
      int i = ThemeLoader.readThemeVersion(str);
      if ((bool2) && (i < localPanelItem.versionCode)) {
        bool1 = true;
      }
    }
    // The update list is built only when some installed theme's stored version is below its
    // versionCode.
    if (!bool1) {
      return;
    }
    ThemeUpdater.getInstance();
    localThemeShopActivity = this.fragment.activity;
    ArrayList localArrayList2 = this.installedNames;
    ArrayList localArrayList3 = new ArrayList();
    for (int j = 0; j < localArrayList1.size(); j++)
    {
      PanelItem localPanelItem = localArrayList1.get(j);
      if (localArrayList2.contains(localPanelItem.packageName))
      {
        String str1 = localPanelItem.baseUrl;
        String str2 = localPanelItem.diffVersions;
        // Themes without diffVersions get no entry in the update list.
        if ((str2 != null) && (!str2.equals("")))
        {
          String[] arrayOfString = str2.split(",");
          HashMap<Integer, String> localHashMap = new HashMap<>();
          for (int k = 0; k < arrayOfString.length; k++)
          {
            // Each entry is trimmed and parsed as an int. Entries that do not parse are skipped.
            int m;
            try {
              m = Integer.parseInt(arrayOfString[k].trim());
            } catch (NumberFormatException e) {
              continue;
            }
            ThemeLoader.getInstance();
            // collect the diff packages between the installed and the latest version
            if ((ThemeLoader.readThemeVersion(localPanelItem.packageName) < m) && (m <= localPanelItem.versionCode))
            {
              // Example: installed version 3, versionCode 5 and diffVersions "2,4,5" keep 4 and 5.
              // That gives baseUrl + "diff/4/" + name + ".zip", and the same for 5.
              String str3 = str1 + "diff/" + m + "/" + localPanelItem.packageName + ".zip";
              localHashMap.put(Integer.valueOf(m), str3);
            }
          }
          localArrayList3.add(new ThemeUpdateInfo(localPanelItem.packageName, localHashMap));
        }
      }
    }
    // Posted to the handler so the dialog is shown on its thread.
    this.fragment.handler.post(new ThemeUpdateDialogRunnable(this, localArrayList3));
  }
}
