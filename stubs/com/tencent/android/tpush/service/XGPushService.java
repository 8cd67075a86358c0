/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no package registry serves: the
 * SDK's background service, which the app starts and stops. Without a push server it has no
 * connection to keep, so it only runs.
 */
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
