/*
 * Covers both sides of the share reward against ReplacementServer. The first test goes from the
 * get-coins screen through WXEntryActivity and its chooser to the coin server; the second calls
 * ScoreSyncManager.startRegister directly after marking the device as synced. Both poll while the
 * server work completes, then compare the local score in Prefs with the one GoldApi reads from the
 * server.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import com.calbevex.assistivetouch.pink.api.GoldApi;
import com.calbevex.assistivetouch.pink.app.ScoreSyncManager;
import com.calbevex.assistivetouch.pink.util.Prefs;
import com.calbevex.assistivetouch.pink.wxapi.WXEntryActivity;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/** A share from the get-coins screen registers the device on the coin server and adds its coins. */
@RunWith(RobolectricTestRunner.class)
public class GetCoinTest {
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
    public void shareRegistersAndEarnsCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GetCoinActivity screen = Robolectric.buildActivity(GetCoinActivity.class).setup().get();
        screen.findViewById(R.id.lay_share_get_coin).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, share).setup().get();
        // The chooser is started for a result, so it is taken from the activity's queue of
        // for-result starts, not the plain one.
        Intent chooser = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the user picks a target, whose share gives no result
        ((IntentSender) chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)).sendIntent(entry, 0, null, null, null);
        shadowOf(entry).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        // Polls up to 100 times, 50 ms apart, idling the main looper each time so work posted back
        // from the server round trip can run.
        for (int i = 0; i < 100 && Prefs.getLocalScore(app) == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(Prefs.isRegistered(app));
        assertEquals(40, Prefs.getLocalScore(app));
        assertEquals(40, GoldApi.queryScore(app).getCoins());
        // onActivityResult finishes the activity whatever the result.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void coinsEarnedWhileTheServerForgotTheDeviceAreUploadedBySync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.markSynced(app); // registered on a server that no longer knows the device
        new ScoreSyncManager(app).startRegister(null, "share");
        for (int i = 0; i < 100 && GoldApi.queryScore(app).getCoins() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, GoldApi.queryScore(app).getCoins());
        assertEquals(40, Prefs.getLocalScore(app));
    }
}
