/*
 * Checks the clean item end to end against a shadow ActivityManager: one installed app with a
 * running process, a chosen available-memory figure, and the service started with its panel opened
 * through the PanelTestSupport helpers. Tapping main item 8 must set accelerateRunning and make
 * the cleaning thread kill the app's package. Once the available memory is raised, cleanedMemory
 * must become non-zero and a CleanSuccessDialog must report the difference.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.ui.CleanSuccessDialog;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

/** The clean item kills background apps, plays its animation and shows the memory freed. */
@RunWith(RobolectricTestRunner.class)
public class CleanMemoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        useSettingsStore();
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the next test never inherits a running service.
        stopService();
    }

    /**
     * Only availMem is set; the other MemoryInfo fields keep their defaults.
     */
    private static ActivityManager.MemoryInfo available(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        return info;
    }

    @Test
    public void cleanKillsBackgroundAppsAndShowsTheMemoryFreed() throws Exception {
        installApp("Notes", "com.example.notes", "com.example.notes.NotesActivity");
        ActivityManager.RunningAppProcessInfo notes = new ActivityManager.RunningAppProcessInfo();
        notes.processName = "com.example.notes";
        ShadowActivityManager activityManager = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(Collections.singletonList(notes));
        // 100L << 20 is 100 × 1,048,576 bytes, the figure before cleaning.
        activityManager.setMemoryInfo(available(100L << 20));
        EasyTouchService service = startService();
        openPanel(service);

        // the animation plays while the cleaning thread kills the app; the system then has 30 MB more
        tapOnly(mainItem(service, 8));
        assertTrue(service.accelerateRunning);
        // getBackgroundPackage returns the last package passed to killBackgroundProcesses, so this
        // waits until the thread has killed the app.
        waitForThread(() -> "com.example.notes".equals(activityManager.getBackgroundPackage()));
        // The memory figure is raised only after the kill, so the freed amount is 130 − 100 = 30
        // MiB.
        activityManager.setMemoryInfo(available(130L << 20));
        waitForThread(() -> service.cleanedMemory != 0);
        // Five seconds of looper time lets the animation end, so the result dialog shows and
        // accelerateRunning is cleared.
        idle(5000);

        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof CleanSuccessDialog);
        // The expected text goes through the same Formatter call, so the check holds whatever unit
        // and rounding the locale produces.
        String freed = context.getString(R.string.cleaned_ram_n, Formatter.formatFileSize(context, 30L << 20));
        ViewGroup content = result.findViewById(android.R.id.content);
        // The message is expected in the first child of the dialog's content view.
        assertEquals(freed, ((TextView) content.getChildAt(0)).getText().toString());
        assertFalse(service.accelerateRunning);
    }
}
