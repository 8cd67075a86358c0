/*
 * Stand-in for the help-desk SDK (cn.jj.helpdesk), which no package registry serves: its JSON
 * helper.
 */
package cn.jj.helpdesk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject parse(String text) throws JSONException {
        return new JSONObject(text);
    }
}
