/*
 * Installs two stores that handle market: links, opens the coin screen and follows its
 * rate-for-coins entry into the store list, which must show both stores. Clicking the first cell
 * must open Alpha Market's details activity on this app's market page. Pausing and resuming the
 * list screen then leads to the coin award; the test polls until the balance is 40. A server is
 * started before each test and stopped after it.
 */
package com.calbevex.assistivetouch.pink.thirdshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;

import com.calbevex.assistivetouch.pink.api.GoldApi;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.GetCoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacement.ReplacementServer;

/** "rate to get coins" lists the installed stores by name; the picked one opens this app's page, and the rating earns coins. */
@RunWith(RobolectricTestRunner.class)
public class ShopCommentActivityTest {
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
    public void pickedStoreOpensThisAppsPageAndEarnsCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addStore("com.zeta.store", "Zeta Store");
        addStore("com.alpha.market", "Alpha Market");
        GetCoinActivity screen = Robolectric.buildActivity(GetCoinActivity.class).setup().get();
        screen.findViewById(R.id.lay_comment_get_coin).performClick();
        ActivityController<ShopCommentActivity> controller =
                Robolectric.buildActivity(ShopCommentActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        GridView grid = controller.get().findViewById(R.id.content_list);
        assertEquals(2, grid.getAdapter().getCount());

        // Position 0 is Alpha Market even though it was added second, because the stores are
        // listed by name.
        grid.performItemClick(null, 0, 0);
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(new ComponentName("com.alpha.market", "com.alpha.market.Details"), store.getComponent());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Pause and then resume stands for the return from the store; the coins arrive in the
        // background, so this polls up to 100 times 50 ms apart.
        controller.pause().resume();
        for (int i = 0; i < 100 && GoldApi.queryScore(app).getCoins() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, GoldApi.queryScore(app).getCoins());
    }

    private static void addStore(String packageName, String label) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // The label is set as nonLocalizedLabel so it loads as the store's name; the filter makes
        // the activity handle VIEW intents with the market scheme.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
