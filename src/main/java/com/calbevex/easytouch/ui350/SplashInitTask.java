package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.setup.ConfigMigrator;
import com.calbevex.assistivetouch.pink.setup.ResourceInitializer;
import com.calbevex.assistivetouch.pink.setup.context.ContextHolder;

final class SplashInitTask implements Runnable {
    final MainSplashActivity activity;

    SplashInitTask(MainSplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Migration runs before resource setup, and the data-initialized flag is set only if both
     * return without throwing.
     */
    @Override
    public void run() {
        ConfigMigrator migrator = new ConfigMigrator(activity.getApplicationContext());
        migrator.migrate();
        ResourceInitializer initializer = new ResourceInitializer(activity.getApplicationContext());
        initializer.initialize(ContextHolder.of(activity.getApplication()));
        DeviceSettings.markDataInitialized(activity.getApplicationContext());
        // Message 1 is sent only if the guide was already dismissed by the time setup ends.
        if (activity.guideDismissed) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
