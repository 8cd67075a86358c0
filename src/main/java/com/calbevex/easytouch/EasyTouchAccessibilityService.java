/*
 * The connected service stores itself in a static field, which the static performAction reads. Any
 * code in the process can therefore fire a global action without holding a reference. The field is
 * set in onServiceConnected and cleared in onDestroy. Events and interrupts are ignored because
 * the service only performs actions.
 */
package com.calbevex.easytouch;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service the user can enable for the panel's system keys without root: while
 * it is connected, performAction runs a global action (back, home, recents, notifications).
 */
public class EasyTouchAccessibilityService extends AccessibilityService {
    private static EasyTouchAccessibilityService instance;

    /** False when the service is not enabled and connected, or the action failed. */
    public static boolean performAction(int globalAction) {
        return instance != null && instance.performGlobalAction(globalAction);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
