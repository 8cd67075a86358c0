/*
 * Opens this app's market details page in the store app picked from FiveStarShopCmtActivity's
 * share list. With no network it only shows a toast. Otherwise it sets commentFlag, targets the
 * picked app's component and starts the view intent.
 */
package com.calbevex.easytouch.ui350;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.thirdshare.ShareAppInfo;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class MarketItemClickListener implements AdapterView.OnItemClickListener {
    final FiveStarShopCmtActivity activity;

    MarketItemClickListener(FiveStarShopCmtActivity a) {
        activity = a;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.error_network_not_available),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // commentFlag is set as soon as the network check passes, before the activity is started.
        activity.commentFlag = true;
        Intent intent = new Intent("android.intent.action.VIEW");
        ShareAppInfo shareappinfo = (ShareAppInfo) activity.shareAdapter.getItem(i);
        // The explicit component sends the intent straight to the picked app, using the package
        // and class from its ShareAppInfo, with no chooser.
        ComponentName componentname = new ComponentName(shareappinfo.getPackageName(), shareappinfo.getClassName());
        intent.setComponent(componentname);
        // The id in the URI is this app's own package name, read at click time.
        intent.setData(Uri.parse((new StringBuilder("market://details?id=")).append(activity
                .getApplicationContext().getPackageName()).toString()));
        activity.startActivity(intent);
    }
}
