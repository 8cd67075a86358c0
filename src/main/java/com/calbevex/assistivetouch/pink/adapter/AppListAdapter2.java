/*
 * Adapter for the app picker's ListView in which each list item is a whole letter group: getCount
 * is the number of letters, getItem is the app list under that letter, and getView builds a header
 * plus one inflated cell per app. Taps go to onAppChosen, which stores the chosen app where the
 * mode says and signals the picker through the handler given to setHandler. In mode 1013 each
 * app's tick comes from the static checkState together with selectedPackages, so setSelectState or
 * a new adapter changes every list at once.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.notification.CustomNotification;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app picker's list: one row per initial letter (the picker's side index jumps to row i for
 * letter i), each row the letter and its apps. What a tap on an app does depends on the picker's
 * mode: 1013 (apps whose notifications are captured) ticks or unticks it and tells the handler
 * (message 1013, arg1 1 added / 0 removed, obj the package); 1010 (a favourites slot, key
 * "type_id_name") and 1014 (a main panel slot, key its id) store the app as the slot's shortcut,
 * then the handler closes the picker (1002) or saves the slot (1014); 1012 (a custom notification
 * slot) stores it as that slot's app and closes; any other mode just closes it.
 */
public final class AppListAdapter2 extends BaseAdapter {
    /** The tick state of every row in mode 1013: 0 all ticked, 1 none, 2 as selectedPackages says. */
    public static int checkState = 2;

    /**
     * Maps each letter to its apps; a letter with no entry produces a row with only a header.
     */
    private final HashMap<String, ArrayList<AppInfo>> appsByLetter;
    /**
     * Sets the row order and count; each letter needs a key in appsByLetter to get any app cells.
     */
    private final ArrayList<String> letters;
    private final Context context;
    private final int mode;
    /**
     * The slot key passed to onAppChosen: the favourites key in mode 1010 and the slot id in 1014;
     * other modes ignore it.
     */
    private final String extraString;
    /**
     * Starts empty rather than null so isChecked works before a list is supplied; the longer
     * constructor keeps the empty list when given null, and isChecked also accepts a null set
     * through setSelectedPackages.
     */
    private ArrayList<String> selectedPackages = new ArrayList<String>();
    private Handler handler;

    public AppListAdapter2(HashMap<String, ArrayList<AppInfo>> appsByLetter, ArrayList<String> letters,
            Context context, int mode, String extraString) {
        this.appsByLetter = appsByLetter;
        this.letters = letters;
        this.context = context;
        this.mode = mode;
        this.extraString = extraString;
    }

    public AppListAdapter2(HashMap<String, ArrayList<AppInfo>> appsByLetter, ArrayList<String> letters,
            Context context, int mode, String extraString, ArrayList<String> selectedPackages, int selectState) {
        this(appsByLetter, letters, context, mode, extraString);
        if (selectedPackages != null) {
            this.selectedPackages = selectedPackages;
        }
        // Writes the shared static state, so it also changes the rows of any other adapter still
        // showing.
        setSelectState(selectState);
    }

