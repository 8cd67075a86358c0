/*
 * Toggles whether a tapped app launcher is hidden. The choice is stored in the t_hide_app_launcher
 * table through DatabaseHelper, and then the item's in-memory flag is flipped. For a hidden item,
 * the row matching its package and class name is deleted. For a visible item, a row with both
 * names is inserted. Each branch opens its own writable database and closes it in finally. After
 * either branch the adapter is told to redraw.
 */
package com.calbevex.easytouch;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;

import com.calbevex.assistivetouch.pink.action.DatabaseHelper;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.simpletools.common.log.LogUtils;

final class AppLauncherItemClickListener
        implements OnItemClickListener {

    final AppLauncherChooseActivity activity;

    AppLauncherItemClickListener(AppLauncherChooseActivity applauncherchooseactivity) {
        super();
        activity = applauncherchooseactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        SQLiteDatabase database = null;
        // prepareSelection runs on the activity before the tapped item is read.
        AppLauncherChooseActivity.prepareSelection(activity);
        // Adapter items are cast to AppInfo. Its resolveInfo.activityInfo supplies the package and
        // class names that key the table rows.
        AppInfo appinfo = (AppInfo)adapterview.getItemAtPosition(i);
        if(appinfo.hidden) {
            // show it again: remove the launcher from the hidden list
            DeviceSettings.getInstance();
            Context context = activity.getApplicationContext();
            ComponentName componentname = new ComponentName(appinfo.resolveInfo.activityInfo.packageName, appinfo.resolveInfo.activityInfo.name);
            try {
                // If opening or writing fails, the exception is only printed. The flag is still
                // toggled below.
                database = new DatabaseHelper(context).getWritableDatabase();
                String s = "delete data affected:" + database.delete("t_hide_app_launcher",
                        "package_name=? and component_name=?",
                        new String[]{componentname.getPackageName(), componentname.getClassName()});
                LogUtils.trace();
            } catch(Exception exception) {
                exception.printStackTrace();
            } finally {
                if(database != null)
                    database.close();
            }
        } else {
            // hide it: add the launcher to the hidden list
            DeviceSettings.getInstance();
            Context context = activity.getApplicationContext();
            ComponentName componentname = new ComponentName(appinfo.resolveInfo.activityInfo.packageName, appinfo.resolveInfo.activityInfo.name);
            try {
                database = new DatabaseHelper(context).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("package_name", componentname.getPackageName());
                values.put("component_name", componentname.getClassName());
                // The empty null-column-hack argument matters only for an empty ContentValues, and
                // both columns are always set here.
                String s = "insert one data id:" + database.insert("t_hide_app_launcher", "", values);
                LogUtils.trace();
            } catch(Exception exception) {
                exception.printStackTrace();
            } finally {
                if(database != null)
                    database.close();
            }
        }
        // The flag flips after either branch, whatever the database result. notifyDataSetChanged
        // then redraws the row in its new state.
        appinfo.hidden = !appinfo.hidden;
        ((BaseAdapter)adapterview.getAdapter()).notifyDataSetChanged();
    }
}
