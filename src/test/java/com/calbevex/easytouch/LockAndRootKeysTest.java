/*
 * Checks two paths from the float panel, each starting from a fresh settings store and a newly
 * started service. The lock item first asks to activate the app's device admin and locks the
 * keyguard only once that admin is active. The root toolbox item shows its root panel, and its
 * sub-panels lead to the root explanation activity. The service is destroyed after each test.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calbevex.assistivetouch.pink.broadcastreceiver.LockScreenAdmin;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.RootDetailActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lock screen through the device admin; the root keys without root explain root. */
@RunWith(RobolectricTestRunner.class)
public class LockAndRootKeysTest {
    /**
     * The Robolectric application; its shadow records the activities started from the service.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // This must run before startService, which writes to the store that this call points at
        // this test's files folder.
        useSettingsStore();
    }

    @After
    public void tearDown() {
        stopService();
    }

    @Test
    public void lockAsksForTheDeviceAdminThenLocks() {
        EasyTouchService service = startService();
        // The component that the activation request must name in its extra.
        ComponentName admin = new ComponentName(context, LockScreenAdmin.class);
        openPanel(service);
        tap(mainItem(service, 2));
        // While no admin is active, the tap should only request activation, so the next started
        // activity is the add-device-admin screen.
        Intent activate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, activate.getAction());
        assertEquals(admin, activate.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Marks the admin active in the shadow policy manager, so the second tap takes the locking
        // path instead of asking again.
        shadowOf(policy).setActiveAdmin(admin);
        // The second tap is made from a freshly opened panel, the same way as the first.
        openPanel(service);
        tap(mainItem(service, 2));
        assertTrue(((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    @Test
    public void rootKeysWithoutRootShowTheExplanation() {
        // the user put the root toolbox on the second page (the first start empties it without root)
        SettingsStore.putBoolean("check_replace_rootbox", true);
        SettingsStore.putInt("main_panel_1_1", 11);
        EasyTouchService service = startService();
        openPanel(service);
        // Page index 1 is the second page; false skips the smooth scroll, so no animation time is
        // needed before the tap.
        service.viewPager.setCurrentItem(1, false);
        tap(mainItem(service, 11));
        assertTrue(service.rootView.findViewById(R.id.lay_root).isShown());
        // In the root panel, btn_root_power must bring up lay_show_root, which holds the button
        // leading to the explanation.
        click(service.rootView.findViewById(R.id.btn_root_power));
        assertTrue(service.rootView.findViewById(R.id.lay_show_root).isShown());
        click(service.rootView.findViewById(R.id.btn_finger_to_summary));
        Intent explanation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RootDetailActivity.class.getName(), explanation.getComponent().getClassName());
        // Builds the started activity from the captured intent and checks that it stays open, so
        // it accepts the intent the panel sent.
        assertFalse(Robolectric.buildActivity(RootDetailActivity.class, explanation).setup().get().isFinishing());
    }
}