    public static void setSelectState(int selectState) {
        checkState = selectState;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSelectedPackages(ArrayList<String> selectedPackages) {
        this.selectedPackages = selectedPackages;
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public Object getItem(int position) {
        return appsByLetter.get(letters.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isChecked(String packageName) {
        if (checkState == 0) {
            return true;
        }
        if (checkState == 1) {
            return false;
        }
        // E.g. checkState 2 with selectedPackages [a] ticks a and leaves b unticked; 0 or 1
        // override the list entirely.
        return selectedPackages != null && selectedPackages.contains(packageName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is built on each call, because each row holds a variable number of app
        // cells.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setText(letters.get(position));
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Converts 8dp to pixels for this screen, e.g. 16 px at density 2.0; the header uses half
        // of that for its top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        header.setPadding(padding, padding / 2, padding, padding / 2);
        row.addView(header);
        ArrayList<AppInfo> apps = appsByLetter.get(letters.get(position));
        if (apps != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            PackageManager pm = context.getPackageManager();
            for (final AppInfo app : apps) {
                row.addView(buildAppView(inflater, pm, app, row));
            }
        }
        return row;
    }

    private View buildAppView(LayoutInflater inflater, PackageManager pm, final AppInfo app, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.HORIZONTAL);
        View appView = inflater.inflate(R.layout.item_app_list, cell, false);
        ((ImageView) appView.findViewById(R.id.iv_icon)).setImageDrawable(app.resolveInfo.loadIcon(pm));
        ((TextView) appView.findViewById(R.id.tv_name)).setText(app.label);
        // Width 0 with weight 1 gives the app view all the width left over after the checkbox in
        // mode 1013.
        cell.addView(appView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        final String packageName = app.resolveInfo.activityInfo.packageName;
        if (mode == 1013) {
            final CheckBox checkBox = new CheckBox(context);
            // The box itself ignores taps, so the cell's listener is the one place that flips it
            // and reports the change.
            checkBox.setClickable(false);
            checkBox.setChecked(isChecked(packageName));
            cell.addView(checkBox);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the box's current state rather than isChecked, so repeated taps
                    // alternate even while checkState is 0 or 1.
                    boolean checked = !checkBox.isChecked();
                    checkBox.setChecked(checked);
                    onAppChosen(context, handler, mode, extraString, app, checked);
                }
            });
        } else {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Modes other than 1013 always report checked as true, and those branches
                    // ignore it.
                    onAppChosen(context, handler, mode, extraString, app, true);
                }
            });
        }
        return cell;
    }

    /** What choosing an app does in each picker mode (see the class comment). */
    static void onAppChosen(Context context, Handler handler, int mode, String key, AppInfo app, boolean checked) {
        // Every branch uses the handler, so setHandler must have been called before the first tap.
        ActivityInfo activityInfo = app.resolveInfo.activityInfo;
        switch (mode) {
            case 1013: {
                // This does not update selectedPackages; the row shows the new tick only through
                // its checkbox.
                Message message = handler.obtainMessage(1013, checked ? 1 : 0, 0, activityInfo.packageName);
                handler.sendMessage(message);
                break;
            }
            case 1010:
                DeviceSettings.saveFavoriteByKey(context, key, activityInfo.packageName, activityInfo.name);
                // Broadcasts actionAddIcon after saving, so receivers read the favourite just
                // stored.
                context.sendBroadcast(new Intent(EasyTouchService.actionAddIcon));
                handler.sendEmptyMessage(1002);
                break;
            case 1012: {
                // A custom notification slot's app: the slot is the "position" extra of the slot
                // picker that opened this one; the handler then closes both pickers (1002).
                SwitchItem item = new SwitchItem();
                // The cast requires the context to be the picker Activity; the slot is 0 when the
                // extra is missing.
                item.position = ((Activity) context).getIntent().getIntExtra("position", 0);
                // Type 100 marks an app entry, the same value FavouriteSettings counts as an app
                // shortcut.
                item.type = 100;
                item.packageName = activityInfo.packageName;
                item.className = activityInfo.name;
                CustomNotification.saveItemConfig(context, item);
                context.sendBroadcast(new Intent(CustomNotification.ACTION_NOTIFICATION_CHANGED));
                handler.sendEmptyMessage(1002);
                break;
            }
            case 1014:
                // A main panel slot's app, read back by the panel and its settings by slot id.
                SettingsStore.putString("mainpanel_pkgname_" + key, activityInfo.packageName);
                SettingsStore.putString("mainpanel_acname_" + key, activityInfo.name);
                handler.sendEmptyMessage(1014);
                break;
            default:
                // Unknown modes save nothing and only close the picker.
                handler.sendEmptyMessage(1002);
                break;
        }
    }
}
