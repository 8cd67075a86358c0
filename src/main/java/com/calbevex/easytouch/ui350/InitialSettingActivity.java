/*
 * Shows one vendor-specific settings page chosen by the integer "type" extra that start() puts
 * into the launching intent. onCreate shows or hides the setting rows and dividers for types 20 to
 * 23 and attaches this activity as the click listener only to the rows it shows. Each row tap
 * opens a system screen through DeviceUtils and posts a delayed message code to the handler. The
 * bottom bar and back button close the page, and both start() and finish() use the same fade
 * animation pair.
 */
package com.calbevex.easytouch.ui350;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

public class InitialSettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the "type" extra in onCreate; 0 when the extra is absent.
	 */
	private int settingType;
	/**
	 * Receives the delayed message codes that onClick posts after opening each system screen.
	 */
	Handler handler = new InitialSettingHandler(this);
	
    /**
     * The context must be an Activity, because it is cast to one for the transition call after
     * startActivity.
     */
    public static void start(Context context, int settingType) {
        Intent starter = new Intent(context, InitialSettingActivity.class);
        starter.putExtra("type", settingType);
    	starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
	
    @Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the fade pair also applies when the page closes.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
			finish();
			break;
		// Each row opens its screen first and only then posts a code: 21 and 22 after 100 ms for
		// the miui rows; 19, 20, 23 and 24 after 300 ms for the others.
		case R.id.lay_initial_setting_miui5:
			DeviceUtils.openMiui5Setting(getApplicationContext());
			handler.sendEmptyMessageDelayed(21, 100l);
			break;
		case R.id.lay_initial_setting_miui6:
			DeviceUtils.openMiui6Setting(getApplicationContext());
			handler.sendEmptyMessageDelayed(22, 100l);
			break;
		case R.id.lay_initial_setting_emui_protect:
			DeviceUtils.openEmuiProtect(getApplicationContext());
			handler.sendEmptyMessageDelayed(19, 300l);
			break;
		case R.id.lay_initial_setting_emui_autostart:
			DeviceUtils.openEmuiAutostart(getApplicationContext());
			handler.sendEmptyMessageDelayed(20, 300l);
			break;
		case R.id.lay_initial_setting_meizu3_autostart:
			DeviceUtils.openMeizu3Autostart(getApplicationContext());
			handler.sendEmptyMessageDelayed(23, 300l);
			break;
		case R.id.lay_initial_setting_meizu3_protect:
			DeviceUtils.openMeizu3Protect(getApplicationContext());
			handler.sendEmptyMessageDelayed(24, 300l);
			break;	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initial_setting);
		// finish() on the next lines does not leave onCreate, so execution goes on; with type 0 no
		// case matches, and only the bottom bar and back listeners get attached.
		settingType = getIntent().getIntExtra("type", 0);
		
		//no type given
		if (settingType == 0)
			finish();
		
		//show corresponding layout
		switch (settingType) {
		// Type 20 shows the two emui rows and divider_emui. Any type outside 20 to 23 leaves the
		// layout's own visibility and registers no row listeners.
		case 20:
			findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.VISIBLE);
			findViewById(R.id.divider_emui).setVisibility(View.VISIBLE);
			findViewById(R.id.divider_meizu3).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_initial_setting_meizu3_autostart).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_meizu3_protect).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_protect).setOnClickListener(this);
			findViewById(R.id.lay_initial_setting_emui_autostart).setOnClickListener(this);
			break;
		case 21:
			findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.GONE);
			findViewById(R.id.divider_emui).setVisibility(View.GONE);
			findViewById(R.id.divider_meizu3).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_meizu3_autostart).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_meizu3_protect).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui5).setOnClickListener(this);
			break;
		case 22:
			findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.VISIBLE);
			findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.GONE);
			findViewById(R.id.divider_emui).setVisibility(View.GONE);
			findViewById(R.id.divider_meizu3).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_meizu3_autostart).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_meizu3_protect).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui6).setOnClickListener(this);
			break;
		case 23:
			findViewById(R.id.lay_initial_setting_miui5).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_miui6).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_autostart).setVisibility(View.GONE);
			findViewById(R.id.lay_initial_setting_emui_protect).setVisibility(View.GONE);
			findViewById(R.id.divider_emui).setVisibility(View.GONE);
			// Only a build display string containing "flymeos4" shows the meizu3_protect row;
			// otherwise that row and divider_meizu3 are hidden and only the autostart row remains.
			if ((DeviceUtils.getBuildDisplay()).contains("flymeos4")) {
				findViewById(R.id.lay_initial_setting_meizu3_protect).setVisibility(View.VISIBLE);
				findViewById(R.id.lay_initial_setting_meizu3_protect).setOnClickListener(this);
			} else {
				findViewById(R.id.lay_initial_setting_meizu3_protect).setVisibility(View.GONE);
				findViewById(R.id.divider_meizu3).setVisibility(View.GONE);
			}
			// This runs in both branches, but a GONE row cannot be tapped, so openMeizu3Protect is
			// reachable only in the flymeos4 case.
			findViewById(R.id.lay_initial_setting_meizu3_protect).setOnClickListener(this);
			findViewById(R.id.lay_initial_setting_meizu3_autostart).setOnClickListener(this);
			break;
		}
		
		// These are set for every type, including 0, so the page can always be closed.
		findViewById(R.id.Bottom_bar).setOnClickListener(this);
		findViewById(R.id.BTN_bottom_back).setOnClickListener(this);	
	}			
}
