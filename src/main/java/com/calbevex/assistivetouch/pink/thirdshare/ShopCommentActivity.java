/*
 * Extends the store picker with a coin reward and a launcher that checks the network first. Each
 * time the screen resumes with the inherited commentFlag set, a "comment" registration is started
 * through ScoreSyncManager, before the parent's own onResume runs.
 */
package com.calbevex.assistivetouch.pink.thirdshare;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.app.ScoreSyncManager;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.easytouch.ui350.FiveStarShopCmtActivity;

/**
 * "Rate us" from the get-coins screen: the store picker of FiveStarShopCmtActivity (the installed
 * app stores; the chosen one opens this app's page), started as its own screen. Back from the
 * store, the rating earns its coins on the coin server (ScoreSyncManager).
 */
public class ShopCommentActivity extends FiveStarShopCmtActivity {

    @Override
    protected void onResume() {
        // While commentFlag is set, every resume starts another registration with a null first
        // argument.
        if (commentFlag) {
            new ScoreSyncManager(getApplicationContext()).startRegister(null, "comment");
        }
        super.onResume();
    }

    public static void launch(Context context) {
        // Offline, only a short toast is shown and the screen is not opened.
        if (NetworkChecker.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, ShopCommentActivity.class);
            // NEW_TASK lets a non-activity context, such as the service's, start this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.error_network_not_available),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
