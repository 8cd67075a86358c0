/*
 * Shows a list of AppInfo results as rows with icon and label. Each row's click passes the chosen
 * app to AppListAdapter2.onAppChosen together with the context, handler, mode and extra string
 * given at construction. The list is used as given and is not copied, so its size and order at
 * draw time decide the rows.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.List;

/**
 * The app picker's search results: the matching apps, one row each; a tap chooses the app as a
 * tap in the full list does (in mode 1013 it adds the app).
 */
public final class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> apps;
    private final Handler handler;
    private final int mode;
    private final String extraString;

    public SearchResultAdapter(Context context, List<AppInfo> apps, Handler handler, int mode, String extraString) {
        this.context = context;
        this.apps = apps;
        this.handler = handler;
        this.mode = mode;
        this.extraString = extraString;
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only a missing row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
        }
        final AppInfo app = apps.get(position);
        PackageManager pm = context.getPackageManager();
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(app.resolveInfo.loadIcon(pm));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(app.label);
        // A fresh listener is set on every bind, so a recycled row always acts on the app it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppListAdapter2.onAppChosen(context, handler, mode, extraString, app, true);
            }
        });
        return convertView;
    }
}
