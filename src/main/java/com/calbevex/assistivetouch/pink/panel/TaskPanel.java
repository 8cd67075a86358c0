/*
 * The constructor inflates a full-screen overlay, reads recent tasks once through the activity
 * manager and gives the filtered intents to RecentTaskAdapter, registering this panel for close
 * events; onItemClose later removes entries from the list the adapter returns. show adds the
 * window and hides the float button, hide only sets the view GONE and restores the button, and
 * dismiss removes the window and drops the view, after which getState reports -1. The list is read
 * only at construction, so apps used later appear only in a new TaskPanel.
 */
package com.calbevex.assistivetouch.pink.panel;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.calbevex.assistivetouch.pink.recenttask.OnItemCloseListener;
import com.calbevex.assistivetouch.pink.recenttask.RecentTaskAdapter;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;

import java.util.ArrayList;
import java.util.List;

/**
 * The float button's recent-tasks panel (up to Android 5.0): an overlay window with a grid of the
 * recently used apps (at most 8, this app left out). A tap opens the app and hides the panel; a
 * long press switches the close buttons on or off; a close button ends that app's background
 * process and drops it from the grid; a tap outside the grid hides the panel.
 */
public class TaskPanel implements OnItemCloseListener {
    /**
     * Caps the grid: of the 20 recent tasks read, at most 8 other apps' intents are kept.
     */
    private static final int MAX_TASKS = 8;

    private final EasyTouchService service;
    private View windowView;
    private RecentTaskAdapter adapter;

    public TaskPanel(EasyTouchService service, int panelId, View anchorView) {
        this.service = service;
        windowView = LayoutInflater.from(service).inflate(R.layout.layout_winodw_recent_task, null);
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        adapter = new RecentTaskAdapter(this, loadRecentIntents());
        adapter.setOnItemCloseListener(this);
        GridView gridView = (GridView) windowView.findViewById(R.id.gv_recent_task);
        if (gridView != null) {
            gridView.setAdapter(adapter);
            // When no other app is in the recent list, the grid is replaced by the empty-state
            // text.
            if (adapter.getCount() == 0) {
                gridView.setVisibility(View.GONE);
                View noRecent = windowView.findViewById(R.id.tv_no_recent);
                if (noRecent != null) {
                    noRecent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private ArrayList<Intent> loadRecentIntents() {
        ArrayList<Intent> intents = new ArrayList<Intent>();
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for 20 tasks and skips unavailable ones, so that after filtering there is still
        // room for 8.
        List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(20, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        for (ActivityManager.RecentTaskInfo task : tasks) {
            Intent intent = task.baseIntent;
            // Drops this app's own tasks and intents with no component; onItemClose relies on
            // every kept intent having a component.
            if (intent == null || intent.getComponent() == null
                    || intent.getComponent().getPackageName().equals(service.getPackageName())) {
                continue;
            }
            // Checked after filtering, so only kept intents count toward the cap.
            if (intents.size() >= MAX_TASKS) {
                break;
            }
            intents.add(intent);
        }
        return intents;
    }

    public Context getContext() {
        return service;
    }

    public void show() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for overlays; older releases
        // use the system alert type.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full screen so the root view can catch taps outside the grid.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Dialog;
        // addView throws if the view is already attached, so show must not run again unless
        // dismiss ran in between.
        service.windowManager.addView(windowView, params);
        service.hideFloatButton();
    }

    /** Hides the panel and brings the float button back; the window stays for show again. */
    public void hide() {
        if (windowView != null) {
            // The view stays attached to the window manager, so the overlay window remains added
            // while hidden.
            windowView.setVisibility(View.GONE);
            service.showFloatButton();
        }
    }

    /** Removes the window for good. */
    public void dismiss() {
        if (windowView != null) {
            try {
                // Errors such as the view not being attached are logged and swallowed, and
                // windowView is cleared either way.
                service.windowManager.removeView(windowView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            windowView = null;
        }
    }

    /** The window's visibility, or -1 once it was removed. */
    public int getState() {
        // E.g. View.VISIBLE (0) while shown, View.GONE (8) after hide, -1 after dismiss.
        return windowView == null ? -1 : windowView.getVisibility();
    }

    public void onItemClick(Intent intent) {
        // Copies the intent so the added flag does not change the one the adapter holds.
        Intent launch = new Intent(intent);
        // Needed because the start comes from a service, which has no task of its own.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            service.startActivity(launch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the launch failed.
        hide();
    }

    public void onItemLongClick() {
        adapter.setEditMode(!adapter.isEditMode());
    }

    @Override
    public void onItemClose(int position) {
        ArrayList<Intent> intents = adapter.getIntents();
        if (position < 0 || position >= intents.size()) {
            return;
        }
        ComponentName component = intents.get(position).getComponent();
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // Ends only background processes of that package, which needs the
        // kill-background-processes permission; an app in the foreground keeps running but still
        // leaves the grid.
        am.killBackgroundProcesses(component.getPackageName());
        // Removes the entry from the adapter's own list, then notifyDataSetChanged redraws the
        // grid.
        intents.remove(position);
        adapter.notifyDataSetChanged();
    }
}
