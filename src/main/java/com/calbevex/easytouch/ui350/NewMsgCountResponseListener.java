package com.calbevex.easytouch.ui350;

import android.text.TextUtils;

import cn.jj.helpdesk.util.JsonUtils;
import cn.jj.helpdesk.volley.v;
import cn.jj.helpdesk.volley.toolbox.y;

import org.json.JSONObject;

final class NewMsgCountResponseListener implements v {
    final ClientMainActivity activity;

    NewMsgCountResponseListener(ClientMainActivity a) {
        activity = a;
    }

    @Override
    public final void a(Object obj) {
        String response = (String)obj;
        try {
            JSONObject data = JsonUtils.parse(response);
            String uid = data.optString("ks_uid");
            String cid = data.optString("cid");

            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(cid)) {
                String url = (new StringBuilder("http://helpdesk.app.jj.cn/api/chatMsg/newMsgCount?ks_uid="))
                    .append(uid)
                    .toString();
                MsgCountResponseListener listener = new MsgCountResponseListener(activity);
                y msgCountRequest = new y(0, url, listener, null);
                activity.requestQueue.a(msgCountRequest);
                return;
            }
        } catch (Exception exception) {
            return;
        }
    }
}
