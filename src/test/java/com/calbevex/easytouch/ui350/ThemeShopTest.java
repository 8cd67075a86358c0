/*
 * Robolectric tests that drive the theme shop activity against a local ReplacementServer, which is
 * started fresh in setUp and stopped in tearDown. setUp also reports a mounted card with free
 * space and points ThemeLoader.THEME_DIR at it; this has to happen before a test builds the
 * activity. Each test finds the first tab with firstTab, then uses await to poll until the work
 * the shop started has finished. The first test checks the first page of the list and that pulling
 * the list adds a page. The second runs a download through DownloadService, then clicks the same
 * button again to apply the theme.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.calbevex.assistivetouch.pink.api.ThemeApi;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.common.download.DownloadService;
import com.calbevex.easytouch.EasyTouchService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import replacement.ReplacementServer;

/** The theme shop as the hub opens it, against the replacement theme store. */
@RunWith(RobolectricTestRunner.class)
public class ThemeShopTest {
    /**
     * A new instance for every test: setUp starts it and tearDown stops it.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the card and its free space are the host's answers: a mounted card with room for a theme
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // a new process computes it from this test's storage; the class loader keeps the first one
        ThemeLoader.THEME_DIR = Environment.getExternalStorageDirectory() + "/easytouch_theme/";
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so no server is left running into
        // the next test.
        server.stop();
    }

    @Test
    public void firstTabListsTheStoreThenPullLoadsTheNextPage() throws Exception {
        // setup() takes the activity through create, start and resume, so its tab fragments are
        // attached before firstTab looks for them.
        ThemeShopActivity activity = Robolectric.buildActivity(ThemeShopActivity.class).setup().get();
        final ThemeShopFragment fragment = firstTab(activity);
        // getAdapter() can still be null before the store answers, so it is checked first; two
        // themes are the first page.
        await(() -> fragment.getAdapter() != null && fragment.getAdapter().getCount() == 2);
        assertEquals("com.calbevex.assistivetouch.theme.pink", theme(fragment, 0).packageName);
        assertEquals("com.calbevex.assistivetouch.theme.mint", theme(fragment, 1).packageName);
        assertEquals(4, ThemeLoader.loadThemeShopTags(activity).size());

        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_theme);
        // A simulated pull: down at y 10, move to y 300, up at y 600, over 100 ms, which is a
        // downward drag on the list.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 600, 0));
        // The pull adds one theme to the page already loaded, so the count goes from 2 to 3.
        await(() -> fragment.getAdapter().getCount() == 3);
        assertEquals("com.calbevex.assistivetouch.theme.night", theme(fragment, 2).packageName);
    }

    @Test
    public void downloadInstallsTheThemeAndItsButtonAppliesIt() throws Exception {
        ThemeShopActivity activity = Robolectric.buildActivity(ThemeShopActivity.class).setup().get();
        final ThemeShopFragment fragment = firstTab(activity);
        await(() -> fragment.getAdapter() != null && fragment.getAdapter().getCount() > 0);
        // Kept as an object, not a position, so the later await can read its status field while
        // the download changes it.
        final PanelItem pink = theme(fragment, 0);

        themeButton(fragment, 0).performClick();
        // Robolectric only records services that are started, so the test takes the download
        // intent and runs DownloadService itself on the next line.
        Intent download = shadowOf(activity.getApplication()).getNextStartedService();
        // create() and then startCommand with flags 0 and startId 1 deliver the recorded intent to
        // the service.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // Polls until the item's status field reaches 3; the lines below then check the theme in
        // ThemeLoader's installed list and in ThemeApi.
        await(() -> pink.status == 3);
        assertTrue(ThemeLoader.listInstalledThemeNames(activity).contains(pink.packageName));
        await(() -> ThemeApi.getThemes(activity).contains(pink.packageName));

        // The same button, clicked again once the theme is installed, should send the
        // theme-changed broadcast checked below.
        themeButton(fragment, 0).performClick();
        await(() -> themeChanged(activity) != null);
        assertEquals(pink.packageName, themeChanged(activity).getStringExtra("theme"));
    }

    /**
     * Binds a row for the position with no view to reuse and returns its theme_download button;
     * that row is never attached to the list on screen.
     */
    private static View themeButton(ThemeShopFragment fragment, int position) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_theme);
        return fragment.getAdapter().getView(position, null, list).findViewById(R.id.theme_download);
    }

    private static Intent themeChanged(ThemeShopActivity activity) {
        // Scans every broadcast the application has sent so far and returns the first with
        // ACTION_THEME_CHANGED, or null when there is none yet.
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (EasyTouchService.ACTION_THEME_CHANGED.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    static ThemeShopFragment firstTab(ThemeShopActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first tab is the ThemeShopFragment whose "sortid" argument is -1. The
            // AssertionError fails the test when no such fragment is attached.
            if (fragment instanceof ThemeShopFragment && fragment.getArguments().getInt("sortid") == -1) {
                return (ThemeShopFragment) fragment;
            }
        }
        throw new AssertionError("no first tab");
    }

    static PanelItem theme(ThemeShopFragment fragment, int position) {
        // Reads the adapter's list directly, so a position past its end throws
        // IndexOutOfBoundsException.
        ArrayList<PanelItem> themes = fragment.getAdapter().getThemes();
        return themes.get(position);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        // There are 200 tries with a 50 ms sleep between them, so at most 10 s. Idling first runs
        // the queued main-thread work before each check, and the sleep gives background threads
        // time to move on.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // One last check after the loop catches a condition that became true during the final
        // sleep; only if it is still false does the test fail with "timed out".
        assertTrue("timed out", condition.call());
    }
}
