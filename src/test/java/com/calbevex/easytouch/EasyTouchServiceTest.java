/*
 * Covers EasyTouchService driven by synthetic touch events and broadcasts under Robolectric: the
 * floating button's placement, drag, parking, resizing and hiding to the notification bar, the
 * three configured gestures, the main panel's items, paging and closing, and the first-start
 * favourites panel. Each test starts the service through startService(), which creates it,
 * delivers one start command and drains the main looper; the test then reads the service's fields
 * directly. Settings go through SettingsStore, and forgetStore() resets PrefFileStore's statics by
 * reflection before and after each test, so no test sees another's values. tearDown also destroys
 * whichever service controllers the test built.
 */
package com.calbevex.easytouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.ClientMainActivity;
import com.calbevex.simpletools.common.c.PrefFileStore;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The service as the hub starts it (an Intent to EasyTouchService): the floating button, its
 * gestures and the main panel.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyTouchServiceTest {
    private Application app;
    /**
     * Set by startService so that tearDown can destroy the service the test created.
     */
    private ServiceController<EasyTouchService> controller;
    /**
     * Built only by the back-item test; tearDown destroys it when it is set.
     */
    private ServiceController<EasyTouchAccessibilityService> accessibility;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing before each test as well as after also discards whatever state was loaded
        // before this class ran.
        forgetStore();
        // A returning user: the first-run favourites prompt stays away.
        SettingsStore.putBoolean("AddETFavor", true);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        if (accessibility != null) {
            accessibility.destroy();
        }
        forgetStore();
    }

    /** The settings store keeps its loaded copy in statics: the next test loads its own pref.conf. */
    private static void forgetStore() throws Exception {
        // Nulling instance and filePath makes the next access load the store anew; the names must
        // match PrefFileStore's private static fields, or getDeclaredField throws
        // NoSuchFieldException.
        for (String name : new String[] {"instance", "filePath"}) {
            Field field = PrefFileStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // cache must be a static Map; it is cleared in place rather than replaced.
        Field cache = PrefFileStore.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private EasyTouchService startService() {
        controller = Robolectric.buildService(EasyTouchService.class, new Intent(app, EasyTouchService.class));
        // Create, then startCommand with flags 0 and start id 1, is the sequence of one
        // startService call.
        EasyTouchService service = controller.create().startCommand(0, 1).get();
        // Runs everything posted during the start, so the button's window exists when the service
        // is returned.
        idle();
        return service;
    }

    private static void idle() {
        // idle() runs only the tasks already due; delayed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Under Robolectric, uptimeMillis moves only when the looper is idled for a time, so a
        // gesture's timing comes from idleFor calls between events.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatched, so a view must not hold on to it.
        event.recycle();
    }

    @Test
    public void floatButtonShowsAtStoredPlaceParksAtEdgeAndFollowsBroadcasts() {
        SettingsStore.putInt("float_button_x", 100);
        SettingsStore.putInt("float_button_y", 200);
        EasyTouchService service = startService();

        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadowWm = Shadow.extract(wm);
        // The button itself must be one of the windows added to the window manager.
        assertTrue(shadowWm.getViews().contains(service.floatButton));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
        assertEquals(100, params.x);
        assertEquals(200, params.y);

        // A drag to the left half parks the button at the left edge; the place is stored.
        touch(service.floatButton, MotionEvent.ACTION_DOWN, 100, 200);
        touch(service.floatButton, MotionEvent.ACTION_MOVE, 60, 220);
        touch(service.floatButton, MotionEvent.ACTION_UP, 60, 220);
        idle();
        params = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
        // The drag goes from (100, 200) to (60, 220): x snaps to getEdgeMargin(), y keeps 220, and
        // both values are stored.
        assertEquals(service.floatButton.getEdgeMargin(), params.x);
        assertEquals(params.x, SettingsStore.getInt("float_button_x", -1));
        assertEquals(220, SettingsStore.getInt("float_button_y", -1));

        // The display settings' size broadcast resizes the window.
        int width = params.width;
        // The size extra is 20 above the current setting, so the window width must grow by exactly
        // 20.
        app.sendBroadcast(new Intent(EasyTouchService.ACTION_SETTING_SIZE_CHANGED).putExtra("size",
                DeviceSettings.getFloatButtonSize(app) + 20));
        idle();
        assertEquals(width + 20, ((WindowManager.LayoutParams) service.floatButton.getLayoutParams()).width);

        // The hub sends ACTION_BUTTON_SHOW on every resume: with the button on screen nothing opens.
        Robolectric.buildActivity(ClientMainActivity.class).setup().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A panel that was never built leaves panelContainer null, which also passes.
        assertTrue(service.panelContainer == null || service.panelContainer.getVisibility() != View.VISIBLE);

        // The service runs in the foreground (10001); hidden to the notification bar, the button
        // goes and notification 10002 brings it back.
        assertEquals(10001, shadowOf(service).getLastForegroundNotificationId());
        app.sendBroadcast(new Intent(EasyTouchService.ACTION_SET_HIDE_FLAG));
        // 300 ms of looper time lets the delayed part of the hiding run before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, service.floatButton.getVisibility());
        assertEquals(10002, shadowOf(service).getLastForegroundNotificationId());
        // The hidden state is also saved, under hide_to_notification_bar.
        assertTrue(SettingsStore.getBoolean("hide_to_notification_bar", false));
        app.sendBroadcast(new Intent(EasyTouchService.ACTION_BUTTON_SHOW));
        idle();
        assertEquals(View.VISIBLE, service.floatButton.getVisibility());
        assertEquals(10001, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void gesturesRunTheirConfiguredActions() {
        // The three stored actions must show up below as the intents of a tap, a double tap and a
        // long press.
        SettingsStore.putInt("click_action_1", 5);
        SettingsStore.putInt("click_action_2", 12);
        SettingsStore.putInt("click_action_3", 6);
        EasyTouchService service = startService();
        View button = service.floatButton;
        ShadowApplication shadowApp = shadowOf(app);
        // The empty loop drains the activities started during the service start, so later polls
        // see only what the gestures start.
        while (shadowApp.getNextStartedActivity() != null) {
        }

        tapButton(service);
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowApp.getNextStartedActivity().getAction());

        touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        touch(button, MotionEvent.ACTION_UP, 20, 20);
        // Two taps 100 ms apart must count as one double tap; the 400 ms after the second lets it
        // resolve.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        touch(button, MotionEvent.ACTION_UP, 20, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowApp.getNextStartedActivity().getAction());

        touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        // Keeping the button down while the clock moves 1000 ms makes a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(button, MotionEvent.ACTION_UP, 20, 20);
        idle();
        assertEquals(Intent.ACTION_ALL_APPS, shadowApp.getNextStartedActivity().getAction());
    }

    @Test
    public void mainPanelOpensTurnsRunsHomeAndBackAndClosesOnOutsideTouchAndHomeKey() {
        EasyTouchService service = startService();
        ShadowApplication shadowApp = shadowOf(app);
        while (shadowApp.getNextStartedActivity() != null) {
        }
        tapButton(service);
        // The tap must open the panel and hide the floating button.
        assertEquals(View.VISIBLE, service.panelContainer.getVisibility());
        assertEquals(View.GONE, service.floatButton.getVisibility());
        // The long-press hint follows the end of the opening animation.
        assertNotNull(service.longPressGuideDialog);

        // Each default item of the main page shows its icon and label.
        ArrayList<PanelItem> items = service.panelItemsById.get(R.id.lay_main_custom);
        for (PanelItem item : items) {
            // Hidden slots and slots whose ItemTag type is 0 are skipped.
            if (item.view.isShown() && ((ItemTag) item.view.getTag()).type != 0) {
                assertNotNull(((ImageView) item.view.findViewById(R.id.icon)).getDrawable());
                assertFalse(((TextView) item.view.findViewById(R.id.label)).getText().toString().isEmpty());
            }
        }

        service.viewPager.setCurrentItem(1, false);
        // panelIndex follows the pager's current page.
        assertEquals(1, service.panelIndex);
        service.viewPager.setCurrentItem(0, false);

        // The default main page's home item (type 7): the launcher starts, the panel closes.
        tapItem(items, 7);
        // The started intent must carry CATEGORY_HOME as its first category.
        assertEquals(Intent.CATEGORY_HOME, shadowApp.getNextStartedActivity().getCategories().iterator().next());
        assertEquals(View.GONE, service.panelContainer.getVisibility());
        assertEquals(View.VISIBLE, service.floatButton.getVisibility());

        // Back (type 6) goes through the app's accessibility service, once the system connects it.
        accessibility = Robolectric.buildService(EasyTouchAccessibilityService.class).create();
        // The system would call onServiceConnected on connection; create alone does not, so it is
        // called by reflection.
        ReflectionHelpers.callInstanceMethod(accessibility.get(), "onServiceConnected");
        tapButton(service);
        tapItem(items, 6);
        assertTrue(shadowOf(accessibility.get()).getGlobalActionsPerformed()
                .contains(AccessibilityService.GLOBAL_ACTION_BACK));

        // A touch outside the panel closes it, and so does the home key.
        touch(service.panelContainer, MotionEvent.ACTION_DOWN, 1, 1);
        touch(service.panelContainer, MotionEvent.ACTION_UP, 1, 1);
        idle();
        assertEquals(View.GONE, service.panelContainer.getVisibility());
        tapButton(service);
        assertEquals(View.VISIBLE, service.panelContainer.getVisibility());
        // The "homekey" reason extra is what makes this broadcast count as the home key.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals(View.GONE, service.panelContainer.getVisibility());
    }

    @Test
    public void firstStartShowsTheFavouritesPanelAlone() {
        // Overrides setUp's value so that the service takes the first-start path.
        SettingsStore.putBoolean("AddETFavor", false);
        EasyTouchService service = startService();
        // 1.5 s of looper time lets the delayed display of the favourites panel run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, service.rootView.findViewById(R.id.lay_favor).getVisibility());
        assertEquals(View.GONE, service.viewPager.getVisibility());
    }

    private static void tapButton(EasyTouchService service) {
        // A down and an up at (20, 20) with no time between them make a tap; 400 ms of looper time
        // then runs the delayed handling before callers assert.
        touch(service.floatButton, MotionEvent.ACTION_DOWN, 20, 20);
        touch(service.floatButton, MotionEvent.ACTION_UP, 20, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void tapItem(ArrayList<PanelItem> items, int type) {
        for (PanelItem item : items) {
            // The first shown item of the wanted type is tapped at (5, 5) inside it; hidden items
            // are skipped, so an item on another page never matches.
            if (((ItemTag) item.view.getTag()).type == type && item.view.isShown()) {
                touch(item.view, MotionEvent.ACTION_DOWN, 5, 5);
                touch(item.view, MotionEvent.ACTION_UP, 5, 5);
                idle();
                return;
            }
        }
        // Fails the calling test when no shown item has that type.
        throw new AssertionError("no item of type " + type);
    }
}
