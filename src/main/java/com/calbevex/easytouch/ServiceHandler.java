/*
 * Dispatches the service's main-thread work by message code, touching the service's views, theme
 * and watchdog. Cases 8 and 9 check that their views exist, since the message can arrive after
 * those views are gone. Unknown codes are ignored.
 */
package com.calbevex.easytouch;

import android.os.Handler;
import android.os.Message;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.easytouch.watchdog.WatchdogManager;
import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * The service's handler, on the main thread. Messages: 1 an item whose show animation started
 * (obj PanelItem), 7 a theme change (obj theme package), 8 fade the idle float button, 9 redraw
 * the main panel, 11 start the watchdog, 12 hand the main panel adapter to the pager.
 */
final class ServiceHandler extends Handler {
    final EasyTouchService service;

    ServiceHandler(EasyTouchService service) {
        // super() with no looper binds the handler to the looper of the thread that creates it.
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ((PanelItem) msg.obj).view.invalidate();
                break;
            case 7:
                // Saved before refreshTheme, so the refresh reads the new package name.
                ThemeLoader.saveThemePackageName((String) msg.obj);
                service.refreshTheme();
                break;
            case 8:
                // The idle button fades to the stored alpha plus 50, as the alpha setting shows it;
                // resetAutoHideTimer brings it back to 255.
                if (service.floatButton != null) {
                    // With the default stored value of 100, the background alpha becomes 150 of
                    // 255.
                    service.floatButton.getImageView().getBackground().setAlpha(SettingsStore.getInt("alpha", 100) + 50);
                    service.floatButton.invalidate();
                }
                break;
            case 9:
                if (service.viewPager != null) {
                    service.refreshMainPanel();
                }
                break;
            case 11:
                WatchdogManager.getInstance().start(service.getApplicationContext(), this);
                break;
            case 12:
                // Setting the adapter makes the pager rebuild its pages from panelAdapter.
                service.viewPager.setAdapter(service.panelAdapter);
                break;
            default:
                break;
        }
    }
}
