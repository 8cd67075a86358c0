/*
 * Lists theme packages, showing each one's name and icon plus a tick on the selected row. Position
 * 0 is read as an installed application through PackageManager, while later positions are loaded
 * as theme packages through ThemeLoader. setSelectedPosition only stores the index, so the tick
 * moves when rows are next bound.
 */
package com.calbevex.easytouch;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.ArrayList;

final class MyThemeAdapter extends com.calbevex.simpletools.common.a.ArrayListAdapter<String> {
    final MyThemeFragment fragment;
    /**
     * Starts at 0, so the first entry is ticked until a caller changes it.
     */
    private int selectedPosition = 0;

    public MyThemeAdapter(MyThemeFragment fragment, ArrayList<String> packages) {
        super(packages);
        this.fragment = fragment;
    }

    @Override
    public View getItemView (final int position, final View convertView,
            ViewGroup parent) {
        String apkName = (String) getItem(position);
        TextView text=(TextView) convertView.findViewById(R.id.tv_name);
        ImageView image=(ImageView) convertView.findViewById(R.id.iv_icon);
        String name = null;
        // The first entry's label and icon come from PackageManager; every other entry's name and
        // launcher icon come from ThemeLoader.
        if (position == 0) {
            ApplicationInfo info = null;
            try {
                info = fragment.context.getPackageManager().getApplicationInfo(apkName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            name = (String) fragment.context.getPackageManager().getApplicationLabel(info);
            image.setImageDrawable(fragment.context.getPackageManager().getApplicationIcon(info));
        } else {
            ThemeLoader loader = ThemeLoader.getInstance();
            name = loader.loadThemeStrings(apkName).toString();
            ThemeLoader loader2 = ThemeLoader.getInstance();
            image.setImageBitmap(loader2.loadLauncherIcon(apkName));
        }
        ImageView selectedIcon = (ImageView) convertView.findViewById(R.id.selected);
        text.setText(name);
        // Exactly one row, the one matching selectedPosition, shows the tick; recycled rows are
        // reset to hidden.
        if (selectedPosition == position) {
            selectedIcon.setVisibility(View.VISIBLE);
        } else {
            selectedIcon.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same fixed id.
        return 2130903157L;
    }
}
