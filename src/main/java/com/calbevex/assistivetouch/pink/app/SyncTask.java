/*
 * Background task that registers the device and brings the coin totals in Prefs and on the server
 * level, taking whichever side is higher. On success it saves version info through
 * MainSplashActivity, then hands the registration ApiResult to the optional listener.
 */
package com.calbevex.assistivetouch.pink.app;

import android.os.AsyncTask;

import com.calbevex.assistivetouch.pink.api.GoldApi;
import com.calbevex.assistivetouch.pink.bean.ApiResult;
import com.calbevex.assistivetouch.pink.bean.ResponseCode;
import com.calbevex.assistivetouch.pink.util.Prefs;
import com.calbevex.easytouch.ui350.MainSplashActivity;

/**
 * 同步
 */
final class SyncTask extends AsyncTask {

    final ScoreSyncManager owner;
    OnSyncListener listener;

    SyncTask(ScoreSyncManager owner, OnSyncListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    private ApiResult syncScore() {
        // Locking on ScoreSyncManager.class keeps concurrent SyncTasks from reconciling at the
        // same time. Example: local 120 with remote 100 uploads 20 coins as "share"; local 80 with
        // remote 100 stores 100 locally; equal scores change nothing.
        synchronized (ScoreSyncManager.class) {
            ApiResult result = GoldApi.registerDevice(owner.context);
            if (result.getCode() == ResponseCode.SUCCEED) {
                Prefs.markSynced(owner.context);
                int localScore = Prefs.getLocalScore(owner.context);
                int remoteScore = result.getCoins();
                if (localScore > remoteScore) {
                    GoldApi.addGoldCoin(owner.context, (localScore - remoteScore),
                            "share");
                }
                if (remoteScore > localScore) {
                    Prefs.saveScore(owner.context, remoteScore);
                }
            }
            // Returns the registerDevice result, not the result of the coin upload.
            return result;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return syncScore();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiResult apiResult = (ApiResult) result;
        super.onPostExecute(result);
        if (apiResult != null && apiResult.getCode() == ResponseCode.SUCCEED) {
            MainSplashActivity.saveVersionInfo(owner.context);
        }
        if (listener != null)
            listener.onSyncResult(apiResult);
    }

}
