package com.calbevex.easytouch.ui350;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * Tab description used by the pager and the indicator. Only id, order, title, flags and selected
 * survive parceling.
 */
public class ThemeShopActivity$TabInfo implements Parcelable {
	public boolean visible = false;
	public Fragment fragment = null;
	public boolean selected = false;
	public Class fragmentClass = null;
	private int id;
	private int order;
	private String title = null;
	private int flags;

	public ThemeShopActivity$TabInfo(
			int tabId, int TabOrder, String Title, Class cls) {
		id = tabId;
		this.order = TabOrder;
		this.title = Title;
		fragmentClass = cls;
	}

	/**
	 * order defaults to 0.
	 */
	public ThemeShopActivity$TabInfo(int tabId, String Title,
			Class cls) {
		this(tabId, 0, Title, cls);
	}

	public ThemeShopActivity$TabInfo(Parcel in) {
		this.id = in.readInt();
		this.order = in.readInt();
		this.title = in.readString();
		this.flags = in.readInt();
		this.selected = in.readInt() == 1 ? true : false;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Built once from fragmentClass's public no-arg constructor and then cached. On any failure,
	 * including a null fragmentClass as after unparceling, the error is printed and null is
	 * returned.
	 */
	public Fragment getFragment() {
		if (fragment == null) {
			try {
				fragment = (Fragment) fragmentClass.getConstructor()
						.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fragment;
	}

	public static final Parcelable.Creator<ThemeShopActivity$TabInfo> CREATOR = new TabInfoCreator();

	public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the Parcel constructor: id, order, title, flags, then selected as 1
	 * or 0. this.flags is the field, not the parameter.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(order);
		out.writeString(title);
		out.writeInt(this.flags);
		out.writeInt(this.selected ? 1 : 0);
	}
}
