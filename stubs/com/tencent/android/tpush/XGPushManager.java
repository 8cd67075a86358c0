/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no package registry serves. There
 * is no push server: registration gives the device's token, a random id made on first registration
 * and kept in the app's SharedPreferences (CacheManager.getRegisterInfo returns it), and answers the
 * callback on the main thread as the SDK does.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("tpush", Context.MODE_PRIVATE);
        String stored = prefs.getString("token", null);
        if (stored == null) {
            // The token is a random id made on the device, while XG push gets the device token
            // from its push server.
            stored = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", stored).commit();
        }
        final String token = stored;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    /** The SDK's hook for a paused activity; nothing to track here. */
    public static void onActivityStoped(Activity activity) {
    }
}
