/*
 * Feeds a grid of ShareAppInfo entries, one cell per entry, showing each app's icon over its
 * label. The list is held as passed in, not copied, so later changes to it reach the grid once the
 * adapter is told its data changed.
 */
package com.calbevex.assistivetouch.pink.thirdshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.List;

/**
 * The cells of a share/rate sheet's grid: each app's icon over its label (layout item_app_select).
 */
public class ShareAppAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShareAppInfo> apps;

    public ShareAppAdapter(Context context, List<ShareAppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than staying with an
        // app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has the inflated layout, so only its icon and label are replaced
        // below.
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the cell the parent's layout params
            // without adding it; the grid adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_select, parent, false);
        }
        ShareAppInfo app = apps.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(app.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(app.getLabel());
        return convertView;
    }
}
