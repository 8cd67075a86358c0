/*
 * Checks off the main thread whether the theme at a list position needs an update before it is
 * applied. It finds the theme's PanelItem and compares the installed version read by ThemeLoader
 * with item.versionCode. When the item is newer, it builds the diff download URLs and passes them
 * to activity.downloadThemeImages. Each branch of run then posts one message to themeHandler:
 * 10007 when update info was built, 10008 otherwise. Both carry [rootPath, themeName] and the
 * position for ThemeMessageHandler.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.os.Message;

import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.assistivetouch.pink.action.ThemeUpdater;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;

import java.util.HashMap;

final class ThemeUpdateThread extends Thread {
    final MyThemeActivity activity;
    final String themeName;
    final String rootPath;
    final int position;

    ThemeUpdateThread(MyThemeActivity activity, String themeName, String rootPath, int position) {
        this.activity = activity;
        this.themeName = themeName;
        this.rootPath = rootPath;
        this.position = position;
    }

    @Override
    public void run() {
        super.run();
        Context context = activity.getApplicationContext();
        ThemeLoader loader = ThemeLoader.getInstance();
        PanelItem item = loader.findThemeInfo(context, themeName);
        // An unknown theme skips all version checks and goes straight to 10008.
        if (item != null) {
            ThemeLoader loader2 = ThemeLoader.getInstance();
            int version = loader2.readThemeVersion(item.packageName);
            // Only an installed version strictly below versionCode goes on; an equal or higher
            // version counts as up to date.
            if (version < item.versionCode) {
                ThemeUpdater.checkForUpdate();
                ThemeUpdateInfo updateInfo = getUpdateInfo(item);
                // updateInfo is null only when diffVersions is null or empty; a map with no
                // entries still counts and leads to 10007.
                if (updateInfo != null) {
                    activity.downloadThemeImages(updateInfo);
                    Message message = activity.themeHandler.obtainMessage(10007);
                    message.obj = new String[]{rootPath, themeName};
                    message.arg1 = position;
                    activity.themeHandler.sendMessage(message);
                } else {
                    Message message = activity.themeHandler.obtainMessage(10008);
                    message.obj = new String[]{rootPath, themeName};
                    message.arg1 = position;
                    activity.themeHandler.sendMessage(message);
                }
            } else {
                Message message = activity.themeHandler.obtainMessage(10008);
                message.obj = new String[]{rootPath, themeName};
                message.arg1 = position;
                activity.themeHandler.sendMessage(message);
            }
        } else {
            Message message = activity.themeHandler.obtainMessage(10008);
            message.obj = new String[]{rootPath, themeName};
            message.arg1 = position;
            activity.themeHandler.sendMessage(message);
        }
    }

    /**
     * Builds a ThemeUpdateInfo from the comma-separated diffVersions, keeping only versions after
     * the installed one and up to item.versionCode.
     */
    private ThemeUpdateInfo getUpdateInfo(PanelItem item) {
        String baseUrl = item.baseUrl;
        String diffVersions = item.diffVersions;
        ThemeUpdateInfo info = null;
        if (diffVersions != null && !diffVersions.equals("")) {
            String[] versionArray = diffVersions.split(",");
            HashMap<Integer, String> urlMap = new HashMap<>();
            for (int i = 0; i < versionArray.length; i++) {
                // Integer.parseInt throws NumberFormatException for any entry that is not a plain
                // integer, for example "4 " with a space, and run then ends without posting a
                // message.
                int version = Integer.parseInt(versionArray[i]);
                ThemeLoader loader = ThemeLoader.getInstance();
                int currentVersion = loader.readThemeVersion(item.packageName);
                // Example: installed 3, versionCode 6 and diffVersions "2,4,6,7" keep 4 and 6; 2
                // is not newer, and 7 is beyond versionCode.
                if (currentVersion < version && version <= item.versionCode) {
                    // With baseUrl "B/" and package "p", version 4 gives "B/diff/4/p.zip", so
                    // baseUrl must supply its own trailing separator.
                    String url = baseUrl + "diff/" + version + "/" + item.packageName + ".zip";
                    urlMap.put(version, url);
                }
            }
            info = new ThemeUpdateInfo(item.packageName, urlMap);
        }
        return info;
    }
}
