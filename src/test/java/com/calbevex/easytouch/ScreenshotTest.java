/*
 * Checks the screenshot item (type 1104) when there is no root, and the media store insert for a
 * saved screenshot. The item is stored in main panel slot main_panel_1_6 and tapped on the second
 * page. It must show the root explanation panel and leave the screenshot folder empty; that
 * panel's back button returns to the pager. insertToMediaStore is then called directly with a file
 * path, and the shadow content resolver's recorded insert is checked.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Screenshots are taken through root (screencap). Without root the screenshot item explains
 * root and takes none; a saved screenshot goes into the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        useSettingsStore();
    }

    @After
    public void tearDown() {
        stopService();
    }

    @Test
    public void screenshotItemWithoutRootExplainsRootAndSavesNothing() throws Exception {
        SettingsStore.putInt("main_panel_1_6", 1104);
        EasyTouchService service = startService();
        openPanel(service);
        service.viewPager.setCurrentItem(1, false);
        tap(mainItem(service, 1104));
        assertTrue(service.rootView.findViewById(R.id.lay_show_root).isShown());
        // list() returns null when the folder does not exist, so a missing folder and an empty one
        // both pass.
        String[] saved = new File(DeviceSettings.getScreenshotDir(context)).list();
        assertTrue(saved == null || saved.length == 0);
        // its back button returns to the main panel
        click(service.rootView.findViewById(R.id.btn_show_root_back));
        assertTrue(service.viewPager.isShown());

        File shot = new File(DeviceSettings.getScreenshotDir(context), "Screenshot_1.png");
        // Called directly with a path in the screenshot folder; the file itself is never written.
        service.insertToMediaStore(context, shot.getAbsolutePath());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(context.getContentResolver()).getInsertStatements();
        // The insert runs on another thread and is recorded directly, so the test waits without
        // idling the looper.
        waitForThread(() -> !inserts.isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        // The title is the file name without its extension.
        assertEquals("Screenshot_1", values.getAsString(MediaStore.Images.Media.TITLE));
        assertEquals(shot.getAbsolutePath(), values.getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}
