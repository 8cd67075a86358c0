/*
 * Offers two stateless ways to return to the previous app, and the caller picks one. The first
 * fires the accessibility service's recents action. The second reads the recent task list and
 * starts the second task that is not the launcher.
 */
package com.calbevex.assistivetouch.pink.util;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.calbevex.easytouch.EasyTouchAccessibilityService;

import java.util.List;

/**
 * The "switch app" action: goes back to the app used before the current one.
 */
public final class ScreenController {

    private ScreenController() {
    }

    /**
     * From Lollipop on other apps' tasks cannot be read: the accessibility service opens recent
     * apps twice, which brings the previous app to the front.
     */
    public static void runWithAccessibility(Context context) {
        if (EasyTouchAccessibilityService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS)) {
            // The second press runs only when the first succeeded; with the service off or
            // disconnected nothing happens at all.
            EasyTouchAccessibilityService.performAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
        }
    }

    /** Starts the second most recent task that is not the home screen. */
    public static void runWithoutAccessibility(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 10 tasks, most recent first, leaving out tasks that cannot be started.
        List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(10, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        boolean skippedCurrent = false;
        for (ActivityManager.RecentTaskInfo task : tasks) {
            Intent intent = task.baseIntent;
            // Tasks without a base intent and launcher tasks are ignored entirely, so they neither
            // count as the current app nor get started.
            if (intent == null || LauncherUtils.isLauncherIntent(context, intent)) {
                continue;
            }
            // The first remaining task is taken as the app in front now. For example [A, launcher,
            // B] skips A and starts B.
            if (!skippedCurrent) {
                skippedCurrent = true;
                continue;
            }
            // A copy, so the added flags stay off the task's base intent; NEW_TASK is required
            // whenever context is not an activity.
            Intent launch = new Intent(intent);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                context.startActivity(launch);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns after the first candidate even if starting it threw; no further task is
            // tried.
            return;
        }
    }
}
