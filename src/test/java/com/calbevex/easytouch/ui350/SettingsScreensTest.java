/*
 * Opens the settings screens the way the hub does, following each row's click through the intent
 * that Robolectric recorded. Each test checks both the stored value and its effect on a running
 * EasyTouchService. PrefFileStore keeps its loaded settings in static fields, so setUp clears them
 * by reflection before every test; otherwise one test's values would carry into the next.
 * startService creates and starts the service, then finds its FloatImageButton among the shadow
 * window manager's views, so tests can read the button's layout params and send touches.
 * broadcasts and classNames turn recorded intents into strings the assertions search. tearDown
 * destroys the service only when a test started it.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.SystemActions;
import com.calbevex.assistivetouch.pink.bean.TouchAction;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.util.FeedbackUtil;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.c.PrefFileStore;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The settings screens from the hub's settings tile: each shows the stored values, stores what the
 * user changes and hands it on to the running service.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Robolectric builds a new application for each test, so this field always belongs to the
     * running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless startService ran, which is what tearDown checks.
     */
    private ServiceController<EasyTouchService> service;

    @Before
    public void setUp() throws Exception {
        // The settings store keeps its loaded copy in statics: load this test's pref.conf afresh.
        for (String name : new String[] {"instance", "filePath"}) {
            // Clearing instance and filePath makes the next settings access reload pref.conf;
            // set(null, …) works because both fields are static.
            Field field = PrefFileStore.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The cache map is emptied in place rather than replaced, and is only treated as a Map.
        Field cache = PrefFileStore.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /** The settings screen as the hub's tile opens it. */
    private Activity settings() {
        // An explicit intent naming SettingAcitivity, the same one the hub's settings tile sends.
        return Robolectric.buildActivity(SettingAcitivity.class, new Intent(app, SettingAcitivity.class)).setup().get();
    }

    /** Clicks the row and opens the screen it starts, with the intent it started. */
    private Activity clickOpens(Activity screen, int rowId) throws Exception {
        // Clearing first ensures the intent read next is the one this click started, not one left
        // over from setup.
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(rowId).performClick();
        // A row that starts nothing leaves next null, and the following line then throws.
        Intent next = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static List<String> classNames(Supplier<Intent> next) {
        List<String> names = new ArrayList<String>();
        // Drains the supplier until it returns null; getNextStartedService and
        // getNextStoppedService pop in order, so a second drain without new starts finds nothing.
        for (Intent intent; (intent = next.get()) != null;) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private List<String> broadcasts() {
        // Idling first delivers broadcasts posted to the main looper; the list then holds every
        // broadcast since the test began, not only new ones.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<String>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    /** Starts the service and returns the floating button it shows. */
    private FloatImageButton startService() {
        // Flags 0 and start id 1; the one-second idle below gives the service time to add windows
        // it posts.
        service = Robolectric.buildService(EasyTouchService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view instanceof FloatImageButton) {
                return (FloatImageButton) view;
            }
        }
        // Fails here with a clear message rather than with a null later on.
        throw new AssertionError("no floating button");
    }

    @Test
    public void generalSettingsAreStoredAndReachTheService() throws Exception {
        FloatImageButton button = startService();
        // Read once; the flags and x assertions below read this same object after the service
        // acts.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        Activity general = clickOpens(settings(), R.id.tv_setting_feedback);
        assertTrue(general instanceof GeneralSettingActivity);
        CheckBox enable = (CheckBox) general.findViewById(R.id.cb_et_enable);
        // The floating button is enabled on a freshly loaded store.
        assertTrue(enable.isChecked());
        // off stops the floating button's service, on starts it again
        general.findViewById(R.id.rl_et_enabled).performClick();
        // One click turns the setting off and records a stop of the service.
        assertFalse(DeviceSettings.isAssistiveTouchEnabled());
        assertTrue(classNames(shadowOf(app)::getNextStoppedService).contains(EasyTouchService.class.getName()));
        // Clears earlier starts, so the check after the second click sees only the restart it
        // caused.
        shadowOf(app).clearStartedServices();
        general.findViewById(R.id.rl_et_enabled).performClick();
        assertTrue(DeviceSettings.isAssistiveTouchEnabled());
        assertTrue(classNames(shadowOf(app)::getNextStartedService).contains(EasyTouchService.class.getName()));

        // smart hide off: the button no longer gives way to the keyboard
        CheckBox smartHide = (CheckBox) general.findViewById(R.id.cb_smart_hide);
        // Smart hide is on by default, so one click turns it off.
        assertTrue(smartHide.isChecked());
        general.findViewById(R.id.rl_smart_hide).performClick();
        assertFalse(DeviceSettings.isSmartHideEnabled());
        assertTrue(broadcasts().contains(EasyTouchService.ACTION_UPDATE_FLOATBUTTON));
        // Exactly NOT_FOCUSABLE and NOT_TOUCH_MODAL remain set, with no other flag on the button's
        // window.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, params.flags);
        // the running service starts afresh, its windows then of the type for the screen-off setting
        CheckBox screenOff = (CheckBox) general.findViewById(R.id.cb_hide_when_screen_off);
        // Cleared again, so the start found below comes from this toggle alone.
        shadowOf(app).clearStartedServices();
        general.findViewById(R.id.rl_hide_when_screen_off).performClick();
        assertEquals(screenOff.isChecked(), DeviceSettings.isHideWhenScreenOff());
        // The smart-hide box is disabled exactly when hide-when-screen-off is checked.
        assertEquals(!screenOff.isChecked(), smartHide.isEnabled());
        assertTrue(classNames(shadowOf(app)::getNextStoppedService).contains(EasyTouchService.class.getName()));
        assertTrue(classNames(shadowOf(app)::getNextStartedService).contains(EasyTouchService.class.getName()));
        CheckBox optional = (CheckBox) general.findViewById(R.id.cb_optional_position);
        general.findViewById(R.id.rl_optional_position).performClick();
        // Optional position was unchecked before this click.
        assertTrue(optional.isChecked());
        assertTrue(SettingsStore.getBoolean("optional_position", false));
        // the button now stays where it is dropped, away from the edges
        int dropX = app.getResources().getDisplayMetrics().widthPixels / 3;
        long down = SystemClock.uptimeMillis();
        // The three events share one down time, so they form a single drag from the button's x to
        // dropX at y 300.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, params.x, 300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, dropX, 300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, dropX, 300, 0));
        // With optional position on, x stays at the drop point instead of moving to an edge.
        assertEquals(dropX, params.x);
        CheckBox displacement = (CheckBox) general.findViewById(R.id.cb_smart_displacement);
        general.findViewById(R.id.rl_smart_displacement).performClick();
        // Compared with whatever state the click left, so the check holds whichever way the box
        // started.
        assertEquals(displacement.isChecked(), SettingsStore.getBoolean("smart_displacement", false));
        assertTrue(broadcasts().contains(EasyTouchService.actionRestart));

        // On an EMUI ROM the initial-setting row opens that ROM's protected-app and auto-start rows
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_3.1");
        // The property is overridden before the screen is built, so it is in place when the screen
        // sets up its rows.
        general = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
        Activity initial = clickOpens(general, R.id.lay_initial_setting);
        assertTrue(initial instanceof InitialSettingActivity);
        assertEquals(View.VISIBLE, initial.findViewById(R.id.lay_initial_setting_emui_autostart).getVisibility());
        // The row for the other ROM stays hidden when only one ROM matches.
        assertEquals(View.GONE, initial.findViewById(R.id.lay_initial_setting_miui6).getVisibility());
    }

    @Test
    public void displaySizeAndTransparencyChangeTheRunningButton() throws Exception {
        FloatImageButton button = startService();
        Activity system = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        Activity display = clickOpens(system, R.id.tv_setting_display);
        assertTrue(display instanceof DisplaySettingActivity);
        SeekBar size = (SeekBar) display.findViewById(R.id.sb_size);
        // The bar opens at the stored size.
        assertEquals(DeviceSettings.getFloatButtonSize(app), size.getProgress());
        // the user drags the bar and lets go
        int newSize = 10;
        size.setProgress(newSize);
        // setProgress alone does not signal a release, so the test calls onStopTrackingTouch as
        // letting go would.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        SeekBar alpha = (SeekBar) display.findViewById(R.id.sb_alpha);
        alpha.setProgress(40);
        shadowOf(alpha).getOnSeekBarChangeListener().onStopTrackingTouch(alpha);
        // The quick speed choice is checked below as a stored duration of 160.
        display.findViewById(R.id.rb_quick).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(newSize, DeviceSettings.getFloatButtonSize(app));
        assertEquals(160, DeviceSettings.getAnimDuration());
        assertTrue(broadcasts().contains(EasyTouchService.ANIMATION_SETTING_CHANGED_ACTION));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        // Side = bar value + half of size_float_button + edge padding on both sides; for example,
        // 10 + 48/2 + 2 × 4 = 42.
        int expected = newSize + app.getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2
                + 2 * button.getEdgePadding();
        assertEquals(expected, params.width);
        assertEquals(expected, params.height);
        // The service has applied the alpha set from the bar to the button's background drawable.
        assertEquals(90, button.getButtonView().getBackground().getAlpha());
    }

    @Test
    public void gestureChosenForLongPressRunsOnTheButton() throws Exception {
        FloatImageButton button = startService();
        // The panel row opens the gesture screen, and its long-click row opens the action picker.
        Activity gestures = clickOpens(settings(), R.id.tv_setting_panel);
        Activity select = clickOpens(gestures, R.id.lay_custom_action_long_click);
        assertTrue(select instanceof GestureSelectActivity350);
        GridView grid = (GridView) select.findViewById(R.id.lv_custom_action);
        // the app list (action 6)
        int position = 0;
        // Scans the grid for actionId 6; if no item has it, getItemAtPosition eventually runs past
        // the end.
        while (((TouchAction) grid.getItemAtPosition(position)).actionId != 6) {
            position++;
        }
        // Passes the item's view, position and id, as a real tap on the grid would.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        assertTrue(select.isFinishing());
        // Slot 3 is read back as the long-press action that was just stored.
        assertEquals(6, DeviceSettings.buildClickAction(3).actionId);
        // A fresh gesture screen reads the stored choice, so its label shows the new action's
        // name.
        TextView longClick = (TextView) Robolectric.buildActivity(GestureSettingActivity.class).setup().get().findViewById(R.id.tv_action_long_click);
        assertEquals(DeviceSettings.buildClickAction(3).getDisplayName(app), longClick.getText().toString());

        // a long press on the floating button runs it
        shadowOf(app).clearNextStartedActivities();
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for a full second of looper time between down and up makes the press long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The all-apps intent is what action 6 starts when the button runs it.
        assertEquals(Intent.ACTION_ALL_APPS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void advancedVibrateAndLockType() throws Exception {
        Activity advanced = clickOpens(settings(), R.id.tv_setting_help);
        assertTrue(advanced instanceof AdvanceSettingActivity);
        CheckBox vibrate = (CheckBox) advanced.findViewById(R.id.cb_vibrate_open);
        // Vibrate is off on a fresh store.
        assertFalse(vibrate.isChecked());
        advanced.findViewById(R.id.lay_vibrate_setting).performClick();
        assertTrue(vibrate.isChecked());
        assertTrue(SettingsStore.getBoolean("vibrate_open_enable", false));
        // a press in the panel now vibrates
        FeedbackUtil.performFeedback(app);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        advanced.findViewById(R.id.rb_root).performClick();
        // The default passed to getInt differs from the expected value, so the assertion fails if
        // nothing was stored.
        assertEquals(2, SettingsStore.getInt("lock_screen_type", 1));
        // without root the lock falls back to the device admin, whose activation dialog opens
        shadowOf(app).clearNextStartedActivities();
        SystemActions.getInstance().lockScreen(app);
        // The lock screen, with no root, starts the device-admin request instead.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app).getNextStartedActivity().getAction());
        advanced.findViewById(R.id.rb_normal).performClick();
        // Default 2 here, so only a stored 1 passes.
        assertEquals(1, SettingsStore.getInt("lock_screen_type", 2));
    }

    @Test
    public void screenshotSettingsAreWhatTheCaptureReads() throws Exception {
        Activity advanced = Robolectric.buildActivity(AdvanceSettingActivity.class).setup().get();
        Activity screenCut = clickOpens(advanced, R.id.lay_screenshot_setting);
        assertTrue(screenCut instanceof ScreenCutSettingActivity);
        screenCut.findViewById(R.id.rb_voice_close).performClick();
        // Default true, so only a stored false passes.
        assertFalse(SettingsStore.getBoolean("screenshotvoicestatus", true));
        screenCut.findViewById(R.id.rb_mode_power_volume).performClick();
        // The power-plus-volume mode is stored as 2.
        assertEquals(2, SettingsStore.getInt("screenshot_mode", 0));
        screenCut.findViewById(R.id.ll_screencut_dir_image).performClick();
        // Type 1 is the directory the image row selects; both the stored setting and the label
        // must show it.
        String pictures = DeviceSettings.getScreenshotDirByType(app, 1);
        assertEquals(pictures, DeviceSettings.getScreenshotDir(app));
        assertEquals(pictures, ((TextView) screenCut.findViewById(R.id.tv_screencut_dir_image)).getText().toString());
        screenCut.findViewById(R.id.rg_screenshot_delay_5).performClick();
        // The 5-second row stores 5000 milliseconds.
        assertEquals(5000, DeviceSettings.getScreenshotDelay());
    }
}
