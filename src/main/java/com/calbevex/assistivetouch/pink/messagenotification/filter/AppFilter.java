/*
 * Holds the shared filter state that the notification listener consults, and sends the broadcasts
 * that make the listener reload it. allowedPackages, enabledPackages and notifyEnabled are static
 * fields. The listener service writes them in onCreate and NotifyCommandReceiver updates them,
 * while CaptureNotificationTask and onNotificationRemoved read them for every notification.
 * getAllowedPackages and getEnabledPackages intersect a stored package list with the packages
 * currently installed. isClearable and isAllowedPackage are the per-notification checks.
 */
package com.calbevex.assistivetouch.pink.messagenotification.filter;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Management the Notification filter.<br/>
 * 通知过滤器管理
 *
 */
public class AppFilter {

    private static final String TAG = AppFilter.class.getSimpleName();


    /**
     * Packages whose notifications also get title, text and icon extracted. It is loaded lazily by
     * isAllowedPackage, or eagerly by the service's onCreate, and is not refreshed anywhere else.
     */
    public static List<String> allowedPackages;
    /**
     * Packages whose notifications are captured at all. A null list drops everything, the same as
     * an empty one; NotifyCommandReceiver may append to it or rebuild it.
     */
    public static List<String> enabledPackages;
    /**
     * Master switch checked only on the posted path; removals are reported whatever its value.
     */
    public static boolean notifyEnabled;


    public static void sendServiceStart(Context context) {
        Intent intent = new Intent("com.calbevex.assistivetouch.pink.ACTION_NOTIFY_SERVICE_START");
        context.sendBroadcast(intent);
    }


    /**
     * The receiver in this program ignores the isOpen extra and rereads
     * NotificationSettings.isEnabled, so the setting must be saved before this is sent.
     */
    public static void sendSwitchChanged(Context context, boolean isOpen) {
        Intent intent = new Intent("com.calbevex.assistivetouch.pink.ACTION_NOTIFICATION_SWITCH_CHANGED");
        intent.putExtra("isOpen", isOpen);
        context.sendBroadcast(intent);
    }

    /**
     * True only when neither the ongoing bit nor the no-clear bit is set. For example, flags of
     * FLAG_AUTO_CANCEL alone give true, while any flags including FLAG_ONGOING_EVENT give false.
     */
    public static boolean isClearable(int notificationFlags) {
        // 过滤常驻通知
        return (notificationFlags & Notification.FLAG_ONGOING_EVENT) == 0
                && (notificationFlags & Notification.FLAG_NO_CLEAR) == 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // An unknown package throws NameNotFoundException, which is swallowed so packageInfo
            // stays null and the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo == null ? false : true;
    }

    public static boolean isAllowedPackage(String packageName) {
        // Loaded only on first use; later changes to the stored list are not seen until the field
        // is reassigned.
        if (allowedPackages == null) {
            allowedPackages = NotificationSettings.getAllowedPackages();
        }
        return allowedPackages.contains(packageName);
    }


    /**
     * Notifies that the enabled packages changed.
     *
     * @param context
     */
    public static void sendAppChanged(Context context) {
        Intent intent = new Intent("com.calbevex.assistivetouch.pink.NOTIFY_APP_CHANGED");
        context.sendBroadcast(intent);
    }

    /**
     * Keeps the stored list's order and drops packages that are not installed. For example, stored
     * [a, b, c] with installed [c, a] gives [a, c]. A package listed twice in storage appears
     * twice in the result. The cost is the product of the two list sizes.
     */
    public static ArrayList<String> getAllowedPackages(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> appList = getInstalledPackageNames(context);
        List<String> allApps = NotificationSettings.getAllowedPackages();
        for (String pkg : allApps) {
            for (String app : appList) {
                if (app != null && app.equals(pkg)) {
                    arrayList.add(app);
                    break;
                }
            }
        }
        return arrayList;
    }


    /**
     * Same intersection as getAllowedPackages, but over the user's selected packages;
     * refreshEnabledPackages stores the result as enabledPackages.
     */
    public static ArrayList<String> getEnabledPackages(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> appList = getInstalledPackageNames(context);
        List<String> allApps = NotificationSettings.getSelectedPackages(context);
        for (String pkg : allApps) {
            for (String app : appList) {
                if (app != null && app.equals(pkg)) {
                    arrayList.add(app);
                    break;
                }
            }
        }
        return arrayList;
    }

    /**
     * 获取已安装的应用列表
     */
    private static ArrayList<String> getInstalledPackageNames(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<String> arrayList = new ArrayList<>();
        // Flag 0 asks for no extra package details; only packageName is used.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            arrayList.add(packageInfoList.get(i).packageName);
        }
        return arrayList;
    }
}
