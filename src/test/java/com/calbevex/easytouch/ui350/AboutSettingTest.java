/*
 * Checks the update flow on the about screen against the local server, which is started before the
 * test and stopped after it. A click on lay_upgrade leads, through work off the main thread, to an
 * UpdateDialog titled with the newer version. Clicking its download button ends in an install
 * intent for the downloaded file. Both steps are awaited by polling: the test sleeps so the other
 * thread can progress, then runs the main looper and looks for the result.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.ui.UpdateDialog;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

/** "check for update" on the about screen finds the server's newer version, offers it and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class AboutSettingTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void updateFoundOfferedAndDownloaded() throws Exception {
        AboutSettingActivity activity = Robolectric.buildActivity(AboutSettingActivity.class).setup().get();
        activity.findViewById(R.id.lay_upgrade).performClick();
        Dialog dialog = null;
        // Up to 100 turns of 50 ms (about 5 s); each turn runs the main looper so the dialog
        // posted by the other thread gets shown.
        for (int i = 0; i < 100 && !(dialog instanceof UpdateDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        // The title shows the version that the server offers.
        assertEquals("New version 1.1", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());

        dialog.findViewById(R.id.down_bt).performClick();
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            // Advances the clock by 100 ms per turn, so delayed tasks from the download also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            install = shadowOf(activity).getNextStartedActivity();
        }
        // The install intent must carry the APK MIME type and point at the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file name carries the offered version 1.1, and a non-empty file shows that the
        // download wrote data.
        assertEquals("EasyTouch_pink_1.1.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }
}
