/*
 * Exchanges lists of theme package names with the user sync server. getThemes fetches the names
 * stored for this device id, and uploadThemes posts a set of names packed into one JSON string.
 * Both tag the request with the same fixed package name and drop empty names and the app's own
 * package.
 */
package com.calbevex.assistivetouch.pink.api;

import android.content.Context;

import com.async.http.client.HttpParams;
import com.device.identity.core.DeviceIdentifier;
import com.calbevex.assistivetouch.pink.util.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThemeApi {
	
	/**
	 * 获取主题列表
	 * @return 主题包名数组
	 */
	public static ArrayList<String> getThemes(Context context){
		// A null return marks failure: no reply, an empty or literal "null" reply, a nonzero code,
		// or a parse error. If parsing fails partway through the loop, the list filled so far is
		// returned.
		ArrayList<String> themes = null;
		HttpRequester mReqs = new HttpRequester();
		HttpParams params = new HttpParams();
		// Unlike the rewards calls, the id is sent raw here, not through an encode step.
		String uuid = DeviceIdentifier.getDeviceId(context);
		params.put("uuid", uuid);
		params.put("packageName", "com.calbevex.easytouch");
		String response = mReqs.get("http://usersync.example:8899/user/theme/get", params);
		// A reply that is only whitespace or the text "null" counts as no reply.
		if (response != null && !response.trim().equals("") && !response.trim().equals("null")) {
			try{
				JSONObject obj = new JSONObject(response);
				int code = obj.getInt("code");
				if (code == 0) {
					themes = new ArrayList<String>();
					JSONArray results = obj.getJSONArray("result");
					if (results != null) {
						int length = results.length();
						for (int i = 0; i < length; i++) {
							String theme = results.getString(i);
							// The app's own package is filtered out, so the list never includes
							// the running app.
							if (!theme.equals("") && !theme.equals(context.getPackageName())) {
								themes.add(theme);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return themes;
	}
	
	/**
	 * 上传主题包名
	 * @param themes 主题包名
	 * @return 是否上传成功
	 */
	public static boolean uploadThemes(Context context, String[] themes){
		boolean success = false;
		HttpRequester mReqs = new HttpRequester();
		HttpParams params = new HttpParams();
		JSONObject obj = new JSONObject();
		try{
			JSONArray array = new JSONArray();
			for (String packageName : themes) {
				String pkg = packageName.trim();
				// The same filter as in getThemes is applied to the trimmed names before anything
				// is sent.
				if (!pkg.equals("") && !pkg.equals(context.getPackageName())) {
					JSONObject themeObj = new JSONObject();
					themeObj.put("theme_package_name", pkg);
					array.put(themeObj);
				}
			}
			int length = array.length();
			// When every name was filtered out, no request is made and false is returned.
			if (length <= 0 ) {
				return success;
			}
			obj.put("themes", array);
			obj.put("uuid", DeviceIdentifier.getDeviceId(context));
			obj.put("packageName", "com.calbevex.easytouch");
			// The whole JSON object travels as a single form field named "content".
			params.put("content", obj.toString());
		}catch(JSONException e){
			e.printStackTrace();
			return success;
		}
 
		String response = mReqs.post("http://usersync.example:8899/user/theme/upload", params);
		if (response != null && !response.trim().equals("") && !response.trim().equals("null")) {
			try {
				JSONObject resObj = new JSONObject(response);
				int code = resObj.getInt("code");
				// Only code 0 counts as success; a missing code or bad JSON leaves the result
				// false.
				if (code == 0) {
					success = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return success;
	}
}
