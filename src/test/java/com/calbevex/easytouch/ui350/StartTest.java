/*
 * Replays the ways the app starts, from the launcher intent to the hub. run advances the main
 * looper in 250 ms steps. After each step it tears down activities that have finished and builds
 * any activity the app started, so a chain of screens plays out as the system would launch it.
 * open holds these controllers across calls, starting with the splash that launch adds. The
 * nine-old-androids animation list is cleared before and after each test. Only tests that talk to
 * the server start one; tearDown stops it when present.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.api.GoldApi;
import com.calbevex.assistivetouch.pink.util.Prefs;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.jj.helpdesk.HelpDeskActivity;
import replacement.ReplacementServer;

/**
 * The start as a launcher does it: MainSplashActivity with ACTION_MAIN + CATEGORY_LAUNCHER, the
 * boot guide on a first run, else the hub ClientMainActivity, its tiles and help-desk dot; the
 * splash registers the device with the coin server; a reboot starts the floating button again; the
 * help screen leads to the help desk.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The live screens that run manages, in the order they were built.
     */
    private final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();
    private ReplacementServer server;

    /** Robolectric clears the main looper between tests, not NineOldAndroids' list of running animations. */
    @Before
    public void setUp() {
        ValueAnimator.clearAllAnimations();
    }

    @After
    public void tearDown() {
        // Also cleared after the test, so animations left running by this test's screens do not
        // carry over.
        ValueAnimator.clearAllAnimations();
        // Null in tests that never start a server.
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper for the given time in steps, starting the screens the app starts as the system would. */
    private Activity run(long millis) throws Exception {
        Activity last = null;
        // Steps are 250 ms long and rounded up, so run(2500) takes 10 steps and run(500) takes 2.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Iterates over a copy, so finished controllers can be removed from open during the
            // loop.
            for (ActivityController<?> c : new ArrayList<ActivityController<?>>(open)) {
                if (c.get().isFinishing()) {
                    // Pause, stop and destroy run in the order the system would use.
                    c.pause().stop().destroy();
                    open.remove(c);
                }
            }
            // At most one started activity is taken per step; an intent without a component is
            // skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
                open.add(c);
                // last is the latest screen built during this call, or null if the app started
                // none.
                last = c.get();
            }
        }
        return last;
    }

    private void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the component from the manifest's launcher filter; if no activity declares it,
        // resolveActivity yields null and this throws.
        intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).activityInfo.getComponentName());
        open.add(Robolectric.buildActivity(MainSplashActivity.class, intent).setup());
    }

    private BootGuideView guide() {
        // The guide is a window added through the window manager, not an activity, so it is looked
        // up there.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view instanceof BootGuideView) {
                return (BootGuideView) view;
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsGuideThatEndsAtHub() throws Exception {
        launch();
        // Polls real time for up to 5 s, because initialisation runs on its own thread and the
        // looper alone cannot advance it.
        for (int i = 0; i < 100 && !DeviceSettings.isDataInitialized(app); i++) {
            Thread.sleep(50); // SplashInitTask's thread, well within the splash's 2 s on a device
        }
        assertTrue(DeviceSettings.isDataInitialized(app));
        // No screen starts in the first 2.5 s of a first run; the guide shows as a window instead.
        assertNull(run(2500));
        BootGuideView guide = guide();
        assertNotNull(guide);
        // The guide's right button is disabled until its steps have run.
        assertFalse(guide.rightButton.isEnabled());
        // the guide steps on by itself: its panel slot picker, guide settings and gesture screens open and close
        run(30000);
        // After 30 s of looper time the guide has stepped through its screens and enabled the
        // button.
        assertTrue(guide.rightButton.isEnabled());
        assertEquals(View.VISIBLE, guide.floatPanel.panel.panelLayout.getVisibility()); // its panel showed
        assertFalse(DeviceSettings.isGuideShown(app));
        guide.rightButton.performClick();
        // One click and 500 ms later the hub is open, the guide window is gone, and the guide
        // counts as shown.
        assertTrue(run(500) instanceof ClientMainActivity);
        assertNull(guide());
        assertTrue(DeviceSettings.isGuideShown(app));
    }

    @Test
    public void laterRunOpensHubAndStartsService() throws Exception {
        DeviceSettings.markGuideShown(app);
        launch();
        // The splash's first 1.5 s run without collecting screens; services started during it are
        // then cleared, so only later starts are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(app).clearStartedServices();
        assertTrue(run(1000) instanceof ClientMainActivity);
        assertNull(guide());
        List<String> started = new ArrayList<String>();
        // Drains the started-service list into class names.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(EasyTouchService.class.getName()));
        // registered for push: the callback kept the device token
        assertFalse(app.getSharedPreferences("token", 0).getString("device_token", "").isEmpty());
    }

    @Test
    public void hubTilesOpenTheirScreens() throws Exception {
        Activity hub = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
        // Tiles and expected screens pair by index; for example, the mytheme tile is expected to
        // open QAndAHelpAcitivity.
        int[] tiles = { R.id.layout_main_panel_theme, R.id.layout_main_panel_setting, R.id.layout_main_panel_mytheme, R.id.layout_main_panel_help };
        Class<?>[] screens = { ThemeShopActivity.class, SettingAcitivity.class, QAndAHelpAcitivity.class, AboutSettingActivity.class };
        for (int i = 0; i < tiles.length; i++) {
            // Cleared before each click, so run picks up only the screen this tile starts.
            shadowOf(app).clearNextStartedActivities();
            hub.findViewById(tiles[i]).performClick();
            // A single 250 ms step is enough for the tile's screen to be built.
            assertEquals(screens[i], run(250).getClass());
        }
    }

    @Test
    public void hubShowsHelpDeskUnreadDot() throws Exception {
        server = ReplacementServer.start();
        ClientMainActivity hub = Robolectric.buildActivity(ClientMainActivity.class).setup().get();
        // Idles and sleeps in turn, because the unread check makes a real request whose answer is
        // posted back to the main thread.
        for (int i = 0; i < 100 && hub.helpdeskRedDot.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, hub.helpdeskRedDot.getVisibility());
        // The unread flag is stored as NEWMESSAGES in the HelpDesk preferences.
        assertTrue(app.getSharedPreferences("HelpDesk", 0).getBoolean("NEWMESSAGES", false));
    }

    @Test
    public void launcherStartRegistersWithTheCoinServer() throws Exception {
        server = ReplacementServer.start();
        DeviceSettings.markGuideShown(app);
        Prefs.saveScore(app, 40); // earned while unregistered
        launch();
        // Polls the server for up to 5 s, because registration and upload run in the background
        // after the splash.
        for (int i = 0; i < 100 && GoldApi.queryScore(app).getCoins() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Prefs.isRegistered(app));
        assertEquals(40, GoldApi.queryScore(app).getCoins());
    }

    @Test
    public void bootCompletedRecordsTheRebootAndStartsService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the broadcast to the app's receiver before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeviceSettings.hasReBootReceived(app));
        // The reboot receiver starts EasyTouchService as the first started service.
        assertEquals(EasyTouchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void helpScreenOpensTheHelpDeskAndClearsTheDot() throws Exception {
        // commit writes synchronously, so the hub sees the flag when it sets up.
        app.getSharedPreferences("HelpDesk", 0).edit().putBoolean("NEWMESSAGES", true).commit();
        ActivityController<ClientMainActivity> hub = Robolectric.buildActivity(ClientMainActivity.class).setup();
        assertEquals(View.VISIBLE, hub.get().helpdeskRedDot.getVisibility());
        // This tile opens QAndAHelpAcitivity, as hubTilesOpenTheirScreens expects.
        hub.get().findViewById(R.id.layout_main_panel_mytheme).performClick();
        run(250).findViewById(R.id.tv_help_feedback).performClick();
        // The feedback row on that screen leads to HelpDeskActivity.
        assertEquals(HelpDeskActivity.class, run(250).getClass());
        // Pausing and resuming makes the hub read the flag again once the help desk has been
        // opened.
        hub.pause().resume();
        // Without unread messages the dot is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, hub.get().helpdeskRedDot.getVisibility());
    }
}
