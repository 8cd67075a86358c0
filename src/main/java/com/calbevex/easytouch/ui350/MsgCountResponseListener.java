/*
 * Volley listener for the count request queued by NewMsgCountResponseListener. When the JSON
 * "count" is above zero, it sends message 4 to the activity's uiHandler.
 */
package com.calbevex.easytouch.ui350;

import cn.jj.helpdesk.util.JsonUtils;

import com.android.volley.Response;

import org.json.JSONObject;

final class MsgCountResponseListener implements Response.Listener<String> {
    final ClientMainActivity activity;

    MsgCountResponseListener(ClientMainActivity context) {
        activity = context;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject data = JsonUtils.parse(response);
            int count = data.getInt("count");
            if (count > 0) {
                activity.uiHandler.sendEmptyMessage(4);
            }
        } catch (Exception exception) {
            // A parse error or a missing count is swallowed, and no message is sent.
            return;
        }
    }
}
