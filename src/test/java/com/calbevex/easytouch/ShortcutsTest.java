/*
 * Checks the intents that the shortcut items and their group buttons start. The test stores two
 * items in second-page slots, starts the service, and then calls open once for each shortcut. Each
 * call reopens the panel, moves to the given page, taps the item and clicks the group's button if
 * there is one. It then takes the next started activity and compares its action, type, package,
 * data or component.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.MainSplashActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shortcut items open the system's apps and screens. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    /**
     * Set once in the test and read by every call to open.
     */
    private EasyTouchService service;

    @Before
    public void setUp() throws Exception {
        useSettingsStore();
    }

    @After
    public void tearDown() {
        stopService();
    }

    /** Opens the panel, taps the item of this type (on its page), then clicks the group's button. */
    private Intent open(int page, int type, int buttonId) {
        // The panel is reopened on each call, so every shortcut starts from the same state.
        openPanel(service);
        service.viewPager.setCurrentItem(page, false);
        tap(mainItem(service, type));
        // A buttonId of 0 means the item starts its activity itself, without a group sub-panel.
        if (buttonId != 0) {
            click(service.rootView.findViewById(buttonId));
        }
        // Takes, and so removes, the intent, so the next call sees only what its own tap started.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void shortcutsOpenTheirApps() {
        // the toolbox and the app's settings on the second page, as the panel editor puts them
        SettingsStore.putInt("main_panel_1_6", 9);
        SettingsStore.putInt("main_panel_1_7", 15);
        service = startService();

        assertEquals(Intent.ACTION_DIAL, open(0, 4, R.id.btn_telephone_dial).getAction());
        assertEquals("vnd.android-dir/mms-sms", open(0, 4, R.id.btn_telephone_sms).getType());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, open(0, 4, R.id.btn_telephone_contacts).getType());
        assertEquals(CallLog.Calls.CONTENT_TYPE, open(0, 4, R.id.btn_telephone_calls).getType());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, open(0, 5, R.id.btn_camera_photograph).getAction());
        assertEquals(MediaStore.INTENT_ACTION_VIDEO_CAMERA, open(0, 5, R.id.btn_camera_video).getAction());
        assertEquals("com.android.gallery3d", open(0, 5, R.id.btn_camera_album).getPackage());
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, open(1, 9, R.id.btn_toolbox_alarmclock).getAction());
        assertEquals("content://com.android.calendar/time", open(1, 9, R.id.btn_toolbox_calendar).getDataString());
        // The calculator intent carries its category on a selector intent, not on the intent
        // itself.
        assertTrue(open(1, 9, R.id.btn_toolbox_calculator).getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        // The item of type 15, stored in main_panel_1_7, opens the app's own splash activity.
        assertEquals(MainSplashActivity.class.getName(), open(1, 15, 0).getComponent().getClassName());
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", open(1, 14, 0).getAction());
    }
}
