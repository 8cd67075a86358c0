/*
 * Hosts a web search page in a WebView and offers a popup listing up to five earlier searches
 * above the search box. onCreate wires the views to listener and handler objects, each given this
 * activity, and onResume loads the search page, or a bundled failure page when the network is
 * down. Those objects reach back through the package-level fields and static helpers here. The
 * helpers append searches to a comma-separated "history" string in the "network_url" preferences,
 * which the popup reads back. The urlLoading flag links page loading to back-button handling.
 */
package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.ui.CustomAutoCompleteView;
import com.calbevex.assistivetouch.pink.ui.ProgressWebView;
import com.calbevex.assistivetouch.pink.ui.SuggestionAdapter;
import com.calbevex.assistivetouch.pink.util.HttpRequester;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.common.download.zip.NetworkChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络搜索Activity
 */
public class SearchWebViewActivity extends Activity {
	SearchWebViewActivity activity;
	/**
	 * Starts true and is set true again on each resume. Only clearUrlLoading sets it false, and
	 * that makes the next back press reload the search page instead of finishing.
	 */
	boolean urlLoading = true;

	private RelativeLayout searchLayout;
	EditText searchText;
	CustomAutoCompleteView suggestionView;

	ProgressWebView webView;

	Handler popupHandler = new SearchWebViewHandler(this);

	private List<Map<String, Object>> suggestions;

	private SuggestionAdapter suggestionAdapter;

	/**
	 * Waits 300 ms before running HideKeyboardRunnable on the given handler.
	 */
	static void postDelayedTask(SearchWebViewActivity activity, Handler handler) {
		handler.postDelayed(new HideKeyboardRunnable(activity), 300L);
	}

