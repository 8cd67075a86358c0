/*
 * Shows the version details in item through ThemeUpdater.showVersionInfo, attached to the
 * AboutSettingActivity held by the owning VersionCheckThread. The activity is read from owner only
 * when run executes, not when the runnable is built.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.action.ThemeUpdater;
import com.calbevex.assistivetouch.pink.bean.VersionInfo;

final class AboutInfoRunnable
    implements Runnable
{
    final VersionCheckThread owner;
    final VersionInfo item;

    AboutInfoRunnable(VersionCheckThread o, VersionInfo v)
    {
        owner = o;
        item = v;
    }

    public final void run()
    {
        ThemeUpdater.getInstance();
        AboutSettingActivity activity = owner.activity;
        owner.activity.getApplicationContext().getPackageName();
        ThemeUpdater.showVersionInfo(activity, item);
    }
}
