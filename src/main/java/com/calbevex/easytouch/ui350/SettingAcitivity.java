/*
 * Shows the top-level settings screen and routes taps on its rows and bottom bar to other screens.
 * onCreate makes this activity the click listener of each row and of the bottom bar, and onClick
 * dispatches on the view id. Leaving, by the back key or the bottom bar, starts ClientMainActivity
 * and finishes this screen instead of only returning, and the overridden finish adds a fade to
 * every exit.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.messagenotification.ui.GuideNotificationSettingDialog;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.analytics.agent.EventTracker;

import java.util.HashMap;

public class SettingAcitivity extends BaseActivity implements View.OnClickListener{
	private SuiCustomBottomBar bottomBar;
	private LinearLayout panelLayout;
	private LinearLayout systemLayout;
	private RelativeLayout feedbackLayout;
	private LinearLayout helpLayout;
	
	@Override
	public void onBackPressed() {
	    Intent intent = new Intent(this, ClientMainActivity.class);
	    this.startActivity(intent);
	    this.finish();
	    
	}
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.BTN_bottom_back:
		case R.id.Bottom_bar:
			this.startActivity(new Intent(this, ClientMainActivity.class));
			this.finish();
			break;
		// The view with id tv_setting_feedback opens GeneralSettingActivity, and the one with
		// tv_setting_help opens AdvanceSettingActivity.
		case R.id.tv_setting_feedback:
			this.startActivity(new Intent(this,GeneralSettingActivity.class));
			// Set right after startActivity so the fade applies to the transition just started.
			this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.tv_setting_help:
			this.startActivity(new Intent(this,AdvanceSettingActivity.class));
			this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		// Opens the notification guide and records the same notice_setting event, typed main, in
		// both analytics trackers.
		case R.id.tv_setting_system:
			GuideNotificationSettingDialog.openNotificationGuide(this);
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("type", "main");
			EventTracker.logEvent(this.getApplicationContext(), "notice_setting",map);
			ActionLogger.logEvent(this.getApplicationContext(), "notice_setting", "main");
			break;
		case R.id.tv_setting_panel:
			this.startActivity(new Intent(SettingAcitivity.this,GestureSettingActivity.class));
			this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		}
	}	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settting);
		// Fades the screen in on entry; the overridden finish uses the same animation on exit.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		panelLayout=(LinearLayout) findViewById(R.id.tv_setting_panel);
		systemLayout=(LinearLayout) findViewById(R.id.tv_setting_system);
		// This row is cast to RelativeLayout while the others are LinearLayout, so each cast must
		// match the view type in activity_settting or onCreate throws ClassCastException.
		feedbackLayout=(RelativeLayout) findViewById(R.id.tv_setting_feedback);
		helpLayout=(LinearLayout) findViewById(R.id.tv_setting_help);
		bottomBar=(SuiCustomBottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setTitle(R.string.settings);
		panelLayout.setOnClickListener(this);
		systemLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		bottomBar.setOnBarClickListener(this);
	}
	
	public void finish() {
	    // Runs after super.finish so the fade replaces the default exit animation; every exit
	    // here, including the back key and the bottom bar, passes through it.
	    super.finish();
	    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	protected void onResume() {
		super.onResume();
	}

}
