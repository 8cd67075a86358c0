/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves: the login
 * request, a Volley POST of this installation's identity (form fields uuid, packagename, appVersion)
 * to the help desk, whose answer (the JSON text) goes to the listener.
 */
package cn.jj.helpdesk;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.device.identity.core.DeviceIdentifier;

import java.util.HashMap;
import java.util.Map;

import cn.jj.helpdesk.util.ChannelChecker;

public class LoginRequest extends StringRequest {

    private final Context context;

    public LoginRequest(String url, Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.context = context.getApplicationContext();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("uuid", DeviceIdentifier.getDeviceId(context));
        form.put("packagename", context.getPackageName());
        form.put("appVersion", ChannelChecker.getAppVersion(context));
        return form;
    }
}
