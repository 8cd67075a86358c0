/*
 * Reads and toggles device settings such as Wi-Fi, Bluetooth, mobile data, GPS, ringer mode,
 * brightness, rotation, airplane mode and the camera torch. It also stores the floating touch
 * button's preferences, partly through SettingsStore and partly through the named
 * SharedPreferences files "config", "guild_config", "show_guide" and "mainpanel_record". Almost
 * every member is a static call with no shared state; only the singleton from getInstance holds
 * state, a Camera that setFlashlight opens and releases and that isFlashOn inspects. Per-button
 * keys are built by joining mode, index and button numbers with underscores, so readers and
 * writers must use the same key pattern. Most failures are caught and printed, and the method then
 * returns false, 0, -1 or an empty result instead of throwing; setFlashlight is the exception and
 * rethrows.
 */
package com.calbevex.assistivetouch.pink.action;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.root.shell.RootShell;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.bean.TouchAction;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pink.util.IconFileUtils;
import com.calbevex.assistivetouch.pink.util.ResourceUtils;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.d.MemoryHelper;
import com.calbevex.easytouch.ScreenBrightUpdateActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds static settings helpers plus one instance-level camera state; use getInstance for the
 * flashlight methods so that turning on and turning off act on the same Camera.
 */
public final class DeviceSettings {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static DeviceSettings instance;
    /**
     * Non-null only while the torch is on, or between opening and a failed parameter change;
     * setFlashlight nulls it after releasing so the next call reopens the camera.
     */
    private Camera camera;
    /**
     * Last flash mode read by isFlashOn; nothing in this class reads it back afterwards.
     */
    private String flashMode;

    private DeviceSettings() {
    }

