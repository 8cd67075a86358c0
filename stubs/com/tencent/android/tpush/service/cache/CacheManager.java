/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no package registry serves: its
 * cache of the registration, the token XGPushManager.registerPush keeps (null before registering).
 */
package com.tencent.android.tpush.service.cache;

import android.content.Context;

public class CacheManager {

    public static String getRegisterInfo(Context context) {
        return context.getSharedPreferences("tpush", Context.MODE_PRIVATE).getString("token", null);
    }
}
