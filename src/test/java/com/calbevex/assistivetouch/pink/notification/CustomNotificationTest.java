/*
 * Drives EasyTouchService under Robolectric and works its foreground notification as a user would:
 * the notification's RemoteViews are inflated into real views and clicked, and the effects are
 * read back from WifiManager, the application's queue of started activities and the stored slot
 * config. A second test goes through CustomNotificationItemSelectActivity350 and its app dialog
 * instead of the bar. Each test starts with the notifier singletons cleared in setUp, so the
 * service builds fresh ones on the test's application.
 */
package com.calbevex.assistivetouch.pink.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.foreground.ForegroundNotifier;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.CustomNotificationItemSelectActivity350;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The service's status-bar notification in its default custom mode: a tap on the bar's Wi-Fi
 * toggle (slot 4 by default) turns Wi-Fi over and lights the slot's indicator; an app picked for a
 * slot from the slot's picker is kept as that slot's shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomNotificationTest {
    /**
     * Set only by the test that starts the service, so that tearDown can destroy it; when it is
     * still null, tearDown skips the destroy.
     */
    private ServiceController<EasyTouchService> controller;

    @Before
    public void setUp() {
        // The notifiers are process-wide singletons: build them on this test's application.
        ForegroundNotifier.instance = null;
        ReflectionHelpers.setStaticField(NotificationFactory.class, "instance", null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void toggleOfTheCustomBarActs() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so a working toggle has to end with it on; if it started on, a click
        // that did nothing would still pass the first assertion.
        wifi.setWifiEnabled(false);
        controller = Robolectric.buildService(EasyTouchService.class).create();
        // Lets work posted to the main thread during create() run before the last foreground
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification bar = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(bar);

        // RemoteViews.apply inflates the bar into a throwaway parent so its slot views can be
        // found and clicked like real buttons.
        View shown = bar.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(R.id.item_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, wifi.isWifiEnabled());
        // The test applies the same Notification's contentView again after the click and expects
        // slot 4's indicator to be visible in the fresh views.
        View updated = bar.contentView.apply(app, new FrameLayout(app));
        assertEquals(View.VISIBLE, updated.findViewById(R.id.indicator_4).getVisibility());

        // mobile data (slot 5) can't be switched by an app: its settings open
        shown.findViewById(R.id.item_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This action matches the one LauncherUtils.openMobileDataSettings starts; it is read from
        // the application's queue of started activities.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void appChosenForASlotIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Main");
        // Registers a fake app with a MAIN/LAUNCHER filter, so the package manager lists it among
        // the launchable apps the picker offers.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);
        // Position 2 picks the slot whose config is read back at the end with loadItemConfig(app,
        // 2).
        Intent slot = new Intent(app, CustomNotificationItemSelectActivity350.class).putExtra("position", 2);
        ActivityController<CustomNotificationItemSelectActivity350> controller =
                Robolectric.buildActivity(CustomNotificationItemSelectActivity350.class, slot).setup();

        controller.get().findViewById(R.id.app_shortcut).performClick();
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.lv_all_apps);
        // The adapter is set some time after the click: the loop sleeps 50 ms and idles the main
        // looper up to 100 times, about 5 seconds in all, until it appears.
        for (int i = 0; i < 100 && apps.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The row shows the label the package manager gives the fake activity, so the same call
        // yields the text to match.
        String label = app.getPackageManager().getActivityInfo(chat, 0).loadLabel(app.getPackageManager()).toString();
        for (int i = 0; i < apps.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) apps.getChildAt(i);
            // Child 0 of each list row is skipped; the app entries are the row's children from
            // index 1 on.
            for (int j = 1; j < row.getChildCount(); j++) {
                TextView name = row.getChildAt(j).findViewById(R.id.tv_name);
                if (label.equals(name.getText().toString())) {
                    row.getChildAt(j).performClick();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects type 100 and the chosen class name for a slot that holds an app
        // shortcut, and it expects the picker to finish itself after the choice.
        SwitchItem saved = CustomNotification.loadItemConfig(app, 2);
        assertEquals(100, saved.type);
        assertEquals("com.example.chat.Main", saved.className);
        assertTrue(controller.get().isFinishing());
    }
}
