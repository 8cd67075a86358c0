/*
 * Exercises main-panel editing on a running EasyTouchService. A long press on main item 2 switches
 * the panel adapter to customMode; an empty slot on the second page then starts
 * GuideMainPanelSelectActivity, and the choice made there must be written to SettingsStore under
 * main_panel_1_7 and shown in the slot. Each test then stops and restarts the service to prove
 * that the slot is rebuilt from the stored value. The second test also checks that the app placed
 * there is launched by a tap.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.GuideMainPanelSelectActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A long press starts editing the main panel; a slot gets the item or app picked for it and
 * keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPanelTest {
    @Before
    public void setUp() throws Exception {
        useSettingsStore();
    }

    @After
    public void tearDown() {
        stopService();
    }

    @Test
    public void pickedItemFillsTheSlotAndStaysAfterARestart() {
        EasyTouchService service = startService();
        openPanel(service);
        longPress(mainItem(service, 2));
        // customMode confirms that the long press switched to editing before any slot is tapped.
        assertTrue(service.panelAdapter.customMode);

        // the second page's empty slot 7 opens the item picker for that slot
        service.viewPager.setCurrentItem(1, false);
        // Runs what the page change posted before the slot is looked up.
        idle(100);
        View slot = service.rootView.findViewById(R.id.btn_second_panel_7);
        // An ItemTag type of 0 marks the slot as empty before the pick.
        assertEquals(0, ((ItemTag) slot.getTag()).type);
        tap(slot);
        // The tap only queues the picker intent; the test builds the activity itself from that
        // intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideMainPanelSelectActivity.class.getName(), intent.getComponent().getClassName());
        GuideMainPanelSelectActivity picker =
                Robolectric.buildActivity(GuideMainPanelSelectActivity.class, intent).setup().get();
        GridView items = picker.findViewById(R.id.gv_main_panel_items);
        // allApps ends at the last adapter position whose type is 13; it stays −1 when none
        // matches, which leaves the click below with an invalid position.
        int allApps = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((ItemTag) items.getAdapter().getItem(i)).type == 13) {
                allApps = i;
            }
        }
        // performItemClick runs the grid's OnItemClickListener as a real tap would, with position
        // and id both allApps.
        items.performItemClick(items.getAdapter().getView(allApps, null, items), allApps, allApps);
        idle(300);
        assertTrue(picker.isFinishing());
        // The pick must be saved and the open panel's slot must change without a restart.
        assertEquals(13, SettingsStore.getInt("main_panel_1_7", -1));
        assertEquals(13, ((ItemTag) service.rootView.findViewById(R.id.btn_second_panel_7).getTag()).type);

        // The restart rebuilds the panel, so a value kept only in memory would fail the next
        // assertion.
        stopService();
        service = startService();
        openPanel(service);
        assertEquals(13, ((ItemTag) service.rootView.findViewById(R.id.btn_second_panel_7).getTag()).type);
    }

    @Test
    public void pickedAppFillsTheSlotLaunchesAndStaysAfterARestart() throws Exception {
        ComponentName notes = installApp("Notes", "com.example.notes", "com.example.notes.NotesActivity");
        EasyTouchService service = startService();
        openPanel(service);
        longPress(mainItem(service, 2));
        service.viewPager.setCurrentItem(1, false);
        idle(100);
        tap(service.rootView.findViewById(R.id.btn_second_panel_7));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GuideMainPanelSelectActivity select =
                Robolectric.buildActivity(GuideMainPanelSelectActivity.class, intent).setup().get();
        // The app choice opens a dialog rather than an activity, so it is found as the latest
        // dialog.
        click(select.findViewById(R.id.ll_select_app));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.lv_all_apps);
        // The list's adapter is set later, so the test waits for it before reading rows.
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter row is a group; child 0 is skipped and the remaining children are app
            // rows matched by their tv_name text.
            ViewGroup letter = (ViewGroup) list.getAdapter().getView(i, null, list);
            for (int j = 1; j < letter.getChildCount(); j++) {
                if ("Notes".equals(((TextView) letter.getChildAt(j).findViewById(R.id.tv_name)).getText().toString())) {
                    click(letter.getChildAt(j));
                }
            }
        }
        // Clicking the matching row must close the picker and store the app.
        assertFalse(picker.isShowing());
        // An app pick stores 100, where an item pick stores the item's type.
        assertEquals(100, SettingsStore.getInt("main_panel_1_7", -1));

        // after a restart the slot shows the app, and a tap launches it
        stopService();
        service = startService();
        openPanel(service);
        // The new service starts on the first page, so the second page is selected again before
        // the slot is read.
        service.viewPager.setCurrentItem(1, false);
        idle(100);
        View slot = service.rootView.findViewById(R.id.btn_second_panel_7);
        assertEquals("Notes", ((TextView) slot.findViewById(R.id.label)).getText().toString());
        tap(slot);
        // The tap must start exactly the component installed for Notes.
        assertEquals(notes, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
