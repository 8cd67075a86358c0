/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves: its app and
 * device utilities (URL-encoding, md5, device model, app name, version name and code, and the
 * version the app last ran as).
 */
package cn.jj.helpdesk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ChannelChecker {

    /** value URL-encoded as UTF-8. */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(int value) {
        return encode(String.valueOf(value));
    }

    /** The lower-case hex MD5 of text's UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /**
     * The version name the app had when this was last asked (the current one the first time); the
     * current version name is kept for the next time.
     */
    public static String getLastVersion(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("helpdesk_channel", Context.MODE_PRIVATE);
        String current = getAppVersion(context);
        String last = prefs.getString("last_version", current);
        prefs.edit().putString("last_version", current).commit();
        return last;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
