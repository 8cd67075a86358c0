/*
 * First step of a two-request chain. It reads ks_uid and cid from the JSON response and, when both
 * are present, queues a GET for the new message count on the activity's requestQueue.
 * MsgCountResponseListener handles the reply to that GET.
 */
package com.calbevex.easytouch.ui350;

import android.text.TextUtils;

import cn.jj.helpdesk.util.JsonUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

final class NewMsgCountResponseListener implements Response.Listener<String> {
    final ClientMainActivity activity;

    NewMsgCountResponseListener(ClientMainActivity a) {
        activity = a;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject data = JsonUtils.parse(response);
            // optString does not throw on a missing key; the isEmpty check below stops the chain
            // instead.
            String uid = data.optString("ks_uid");
            String cid = data.optString("cid");

            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(cid)) {
                // cid is only checked, never sent; ks_uid is the only value in the query.
                String url = (new StringBuilder("http://helpdesk.app.jj.cn/api/chatMsg/newMsgCount?ks_uid="))
                    .append(uid)
                    .toString();
                MsgCountResponseListener listener = new MsgCountResponseListener(activity);
                // With a null error listener, a failed count request ends without notice.
                StringRequest msgCountRequest = new StringRequest(Request.Method.GET, url, listener, null);
                activity.requestQueue.add(msgCountRequest);
                return;
            }
        } catch (Exception exception) {
            return;
        }
    }
}
