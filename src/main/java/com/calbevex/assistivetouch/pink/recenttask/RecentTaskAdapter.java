/*
 * Supplies the rows of the recent-task list to a TaskPanel, one row per intent in the list it was
 * given. For each row it looks up the target activity's label and icon through PackageManager.
 * Tapping the icon passes the intent to the panel unless edit mode is on, and a long press
 * notifies the panel. In edit mode each row shows a close button that reports its position to the
 * listener set with setOnItemCloseListener, so that listener must be set before close buttons can
 * be tapped. The adapter keeps the list reference passed in, and getIntents returns that same
 * list.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.content.ComponentName;
import android.content.Intent;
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
import com.calbevex.assistivetouch.pink.adapter.RecentTaskDefaultTouchListener;
import com.calbevex.assistivetouch.pink.adapter.RecentTaskIconTouchListener;
import com.calbevex.assistivetouch.pink.panel.TaskPanel;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.ArrayList;

public final class RecentTaskAdapter extends BaseAdapter {
    /**
     * Static touch listeners, so every row of every adapter shares the same two instances.
     */
    public static final View.OnTouchListener DEFAULT_TOUCH_LISTENER = new RecentTaskDefaultTouchListener();
    public static final View.OnTouchListener ITEM_TOUCH_LISTENER = new RecentTaskIconTouchListener();
    OnItemCloseListener removeListener;
    /**
     * Starts out of edit mode, so close buttons are hidden until setEditMode(true) is called.
     */
    private boolean editMode = false;
    TaskPanel host;
    private ArrayList<Intent> intents;
    private LayoutInflater inflater;

    public RecentTaskAdapter(TaskPanel host, ArrayList<Intent> apps) {
        this.host = host;
        this.intents = apps;
        this.inflater = LayoutInflater.from(host.getContext());
    }

    public final void setOnItemCloseListener(OnItemCloseListener listener) {
        this.removeListener = listener;
    }

    public final void setEditMode(boolean editMode ) {
        this.editMode = editMode;
        // Rebinds the visible rows so their close buttons appear or disappear right away.
        notifyDataSetChanged();
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    public final ArrayList<Intent> getIntents() {
        return this.intents;
    }

    public final int getCount() {
        // A null list is treated as empty.
        return this.intents != null ? this.intents.size() : 0;
    }

    public final Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return this.intents != null && position < this.intents.size() ? this.intents.get(position) : null;
    }

    public final long getItemId(int position) {
        // Ids are just positions, so after a removal the same id refers to a different intent.
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup group) {
        ViewHolder holder;
        // A new view is inflated only when there is no recycled row; otherwise the cached holder
        // is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.item_recent_task, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.closeButton = convertView.findViewById(R.id.btn_app_close);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Intent intent = (Intent) getItem(position);
        // If the component cannot be resolved, para stays null and the row falls back to an empty
        // name and the default icon.
        ActivityInfo para = null;
        PackageManager pkgManager = group.getContext().getPackageManager();
        try {
            ComponentName componentName = intent.getComponent();
            para = pkgManager.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (para != null) {
            CharSequence label = para.loadLabel(pkgManager);
            if (label != null) {
                holder.name.setText(label.toString());
            }
            Drawable iconDrawable = para.loadIcon(pkgManager);
            if (iconDrawable != null) {
                holder.icon.setBackgroundDrawable(iconDrawable);
            } else {
                holder.icon.setBackgroundResource(R.drawable.ic_launcher_default);
            }
        } else {
            holder.name.setText("");
            holder.icon.setBackgroundResource(R.drawable.ic_launcher_default);
        }
        // Listeners are set again on every bind because a recycled view still holds the previous
        // row's listeners and intent.
        holder.icon.setOnTouchListener(ITEM_TOUCH_LISTENER);
        holder.icon.setOnLongClickListener(new ItemLongClickListener(this));
        holder.icon.setOnClickListener(new ItemClickListener(this, intent));
        if (this.editMode) {
            holder.closeButton.setVisibility(View.VISIBLE);
            // The position is captured at bind time; setEditMode and any data change rebind rows,
            // which refreshes this value.
            holder.closeButton.setOnClickListener(new CloseClickListener(this, position));
        } else {
            // GONE also frees the space the button would take up.
            holder.closeButton.setVisibility(View.GONE);
        }
        // The text colour is fetched from ThemeLoader on every bind, with the bundled colour
        // resource as the fallback.
        holder.name.setTextColor(ThemeLoader.getInstance().getThemeColor(group.getContext(), "values", "stylecolors", "color_show_text", R.color.color_show_text));
        return convertView;
    }
}
