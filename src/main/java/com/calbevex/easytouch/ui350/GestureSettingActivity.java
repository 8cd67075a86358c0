/*
 * Lists the click, double click and long click gestures with the action each one triggers, and
 * opens GestureSelectActivity350 with type 1, 2 or 3 when a row is tapped. onResume rewrites the
 * three labels each time the screen comes back to the foreground, including after the select
 * screen closes. When the from_where extra is 1, the labels come from buildDefaultClickAction
 * instead of buildClickAction. In that mode a close receiver is registered until onStop, a layout
 * listener is added to the long click row, and onDestroy broadcasts a completion action.
 * scheduleUpdate posts GestureSettingShowEndTask on handler 1200 ms later.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

public class GestureSettingActivity extends BaseActivity implements
		OnClickListener
{

	private SuiCustomBottomBar bottomBar;
	private int fromWhere = 0;

	Handler handler = new Handler();
	LinearLayout longClickLayout;
	/**
	 * Registered only in guide mode, for the guide activity close action, and unregistered in
	 * onStop.
	 */
	BroadcastReceiver gestureReceiver = new GestureSettingCloseReceiver(this);

	public final void scheduleUpdate()
	{
		handler.postDelayed(new GestureSettingShowEndTask(this), 1200L);
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	public void onClick(View v)
	{
		// One intent serves all three rows; only the type extra differs.
		Intent intent = new Intent(getApplicationContext(),
				GestureSelectActivity350.class);

		int type = 1;
		switch (v.getId())
		{
			case R.id.lay_custom_action_click:
				type = 1;
				intent.putExtra("type", type);
				startActivity(intent);
				break;
			case R.id.lay_custom_action_double_click:
				type = 2;
				intent.putExtra("type", type);
				startActivity(intent);
				break;
			case R.id.lay_custom_action_long_click:
				type = 3;
				intent.putExtra("type", type);
				startActivity(intent);
				break;
			// The bar's back button and the bar itself both close the screen, and finish here adds
			// no transition.
			case R.id.BTN_bottom_back:
			case R.id.Bottom_bar:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		setContentView(R.layout.activity_gesture_setting);

		Intent intent = getIntent();

		fromWhere = intent.getIntExtra("from_where", 0);
		bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setOnBarClickListener(this);

		findViewById(R.id.lay_custom_action_click).setOnClickListener(this);
		findViewById(R.id.lay_custom_action_double_click).setOnClickListener(
				this);

		longClickLayout = (LinearLayout) findViewById(R.id.lay_custom_action_long_click);
		longClickLayout.setOnClickListener(this);

		if (fromWhere == 1)
		{
			BootGuideView.c = true;
			IntentFilter guideIntentFilter = new IntentFilter();
			guideIntentFilter
					.addAction("com.calbevex.easytouch.guide.activity.close");
			registerReceiver(gestureReceiver, guideIntentFilter);
			// In guide mode the long click row gets a global layout listener that is handed this
			// activity.
			longClickLayout
					.getViewTreeObserver()
					.addOnGlobalLayoutListener(new GestureSettingLayoutListener(this));
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The completion broadcast goes out after super.onDestroy, and only in guide mode.
		if (fromWhere == 1)
		{
			Intent intent = new Intent(
					"com.calbevex.easytouch.guide.guesture.select.complete");
			sendBroadcast(intent);
			BootGuideView.c = false;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (fromWhere == 1)
		{
			TextView oneclick = (TextView) findViewById(R.id.tv_action_one_click);
			// DeviceSettings builds an action for each click type (1, 2 and 3), and the action's
			// display name becomes the row label.
			DeviceSettings.getInstance();
			oneclick.setText(DeviceSettings
					.buildDefaultClickAction(1)
					.getDisplayName(getApplicationContext()));

			TextView doubleclick = (TextView) findViewById(R.id.tv_action_double_click);
			DeviceSettings.getInstance();
			doubleclick
					.setText(DeviceSettings
							.buildDefaultClickAction(2)
							.getDisplayName(getApplicationContext()));

			TextView longclick = (TextView) findViewById(R.id.tv_action_long_click);
			DeviceSettings.getInstance();
			longclick.setText(DeviceSettings
					.buildDefaultClickAction(3)
					.getDisplayName(getApplicationContext()));
		} else
		{
			TextView oneclick = (TextView) findViewById(R.id.tv_action_one_click);
			DeviceSettings.getInstance();
			oneclick.setText(DeviceSettings
					.buildClickAction(1)
					.getDisplayName(getApplicationContext()));

			TextView doubleclick = (TextView) findViewById(R.id.tv_action_double_click);
			DeviceSettings.getInstance();
			doubleclick
					.setText(DeviceSettings
							.buildClickAction(2)
							.getDisplayName(getApplicationContext()));

			TextView longclick = (TextView) findViewById(R.id.tv_action_long_click);
			DeviceSettings.getInstance();
			longclick.setText(DeviceSettings
					.buildClickAction(3)
					.getDisplayName(getApplicationContext()));
		}
	}

	@Override
	protected void onStop()
	{

		// Unregistering comes before super.onStop. The catch covers a receiver that is not
		// registered, which makes unregisterReceiver throw IllegalArgumentException.
		if (fromWhere == 1)
		{
			try
			{
				unregisterReceiver(gestureReceiver);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		super.onStop();
	}

}
