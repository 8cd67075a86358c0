/*
 * Shows a grid, anchored to the bottom of the screen, of installed apps that can open this app's
 * store details page. launch starts the screen only when NetworkChecker reports a connection and
 * otherwise shows a toast. onCreate asks queryMarketApps for matching activities, turns each into
 * a ShareAppInfo, sorts them and hands them to ShareAppAdapter, and closes at once when none are
 * found. commentFlag survives recreation under the key bCommentFlag and closes the activity when
 * it is true on resume; any touch that reaches the activity itself also closes it.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.thirdshare.ShareAppAdapter;
import com.calbevex.assistivetouch.pink.thirdshare.ShareAppComparator;
import com.calbevex.assistivetouch.pink.thirdshare.ShareAppInfo;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FiveStarShopCmtActivity extends BaseActivity
{
	private static final String TAG = FiveStarShopCmtActivity.class
			.getSimpleName();

	List<ShareAppInfo> shareItems = null;
	ShareAppAdapter shareAdapter;
	/**
	 * When true at onResume, the activity finishes and the flag is reset. It is saved under the
	 * key bCommentFlag in onSaveInstanceState and read back in both onCreate and
	 * onRestoreInstanceState.
	 */
	protected boolean commentFlag = false;

	public static void launch(Context context)
	{
		if (NetworkChecker.isNetworkAvailable(context))
		{
			Intent i = new Intent(context, FiveStarShopCmtActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity,
			// such as a service or the application context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else
		{
			Toast.makeText(
					context,
					context.getResources().getString(
							R.string.error_network_not_available),
					Toast.LENGTH_SHORT).show();
		}
	}

	private List<ResolveInfo> queryMarketApps(Context context)
	{
		List<ResolveInfo> tmpList = new ArrayList<ResolveInfo>();
		try
		{
			final Intent mainIntent = new Intent(Intent.ACTION_VIEW);
			String url = "market://details?id="
					+ this.getApplicationContext().getPackageName();
			Uri uri = Uri.parse(url);
			mainIntent.setData(uri);
			final PackageManager pm = context.getPackageManager();
			tmpList = pm.queryIntentActivities(mainIntent, 0);
			Collections.sort(tmpList,
					new ResolveInfo.DisplayNameComparator(pm));
		} catch (Exception e)
		{
			EventTracker.reportError(context, e);
			ActionLogger.logError(context, e.getMessage());
			e.printStackTrace();
			tmpList = null;
		}
		return tmpList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout root = (LinearLayout) View.inflate(this,
				R.layout.activity_share_alert, null);
		// The large minimum width lets the root take as much width as the window allows.
		root.setMinimumWidth(10000);

		LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.x = 0;
		layoutParams.y = -1000;
		// With BOTTOM gravity the window is anchored to the bottom edge, and y is an offset from
		// that edge.
		layoutParams.gravity = Gravity.BOTTOM;

		// Applies the edited attributes to the window before the content view is set.
		onWindowAttributesChanged(layoutParams);

		setContentView(root);

		if (savedInstanceState != null)
		{
			commentFlag = savedInstanceState.getBoolean("bCommentFlag", false);
		}

		GridView alertContent = (GridView) root.findViewById(R.id.content_list);

		List<ShareAppInfo> appList = new ArrayList<ShareAppInfo>();

		PackageManager mPackageManager = this.getPackageManager();

		List<ResolveInfo> marketApps = queryMarketApps(this);
		// A null result from queryMarketApps is handled like an empty one: appList stays empty and
		// the empty branch below runs.
		if (marketApps != null)
		{
			for (ResolveInfo ri : marketApps)
			{
				ShareAppInfo ai = new ShareAppInfo();
				ai.setPackageName(ri.activityInfo.packageName);
				ai.setActivityName(ri.activityInfo.name);
				// Labels are trimmed of surrounding whitespace before they are shown and sorted.
				ai.setLabel(ri.loadLabel(mPackageManager).toString().trim());
				ai.setIcon(ri.loadIcon(mPackageManager));

				appList.add(ai);
			}

			Collections.sort(appList, new ShareAppComparator());
		}
		shareItems = appList;
		// With no market app found, the user gets a toast and the activity closes before any item
		// is shown.
		if (shareItems.size() == 0)
		{
			Toast.makeText(
					this,
					getResources().getString(
							R.string.error_no_app_market_available),
					Toast.LENGTH_SHORT).show();
			finish();
		} else
		{
			shareAdapter = new ShareAppAdapter(this, shareItems);
			alertContent.setAdapter(shareAdapter);
			alertContent.setOnItemClickListener(new MarketItemClickListener(
					this));
			// Alpha 255 makes the alert background fully opaque.
			root.findViewById(R.id.lay_share_alert).getBackground()
					.setAlpha(255);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// Restore UI state from the savedInstanceState.
		// This bundle has also been passed to onCreate.
		if (savedInstanceState != null)
		{
			commentFlag = savedInstanceState.getBoolean("bCommentFlag", false);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A true flag closes the screen when it returns to the foreground, and the flag is cleared
		// so a later saved state does not carry it forward.
		if (commentFlag)
		{
			finish();
			commentFlag = false;
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// here we can save UIState
		super.onSaveInstanceState(outState);
		outState.putBoolean("bCommentFlag", commentFlag);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches that the grid and other child views do not consume arrive here, so tapping
		// outside the items dismisses the screen.
		finish();
		return true;
	}

}
