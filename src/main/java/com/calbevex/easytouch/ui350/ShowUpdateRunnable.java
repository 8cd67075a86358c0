/*
 * run passes the VersionInfo given at construction, with owner's activity, to
 * ThemeUpdater.showVersionInfo.
 */
package com.calbevex.easytouch.ui350;

import com.calbevex.assistivetouch.pink.action.ThemeUpdater;
import com.calbevex.assistivetouch.pink.bean.VersionInfo;

final class ShowUpdateRunnable
    implements Runnable
{
    final VersionCheckThread2 owner;
    final VersionInfo item;

    ShowUpdateRunnable(VersionCheckThread2 o, VersionInfo v)
    {
        owner = o;
        item = v;
    }

    public final void run()
    {
        ThemeUpdater.showVersionInfo(owner.activity, item);
    }
}
