/*
 * Lists recent tasks from a FloatPanelPopup host, one row per RecentTaskInfo, showing the task's
 * base activity label and icon. Each icon gets a shared static touch listener plus new click and
 * long-click listeners. A click launches the task through the host unless the adapter is in edit
 * mode, and a long click asks the host to kill tasks. In edit mode a close button appears whose
 * listener passes the row position to the OnItemRemoveListener, which must be set before a close
 * button is tapped. setEditMode refreshes the list itself, and getRecentTasks returns the caller's
 * own list object.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.FloatPanelPopup;

import java.util.ArrayList;

public final class RecentTaskAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ActivityManager.RecentTaskInfo> recentTasks;

    private boolean editMode = false;

    FloatPanelPopup host;

    OnItemRemoveListener listener;

    public final void setOnItemRemoveListener(OnItemRemoveListener l) {
        listener = l;
    }

    public RecentTaskAdapter(FloatPanelPopup host, ArrayList<ActivityManager.RecentTaskInfo> recentTasks) {
        this.host = host;
        this.recentTasks = recentTasks;
        // Rows are inflated from the host's service context rather than from the parent view's
        // context.
        this.inflater = android.view.LayoutInflater.from(host.getService());
    }

    public final void setEditMode(boolean flag) {
        editMode = flag;
        notifyDataSetChanged();
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final ArrayList<ActivityManager.RecentTaskInfo> getRecentTasks() {
        return recentTasks;
    }

    @Override
    public final int getCount() {
        return recentTasks != null ? recentTasks.size() : 0;
    }

    @Override
    public final Object getItem(int p) {
        // A missing list or an out-of-range position returns null instead of throwing.
        return (recentTasks != null && p < recentTasks.size()) ? recentTasks.get(p) : null;
    }

    @Override
    public final long getItemId(int p) {
        return p;
    }

    /**
     * Both listeners are static, so one instance of each is shared by every adapter and row.
     */
    public static final View.OnTouchListener defaultTouchListener = new RecentTaskDefaultTouchListener();

    public static final View.OnTouchListener touchListener = new RecentTaskIconTouchListener();

    @Override
    public final View getView(int p, View cv, ViewGroup parent) {
        RecentTaskViewHolder h;
        if (cv == null) {
            h = new RecentTaskViewHolder();
            cv = inflater.inflate(R.layout.item_recent_task, null);
            h.icon = (ImageView)cv.findViewById(R.id.iv_icon);
            h.name = (TextView)cv.findViewById(R.id.tv_name);
            h.closeButton = cv.findViewById(R.id.btn_app_close);
            cv.setTag(h);
        } else {
            h = (RecentTaskViewHolder)cv.getTag();
        }

        ActivityManager.RecentTaskInfo rti = (ActivityManager.RecentTaskInfo)getItem(p);

        PackageManager pm = parent.getContext().getPackageManager();
        ActivityInfo ai = null;
        try {
            // Resolves the base intent's component; if it is not installed, ai stays null and the
            // row shows an empty name and the default icon.
            ai = pm.getActivityInfo(rti.baseIntent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (ai != null) {
            CharSequence title = ai.loadLabel(pm);
            if (title != null) {
                h.name.setText(title.toString());
            }
            Drawable d = (ai != null) ? ai.loadIcon(pm) : null;
            // A missing icon falls back to the bundled default launcher image.
            if (d != null) {
                h.icon.setBackgroundDrawable(d);
            } else {
                h.icon.setBackgroundResource(R.drawable.ic_launcher_default);
            }
        } else {
            h.name.setText("");
            h.icon.setBackgroundResource(R.drawable.ic_launcher_default);
        }

        h.icon.setOnTouchListener(touchListener);
        h.icon.setOnLongClickListener(new RecentTaskLongClickListener(RecentTaskAdapter.this));
        h.icon.setOnClickListener(new RecentTaskClickListener(RecentTaskAdapter.this, rti));
        if (editMode) {
            h.closeButton.setVisibility(View.VISIBLE);
            // The position is fixed at bind time, so the listener reports this row's index as of
            // the last getView call.
            final int deletePosition = p;
            h.closeButton.setOnClickListener(new RecentTaskCloseListener(RecentTaskAdapter.this, deletePosition));
        } else {
            h.closeButton.setVisibility(View.GONE);
        }

        // Takes the colour from the theme's color_show_text entry, with R.color.color_show_text
        // passed as the default.
        h.name.setTextColor(ThemeLoader.getInstance().getThemeColor(parent.getContext(), "values", "stylecolors", "color_show_text", R.color.color_show_text));
        return cv;
    }
}
