/*
 * Stand-in for an injected activity hook (hook.runtime) that no package registry serves and whose
 * purpose the callers do not show; the splash screen attaches itself and nothing happens.
 */
package hook.runtime;

import android.app.Activity;

public class ActivityHook {

    public static void attach(Activity activity) {
    }
}
