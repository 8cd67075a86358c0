/*
 * Backs a grid of chosen apps where position 0 is always an "add app" tile and positions 1 to n
 * map to packageNames entries at index p - 1. getView reuses cells through an AppGridViewHolder
 * tag and finds each package's label and icon first in the resolveInfos list, then through
 * PackageManager. In edit mode each app tile shows a select icon whose AppRemoveClickListener
 * posts message 1001 with the package name to the shared handler. The active flag dims the add
 * tile and switches text colours. The setters only change fields, so callers must call
 * notifyDataSetChanged for visible cells to update.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppGridAdapter extends BaseAdapter {

    private boolean editMode, active;

    private Context context;

    private ArrayList<String> packageNames;

    Handler handler;

    private ArrayList<ResolveInfo> resolveInfos;

    public AppGridAdapter(Context ctx, ArrayList<String> list, boolean editMode, Handler msgHandler, ArrayList<ResolveInfo> infos, boolean active) {
        context = ctx;
        packageNames = list;
        this.editMode = editMode;
        handler = msgHandler;
        resolveInfos = infos;
        this.active = active;
    }

    public final void setPackageNames(ArrayList<String> list) {
        packageNames = list;
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public final void setActive(boolean active) {
    	this.active = active;
    }

    @Override
    public final int getCount() {
        // One extra slot for the add tile, so an empty package list still gives a count of 1.
        return packageNames.size() + 1;
    }

    @Override
    public final Object getItem(int p) {
        // Position 0 is the add tile and has no item, so it returns null; position 3 returns
        // packageNames.get(2).
        return p == 0 ? null : packageNames.get(p - 1);
    }

    @Override
    public final long getItemId(int p) {
        return p;
    }

    @Override
    public final View getView(int i, View cv, ViewGroup parent) {

        AppGridViewHolder h = null;
        if (cv == null) {
            cv = View.inflate(context, R.layout.show_app_gridview_item, null);
            h = new AppGridViewHolder(AppGridAdapter.this);
            h.icon = (ImageView)cv.findViewById(R.id.app_icon);
            h.name = (TextView)cv.findViewById(R.id.app_name);
            h.selectIcon = (ImageView)cv.findViewById(R.id.app_select_icon);
            cv.setTag(h);
        } else {
            h = (AppGridViewHolder)cv.getTag();
        }

        if (i != 0) {
            PackageManager pm = context.getPackageManager();

            // Resets opacity because a recycled cell may have been the dimmed add tile.
            h.icon.setAlpha(255);
            ArrayList<ResolveInfo> rInfo = resolveInfos;
            String n = packageNames.get(i - 1);
            ResolveInfo ri = null;
            // Linear scan for the first entry whose activity package equals the name; when the
            // iterator runs out, ri is reset to null so the last non-matching element is not used.
            Iterator it = rInfo.iterator();
            do {
                if (!it.hasNext()) {
                    ri = null;
                    break;
                }
                ri = (ResolveInfo)it.next();
            } while (!ri.activityInfo.packageName.equals(n));

            Drawable drawable = null;
            String text = null;
            // With no launcher entry, the cell falls back to the installed application's icon and
            // label; if the package is not installed either, text and drawable stay null and the
            // cell shows nothing.
            if (ri == null) {
                try {
                    ApplicationInfo ai = pm.getApplicationInfo(packageNames.get(i - 1), 0);
                    drawable = ai.loadIcon(pm);
                    text = ai.loadLabel(pm).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                text = ri.loadLabel(pm).toString().trim();
                drawable = ri.activityInfo.loadIcon(pm);
            }
            h.name.setText(text);

            h.icon.setImageDrawable(drawable);
            if (editMode) {
            	h.selectIcon.setVisibility(View.VISIBLE);
                // Captures the package bound now, so the listener removes this tile's app even
                // after the view is recycled and rebound.
                final String name = packageNames.get(i - 1);
                h.selectIcon.setOnClickListener(new AppRemoveClickListener(AppGridAdapter.this, name));
            } else {
            	h.selectIcon.setVisibility(View.GONE);
            }
        } else {
            h.icon.setImageResource(R.drawable.app_add_notice_background);
            h.name.setText(R.string.add_app_str);
            h.selectIcon.setVisibility(View.GONE);
            // The add tile is drawn at full opacity when active and at alpha 100 of 255 otherwise.
            if(active) {
            	h.icon.setAlpha(255);
            } else {
            	h.icon.setAlpha(100);
            }
            
        }
        // The text colour choice applies to both the add tile and the app tiles.
        if (active) {
            h.name.setTextColor(context.getResources().getColor(R.color.text_main));
        } else {
            h.name.setTextColor(context.getResources().getColor(R.color.text_title));
        }
        return cv;
    }
}
