/*
 * Robolectric tests that build SearchWebViewActivity, drive its web view, search box and
 * suggestion popup, and then check the loaded URLs, the box text, the history list and the started
 * intents. A ReplacementServer runs around each test, and the search test expects its results from
 * that server's port.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** A keyword typed in the search popup is looked up on the search server, its page loaded and kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchWebViewTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so the port is read inside the test instead of being
        // fixed.
        server = ReplacementServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchLoadsTheServersResultPage() throws Exception {
        SearchWebViewActivity activity = Robolectric.buildActivity(SearchWebViewActivity.class).setup().get();
        // Seeds the stored history with one entry, so the popup should list it next to the new
        // keyword.
        activity.getSharedPreferences("network_url", Context.MODE_PRIVATE).edit().putString("history", "HotPink,").commit();
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("http://203.0.113.10:8084/Search.html?mcc="));

        shadowOf(activity).setCurrentFocus(activity.searchText); // a tap focuses the box, then clicks it
        activity.searchText.performClick();
        activity.suggestionView.getEditText().setText("Pink");
        activity.suggestionView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only a prefix is compared, so any language value after it passes.
        String results = "http://127.0.0.1:" + server.getPort() + "/Search.html?q=Pink&language=";
        // Polls up to 100 times with 50 ms sleeps, so about 5 seconds, and idles the main looper
        // so that posted callbacks can load the page.
        for (int i = 0; i < 100 && !shadowOf(activity.webView).getLastLoadedUrl().startsWith(results); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith(results));
        assertEquals("Pink", activity.searchText.getText().toString());

        activity.searchText.performClick();
        // Reopening the popup should list the searched keyword and the seeded one; index 1 is
        // taken to be the list child.
        assertEquals(2, ((ListView) activity.suggestionView.getChildAt(1)).getAdapter().getCount()); // Pink, HotPink
    }

    @Test
    public void aSecureDownloadLinkOpensInTheBrowser() {
        SearchWebViewActivity activity = Robolectric.buildActivity(SearchWebViewActivity.class).setup().get();
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://themes.example/pink.zip", "", "", "application/zip", 1L);
        assertEquals("https://themes.example/pink.zip", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
