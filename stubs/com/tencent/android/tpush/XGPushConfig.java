/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no package registry serves: its
 * configuration. The stand-in has no log to switch.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /**
     * Empty here, while XG push's enableDebug turns its debug logging on.
     */
    public static void enableDebug(Context context, boolean debug) {
    }
}
