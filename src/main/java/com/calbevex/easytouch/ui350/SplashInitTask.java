package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.simpletools.common.c.PrefFileStore;
import com.calbevex.simpletools.common.c.SettingsStore;

final class SplashInitTask implements Runnable {
    final MainSplashActivity activity;

    SplashInitTask(MainSplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Migration runs before the default panel data is written, and the data-initialized flag is
     * set only if both return without throwing.
     */
    @Override
    public void run() {
        PrefFileStore.getInstance(SettingsStore.dataDir);
        PrefFileStore.migrateSharedPrefs(activity.getApplicationContext());
        FavouriteSettings.getInstance();
        FavouriteSettings.initDefaults();
        DeviceSettings.markDataInitialized(activity.getApplicationContext());
        // Message 1 is sent only if the guide was already dismissed by the time setup ends.
        if (activity.guideDismissed) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
