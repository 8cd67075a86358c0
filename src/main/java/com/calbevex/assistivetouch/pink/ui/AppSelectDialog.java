/*
 * Builds its content in code: a vertical layout holding the app list with the remember box under
 * it. The list's rows come from an inner adapter over the apps list. Taps go to
 * AppSelectItemListener, which receives this dialog and the box, so the choice and the remember
 * state are read there.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.AppEntry;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.ArrayList;

/**
 * Asks which installed app opens the calculator, calendar or clock: one row per candidate app,
 * and a box that, checked, keeps the choice under the key (the app type) that
 * ThemeLoader.openSystemApp reads next time. A tap launches the app (AppSelectItemListener).
 */
public class AppSelectDialog extends Dialog {
    final Context context;
    final String key;
    /**
     * The key and apps are package-private finals; AppSelectItemListener gets this dialog, so it
     * can reach them through it. The list is held as passed in, not copied.
     */
    final ArrayList<AppEntry> apps;

    public AppSelectDialog(Context context, String key, ArrayList<AppEntry> apps) {
        super(context);
        this.context = context;
        this.key = key;
        this.apps = apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built in onCreate, which the Dialog runs once, on its first show.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(context);
        CheckBox rememberBox = new CheckBox(context);
        rememberBox.setText(R.string.app_select_remember);
        listView.setAdapter(new AppEntryAdapter());
        // The box is handed to the listener, so its checked state is read when a row is tapped,
        // not when the dialog opens.
        listView.setOnItemClickListener(new AppSelectItemListener(this, rememberBox));
        // WRAP_CONTENT keeps the list only as tall as its rows, which leaves room for the box
        // below it.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(rememberBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Touching outside cancels the dialog without any app being chosen.
        setCanceledOnTouchOutside(true);
    }

    /** One row per app: its icon and label (layout item_app_select). */
    private final class AppEntryAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its inflated layout; only its icon and label are set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_app_select, parent, false);
            }
            AppEntry app = apps.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(app.icon);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(app.label);
            return convertView;
        }
    }
}
