/*
 * Edits the floating button's display settings: an animation speed chosen with three radio
 * buttons, plus three sliders for two alpha values and the button size. Each speed button clears
 * all three buttons, checks itself, stores its duration under "anim_duation" and broadcasts
 * EasyTouchService's animation-changed action. onCreate reads the current duration from
 * DeviceSettings to check the matching button. Each slider gets its own listener class, which
 * handles the changes.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.ETRadioButton;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

public class DisplaySettingActivity extends BaseActivity implements View.OnClickListener {

	private SuiCustomBottomBar bottomBar;
	private ETRadioButton slowButton;
	private ETRadioButton normalButton;
	private ETRadioButton quickButton;

	/**
	 * Called before one button is checked, so exactly one speed shows as checked after a click.
	 */
	private void uncheckAll() {
		slowButton.setCheckedState(false);
		normalButton.setCheckedState(false);
		quickButton.setCheckedState(false);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
			finish();
			break;
		case R.id.rb_slow:
			uncheckAll();
			slowButton.setCheckedState(true);
			// onCreate maps 300, 230 and 160 back to slow, normal and quick, so the values stored
			// in these three cases must match its switch.
			SettingsStore.putInt("anim_duation", 300);
			Intent intent = new Intent(EasyTouchService.ANIMATION_SETTING_CHANGED_ACTION);
			getApplicationContext().sendBroadcast(intent);
			EventTracker.trackEvent(getApplicationContext(), "change_gestures");
			ActionLogger.logEvent(getApplicationContext(), "change_gestures");
			break;
		case R.id.rb_normal:
			uncheckAll();
			normalButton.setCheckedState(true);
			SettingsStore.putInt("anim_duation", 230);
			intent = new Intent(EasyTouchService.ANIMATION_SETTING_CHANGED_ACTION);
			getApplicationContext().sendBroadcast(intent);
			EventTracker.trackEvent(getApplicationContext(), "change_gestures");
			ActionLogger.logEvent(getApplicationContext(), "change_gestures");
			break;
		case R.id.rb_quick:
			uncheckAll();
			quickButton.setCheckedState(true);
			SettingsStore.putInt("anim_duation", 160);
			intent = new Intent(EasyTouchService.ANIMATION_SETTING_CHANGED_ACTION);
			getApplicationContext().sendBroadcast(intent);
			EventTracker.trackEvent(getApplicationContext(), "change_gestures");
			ActionLogger.logEvent(getApplicationContext(), "change_gestures");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_system_setting);
		bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setOnBarClickListener(this);

		DeviceSettings ds = DeviceSettings.getInstance();
		Context context = getApplicationContext();
		int duation = ds.getAnimDuration();

		slowButton = (ETRadioButton) findViewById(R.id.rb_slow);
		normalButton = (ETRadioButton) findViewById(R.id.rb_normal);
		quickButton = (ETRadioButton) findViewById(R.id.rb_quick);

		slowButton.setOnClickListener(this);
		normalButton.setOnClickListener(this);
		quickButton.setOnClickListener(this);

		// A stored duration other than these three values leaves no button checked.
		switch (duation) {
		case 300:
			slowButton.setCheckedState(true);
			break;
		case 230:
			normalButton.setCheckedState(true);
			break;
		case 160:
			quickButton.setCheckedState(true);
			break;
		}

		SeekBar alpha = (SeekBar) findViewById(R.id.sb_alpha);
		// The slider runs from 0 to 205, and AlphaSeekListener decides how progress becomes an
		// alpha. With no stored "alpha" value the slider starts at 100.
		alpha.setMax(255 - 50);
		DeviceSettings instance = DeviceSettings.getInstance();
		Context appContext = getApplicationContext();
		int curAlpha = SettingsStore.getInt("alpha", 100);
		alpha.setProgress(curAlpha);
		alpha.setOnSeekBarChangeListener(new AlphaSeekListener(this));

		SeekBar alpha2 = (SeekBar) findViewById(R.id.sb_alpha2);
		// The second slider covers the full 0 to 255 range and starts from the alpha held by
		// DeviceSettings.
		alpha2.setMax(255);
		ds = DeviceSettings.getInstance();
		context = getApplicationContext();
		alpha2.setProgress(ds.getAlpha());
		alpha2.setOnSeekBarChangeListener(new Alpha2SeekListener(this));

		SeekBar size = (SeekBar) findViewById(R.id.sb_size);
		// The maximum is the size_float_button dimension in pixels, so the slider runs from 0 up
		// to that size.
		size.setMax(getResources().getDimensionPixelSize(R.dimen.size_float_button));
		ds = DeviceSettings.getInstance();
		size.setProgress(ds.getFloatButtonSize(getApplicationContext()));
		size.setOnSeekBarChangeListener(new SizeSeekListener(this));
	}

}
