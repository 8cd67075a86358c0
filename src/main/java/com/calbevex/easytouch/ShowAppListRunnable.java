/*
 * Receives the app list built by a LoadAppsThread. It hides the progress view, shows the owning
 * activity's grid and sets a new AppSelectAdapter over that list. Because it changes views, it has
 * to run on the UI thread.
 */
package com.calbevex.easytouch;

import android.view.View;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.List;

final class ShowAppListRunnable implements Runnable {

    final LoadAppsThread owner;
    final List apps;

    ShowAppListRunnable(LoadAppsThread loadappsthread, List list) {
        super();
        owner = loadappsthread;
        apps = list;
    }

    public final void run() {
        owner.activity.findViewById(R.id.progress).setVisibility(View.GONE);
        owner.activity.appGrid.setVisibility(View.VISIBLE);
        owner.activity.appGrid.setAdapter(new AppSelectAdapter(owner.activity, apps));
    }
}
