/*
 * Stand-in for the two analytics SDKs' config classes (SDK A's com.analytics.agent.AnalyticsConfig
 * with update(), SDK B's com.analytics.sdk.config.AnalyticsConfig with getChannel), which no package
 * registry serves; one class so that EasyTouchService, which calls both, imports one name. a() and
 * g(Context) are their obfuscated names (com.e.a.a_2.a, com.f.a.a.b_2.g). Nothing is fetched or sent.
 */
package com.analytics.agent;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    /** SDK A: refreshes its online config; the stand-in has none. */
    public static void update() {
    }

    public static void a() {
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

    public static String g(Context context) {
        return getChannel(context);
    }
}
