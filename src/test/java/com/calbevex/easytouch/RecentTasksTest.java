/*
 * Taps the recent tasks item (type 12) on the second page in two cases. In the first, the app's
 * accessibility service is running and the tap must perform the recents global action and hide the
 * panel. In the second, no accessibility service exists and the tap must start the accessibility
 * settings. tearDown destroys the panel service and, when one was built, the accessibility
 * service.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Recent tasks. From Android 5.0.2 on the item hands over to the system's recent apps (through
 * the app's accessibility service, or to the accessibility settings while it is off); the built-in
 * task panel serves older systems only.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentTasksTest {
    /**
     * Set only by the test that needs it; null otherwise, which tearDown checks.
     */
    private ServiceController<EasyTouchAccessibilityService> accessibility;

    @Before
    public void setUp() throws Exception {
        useSettingsStore();
    }

    @After
    public void tearDown() {
        stopService();
        if (accessibility != null) {
            accessibility.destroy();
        }
    }

    @Test
    public void recentTasksItemOpensTheRecentApps() {
        accessibility = Robolectric.buildService(EasyTouchAccessibilityService.class).create();
        // create() runs only onCreate, so the connect callback is invoked directly to run the
        // service's connected setup.
        ReflectionHelpers.callInstanceMethod(accessibility.get(), "onServiceConnected");
        EasyTouchService service = startService();
        openPanel(service);
        service.viewPager.setCurrentItem(1, false);
        tap(mainItem(service, 12));
        assertTrue(shadowOf(accessibility.get()).getGlobalActionsPerformed()
                .contains(AccessibilityService.GLOBAL_ACTION_RECENTS));
        // After handing over to the system's recents, the panel's root view is no longer shown.
        assertFalse(service.rootView.isShown());
    }

    @Test
    public void recentTasksItemWithTheServiceOffOpensTheAccessibilitySettings() {
        // No accessibility service is built here, so the item has none to use.
        EasyTouchService service = startService();
        openPanel(service);
        service.viewPager.setCurrentItem(1, false);
        tap(mainItem(service, 12));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(service.getApplication()).getNextStartedActivity().getAction());
    }
}
