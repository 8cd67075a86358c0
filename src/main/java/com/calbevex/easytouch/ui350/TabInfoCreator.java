/*
 * Parcelable creator that rebuilds ThemeShopActivity.TabInfo objects from a parcel and makes
 * TabInfo arrays of the requested size.
 */
package com.calbevex.easytouch.ui350;

import android.os.Parcel;
import android.os.Parcelable;

final class TabInfoCreator
	implements Parcelable.Creator
{
	TabInfoCreator()
	{
		super();
	}

	public final Object createFromParcel(Parcel parcel)
	{
		return new ThemeShopActivity.TabInfo(parcel);
	}

	public final Object[] newArray(int i)
	{
		return new ThemeShopActivity.TabInfo[i];
	}
}
