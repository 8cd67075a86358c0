/*
 * Callback through which RegisterTask hands back its ApiResult.
 */
package com.calbevex.assistivetouch.pink.app;

import com.calbevex.assistivetouch.pink.bean.ApiResult;

public interface OnRegisterListener {

    public void onResult(ApiResult result);
}
