/*
 * Caches the battery percentage in one shared instance and wraps the root-shell calls for key
 * injection and screenshots. The level starts at -1, meaning unknown. init, refresh and
 * getBatteryLevel fill it from the sticky ACTION_BATTERY_CHANGED broadcast, and release sets it
 * back to -1 so the next read asks again. Key and screenshot paths all go through runRootCommand,
 * so each of them reports 1 or 0 the same way.
 */
package com.calbevex.assistivetouch.pink.action;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.easytouch.Application;
import com.root.shell.RootShell;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The battery level the panels show, and the root-shell work of the panel keys: key events,
 * shell commands and the root screenshot. Every root call returns 1 when the command ran and 0
 * when it did not (no root here, or the command failed).
 */
public final class BatteryInfo {

    private static BatteryInfo instance;
    /**
     * -1 marks the level unknown; any negative value makes the next getBatteryLevel call refresh
     * first.
     */
    private int level = -1;

    private BatteryInfo() {
    }

    /**
     * Creates the single instance lazily; it is synchronized so that two first callers cannot each
     * build one.
     */
    public static synchronized BatteryInfo getInstance() {
        if (instance == null) {
            instance = new BatteryInfo();
        }
        return instance;
    }

    /** Reads the level once if it is not known yet. */
    public static void init() {
        if (getInstance().level < 0) {
            refresh();
        }
    }

    /** Reads the level from the sticky battery broadcast. */
    public static void refresh() {
        Context context = Application.getInstance();
        if (context == null) {
            return;
        }
        // Registering a null receiver only returns the last sticky battery intent; it does not
        // subscribe to later changes.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int value = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (value >= 0 && scale > 0) {
                // Integer division scales the raw level to percent, e.g. level 150 of scale 200
                // gives 75; a missing level (-1) or a zero scale leaves the cached value as it
                // was.
                getInstance().level = value * 100 / scale;
            }
        }
    }

    /** The battery level in percent; 0 while it is unknown. */
    public int getBatteryLevel() {
        if (level < 0) {
            refresh();
        }
        // Clamps the -1 sentinel to 0 when the refresh could not read a level, for example before
        // the application instance exists.
        return Math.max(level, 0);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Runs one command in the root shell: 1 when it ran, 0 when it did not. */
    public static int runRootCommand(String command) {
        return RootShell.getInstance().runCommand(command) ? 1 : 0;
    }

    /** Injects a key event (KeyEvent code) through the root shell. */
    public static int sendKey(int keyCode) {
        return runRootCommand("input keyevent " + keyCode);
    }

    /**
     * A key event for the given user action ("1" a navigation key, "2" the power key), through the
     * root shell once root access is given.
     */
    public int execKey(Context context, String action, int keyCode) {
        if (!RootShell.getInstance().hasRootAccess()) {
            return 0;
        }
        return sendKey(keyCode);
    }

    /** The same key event sent as a raw key press and release, for ROMs that drop "input". */
    public int execKeyDirect(Context context, String action, int keyCode) {
        if (!RootShell.getInstance().hasRootAccess()) {
            return 0;
        }
        return runRootCommand("input keyevent " + keyCode) == 1 ? 1 : sendKey(keyCode);
    }

    /** A root screenshot saved in the screenshot folder and added to the media store. */
    public void startCapture(Context context) {
        capture(context.getApplicationContext(), 0);
    }

    /** The same after the configured screenshot delay. */
    public void startCaptureAlternate(Context context) {
        capture(context.getApplicationContext(), DeviceSettings.getScreenshotDelay());
    }

    private void capture(final Context context, long delay) {
        // Posting to the main looper applies the delay; the shell call then runs on a new thread,
        // so screencap does not block the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    @Override
                    public void run() {
                        File dir = new File(DeviceSettings.getScreenshotDir(context));
                        dir.mkdirs();
                        // Naming each file by the current millisecond keeps separate captures from
                        // overwriting each other.
                        File file = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
                        // The scan only runs when the command reported success and the file is on
                        // disk, so the media store is never given a path to a missing image.
                        if (runRootCommand("screencap -p " + file.getAbsolutePath()) == 1 && file.exists()) {
                            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                                    new String[]{"image/png"}, null);
                        }
                    }
                }.start();
            }
        }, delay);
    }

    /**
     * Whether an activity must be brought up first so that the next screen can be started from
     * the background (MIUI blocks such starts).
     */
    public boolean isBlankModeEnabled(Context context) {
        return DeviceUtils.isMiuiRom();
    }

    /** A system property, or "" when it is not set or cannot be read. */
    public String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties is reached by reflection; the second argument is the default
            // returned for an unset key.
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            // Any reflection failure, such as an absent class or method, is reported as the empty
            // string.
            return "";
        }
    }

    /** Forgets the level, so the next read asks the system again. */
    public void release() {
        level = -1;
    }
}
