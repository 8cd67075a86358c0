/*
 * Tests the launcher chooser and the activity picker against one app installed before each test.
 * The chooser test taps the app to hide it, checks the stored hidden set and the broadcast sent on
 * pause, then opens a new chooser and taps it again to unhide it. The picker test opens the picker
 * for request 1003 and slot 2, taps the app and reads back the stored item config. Both find the
 * app's grid position through positionOf and tap it with tapItem.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.notification.CustomNotification;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher chooser and the activity picker return the user's choice. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Installed fresh in setUp, so every test sees it among the launcher apps.
     */
    private ComponentName notes;

    @Before
    public void setUp() throws Exception {
        useSettingsStore();
        notes = installApp("Notes", "com.example.notes", "com.example.notes.NotesActivity");
    }

    private static int positionOf(GridView grid, String packageName) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // The chooser lists AppInfo items and the picker lists plain ResolveInfo items, so
            // both kinds are read here.
            String name = item instanceof AppInfo ? ((AppInfo) item).resolveInfo.activityInfo.packageName
                    : ((android.content.pm.ResolveInfo) item).activityInfo.packageName;
            if (name.equals(packageName)) {
                return i;
            }
        }
        throw new AssertionError(packageName + " is not listed");
    }

    private static void tapItem(GridView grid, int position) {
        // Builds the item's view from the adapter and passes the position as both position and id,
        // as a real tap on the grid would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Runs the tasks the click posts before the test checks what was stored.
        idle(0);
    }

    @Test
    public void launcherChooserHidesAnAppAndShowsItAgain() {
        ActivityController<AppLauncherChooseActivity> chooser =
                Robolectric.buildActivity(AppLauncherChooseActivity.class).setup();
        GridView grid = chooser.get().findViewById(R.id.gv_app);
        tapItem(grid, positionOf(grid, notes.getPackageName()));
        // The hidden set holds ComponentNames, so it is compared against the installed component
        // itself.
        assertTrue(DeviceSettings.loadHiddenLauncherApps(context).contains(notes));
        // Pausing the chooser sends the change broadcast; it must be the first broadcast recorded
        // in this test.
        chooser.pause();
        assertEquals(EasyTouchService.ACTION_APP_LAUNCHER_CHANGED,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // opened again, the app shows as hidden; a tap shows it again
        grid = Robolectric.buildActivity(AppLauncherChooseActivity.class).setup().get().findViewById(R.id.gv_app);
        int position = positionOf(grid, notes.getPackageName());
        // A newly opened chooser reads the stored set and marks the app hidden.
        assertTrue(((AppInfo) grid.getAdapter().getItem(position)).hidden);
        tapItem(grid, position);
        assertFalse(DeviceSettings.loadHiddenLauncherApps(context).contains(notes));
    }

    @Test
    public void activityPickerStoresTheChosenActivityForItsSlot() throws Exception {
        Intent intent = new Intent(context, AppActivitySelectActivity.class)
                .putExtra("request", 1003).putExtra("position", 2).putExtra("title", "Apps");
        AppActivitySelectActivity picker =
                Robolectric.buildActivity(AppActivitySelectActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_app);
        // The picker fills its grid off the main thread, so the test waits for a non-empty
        // adapter.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        tapItem(grid, positionOf(grid, notes.getPackageName()));
        SwitchItem item = CustomNotification.loadItemConfig(context, 2);
        assertEquals(100, item.type);
        assertEquals(notes.getPackageName(), item.packageName);
        assertEquals(notes.getClassName(), item.className);
        // The picker finishes itself once a choice has been stored.
        assertTrue(picker.isFinishing());
    }
}
