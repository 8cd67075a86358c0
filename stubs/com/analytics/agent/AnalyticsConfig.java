/*
 * Stand-in for the two analytics SDKs' config classes (SDK A's com.analytics.agent.AnalyticsConfig
 * with update(), SDK B's com.analytics.sdk.config.AnalyticsConfig with getChannel), which no package
 * registry serves; one class so that the callers of both import one name. Nothing is fetched or
 * sent.
 */
package com.analytics.agent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    /** SDK A: refreshes its online config; the stand-in has none. */
    public static void update() {
    }

    /** SDK B: the distribution channel, the manifest's UMENG_CHANNEL meta-data, or null without one. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
