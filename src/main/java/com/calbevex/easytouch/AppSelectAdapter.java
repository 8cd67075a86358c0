/*
 * Adapter showing a list of ResolveInfo entries, each as an icon-and-label row inflated from
 * item_app_select. The PackageManager is fetched from the parent's context on the first getView
 * call and reused after that.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.List;

public final class AppSelectAdapter extends BaseAdapter {
    
	final AppActivitySelectActivity activity;

    private PackageManager packageManager;
    private List<ResolveInfo> apps;
    
    public AppSelectAdapter(AppActivitySelectActivity appactivityselectactivity, List list) {
        super();
        activity = appactivityselectactivity;
        // The list is kept by reference, so the adapter reads whatever the caller's list holds at
        // each call.
        apps = list;
    }

    public final int getCount() {
        return apps.size();
    }

    public final Object getItem(int i) {
        return apps.get(i);
    }

    public final long getItemId(int i) {
        // Every position returns this same constant, so item ids do not tell rows apart.
        return 2130903148L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        Context context = viewgroup.getContext();
        if(packageManager == null)
            packageManager = context.getPackageManager();
        // A recycled row is reused, and a new one is inflated without a parent. The icon and label
        // are then loaded again on each call.
        if(view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_app_select, null);
        ImageView imageview = (ImageView)view.findViewById(R.id.iv_icon);
        TextView textview = (TextView)view.findViewById(R.id.tv_name);
        ResolveInfo resolveinfo = apps.get(i);
        textview.setText(resolveinfo.loadLabel(packageManager));
        imageview.setImageDrawable(resolveinfo.loadIcon(packageManager));
        return view;
    }
}
