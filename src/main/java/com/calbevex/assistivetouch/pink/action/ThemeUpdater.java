/*
 * Checks for a newer app version and shows it. checkVersion makes an HTTP GET that carries the
 * package name and the installed versionCode, parses the JSON reply into a VersionInfo, and
 * returns it only when it is newer. Callers run it on a worker thread and then pass the result to
 * showVersionInfo on the activity's UI thread. checkForUpdate only stores a timestamp.
 */
package com.calbevex.assistivetouch.pink.action;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.async.http.client.HttpParams;
import com.calbevex.assistivetouch.pink.bean.VersionInfo;
import com.calbevex.assistivetouch.pink.ui.UpdateDialog;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.HttpRequester;
import com.calbevex.assistivetouch.pink.util.ResourceUtils;
import com.calbevex.simpletools.common.c.SettingsStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's self-update: asks the update server (AppConfig.UPDATE_URL) for the newest version
 * and offers it in the update dialog.
 */
public final class ThemeUpdater {

    private static ThemeUpdater instance;

    private ThemeUpdater() {
    }

    public static synchronized ThemeUpdater getInstance() {
        if (instance == null) {
            instance = new ThemeUpdater();
        }
        return instance;
    }

    /**
     * The newest version when it is newer than the installed one; null when it is not, or when
     * the server cannot be reached or answers something unreadable. Runs on the calling thread.
     */
    public static VersionInfo checkVersion(Context context) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found leaves no installed version to compare, so the
            // result is null, meaning no update.
            return null;
        }
        HttpParams params = new HttpParams();
        params.put("package_name", context.getPackageName());
        params.put("version_code", String.valueOf(installed));
        String response = new HttpRequester().get(AppConfig.UPDATE_URL + "version.json", params);
        // An empty or null reply, such as from a failed request, ends the check with null.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            VersionInfo info = new VersionInfo();
            // versionCode and url are required, because getInt and getString throw when they are
            // absent and the catch below turns that into null; versionName and the two lists are
            // optional.
            info.versionCode = json.getInt("versionCode");
            info.versionName = json.optString("versionName");
            info.url = json.getString("url");
            JSONArray titles = json.optJSONArray("titles");
            for (int i = 0; titles != null && i < titles.length(); i++) {
                info.titles.add(titles.getString(i));
            }
            JSONArray descriptions = json.optJSONArray("descriptions");
            for (int i = 0; descriptions != null && i < descriptions.length(); i++) {
                info.descriptions.add(descriptions.getString(i));
            }
            // An equal or older version gives null; e.g. with 12 installed, a server answer of 12
            // shows nothing and 13 returns the info.
            return info.versionCode > installed ? info : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Opens the update dialog for the version. */
    public static void showVersionInfo(Activity activity, VersionInfo info) {
        // Skips a finishing activity, since a dialog attached to a closing window cannot be shown.
        if (activity.isFinishing()) {
            return;
        }
        new UpdateDialog(activity, ResourceUtils.getResourceId(activity, "style", "MyDialog"), info).show();
    }

    /** Records when installed themes were last checked for updates ("theme_update_check_time"). */
    public static void checkForUpdate() {
        SettingsStore.putLong("theme_update_check_time", System.currentTimeMillis());
    }
}