    /**
     * The default action depends on the click type: 1 maps to 1, 2 to 3, 3 to 2, and any other
     * index to 0. A value stored under "click_action_<index>" overrides the default; for example,
     * index 2 with nothing stored yields actionId 3.
     */
    public static TouchAction buildClickAction(int index) {
        int defaultAction = 0;
        switch (index) {
            case 1:
                defaultAction = 1;
                break;
            case 2:
                defaultAction = 3;
                break;
            case 3:
                defaultAction = 2;
                break;
            default:
                break;
        }
        TouchAction action = new TouchAction();
        action.clickType = index;
        action.actionId = SettingsStore.getInt("click_action_" + index, defaultAction);
        return action;
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static DeviceSettings getInstance() {
        if (instance == null)
            instance = new DeviceSettings();
        return instance;
    }

    /**
     * Always returns exactly eight items, positions 1 to 8, each read from the key
     * "setting_<mode>_<index>_<position>". A slot that was never saved gets type 0.
     */
    public static ArrayList<SettingItem> loadSettings(int mode, int index) {
        ArrayList<SettingItem> actions = (new ArrayList<SettingItem>());
        for (int i = 1; i <= 8; i++) {
            int value = SettingsStore.getInt("setting_" + mode + "_" + index + "_" + i, 0);
            SettingItem action = new SettingItem();
            action.position = i;
            action.type = value;
            actions.add(action);
        }

        return actions;
    }

    /**
     * Writes one slot under the same key pattern that loadSettings reads, so buttonIndex should
     * lie in 1 to 8 to be read back.
     */
    public static void saveSetting(int mode, int index, int buttonIndex, int key) {
        SettingsStore.putInt("setting_" + mode + "_" + index + "_" + buttonIndex, key);
    }

    /**
     * Sets the ringer mode first and then adjusts the vibrate-related system settings to match it.
     * Any exception, for example a missing permission to write system settings, is printed and
     * ignored, so the call may only partly apply.
     */
    public static void setRingerMode(Context context, int value) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(value);

            // 适配小米Silence mode vibration
            if (Build.BRAND.contains("Xiaomi")) {
                // On Xiaomi brands only "vibrate_in_silent" is touched: 1 for vibrate mode and 0
                // for every other mode.
                if (value == AudioManager.RINGER_MODE_VIBRATE) {
                    Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 1);
                } else {
                    Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 0);
                }
            } else if (value == AudioManager.RINGER_MODE_SILENT) {
                // Silent mode turns vibration off for both vibrate types and clears all three
                // vibrate flags.
                audioManager.setVibrateSetting(0, 0);
                audioManager.setVibrateSetting(1, 0);
                Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 0);
                Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 0);
                Settings.System.putInt(context.getContentResolver(), "vibrate_in_normal", 0);
            } else if (value == AudioManager.RINGER_MODE_VIBRATE) {
                // Vibrate mode turns vibration on for both vibrate types and sets all three flags
                // to 1.
                audioManager.setVibrateSetting(0, 1);
                audioManager.setVibrateSetting(1, 1);
                Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 1);
                Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 1);
                Settings.System.putInt(context.getContentResolver(), "vibrate_in_normal", 1);
            } else {
                // Normal mode, or any other value, clears the three flags but leaves the
                // AudioManager vibrate settings unchanged.
                Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 0);
                Settings.System.putInt(context.getContentResolver(), "vibrate_in_silent", 0);
                Settings.System.putInt(context.getContentResolver(), "vibrate_in_normal", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a favourite app for one button as three keys: package, activity name and icon key. An
     * empty or null package clears all three and deletes the saved icon file.
     */
    public static void saveFavorite(Context context, int mode, int index, int buttonId, String packageName,
                                    String acName) {
        // A null activity name becomes empty so that it can be stored and used in the
        // ComponentName.
        if (acName == null) {
            acName = "";
        }
        String keyPackage = "favor_" + mode + "_" + index + "_" + buttonId;
        String keyName = "favor_acname_" + mode + "_" + index + "_" + buttonId;
        String keyIcon = "favor_icon_" + mode + "_" + index + "_" + buttonId;

        if (packageName == null || packageName == "" || packageName.equals("")) {
            SettingsStore.putString(keyPackage, "");
            SettingsStore.putString(keyName, "");
            SettingsStore.putString(keyIcon, "");
            IconFileUtils.deleteIcon(context, keyIcon);
            return;
        }
        Context app = context.getApplicationContext();
        PackageManager pm = app.getPackageManager();
        ActivityInfo info = null;
        try {
            // If the activity cannot be resolved the method returns without writing anything, so
            // any previously saved favourite for this button stays in place.
            info = pm.getActivityInfo(new ComponentName(packageName, acName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Drawable icon = info.loadIcon(pm);

        SettingsStore.putString(keyPackage, packageName);
        SettingsStore.putString(keyName, acName);
        // The icon key stores itself as its value; IconFileUtils uses the same string as the file
        // name for the saved drawable.
        SettingsStore.putString(keyIcon, keyIcon);

        IconFileUtils.saveDrawable(context, icon, keyIcon);
    }

    /**
     * Same flow as saveFavorite, except that the caller supplies the key suffix directly instead
     * of the mode, index and button triple; for example, key "a" gives "favor_a", "favor_acname_a"
     * and "favor_icon_a".
     */
    public static void saveFavoriteByKey(Context context, String key, String packageName, String acName) {
        if (acName == null) {
            acName = "";
        }
        String keyPackage = "favor_" + key;
        String keyName = "favor_acname_" + key;
        String keyIcon = "favor_icon_" + key;

        if (packageName == null || packageName == "" || packageName.equals("")) {
            SettingsStore.putString(keyPackage, "");
            SettingsStore.putString(keyName, "");
            SettingsStore.putString(keyIcon, "");
            IconFileUtils.deleteIcon(context, keyIcon);
            return;
        }
        Context app = context.getApplicationContext();
        PackageManager pm = app.getPackageManager();
        ActivityInfo info = null;
        try {
            info = pm.getActivityInfo(new ComponentName(packageName, acName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Drawable icon = info.loadIcon(pm);

        SettingsStore.putString(keyPackage, packageName);
        SettingsStore.putString(keyName, acName);
        SettingsStore.putString(keyIcon, keyIcon);

        IconFileUtils.saveDrawable(context, icon, keyIcon);
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * Returns false when the device has no Bluetooth adapter; otherwise it returns the adapter's
     * own result for enable or disable.
     */
    public static boolean setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? (enabled ? adapter.enable() : adapter.disable()) : false;
    }

    /**
     * Kills background processes of non-system apps and returns how much available memory rose,
     * measured by MemoryHelper before and after. The result can be zero or negative if memory did
     * not rise.
     */
    public static long freeMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        long before = MemoryHelper.getAvailableMemory(context);

        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo proc : procList) {
            try {
                // The process name is looked up as a package name; processes whose names are not
                // package names throw NameNotFoundException and are skipped silently.
                ApplicationInfo appInfo = pm.getApplicationInfo(proc.processName, 0);
                if (appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    activityManager.killBackgroundProcesses(proc.processName);
                    context.getPackageName().equals(appInfo.packageName);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        try {
            // Gives the killed processes half a second to release memory before the second
            // reading.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        long end = MemoryHelper.getAvailableMemory(context);

        return end - before;
    }

    /**
     * Uses the same click-type mapping as buildClickAction but ignores any stored override; for
     * example, mode 3 gives actionId 2 and mode 7 gives 0.
     */
    public static TouchAction buildDefaultClickAction(int mode) {
        int data = 0;
        switch (mode) {
            case 1:
                data = 1;
                break;
            case 2:
                data = 3;
                break;
            case 3:
                data = 2;
                break;
            default:
                break;
        }
        TouchAction action = new TouchAction();
        action.clickType = mode;
        action.actionId = data;
        return action;
    }

    /**
     * Writes the brightness value, notifies observers of that setting and then opens
     * ScreenBrightUpdateActivity in a new task. FLAG_ACTIVITY_NEW_TASK allows the call from a
     * non-activity context such as a service.
     */
    public static void setScreenBrightness(Context context, int value) {
        String brand = Build.BRAND;
        if (brand != null && brand.contains("Xiaomi") && DeviceUtils.isMiuiRom()) {
            // On Xiaomi MIUI, values of 10 or less are lowered to 0; for example, 8 becomes 0
            // while 11 is kept.
            if (value <= 10) {
                value = 0;
            }
        }
        ContentResolver resolver = context.getContentResolver();

        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
        resolver.notifyChange(uri, null);

        Intent intent = new Intent(context, ScreenBrightUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns true outright on API level 10 or lower. On newer levels it asks RootShell only when
     * /system/bin/settings exists, and otherwise returns false.
     */
    public static boolean hasRootAccess() {
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            return true;
        }
        File file = new File("/system/bin/settings");
        boolean exists = false;
        if (file.exists()) {
            RootShell rootShell = RootShell.getInstance();
            return rootShell.isRootAvailable();
        }
        return exists;
    }

    /**
     * Calls ConnectivityManager.setMobileDataEnabled by reflection. It returns true only when the
     * invocation completes, and it does nothing, returning false, while airplane mode is on or no
     * SIM is detected.
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        boolean isSuccessful = false;
        if (!isAirplaneModeOn(context) && hasSimCard(context)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class cmClass = ConnectivityManager.class;
            Class[] argClasses = new Class[]{Boolean.TYPE};

            try {
                Method setMethod = cmClass.getMethod("setMobileDataEnabled", argClasses);
                setMethod.invoke(cm, new Object[]{Boolean.valueOf(enabled)});
                isSuccessful = true;
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return isSuccessful;
    }

    /**
     * Maps a directory type to a path: 0 is the external storage root, 1 Pictures, 2 DCIM, 3 the
     * app root plus "SCREENSHOT", and 4 the custom path. Type 4 returns an empty string when no
     * custom path was saved, and any other type returns null.
     */
    public static String getScreenshotDirByType(Context context, int dir) {
        //选项:   根目录;Pictures;DCIM;App内部目录;自定义目录
        String str = null;
        switch (dir) {
            case 0:
                str = Environment.getExternalStorageDirectory().getAbsolutePath();
                break;
            case 1:
                str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                break;
            case 2:
                str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                break;
            case 3:
                String appRootDir = AppConfig.getAppRootDir(context);
                // "SCREENSHOT" is joined directly with no separator, so the resulting path depends
                // on how AppConfig's root directory ends.
                str = appRootDir + "SCREENSHOT";
                break;
            case 4:
                str = SettingsStore.getString("customize_screenshot_dir", "");
                break;
            default:
                str = null;
                break;
        }
        return str;
    }

    /**
     * Returns false when there is no Bluetooth adapter.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? adapter.isEnabled() : false;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Tries the secure location-provider setting first; if that throws, it falls back to enabling
     * the GPS test provider. The result is true if either call completes without an exception.
     */
    public static boolean setGpsEnabled(Context context, boolean enabled) {
        boolean isSuccessful = false;

        try {
            // Reads the allowed providers without using the value; an exception here also sends
            // control to the fallback.
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER, enabled);
            isSuccessful = true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
                isSuccessful = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return isSuccessful;
    }

    /**
     * Writes 1 or 0 to the accelerometer rotation setting; isAutoRotateOn reads the same setting
     * back.
     */
    public static void setAutoRotate(Context context, boolean enabled) {
        int Settext = enabled ? 1 : 0;
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, Settext);
    }

    /**
     * Starts from true, so any exception, or any SIM state other than 1, reports that a SIM is
     * present.
     */
    public static boolean hasSimCard(Context context) {
        boolean hasSimCard = true;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getSimState()) {
                // Case 1 falls through into default on purpose, so the value set here is returned
                // at once.
                case 1:
                    hasSimCard = false;
                default:
                    return hasSimCard;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasSimCard;
    }

    /**
     * Writes 1 or 0 to the brightness mode; isAutoBrightnessOn compares the value with the
     * automatic constant.
     */
    public static void setAutoBrightnessMode(Context context, boolean enabled) {
        int Settext = enabled ? 1 : 0;
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settext);
    }

    /**
     * Defaults to true when the flag has never been saved.
     */
    public static boolean isAssistiveTouchEnabled() {
        boolean value = Boolean.valueOf(SettingsStore.getBoolean("assistant_touch_enable", true));
        return value;
    }

    /**
     * Calls getMobileDataEnabled by reflection, and returns false when airplane mode is on or no
     * SIM is detected. If the method does not exist, it instead returns true as soon as any
     * mobile-type network reports connected.
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean isSuccessful = false;
        if (!isAirplaneModeOn(context) && hasSimCard(context)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class cmClass = ConnectivityManager.class;
            Class[] argClasses = new Class[0];

            try {
                Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
                isSuccessful = ((Boolean) method.invoke(cm, new Object[0])).booleanValue();
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();

                // Fallback: look for a connected mobile network
                if (cm != null) {
                    NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
                    if (networkInfos != null) {
                        for (NetworkInfo networkInfo : networkInfos) {
                            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                if (networkInfo.isConnected()) {
                                    return true;
                                }
                            }
                        }
                    }
                }

            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
        }
        return isSuccessful;
    }

    /**
     * Returns the inverse of the stored flag, so with the default of true it reports false until
     * false is saved.
     */
    public static boolean isHideWhenScreenOff() {
        return !SettingsStore.getBoolean("hide_when_screen_off", true);
    }

    /**
     * Any exception from the provider query is printed and reported as disabled.
     */
    public static boolean isGpsEnabled(Context context) {
        boolean isEnable = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            isEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEnable;
    }

    /**
     * On API level 17 and above it returns false without changing anything. Below that it writes
     * the setting and broadcasts the airplane-mode change with the new state as the "state" extra.
     */
    public static boolean setAirplaneMode(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 17) {
            return false;
        } else {
            try {
                Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", enabled ? 1 : 0);
                Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                intent.putExtra("state", enabled);
                context.sendBroadcast(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    /**
     * Stored in the "config" file under "auto_open_enable", which shouldAutoOpen reads.
     */
    public static void setAutoOpenEnabled(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("auto_open_enable", enabled);
        editor.commit();
    }

    /**
     * The default depends on the platform: on if the API level is above 10 and nothing is saved.
     */
    public static boolean isSmartHideEnabled() {
        return SettingsStore.getBoolean("smart_hide", Build.VERSION.SDK_INT > 10);
    }

    /**
     * Reads the setting with a default of 0, so a missing value counts as off.
     */
    public static boolean isAirplaneModeOn(Context context) {
        boolean result = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
        return result;
    }

    /**
     * A stored "key_isalways_true" of true forces the result to true. Otherwise the result comes
     * from "auto_open_enable", which defaults to true.
     */
    public static boolean shouldAutoOpen(Context context) {
        boolean shouldAuto = true;
        SharedPreferences guildSp = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE);
        if (!guildSp.getBoolean("key_isalways_true", false)) {
            // The first check decides once whether auto-open is always on for this device
            if (!guildSp.contains("key_isalways_true")) {
                if (!TextUtils.isEmpty(DeviceUtils.getEmuiVersion()) || DeviceUtils.isMiuiRom()) {
                    SharedPreferences.Editor editor = guildSp.edit();
                    editor.putBoolean("key_isalways_true", true);
                    editor.commit();
                    return shouldAuto;
                }
                SharedPreferences.Editor editor = guildSp.edit();
                editor.putBoolean("key_isalways_true", false);
                editor.commit();
            }
            SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            shouldAuto = sp.getBoolean("auto_open_enable", true);
        }
        return shouldAuto;
    }

    /**
     * The default is half the "size_float_button" dimension in pixels, truncated to an int; for
     * example, 60.5px gives 30. A value saved under "size" replaces it.
     */
    public static int getFloatButtonSize(Context context) {
        int result = (int) (context.getResources().getDimension(ResourceUtils.getResourceId(context, "dimen", "size_float_button")) / 2);
        return SettingsStore.getInt("size", result);
    }

    /**
     * Stored in "guild_config"; hasReBootReceived reads it back with a default of false.
     */
    public static void setReBootReceived(Context context, boolean reBootReceived) {
        SharedPreferences sp = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("key_hasReBoot_received", reBootReceived);
        editor.commit();
    }

    /**
     * Any exception is reported as sync disabled.
     */
    public static boolean isMasterSyncEnabled() {
        boolean masterSyncEnable = false;
        try {
            masterSyncEnable = ContentResolver.getMasterSyncAutomatically();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return masterSyncEnable;
    }

    /**
     * Uses the same type-to-path mapping as getScreenshotDirByType, but the type comes from
     * "screenshot_dir_type", defaulting to 2 (DCIM).
     */
    public static String getScreenshotDir(Context context) {
        //选项:   根目录;Pictures;DCIM;App内部目录;自定义目录
        String str = null;
        int i = SettingsStore.getInt("screenshot_dir_type", 2);
        switch (i) {
            case 0:
                str = Environment.getExternalStorageDirectory().getAbsolutePath();
                break;
            case 1:
                str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                break;
            case 2:
                str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                break;
            case 3:
                String appRootDir = AppConfig.getAppRootDir(context);
                str = appRootDir + "SCREENSHOT";
                break;
            case 4:
                str = SettingsStore.getString("customize_screenshot_dir", "");
                break;
            default:
                str = null;
                break;
        }
        return str;
    }

    public static boolean hasReBootReceived(Context context) {
        SharedPreferences sp = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE);
        return sp.getBoolean("key_hasReBoot_received", false);
    }

    /**
     * Stores false because the key means "tip still to be shown", which shouldShowAutoStartTip
     * reads with a default of true.
     */
    public static void markAutoStartTipShown(Context context) {
        SharedPreferences sp = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("autoStartTipShow", false);
        editor.commit();
    }

    public static boolean shouldShowAutoStartTip(Context context) {
        SharedPreferences sp = context.getSharedPreferences("guild_config", Context.MODE_PRIVATE);
        return sp.getBoolean("autoStartTipShow", true);
    }

    /**
     * Reads the flag that markGuideShown sets; it is false until then.
     */
    public static boolean isGuideShown(Context context) {
        boolean shownGuide = false;
        SharedPreferences sp = context.getSharedPreferences("show_guide", Context.MODE_PRIVATE);
        shownGuide = sp.getBoolean("show_guide_process_4_4_0", shownGuide);
        return shownGuide;
    }

    public static void markGuideShown(Context context) {
        SharedPreferences sp = context.getSharedPreferences("show_guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("show_guide_process_4_4_0", true);
        editor.commit();
    }

    //首先这里判断是否第一次初始化service
    public static boolean isUpdatedFromOldVersion(Context context) {
        // On the first call it derives the answer from either "first_login_in_panel" flag, saves
        // it and clears "is_first_startservice". Every later call returns the saved answer, so the
        // result is fixed after the first call.
        boolean isFrim = false;

        if (SettingsStore.getBoolean("is_first_startservice", true)) {
            boolean frimGuild = SettingsStore.getBoolean("first_login_in_panel", false);
            boolean wifiConfig = context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("first_login_in_panel", false);
            isFrim = (frimGuild || wifiConfig);
            SettingsStore.putBoolean("isUpdateFromOldVersion", isFrim);
            SettingsStore.putBoolean("is_first_startservice", false);
            //如果是第一次启动,判断的依据应该以 config 第一次启动界面作为依据;
        } else {
            isFrim = SettingsStore.getBoolean("isUpdateFromOldVersion", false);
        }

        return isFrim;
    }

    /**
     * Pairs with isDataInitialized; both use "isInitData" in "mainpanel_record".
     */
    public static void markDataInitialized(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mainpanel_record", Context.MODE_PRIVATE);
        sp.edit().putBoolean("isInitData", true).commit();
    }

    public static boolean isDataInitialized(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("mainpanel_record", Context.MODE_PRIVATE);
        return sp.getBoolean("isInitData", false);
    }

    /**
     * Returns false when the setting is missing; only a stored 1 counts as on.
     */
    public static boolean isAutoRotateOn(Context context) {
        boolean result = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                result = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Defaults to 255 when no value is stored under "alpha2".
     */
    public static int getAlpha() {
        int alpha = 255;
        return SettingsStore.getInt("alpha2", alpha);
    }

    /**
     * A missing setting is treated as manual mode.
     */
    public static boolean isAutoBrightnessOn(Context context) {
        boolean result = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                result = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Defaults to 230 ms when nothing is saved under "anim_duation".
     */
    public static int getAnimDuration() {
        return SettingsStore.getInt("anim_duation", 230);
    }

    /**
     * Returns 0 if the brightness cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        int mBrgValue = 0;
        try {
            mBrgValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBrgValue;
    }

    /**
     * The default follows the current animation duration plus 100: with the default 230, the delay
     * is 330.
     */
    public static int getScreenshotDelay() {
        return SettingsStore.getInt("screenshot_delay", getAnimDuration() + 100);
    }


    /**
     * Returns -1 when the timeout setting does not exist.
     */
    public static int getScreenOffTimeout(Context context) {
        int result = -1;
        try {
            result = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns false when the device lacks the flash feature. Otherwise it opens the camera if none
     * is held, then either sets torch mode and starts the preview, or sets flash off and stops and
     * releases the camera. It returns true after either branch completes, and errors are printed
     * and rethrown to the caller.
     */
    public final boolean setFlashlight(SurfaceHolder mSurfaceHolder, Context context, boolean enabled)
            throws Exception {
        boolean open = false;
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // A failed open leaves the field null and rethrows, so a later call tries to open the
            // camera again.
            if (camera == null)
                try {
                    camera = Camera.open();
                } catch (Exception e) {
                    e.printStackTrace();
                    camera = null;
                    throw e;
                }

            if (camera != null)
                if (enabled) {
                    try {
                        Camera.Parameters params = camera.getParameters();
                        params.setFlashMode("torch");
                        camera.setParameters(params);
                        // The preview display is attached only when a holder is given; the torch
                        // is started through startPreview in either case.
                        if (mSurfaceHolder != null) {
                            camera.setPreviewDisplay(mSurfaceHolder);
                        }
                        camera.startPreview();
                        open = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                } else {
                    try {
                        Camera.Parameters params = camera.getParameters();
                        params.setFlashMode("off");
                        camera.setParameters(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                    // The camera is released and dropped, so the field is non-null only while the
                    // torch is on.
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;

                    open = true;
                }
        }
        return open;
    }

    /**
     * True only while this instance holds a camera whose flash mode is "torch"; any error reading
     * the parameters counts as off.
     */
    public final boolean isFlashOn() {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                flashMode = params.getFlashMode();
                if ((flashMode != null) && (flashMode.equals("torch"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans the system feature list, giving the same answer as hasSystemFeature for the flash
     * feature, and returns false when no entry matches.
     */
    public static boolean hasCameraFlash(Context context) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        FeatureInfo fi[] = pm.getSystemAvailableFeatures();
        for (FeatureInfo f : fi) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @SuppressWarnings("rawtypes")
    public static ArrayList<ComponentName> loadHiddenLauncherApps(Context context) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList list = new ArrayList<ComponentName>();
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            db = databaseHelper.getReadableDatabase();
            cursor = db.query("t_hide_app_launcher", null, null, null, null, null, null);
            int nameIndex = cursor.getColumnIndex("package_name");
            int componentIndex = cursor.getColumnIndex("component_name");

            while (cursor.moveToNext()) {
                String packageName = cursor.getString(nameIndex);
                String activityName = cursor.getString(componentIndex);
                ComponentName componentName = new ComponentName(packageName, activityName);
                list.add(componentName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Writes values 1 to 8 under keys "setting_1" to "setting_8", which have no mode or index
     * segments and so differ from the keys that loadSettings and saveSetting use.
     */
    public static void resetSettings() {

        for (int i = 1; i <= 8; i++) {
            SettingsStore.putInt("setting_" + i, i);
        }

    }

}
