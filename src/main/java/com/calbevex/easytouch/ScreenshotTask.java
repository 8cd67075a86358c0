/*
 * Takes a root screenshot on a worker thread. The float button always comes back on the main
 * thread, even when the capture fails.
 */
package com.calbevex.easytouch;

import android.media.MediaActionSound;

import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.io.File;

/**
 * The root screenshot (mode 0): after the configured delay, screencap writes a PNG into the
 * screenshot folder; with the shutter sound on it clicks, the picture is added to the media store
 * and the float button comes back.
 */
final class ScreenshotTask extends Thread {
    final EasyTouchService service;
    final boolean isLongPress;

    ScreenshotTask(EasyTouchService service, boolean isLongPress) {
        super();
        this.service = service;
        this.isLongPress = isLongPress;
    }

    @Override
    public void run() {
        try {
            // The delay setting also covers the panel and button hiding.
            Thread.sleep(DeviceSettings.getScreenshotDelay());
            // mkdirs does nothing when the folder exists. When the folder cannot be made, no file
            // appears and the wait loop below runs out.
            File dir = new File(DeviceSettings.getScreenshotDir(service.getApplicationContext()));
            dir.mkdirs();
            // The millisecond timestamp gives each capture its own name, in the form
            // Screenshot_<millis>.png.
            File file = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
            // The path is wrapped in single quotes, and every single quote inside it becomes '\''
            // so the shell reads the whole path as one argument, spaces included.
            BatteryInfo.runRootCommand("screencap -p '" + file.getAbsolutePath().replace("'", "'\\''") + "'");
            // The root shell runs the command on its own; wait up to 5 s for the file.
            for (int i = 0; i < 50 && file.length() == 0; i++) {
                Thread.sleep(100);
            }
            // A file still empty after the 50 polls counts as failed, so there is no sound and no
            // media store entry.
            if (file.length() > 0) {
                if (SettingsStore.getBoolean("screenshotvoicestatus", true)) {
                    new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
                }
                service.insertToMediaStore(service.getApplicationContext(), file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted after the try, so the button returns whatever happened above.
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                service.showFloatButton();
            }
        });
    }
}
