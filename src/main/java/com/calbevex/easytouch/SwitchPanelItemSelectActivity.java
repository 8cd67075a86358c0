/*
 * Shows a dialog drawn over other apps, listing toggle types 1 to 11 for one empty slot of the
 * settings panel. start records the target slot in statics and shows the dialog. The item click
 * listener and the home-key receiver are both built with this dialog. A receiver for closed system
 * dialogs lives from onStart to onStop, and the home key clears currentPanel.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;

import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.ui.ListenHomeDialog;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.ArrayList;

/**
 * Over-the-screen list of the eleven toggles (types 1 to 11) for an empty slot of the settings
 * panel; a tap saves the toggle into the slot (SwitchItemClickListener).
 */
public class SwitchPanelItemSelectActivity extends ListenHomeDialog {
    /** The slot being filled: page, group and the slot's item, set by start. */
    static int panelIndex;
    /**
     * The static fields hold one slot at a time. A second start before the first list closes
     * overwrites the slot the first would save to.
     */
    static int itemIndex;
    static SettingItem currentPanel;

    final Context context;
    final FiveStarPrompt praisePrompt;
    private HomeKeyReceiver homeKeyReceiver;

    private SwitchPanelItemSelectActivity(Context context) {
        // The constructor is private, so start is the only way to open the list, always with the
        // MyDialog style.
        super(context, R.style.MyDialog);
        this.context = context;
        this.praisePrompt = new FiveStarPrompt(context);
    }

    public static void start(Context context, int page, int group, SettingItem item) {
        panelIndex = page;
        itemIndex = group;
        currentPanel = item;
        // The fields are set before show, so the list already has its slot when it is created.
        new SwitchPanelItemSelectActivity(context).show();
    }

    /** After the home key closed the list, no slot is being filled any more. */
    static void onHomePressed(SwitchPanelItemSelectActivity activity) {
        currentPanel = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened from the service, so it needs the overlay window type like the app picker.
        getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_SYSTEM_ALERT);
        ArrayList<SettingItem> items = new ArrayList<SettingItem>();
        // One entry per type from 1 to 11 in order, so list position p holds type p + 1.
        for (int type = 1; type <= 11; type++) {
            SettingItem item = new SettingItem();
            item.type = type;
            items.add(item);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new SwitchPanelItemAdapter(this, items));
        listView.setOnItemClickListener(new SwitchItemClickListener(this));
        setContentView(listView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver on each start, so each onStop unregisters exactly the one registered by
        // the matching onStart.
        homeKeyReceiver = new HomeKeyReceiver(this);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the home key is pressed, which is how the
        // list notices it.
        context.registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onStop() {
        super.onStop();
        context.unregisterReceiver(homeKeyReceiver);
    }
}
