/*
 * Helpers that start EasyTouchService under Robolectric, reset the app's settings store between
 * tests, and press its views with real touch events. The main looper is paused, so every helper
 * that expects a visible effect advances it with idle. A test calls useSettingsStore first, then
 * startService, then openPanel and taps. The one service controller lives in a static field that
 * stopService clears. Apps are installed through the shadow package manager, and two bounded waits
 * cover work done on other threads.
 */
package com.calbevex.easytouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.PrefFileStore;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Starts EasyTouchService and works its float button and panel with touches, as a user would. */
final class PanelTestSupport {
    private PanelTestSupport() {
    }

    /**
     * Holds the running service's controller between startService and stopService, so only one
     * service runs at a time.
     */
    private static ServiceController<EasyTouchService> controller;

    /**
     * The app's own settings store, in this test's files folder; it keeps its loaded copy in
     * statics, which are dropped so that this test's store is read afresh.
     */
    static void useSettingsStore() throws Exception {
        // These statics are reset by reflection so the store is opened again under the new
        // dataDir. Without this, a loaded copy from an earlier test would still answer reads.
        for (String name : new String[] {"instance", "filePath"}) {
            Field field = PrefFileStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field cache = PrefFileStore.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        SettingsStore.dataDir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
    }

    /**
     * Starts the service as on a later start: the panels hold the defaults or what the test stored
     * as the user's choice, and the first start's favourites prompt has been shown.
     */
    static EasyTouchService startService() {
        // Both flags are written before the service is created so that it reads them on its first
        // start and skips the first-start prompts.
        SettingsStore.putBoolean("first_login_in_panel", true);
        SettingsStore.putBoolean("AddETFavor", true);
        controller = Robolectric.buildService(EasyTouchService.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyTouchService.class));
        // startCommand(0, 1) delivers one start with no flags and start id 1.
        EasyTouchService service = controller.create().startCommand(0, 1).get();
        // Lets the work posted during create and start run before the test touches any views.
        idle(100);
        return service;
    }

    static void stopService() {
        // Does nothing when no service was started, so tearDown is safe in tests that never call
        // startService.
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    /** A tap on the float button (its click action 1 opens the main panel). */
    static void openPanel(EasyTouchService service) {
        touch(service.floatButton, 50);
        // Waits past the double-tap timeout so the single tap is taken as a click and not as the
        // first half of a double tap.
        idle(ViewConfiguration.getDoubleTapTimeout() + 100);
    }

    /** A tap, then time for the panel's animations. */
    static void tap(View view) {
        touch(view, 50);
        idle(1000);
    }

    /** A tap whose effects the test lets the main looper run itself. */
    static void tapOnly(View view) {
        touch(view, 50);
    }

    /** A click on a sub-panel's button, then time for the panel's animations. */
    static void click(View view) {
        view.performClick();
        idle(1000);
    }

    static void longPress(View view) {
        // Holding longer than the long-press timeout, with 200 ms to spare, makes the touch a long
        // press.
        touch(view, ViewConfiguration.getLongPressTimeout() + 200);
        idle(0);
    }

    private static void touch(View view, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        // Both events fall at (5, 5) in the view's own coordinates, so the view must be larger
        // than 5 px in each direction.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The looper clock is advanced between down and up, so timers that depend on how long the
        // finger is held fire during the hold.
        idle(holdMillis);
        // The up event keeps the down event's downTime and takes the advanced clock as its event
        // time.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The user's finger put down on a seek bar at this fraction of its width and lifted. */
    static void drag(SeekBar seekBar, float fraction) {
        // Maps the fraction onto the track inside the padding; for example, width 200 with 10 px
        // padding on each side and fraction 0.5 gives x = 10 + 0.5 × 180 = 100.
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        long down = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Down and up land at the same x, 50 ms apart by timestamp, without idling between them.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 5, 0));
        idle(100);
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs an app with one launcher activity. */
    static ComponentName installApp(String label, String packageName, String className) {
        ComponentName component = new ComponentName(packageName, className);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = className;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers the activity, then a MAIN/LAUNCHER filter for it, so queries for launcher
        // activities return it.
        shadowOf(packageManager).addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(component, launcher);
        return component;
    }

    /** The main panel's item of this type. */
    static View mainItem(EasyTouchService service, int type) {
        // Looks only at the panel items registered under lay_main_custom and returns the first one
        // whose tag has the given type.
        for (PanelItem item : service.panelItemsById.get(R.id.lay_main_custom)) {
            if (((ItemTag) item.view.getTag()).type == type) {
                return item.view;
            }
        }
        // Fails the test with the missing type instead of returning null.
        throw new AssertionError("no main panel item of type " + type);
    }

    /** Waits (bounded) for a worker thread's result to reach the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s). It returns quietly on timeout, so the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Each turn runs main-looper tasks that are already due, which is where a worker
            // thread posts its result.
            idle(0);
        }
    }

    /** Waits (bounded) for a worker thread, the main looper standing still. */
    static void waitForThread(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times, 5 ms apart (about 5 s), and never idles the looper, for
        // results that a worker thread writes directly.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
        }
    }
}
