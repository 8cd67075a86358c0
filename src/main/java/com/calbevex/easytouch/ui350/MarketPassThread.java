/*
 * Asks a server on a background thread whether this build has market pass, and records a yes in
 * SettingsStore. run collects the package name, the version code and the channel from ThemeLoader,
 * sends them as request parameters through HttpRequester, and parses the JSON reply. Only a reply
 * with status 200 and data.pass equal to 1 writes is_market_pass as true; this file never writes
 * false, so a stored true is left as it is. The activity is used only for its application context.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.analytics.action.ActionLogger;
import com.async.http.client.HttpParams.RequestParams;
import com.calbevex.assistivetouch.pink.util.HttpRequester;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.analytics.agent.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

final class MarketPassThread extends Thread {
    final ClientMainActivity activity;

    MarketPassThread(ClientMainActivity activity2) {
        super();
        activity = activity2;
    }

    public final void run() {
        Context ctx = activity.getApplicationContext();
        try {
            String packageName = ctx.getPackageName();
            PackageManager packageManager = ctx.getPackageManager();
            // Stays 0 when the package lookup fails, and that 0 is then sent as version_code.
            int versioncode = 0;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                versioncode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String me = ThemeLoader.getUmengChannel(ctx);
            {
                HttpRequester hr = new HttpRequester();
                RequestParams params = new RequestParams();
                params.put("channel", me);
                params.put("package_name", packageName);
                params.put("version_code", String.valueOf(versioncode));
                String serverUrl = "http://api.example:8080/data/querywhethermarketpass";
                String result = hr.request(serverUrl, params);
                // Blank text and the literal string null both count as no answer and skip parsing;
                // a reply of "  null " trims to null and is ignored.
                if(result != null && !result.trim().equals("") && !result.trim().equals("null")){
                    try {
                        JSONObject jb = new JSONObject(result);
                        // getInt and getJSONObject throw JSONException when status, data or pass
                        // is missing, and the inner catch only prints it, so such replies are not
                        // reported to the trackers.
                        if(jb.getInt("status") == 200) {
                            JSONObject data = jb.getJSONObject("data");
                            int pass = data.getInt("pass");
                            if(pass == 1) {
                                SettingsStore.putBoolean("is_market_pass", true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            EventTracker.reportError(ctx, e);
            ActionLogger.reportError(ctx, e.getMessage());
            e.printStackTrace();
        }
    }
}
