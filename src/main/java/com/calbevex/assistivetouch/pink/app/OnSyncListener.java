/*
 * Callback receiving a SyncTask's ApiResult, which may be a failure.
 */
package com.calbevex.assistivetouch.pink.app;

import com.calbevex.assistivetouch.pink.bean.ApiResult;

public interface OnSyncListener {

    public void onSyncResult(ApiResult result);
}
