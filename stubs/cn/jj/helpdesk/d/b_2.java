/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves. b_2: the login
 * request: a POST of this installation's identity (form fields uuid, packagename, appVersion) to
 * the help desk, whose answer (the JSON text) goes to the listener.
 */
package cn.jj.helpdesk.d;

import android.content.Context;

import com.async.http.client.HttpParams;
import com.device.identity.core.DeviceIdentifier;

import cn.jj.helpdesk.util.ChannelChecker;
import cn.jj.helpdesk.volley.toolbox.y;
import cn.jj.helpdesk.volley.v;

public class b_2 extends y {

    private final Context context;

    public b_2(String url, Context context, v listener, v errorListener) {
        super(1, url, listener, errorListener);
        this.context = context.getApplicationContext();
    }

    @Override
    protected String body() {
        HttpParams form = new HttpParams();
        form.put("uuid", DeviceIdentifier.getDeviceId(context));
        form.put("packagename", context.getPackageName());
        form.put("appVersion", ChannelChecker.getAppVersion(context));
        return form.toString();
    }
}
