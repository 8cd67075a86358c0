/*
 * Builds its view in code: a horizontal progress bar above a list that MyThemeAdapter fills,
 * starting empty. onResume reloads the theme names, marks the saved theme, and then sends message
 * 0 to MyThemeHandler. A tap either broadcasts the chosen theme to the running service or only
 * stores it, then moves the mark.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;

import java.util.ArrayList;

/**
 * The installed themes as a list (this app's own theme first) with the current one marked; a tap
 * applies a theme. Each time the page shows, the list is read again and MyThemeHandler falls
 * back to the app's own theme if the current one is gone.
 */
public class MyThemeFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set to the host activity in onCreateView and null before then, so getHostContext and
     * getInstalledPackages need the view created first.
     */
    Context context;
    ProgressBar progressHelper;
    /**
     * A Handler created without a looper binds to the creating thread, normally the main thread,
     * so its messages run there.
     */
    private final Handler handler = new MyThemeHandler(this);
    private MyThemeAdapter adapter;

    Context getHostContext() {
        return context;
    }

    ArrayList<String> getInstalledPackages() {
        return ThemeLoader.listInstalledThemeNames(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style is what makes setProgress(100) in onResume show as a full bar.
        progressHelper = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        content.addView(progressHelper);
        ListView listView = new ListView(context);
        adapter = new MyThemeAdapter(this, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        content.addView(listView);
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<String> packages = getInstalledPackages();
        adapter.setItems(packages);
        // Names [own, A, B] with saved theme B mark 2; a saved theme no longer installed gives -1,
        // so position 0, the app's own theme, is marked.
        int current = packages.indexOf(ThemeLoader.getInstance().getThemePackageName(context));
        adapter.setSelectedPosition(current < 0 ? 0 : current);
        adapter.notifyDataSetChanged();
        // The list was read synchronously above, so the bar is simply filled once loading is done.
        progressHelper.setProgress(100);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read through the adapter, so the name is the one shown on the tapped row.
        String theme = (String) parent.getItemAtPosition(position);
        // With the button running, the service applies and saves the theme; otherwise it is only
        // saved, as the theme shop does.
        if (DeviceSettings.isAssistiveTouchEnabled()) {
            Intent intent = new Intent(EasyTouchService.ACTION_THEME_CHANGED);
            intent.putExtra("theme", theme);
            intent.putExtra("changetype", 0);
            context.sendBroadcast(intent);
        } else {
            ThemeLoader.saveThemePackageName(theme);
        }
        // The mark moves at once, before the service has applied the theme.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
}
