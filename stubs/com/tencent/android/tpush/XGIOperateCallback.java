/*
 * Stand-in for Tencent XG push (com.tencent.android.tpush), which no package registry serves: the
 * callback of XGPushManager.registerPush.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /** data: the device token; flag: 0. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
