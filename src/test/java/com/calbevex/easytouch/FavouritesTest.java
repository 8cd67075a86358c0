/*
 * Walks one favourite through the floating panel with the PanelTestSupport helpers. It installs a
 * fake app, adds the app to the first favourites slot through the picker dialog, launches it from
 * the panel, then removes it in edit mode. After each step it checks the stored SettingsStore
 * entry, the saved icon file and the slot's views. The panel is opened again before each phase,
 * and the views looked up at the start are reused throughout.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A favourite app added through the app picker, launched and removed, from the
 * favourites item of the opened panel.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Called before anything else, because the assertions below read SettingsStore directly.
        useSettingsStore();
    }

    @After
    public void tearDown() {
        stopService();
    }

    @Test
    public void addLaunchAndRemoveAFavourite() throws Exception {
        ComponentName notes = installApp("Notes", "com.example.notes", "com.example.notes.NotesActivity");
        EasyTouchService service = startService();
        openPanel(service);
        tap(mainItem(service, 1));
        View favourites = service.rootView.findViewById(R.id.lay_favor);
        View slot = favourites.findViewById(R.id.favor_app_1);
        TextView name = favourites.findViewById(R.id.tv_app_name_1);
        // the empty page's "Customize the panel", then an empty slot opens the app picker
        click(favourites.findViewById(R.id.layout_2_panelsetting));
        assertTrue(slot.isShown());
        click(slot);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof AppLauncherSelectActivity && picker.isShowing());
        ListView list = picker.findViewById(R.id.lv_all_apps);
        waitFor(() -> list.getAdapter() != null);
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through the adapter's getView rather than taken from laid-out
            // children, so every row is reached whether or not it is on screen; child 0 of each
            // row is skipped.
            ViewGroup letter = (ViewGroup) list.getAdapter().getView(i, null, list);
            for (int j = 1; j < letter.getChildCount(); j++) {
                if ("Notes".equals(((TextView) letter.getChildAt(j).findViewById(R.id.tv_name)).getText().toString())) {
                    row = letter.getChildAt(j);
                }
            }
        }
        click(row);
        assertFalse(picker.isShowing());
        // The slot's package is stored under favor_0_0_1 and its icon in a file with the same
        // 0_0_1 suffix, so the removal below can check both.
        assertEquals("com.example.notes", SettingsStore.getString("favor_0_0_1", ""));
        java.io.File icon = new java.io.File(context.getFilesDir(), "mailpanelapp/favor_icon_0_0_1.png");
        assertTrue(icon.exists());

        // in the panel opened again: back out of edit mode, then a tap launches the favourite
        openPanel(service);
        tap(mainItem(service, 1));
        assertEquals("Notes", name.getText().toString());
        click(favourites.findViewById(R.id.rl_btn_back_favor));
        click(slot);
        // The launch is read from the application's queue of started activities and must target
        // the component that installApp returned.
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(notes, launched.getComponent());

        // a long press starts edit mode; the slot's delete button removes the favourite
        openPanel(service);
        tap(mainItem(service, 1));
        slot.performLongClick();
        View delete = slot.findViewById(R.id.btn_app_delete_1);
        assertTrue(delete.isShown());
        click(delete);
        // The default "?" tells a missing key from an emptied one: the favourite must be set to ""
        // and not removed.
        assertEquals("", SettingsStore.getString("favor_0_0_1", "?"));
        assertEquals("", name.getText().toString());
        assertFalse(delete.isShown());
        // The icon file saved when the favourite was added is deleted along with it.
        assertFalse(icon.exists());
    }
}
