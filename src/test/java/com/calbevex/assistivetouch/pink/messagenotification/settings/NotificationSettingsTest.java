/*
 * Registers a launcher activity for a test package, opens the captured apps' screen and records
 * how many cells its grid shows. Clicking the grid's first cell opens the app picker dialog, whose
 * list is filled in the background, so the test polls for its adapter. It then clicks the cell
 * showing the app's label and confirms. Finally it checks that both the settings and the filter
 * report the package and that the grid has grown by one.
 */
package com.calbevex.assistivetouch.pink.messagenotification.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.AddAppNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The captured apps' screen: "add app" opens the app picker, the app ticked there and confirmed is
 * kept as a captured app and shown in the screen's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void chosenAppIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Main action plus launcher category lets the activity resolve as a launcher entry.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);
        ActivityController<AddAppNotificationActivity> controller =
                Robolectric.buildActivity(AddAppNotificationActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.app_notice_grid);
        int shown = grid.getAdapter().getCount();

        // Position 0 of the grid is the add-app cell that opens the picker.
        grid.performItemClick(null, 0, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView apps = picker.findViewById(R.id.lv_all_apps);
        // Polls up to 100 times 50 ms apart (about 5 s), draining the looper each round, until the
        // list has an adapter.
        for (int i = 0; i < 100 && apps.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The label is loaded through the package manager, the same way the list gets it, so the
        // texts match.
        View cell = findCell(apps, app.getPackageManager().getActivityInfo(chat, 0).loadLabel(app.getPackageManager()).toString());
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.all_app_select_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(NotificationSettings.getSelectedPackages(app).contains("com.example.chat"));
        assertTrue(AppFilter.getEnabledPackages(app).contains("com.example.chat"));
        // Exactly one cell must have been added for the new app.
        assertEquals(shown + 1, grid.getAdapter().getCount());
    }

    /** The clickable cell of the app picker's list that holds the app's name. */
    private static View findCell(View view, String label) {
        // For a TextView that shows the label, climbs parents until one has a click listener and
        // returns that view; such an ancestor must exist, or the walk runs past the view tree.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            View cell = view;
            while (!cell.hasOnClickListeners()) {
                cell = (View) cell.getParent();
            }
            return cell;
        }
        // Depth-first search over the children: the first match wins, and the result is null when
        // no TextView shows the label.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findCell(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
