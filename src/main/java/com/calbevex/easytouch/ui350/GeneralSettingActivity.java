/*
 * Settings screen that gives each toggle row its own listener together with that row's CheckBox,
 * and opens sub screens from the other rows. onCreate reads each starting check state from
 * DeviceSettings or SettingsStore. It also ties the smart hide row's enabled state and texts to
 * the hide-when-screen-off option. The initial setting row is shown only on EMUI, MIUI and Flyme 3
 * or 4 builds. onClick routes clicks on the rows and the bottom bar, and finish adds a fade
 * transition.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

public class GeneralSettingActivity extends BaseActivity implements
		OnClickListener
{

	private SuiCustomBottomBar bottomBar;

	@Override
	public void finish()
	{
		// The fade pair is applied right after super.finish, so it replaces the default exit
		// animation of this activity.
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			case R.id.lay_display:
				// The display and notification screens open with the same fade pair that finish
				// uses.
				intent = new Intent(this, DisplaySettingActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case R.id.lay_notification:
				intent = new Intent(getApplicationContext(),
						NotificationSettingActivity350.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case R.id.lay_initial_setting:
				// The branch order matters. An EMUI version passes 20. A MIUI ROM passes 22 from
				// V6 on, otherwise 21. A build display containing flymeos3 or flymeos4 passes 23.
				// Any other device does nothing.
				if (DeviceUtils.getEmuiVersion() != null)
					InitialSettingActivity.start(this, 20);
				else if (DeviceUtils.isMiuiRom())
					if (DeviceUtils.isMiuiV6())
						InitialSettingActivity.start(this, 22);
					else
						InitialSettingActivity.start(this, 21);
				else if (DeviceUtils.getBuildDisplay().contains("flymeos3") || DeviceUtils.getBuildDisplay().contains("flymeos4"))
					InitialSettingActivity.start(this, 23);
				break;
			// Both the back button and the bar itself close the screen; the bar reports its clicks
			// here because setOnBarClickListener is called in onCreate.
			case R.id.BTN_bottom_back:
			case R.id.Bottom_bar:
				finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_setting);

		bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setOnBarClickListener(this);

		CheckBox etenableCb = (CheckBox) findViewById(R.id.cb_et_enable);
		RelativeLayout etenableRL = (RelativeLayout) findViewById(R.id.rl_et_enabled);
		// getInstance is called before each static DeviceSettings read, and its return value is
		// not used.
		DeviceSettings.getInstance();
		etenableCb.setChecked(DeviceSettings.isAssistiveTouchEnabled());
		// The whole row takes the click, not just the CheckBox, and the listener is given the
		// CheckBox along with this activity.
		etenableRL.setOnClickListener(new ServiceToggleListener(this,
				etenableCb));

		CheckBox autoOpenCb = (CheckBox) findViewById(R.id.cb_auto_open);

		RelativeLayout autoOpenRL = (RelativeLayout) findViewById(R.id.rl_auto_open);
		DeviceSettings.getInstance();
		// Auto open is written as enabled before it is read back for the CheckBox, and the row
		// itself is hidden further down.
		DeviceSettings.setAutoOpenEnabled(getApplicationContext(), true);
		DeviceSettings.getInstance();
		autoOpenCb.setChecked(DeviceSettings
				.shouldAutoOpen(getApplicationContext()));
		autoOpenRL.setOnClickListener(new PannelToggleListener(this,
				autoOpenCb));

		RelativeLayout smartHideRL = (RelativeLayout) findViewById(R.id.rl_smart_hide);
		CheckBox smartHideCB = (CheckBox) findViewById(R.id.cb_smart_hide);
		TextView smartHideTitle = (TextView) findViewById(R.id.tv_smart_hide_title);
		TextView smartHideDesc = (TextView) findViewById(R.id.tv_smart_hide_content);

		RelativeLayout smartshowRL = (RelativeLayout) findViewById(R.id.rl_hide_when_screen_off);
		CheckBox smartshowCB = (CheckBox) findViewById(R.id.cb_hide_when_screen_off);
		DeviceSettings.getInstance();
		smartshowCB.setChecked(DeviceSettings.isHideWhenScreenOff());
		// The hide-when-screen-off listener also receives all four smart hide views, the same
		// views whose state is set just below.
		smartshowRL.setOnClickListener(new SmartShowToggleListener(this,
				smartshowCB, smartHideRL, smartHideCB, smartHideTitle,
				smartHideDesc));

		DeviceSettings.getInstance();
		smartHideCB.setChecked(DeviceSettings.isSmartHideEnabled());
		smartHideRL.setOnClickListener(new SmartHideToggleListener(this,
				smartHideCB));

		// Smart hide depends on hide-when-screen-off. When that option is checked, the smart hide
		// row and box are disabled, the title takes the text_title colour and the description
		// switches to smart_show_desc. Otherwise both are enabled, with text_main and
		// smart_hide_desc.
		if (smartshowCB.isChecked())
		{
			smartHideRL.setEnabled(false);
			smartHideCB.setEnabled(false);
			smartHideTitle.setTextColor(getResources().getColor(
					R.color.text_title));
			smartHideDesc.setText(getResources().getString(
					R.string.smart_show_desc));
		} else
		{
			smartHideRL.setEnabled(true);
			smartHideCB.setEnabled(true);
			smartHideTitle.setTextColor(getResources().getColor(
					R.color.text_main));
			smartHideDesc.setText(getResources().getString(
					R.string.smart_hide_desc));

		}
		
		RelativeLayout smartDisplacementRL = (RelativeLayout) findViewById(R.id.rl_smart_displacement);
		CheckBox smartDisplacementCB = (CheckBox) findViewById(R.id.cb_smart_displacement);
		
		DeviceSettings.getInstance();
		// These two options are read straight from SettingsStore and default to false when the key
		// is absent.
		smartDisplacementCB.setChecked(SettingsStore.getBoolean("smart_displacement", false));
		smartDisplacementRL.setOnClickListener(new SmartDisplacementToggleListener(this, smartDisplacementCB));
		
		RelativeLayout optionalRL = (RelativeLayout) findViewById(R.id.rl_optional_position);
		CheckBox optionalCB = (CheckBox) findViewById(R.id.cb_optional_position);
		
		DeviceSettings.getInstance();
		optionalCB.setChecked(SettingsStore.getBoolean("optional_position", false));
		optionalRL.setOnClickListener(new OptionalPositionToggleListener(this, optionalCB));
	

		findViewById(R.id.lay_notification).setOnClickListener(this);
		boolean isShow = false;
		// The same ROM checks as the initial setting branch in onClick decide whether that row and
		// the view with id view are shown; on any other device both are GONE.
		if (!TextUtils.isEmpty(DeviceUtils.getEmuiVersion()) || DeviceUtils.isMiuiRom()
				|| DeviceUtils.getBuildDisplay().contains("flymeos3") || DeviceUtils.getBuildDisplay().contains("flymeos4"))
			isShow = true;
		View view = findViewById(R.id.lay_initial_setting);
		view.setVisibility(isShow ? View.VISIBLE : View.GONE);
		view.setOnClickListener(this);

		findViewById(R.id.view).setVisibility(
				isShow ? View.VISIBLE : View.GONE);

		// Auto open keeps its state and listener from above but is removed from view.
		autoOpenRL.setVisibility(View.GONE);

		findViewById(R.id.lay_display).setOnClickListener(this);
	}
}
