/*
 * Compares the server theme list with the installed theme names. When at least one installed theme
 * is older than its listed version, it builds an update entry for each installed theme with diff
 * versions and posts a dialog to show them. The first pass only decides whether any update exists;
 * the second gathers diff package URLs per theme.
 */
package com.calbevex.assistivetouch.pink.ui;

import com.calbevex.assistivetouch.pink.action.ThemeUpdater;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.assistivetouch.pink.model.PanelItem;

import java.util.ArrayList;
import java.util.HashMap;

final class ThemeUpdateCheckThread
  extends Thread
{
  final ThemeShopFragment fragment;
  /**
   * Package names of installed themes, which are the only themes checked and offered updates.
   */
  final ArrayList installedNames;
  
  ThemeUpdateCheckThread(ThemeShopFragment fragment, ArrayList installedNames)
  {
    this.fragment = fragment;
    this.installedNames = installedNames;
  }
  
  @Override
  public final void run()
  {
    ThemeLoader.getInstance();
    ArrayList<PanelItem> serverThemes = ThemeLoader.fetchThemeList(this.fragment.activity);
    // A null or empty server list leaves nothing to compare, so no dialog is shown.
    if ((serverThemes == null) || (serverThemes.size() == 0)) {
      return;
    }
    // an installed theme is outdated when its local version is below the listed one
    boolean outdated = false;
    // The loop does not stop at the first outdated theme, so every theme's version is read.
    for (PanelItem theme : serverThemes)
    {
      boolean isInstalled = this.installedNames.contains(theme.packageName);
      ThemeLoader.getInstance();
      int installedVersion = ThemeLoader.readThemeVersion(theme.packageName);
      if ((isInstalled) && (installedVersion < theme.versionCode)) {
        outdated = true;
      }
    }
    if (!outdated) {
      return;
    }
    ThemeUpdater.getInstance();
    ArrayList updates = new ArrayList();
    for (int j = 0; j < serverThemes.size(); j++)
    {
      PanelItem theme = serverThemes.get(j);
      if (this.installedNames.contains(theme.packageName))
      {
        String baseUrl = theme.baseUrl;
        String diffVersions = theme.diffVersions;
        // A theme with no diff versions listed gets no entry, even if it is outdated.
        if ((diffVersions != null) && (!diffVersions.equals("")))
        {
          String[] versions = diffVersions.split(",");
          HashMap<Integer, String> diffUrls = new HashMap<>();
          for (int k = 0; k < versions.length; k++)
          {
            // Each entry is trimmed and parsed as an int. Entries that do not parse are skipped.
            int version;
            try {
              version = Integer.parseInt(versions[k].trim());
            } catch (NumberFormatException e) {
              continue;
            }
            ThemeLoader.getInstance();
            // collect the diff packages between the installed and the latest version
            if ((ThemeLoader.readThemeVersion(theme.packageName) < version) && (version <= theme.versionCode))
            {
              // Example: with version 3 installed, latest 5 and diff list "2, 4,5,6", only 4 and 5
              // pass, giving baseUrl + diff/4/<package>.zip and baseUrl + diff/5/<package>.zip.
              String diffUrl = baseUrl + "diff/" + version + "/" + theme.packageName + ".zip";
              // Keys are the target versions, so a version listed twice keeps a single entry.
              diffUrls.put(Integer.valueOf(version), diffUrl);
            }
          }
          // An entry is added even when no version passed, which leaves its map empty.
          updates.add(new ThemeUpdateInfo(theme.packageName, diffUrls));
        }
      }
    }
    // The dialog is shown through the handler, so the views are touched on its thread and not on
    // this one.
    this.fragment.handler.post(new ThemeUpdateDialogRunnable(this, updates));
  }
}
