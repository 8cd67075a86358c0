/*
 * Fetches one page of the theme store catalogue and turns it into PanelItems. getThemeList sends
 * the channel, package, version code, locale tag, sort tab and start offset. On a 200 reply it
 * also saves the tab list through ThemeLoader and records, in AppState.taskStates under the sort
 * key, the weight of the page's last item. The icon, zip and cover URLs of each item are built
 * from the reply's baseurl and the theme's package name.
 */
package com.calbevex.assistivetouch.pink.api;

import com.async.http.client.HttpParams;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.assistivetouch.pink.util.HttpRequester;
import com.calbevex.assistivetouch.pink.ui.ThemeShopFragment;
import com.calbevex.easytouch.ui350.ThemeShopActivity;
import com.calbevex.easytouch.ui350.ThemeShopActivity.TabInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ThemeShopApi {
	
	public static ArrayList<PanelItem> getThemeList(ThemeShopActivity context,int begin, int sort) {
		HttpRequester mReqs = new HttpRequester();
		HttpParams params = new HttpParams();
		// init is called on this requester before any parameters are put, unlike the other API
		// classes.
		mReqs.init();
		params.put("channel", ThemeLoader.getUmengChannel(context));
		params.put("package_name", context.getPackageName());
		params.put("version_code", ThemeLoader.getInstance().getVersionCode(context)+"");
		params.put("language", ThemeLoader.getInstance().getLocaleTag());
		params.put("sort",  new Integer(sort).toString());
		params.put("begin", new Integer(begin).toString());

		// Stays null unless the status is 200. Because the catch takes any Exception, a bad item
		// can leave a partly filled list that is still returned.
		ArrayList<PanelItem> items = null;
		String response = mReqs.get("http://themestore.example:8080/data/zip/page/querylanguagethemes", params);
		if (response != null && !response.trim().equals("") && !response.trim().equals("null")) {
			try{
				JSONObject obj = new JSONObject(response);
				int status = obj.getInt("status");
				if (status == 200) {
					String baseurl = obj.getString("baseurl");
					String officialName = obj.getString("official");
					String officialUrl = obj.getString("offihome");
					// Each tab gets its server id, its position in the array and its name, and
					// every tab opens ThemeShopFragment.
					JSONArray sorts = obj.getJSONArray("sorts");
					if (sorts != null) {
						int length = sorts.length();
						ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
						for (int i = 0; i < length; i++) {
							JSONObject tab = sorts.getJSONObject(i);
							int id = tab.getInt("sortId");
							String name = tab.getString("sortName");
							tabInfos.add(new TabInfo(id, i, name, ThemeShopFragment.class));
						}
						// Tabs are saved before the items are read, so they are kept even if item
						// parsing fails later.
						ThemeLoader.getInstance().saveThemeShopTags(context, tabInfos);
					}
					items = new ArrayList<PanelItem>();
					JSONArray results = obj.getJSONArray("data");
					if (results != null) {
						int length = results.length();
						for (int i = 0; i < length; i++) {
							JSONObject theme = results.getJSONObject(i);
							int id = theme.getInt("id");
							String packagename = theme.getString("package_name");
							String name = theme.getString("name");
							String descrip = theme.getString("content");
							int versioncode = theme.getInt("version_code");
							int weight = theme.getInt("weight");
							// Only the last item of the page writes its weight, so an empty page
							// leaves the entry for this sort unchanged.
							if (i == length - 1) {
								AppState.taskStates.put(sort, weight);
							}
							int star = theme.getInt("star");
							int coin = theme.getInt("coin");
							int discount = theme.getInt("discount");
							String download = theme.getString("download");
							String cover = theme.getString("cover_url");
							String angle = theme.getString("angle");
							// No separator is added, so baseurl must end with one. For baseurl
							// "B/", package "p" and cover "c", this gives "B/icon/p.png",
							// "B/zip/p.zip" and "B/cover/c/p.png".
							String iconurl = baseurl + "icon/" + packagename + ".png";
							String zipurl = baseurl + "zip/" + packagename + ".zip";
							String coverurl = baseurl + "cover/" + cover + '/'+ packagename + ".png";
							// An empty angle stays empty; otherwise "a" becomes "B/angle/a.png".
							if (!angle.equals("")) {
								angle = baseurl + "angle/" + angle + ".png";
							}
							String diff = theme.getString("diff");
							String author = theme.getString("author");
							String authorUrl = theme.getString("auhome");
							PanelItem item = new PanelItem(id, packagename, versioncode, name, descrip, iconurl, zipurl, coverurl, weight,
									star, coin, discount, angle, diff, baseurl, download, author, authorUrl, officialName, officialUrl);
							items.add(item);
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return items;
	}
}
