/*
 * Lets the user choose which TouchAction a click type triggers. The type comes from the type extra
 * (1 click, 2 double click, 3 long click) and is used for the title and copied into every listed
 * action. onCreate fills actions from TouchAction.ACTION_IDS and shows them through
 * GestureItemAdapter. When the from_where extra is 1 the screen runs in guide mode: it registers
 * guideReceiver, uses GuidePanelController, adds a LayoutReadyListener, and on destroy broadcasts
 * a completion action and dismisses the controller. refreshList swaps in GestureItemInflateAdapter
 * and schedules GestureSelectAdapterTask one second later.
 */
package com.calbevex.easytouch.ui350;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.bean.TouchAction;
import com.calbevex.assistivetouch.pink.guidepanel.GuidePanelController;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

import java.util.ArrayList;

public class GestureSelectActivity350 extends BaseActivity
{
	ArrayList<TouchAction> actions;
	GridView gridView;
	int type;
	private GuidePanelController gestureController;
	/**
	 * A value of 1 selects guide mode; it is read from the from_where extra and defaults to 0.
	 */
	private int fromWhere = 0;
	Handler handler = new Handler();

	/**
	 * Sets the grid height to one item height for each pair of items, measuring a freshly built
	 * first item with no constraints. For example, 6 actions run the loop at i = 0, 2 and 4, so a
	 * 100 px item gives a height of 300 px.
	 */
	private void adjustGridHeight()
	{
		GestureItemAdapter adapterGesture = (GestureItemAdapter) gridView
				.getAdapter();
		if (adapterGesture != null && gridView.getLayoutParams() != null)
		{
			int totalHeight = 0;
			for (int i = 0; i < adapterGesture.getCount() - 1; i += 2)
			{
				View listItem = adapterGesture.getView(0, null, gridView);
				listItem.measure(0, 0);
				int heightItem = listItem.getMeasuredHeight();
				totalHeight += heightItem;

			}
			LayoutParams params = gridView.getLayoutParams();
			params.height = totalHeight;
			gridView.setLayoutParams(params);
		}
	}

	public final void positionPanel()
	{
		// Only guide mode computes a target; the point is passed to DelayedGestureRunnable after
		// 500 ms.
		if (fromWhere == 1)
		{
			int itemWidth = 0;
			GestureItemAdapter adapterGesture = (GestureItemAdapter) gridView
					.getAdapter();
			if (adapterGesture != null)
			{
				itemWidth = 0;
				View listItem = adapterGesture.getView(0, null, gridView);
				listItem.measure(0, 0);
				int heightItem = listItem.getMeasuredHeight();
				// itemWidth stays 0 when the grid has no adapter, which leaves y at the grid's top
				// edge.
				itemWidth = heightItem * 3;
			}
			int[] location = new int[2];
			gridView.getLocationInWindow(location);
			int gridviewwidth = gridView.getWidth();
			gridviewwidth = gridviewwidth / 4;
			// x lies a quarter of the grid width in from the grid's left edge in window
			// coordinates; an 800 px grid at x 40 gives 240.
			int x = gridviewwidth + location[0];
			// one and a half item heights below the top of the grid
			int y = itemWidth / 2 + location[1];
			handler.postDelayed(new DelayedGestureRunnable(this, x, y), 500L);
		}
	}

	public final void animateTo(int x, int y)
	{
		GestureSelectCloseCallback callback = new GestureSelectCloseCallback(
				this);
		gestureController.playGuideAnimation(this, gridView, x, y, true, 1000, callback);
	}

	BroadcastReceiver guideReceiver = new GuideEditReceiver(this);

	public final void refreshList()
	{
		GestureItemInflateAdapter adapter = new GestureItemInflateAdapter(this,
				actions);
		gridView.setAdapter(adapter);
		gridView.invalidate();

		long delayMillis;
		delayMillis = 1000;

		handler.postDelayed(new GestureSelectAdapterTask(this), delayMillis);

	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// setFinishOnTouchOutside exists from API 11 on, so older releases skip it.
		if (android.os.Build.VERSION.SDK_INT >= 11)
			setFinishOnTouchOutside(true);

		setContentView(R.layout.activity_gesture_select_3_5);
		String model = android.os.Build.MODEL;

		if (!TextUtils.isEmpty(model)
				&& model.equalsIgnoreCase("HUAWEI MT1-T00"))
		{
			// On this one model the window is made full height while keeping a wrapped width.
			getWindow().setLayout(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
		}
		Intent intent = getIntent();

		type = intent.getIntExtra("type", 0);

		int titleid = 0;
		switch (type)
		{
			case 1:
				titleid = R.string.title_custom_action_choose_click;
				break;
			case 2:
				titleid = R.string.title_custom_action_choose_double_click;
				break;
			case 3:
				titleid = R.string.title_custom_action_choose_long_click;
				break;
		}

		fromWhere = getIntent().getIntExtra("from_where", 0);

		if (fromWhere == 1)
		{
			BootGuideView.c = true;
			IntentFilter guideIntentFilter = new IntentFilter();
			guideIntentFilter
					.addAction("com.calbevex.easytouch.guide.edit.guesture");
			guideIntentFilter
					.addAction("com.calbevex.easytouch.guide.activity.close");
			registerReceiver(guideReceiver, guideIntentFilter);
			gestureController = GuidePanelController.getInstance();
		}

		// A type outside 1 to 3 leaves titleid at 0, so the title is set to null and shows empty.
		String title = titleid != 0 ? getString(titleid) : null;
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		View btClose = findViewById(R.id.bt_main_panel_close);
		btClose.setOnClickListener(new CloseOnClickListener(this));

		int[] touchActions = TouchAction.ACTION_IDS;
		actions = new ArrayList<TouchAction>();
		for (int i = 0, len = touchActions.length; i < len; i++)
		{
			// Below API 14 the action at index 4 is left out, so the list has one item fewer than
			// ACTION_IDS.
			if (i == 4 && android.os.Build.VERSION.SDK_INT < 14)
				continue;
			TouchAction action = new TouchAction();
			action.clickType = type;
			action.actionId = touchActions[i];
			actions.add(action);
		}

		gridView = (GridView) findViewById(R.id.lv_custom_action);
		gridView.setOnItemClickListener(new GestureItemClickListener(this));

		// The layout listener is added only in guide mode, before the adapter is set.
		if (fromWhere == 1)
			gridView.getViewTreeObserver().addOnGlobalLayoutListener(
					new LayoutReadyListener(this));

		GestureItemAdapter adapterGesture = new GestureItemAdapter(this,
				actions);
		gridView.setAdapter(adapterGesture);

		// On API 10 and lower the grid height is set by hand from measured items.
		if (android.os.Build.VERSION.SDK_INT <= 10)
		{
			adjustGridHeight();
			gridView.invalidate();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (fromWhere == 1)
		{
			Intent intent = new Intent(
					"com.calbevex.easytouch.guide.edit.guesture.complete");
			sendBroadcast(intent);
			// gestureController is assigned only in guide mode, which is why these calls sit
			// inside the same check.
			gestureController.dismiss();
			BootGuideView.c = false;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{

		super.onStop();
		if (fromWhere == 1)
		{
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, for example on a later onStop; the catch keeps that from ending the
			// activity.
			try
			{
				unregisterReceiver(guideReceiver);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

}
