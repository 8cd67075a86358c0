package com.calbevex.easytouch.ui350;

import cn.jj.helpdesk.util.JsonUtils;
import cn.jj.helpdesk.volley.v;

import org.json.JSONObject;

final class MsgCountResponseListener implements v {
    final ClientMainActivity activity;

    MsgCountResponseListener(ClientMainActivity context) {
        activity = context;
    }

    @Override
    public final void a(Object obj) {
        String response = (String)obj;
        try {
            JSONObject data = JsonUtils.parse(response);
            int count = data.getInt("count");
            if (count > 0) {
                activity.uiHandler.sendEmptyMessage(4);
            }
        } catch (Exception exception) {
            return;
        }
    }
}
