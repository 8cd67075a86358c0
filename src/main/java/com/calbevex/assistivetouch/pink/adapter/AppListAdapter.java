/*
 * Lists AppInfo entries, taking each row's label and icon from the entry's ResolveInfo and reusing
 * convert views. When iconStyle is 0 a row shows the app's own icon. Any other value makes every
 * row show a themed ic_launcher image from ThemeLoader. Entries marked hidden get a marker
 * background, and all other rows have it cleared, because a recycled row could still carry it.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.List;

public final class AppListAdapter extends BaseAdapter {
	
	private Context context;
	
	private List<AppInfo> apps;
    
    private PackageManager pm;

    /**
     * Public and not set in the constructor, so it stays 0 and real icons are shown until a caller
     * assigns another value.
     */
    public int iconStyle;

    public AppListAdapter(Context context, List<AppInfo> appInfos) {
            this.context = context;
            this.apps = appInfos;
            pm = context.getPackageManager();
    }

    @Override
    public final int getCount() {
            return apps.size();
    }

    @Override
    public final Object getItem(int p) {
        return apps.get(p);
    }

    @Override
    public final long getItemId(int p) {
        // Returns the row layout id for every position, and getView inflates from that same value.
        return R.layout.item_app_list;
    }

    @Override
    public final View getView(int p, View cv, ViewGroup parent) {
    	if (cv == null) {
    		LayoutInflater i = LayoutInflater.from(context);
    		cv = i.inflate((int)getItemId(p), null);
    	}
    	ImageView iv = (ImageView)cv.findViewById(R.id.iv_icon);
    	TextView tv = (TextView)cv.findViewById(R.id.tv_name);
    	AppInfo ai = apps.get(p);
        tv.setText(ai.resolveInfo.loadLabel(pm));

        if (iconStyle == 0) {
            iv.setImageDrawable(ai.resolveInfo.loadIcon(pm));
        } else {
            // The last argument and the folder and name strings are passed to ThemeLoader as they
            // stand; the result does not depend on the app in this row.
            ThemeLoader.getInstance().setThemeImageWithState(iv, parent.getContext(), "drawable-hdpi", "ic_launcher", 1);
        }
    	
    	if (ai.hidden) {
           	cv.setBackgroundResource(R.drawable.shape_indicator_hided_app_launcher);
    	} else {
    	    cv.setBackgroundDrawable(null);
    	}
    	return cv;
    }
}