	/**
	 * 将搜索内容加入历史记录（以逗号分隔，最新的在前）
	 */
	static void saveHistory(SearchWebViewActivity activity, String url) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences("network_url", Context.MODE_PRIVATE);
		String history = sharedPreferences.getString("history", "");
		// Wrapping both sides in commas matches only whole entries. With history "a,b," and url
		// "b", ",a,b," contains ",b,", so nothing is saved. With url "c" the stored string becomes
		// "c,a,b,".
		if (!("," + history).contains("," + url + ",")) {
			StringBuilder builder = new StringBuilder(history);
			builder.insert(0, url + ",");
			sharedPreferences.edit().putString("history", builder.toString()).commit();
		}
	}

	/**
	 * Always returns false after clearing the flag, so a caller can return its result directly.
	 */
	static boolean clearUrlLoading(SearchWebViewActivity activity) {
		activity.urlLoading = false;
		return false;
	}

	/**
	 * 构建搜索字符串
	 */
	private String buildSearchUrl() {
		// getNetworkOperator returns the operator's MCC and MNC as one digit string. It may be
		// empty when no operator is registered, and the value is sent as it is.
		String mcc = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
		String language = ThemeLoader.getInstance().getLanguageCode();
		String os_version = Build.VERSION.RELEASE;// 安卓系统版本信息
		String numberNedTemp = ThemeLoader.getInstance().getCountryCode();
		// The page is asked for ten ads, and the query also carries the country code from
		// ThemeLoader.
		String params = "?" + "mcc=" + mcc + "&language=" + language + "&os_version" + "=" + os_version + "&ad_num=10"
				+ "&ned" + "=" + numberNedTemp;

		return "http://203.0.113.10:8084/Search.html" + params;
	}

	/**
	 * Asks the server for a redirect target for the query str. It returns null for an empty, blank
	 * or literal "null" response, when status is not 1, or on any exception. Otherwise it returns
	 * data.jumpUrl.
	 */
	protected final String fetchJumpUrl(String str) {
		String url = null;
		try {
			HttpRequester requester = new HttpRequester();
			requester.init();
			com.async.http.client.HttpParams params = new com.async.http.client.HttpParams();

			String mcc = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
			String language = ThemeLoader.getInstance().getLanguageCode();
			String os_version = Build.VERSION.RELEASE;// 安卓系统版本信息
			params.put("q", str);
			params.put("mcc", mcc);
			params.put("language", language);
			params.put("os_version", os_version);

			String responseResult = requester.request("http://203.0.113.10:8084/php/AdSenseJumpUrl.php", params);
			// The response is trimmed before these checks, so a reply of only whitespace also
			// counts as empty.
			if ((responseResult == null) || (responseResult.trim().equals("")) || (responseResult.trim().equals("null"))) {
				return null;
			}
			try {
				JSONObject json = new JSONObject(responseResult);
				String msg = json.getString("msg");
				int status = json.getInt("status");
				if (status == 1) {
					JSONObject data = json.getJSONObject("data");
					if (data != null) {
						url = data.getString("jumpUrl");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Makes the activity window fully opaque again by setting its alpha to 1.
	 */
	public final void resetWindowAlpha() {

		WindowManager.LayoutParams attrs = getWindow().getAttributes();

		attrs.alpha = 1.0F;

		getWindow().setAttributes(attrs);
	}

	final void showSuggestionPopup(EditText searchtext) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_autocomplete, null);
		suggestionView = (CustomAutoCompleteView) view.findViewById(R.id.CustomAutoCompleteView);

		suggestions = new ArrayList<Map<String, Object>>();
		SharedPreferences prefs = getSharedPreferences("network_url", Context.MODE_PRIVATE);
		String hisUrlString = prefs.getString("history", "");
		// split drops trailing empty strings, so the stored "c,a,b," yields three entries, newest
		// first.
		String[] hisUrls = hisUrlString == "" ? new String[0] : hisUrlString.split(",");
		if (hisUrls == null) {
			suggestions = null;
		} else {
			// Shows at most five entries. With seven stored searches, only the five most recent
			// appear.
			int hisSize = hisUrls.length < 5 ? hisUrls.length : 5;
			for (int i = 0; i < hisSize; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", R.drawable.ic_history_search);
				map.put("title", hisUrls[i]);
				map.put("image", R.drawable.ic_history_search);
				suggestions.add(map);
			}
		}

		suggestionAdapter = new SearchHistoryAdapter(this, this, suggestions);

		suggestionView.setSuggestionAdapter(suggestionAdapter);

		suggestionView.setInputText(searchtext.getText());

		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		// The popup fills the screen and takes focus, while still letting the soft keyboard appear
		// for the autocomplete field.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// PopupWindow needs a background drawable on older platform versions to close on a back
		// press or an outside touch.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new SearchPopupDismissListener(this));
		// The currently focused view is used only to supply a window token. The popup is centred
		// on the screen.
		popupWindow.showAtLocation(getCurrentFocus(), Gravity.CENTER, 0, 0);

		// The keyboard toggle is delayed by 300 ms so it runs after the popup is on screen.
		new Handler().postDelayed(new ToggleKeyboardRunnable(this), 300L);

		suggestionView.setSuggestionListener(new SearchSuggestionListener(this, popupWindow));
	}

	@Override
	public void onBackPressed() {
		// When urlLoading is false and the network is up, the search page is reloaded and the
		// activity stays open. In every other case the activity finishes, even though the flag has
		// already been set true.
		if (!urlLoading) {
			urlLoading = true;
			if (NetworkChecker.isNetworkAvailable(getApplicationContext())) {
				webView.loadUrl(buildSearchUrl());
				return;
			}
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must run before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);
		setContentView(R.layout.activity_search_webview);

		activity = this;

		/* 搜索文本输入框 */
		searchLayout = (RelativeLayout) findViewById(R.id.searchlayout);
		searchText = (EditText) findViewById(R.id.searchtext);

		searchText.setOnFocusChangeListener(new SearchFocusListener(this));
		searchText.setCursorVisible(false);
		searchText.setOnClickListener(new SearchButtonClickListener(this));

		searchLayout.setOnClickListener(new SearchIconClickListener(this));

		webView = (ProgressWebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		// The pages come over plain HTTP: none may read the device's files (the app's own assets stay readable).
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setDownloadListener(new SearchDownloadListener(this));
		webView.setWebViewClient(new SearchWebViewClient(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The page is reloaded on every resume, including the first one after onCreate, so
		// returning to this screen always starts from the search page.
		urlLoading = true;
		if (NetworkChecker.isNetworkAvailable(getApplicationContext())) {
			webView.loadUrl(buildSearchUrl());
		} else {
			webView.loadUrl("file:///android_asset/webfail.html");
		}
	}
}
