/*
 * Wraps three calls to the rewards server: registering this device, adding or removing coins, and
 * reading the coin balance. Each method builds an HttpParams holding the encoded device id under
 * "uuid", sends it with a new HttpRequester, and passes the returned body text to parseResponse,
 * which turns it into an ApiResult. Because post and get return the body as a String, each call
 * waits for the reply on the calling thread. The methods share no state, so they can be called in
 * any order.
 */
package com.calbevex.assistivetouch.pink.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jj.helpdesk.util.ChannelChecker;

import com.async.http.client.HttpParams;
import com.device.identity.core.DeviceIdentifier;
import com.calbevex.assistivetouch.pink.bean.ApiResult;
import com.calbevex.assistivetouch.pink.bean.ResponseCode;
import com.calbevex.assistivetouch.pink.util.HttpRequester;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoldApi {

	/**
	 * Every endpoint constant below is this prefix plus a path, so changing it moves all three
	 * requests together.
	 */
	public static final String URL_BASE_GOLD_COIN = "http://rewards.example/";

	public static final String URL_QUERY_SCORE = URL_BASE_GOLD_COIN + "account/queryScore";

	public static final String URL_RGISTER_DEVICE = URL_BASE_GOLD_COIN + "device/register";

	public static final String URL_ADD_GOLD_COIN = URL_BASE_GOLD_COIN + "account/addGoldcoin";

	/**
	 * Sends a description of the device and app; every value goes through ChannelChecker.encode
	 * before being put, except lastversion, which is sent as returned.
	 */
	public static ApiResult registerDevice(Context context){
		HttpRequester mReqs = new HttpRequester();
		HttpParams params = new HttpParams();
		String uuid = ChannelChecker.encode(DeviceIdentifier.getDeviceId(context));
		String device = ChannelChecker.encode(ChannelChecker.getDeviceModel());
		String language = ChannelChecker.encode(Locale.getDefault().getDisplayLanguage());
		String app = ChannelChecker.encode(ChannelChecker.getAppName(context));
		String osVersion = ChannelChecker.encode(android.os.Build.VERSION.RELEASE);
		String appVersion = ChannelChecker.encode(ChannelChecker.getAppVersion(context));
		String uniqueFlag = null;
		StringBuilder buffer = new StringBuilder();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();  
		// StringBuilder.append(null) would add the four letters "null", so a missing id is
		// replaced by an empty string to keep it out of the flag.
		deviceid = deviceid == null ? "" : deviceid;
		buffer.append(deviceid);
		
		WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
		// Either the WifiManager or its connection info can be absent; both cases fall back to an
		// empty MAC string.
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		String wifimac = info == null ? "" : info.getMacAddress(); 
		buffer.append(wifimac);
		buffer.append(ChannelChecker.getDeviceModel());
		// The flag is the device id, MAC and model joined with no separator. With no id and no MAC
		// it is just the model, so the hash sent as umd5 then depends only on the model.
		uniqueFlag = buffer.toString();
		String umd5 = ChannelChecker.encode(ChannelChecker.md5(uniqueFlag));
		
		String packagename = ChannelChecker.encode(context.getPackageName());
		
		params.put("uuid", uuid);
		params.put("device", device);
		params.put("language", language);
		params.put("app", app);
		params.put("osVersion", osVersion);
		params.put("appVersion", appVersion);
		params.put("umd5", umd5);
		params.put("packagename", packagename);
		
		String lastVersion = ChannelChecker.getLastVersion(context);
		int versioncode = ChannelChecker.getVersionCode(context);
		params.put("versioncode", ChannelChecker.encode(versioncode));
		// Unlike the other fields, lastVersion is put without passing through encode.
		params.put("lastversion", lastVersion);

		String uniqueFlagText = "uniqueFlag:" + uniqueFlag;
		String uuidText = "uuid:" + uuid;

		String content = mReqs.post(URL_RGISTER_DEVICE, params);
		
		return parseResponse(content);
	}
	
	/**
	 * 添加或减少金币，负数为减少
	 * @param source		行为来源
	 */
	public static ApiResult addGoldCoin(Context context, int coin, String source){
		HttpRequester mReqs = new HttpRequester();
		HttpParams params = new HttpParams();
		String uuid = ChannelChecker.encode(DeviceIdentifier.getDeviceId(context));
		params.put("uuid", uuid);
		params.put("goldCoin", "" + coin);
		params.put("source", source);

		String content = mReqs.post(URL_ADD_GOLD_COIN, params);
		return parseResponse(content);
	}
	
	/**
	 * An empty or null body gives SERVER_ERROR with no message. A body without "statusCode" throws
	 * JSONException and gives JSON_ERROR.
	 */
	private static ApiResult parseResponse(String result){
		ApiResult response = new ApiResult();
		if (TextUtils.isEmpty(result)) {
			response.setCode(ResponseCode.SERVER_ERROR);
		}else {
			try {
				JSONObject json = new JSONObject(result);
				int statusCode = json.getInt("statusCode");
				// optString returns "" when "msg" is absent, and the message is set before the
				// status check, so every parsed reply carries it.
				String msg = json.optString("msg");
				response.setMessage(msg);
				if (statusCode == 800) {
					// A success status whose "returnObj.c" is missing throws, so the result
					// becomes JSON_ERROR even though the message was already set.
					int c = json.getJSONObject("returnObj").getInt("c");
					response.setCoins(c);
					response.setCode(ResponseCode.SUCCEED);
				}else if (statusCode == 914) {
					response.setCode(ResponseCode.UNREGISTER);
				}else {
					response.setCode(ResponseCode.SERVER_ERROR);
					
				}
			} catch (JSONException e) {
				response.setCode(ResponseCode.JSON_ERROR);
				e.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * Uses GET instead of POST but goes through the same parser, so the balance comes back in the
	 * coins field.
	 */
	public static ApiResult queryScore(Context context) {
		HttpRequester mReqs = new HttpRequester();
		HttpParams params = new HttpParams();
		String uuid = ChannelChecker.encode(DeviceIdentifier.getDeviceId(context));
		params.put("uuid", uuid);
		String content = mReqs.get(URL_QUERY_SCORE, params);
		
		return parseResponse(content);
	}
}
