/*
 * Prompts the user to open a device settings screen chosen by the "type" extra. When it is
 * launched with "directGoSet", it opens that screen at once and never shows its own layout. Types
 * 20 to 23 each map to one DeviceUtils call and a delayed message to AutoStartTipHandler; other
 * types do nothing. Both launchers add FLAG_ACTIVITY_NEW_TASK so they can start the screen from a
 * context that is not an activity.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

public class ETAutoStartTip extends BaseActivity implements View.OnClickListener {
	TextView hasSetButton, goSetButton;

	/**
	 * Messages are posted just before finish() is called, so the handler receives them after this
	 * screen has begun closing.
	 */
	Handler handler = new AutoStartTipHandler(this);

	private void handleTypeAction() {
		// The default of 0 matches no case, so a launch without a type opens nothing.
		int type = getIntent().getIntExtra("type", 0);
		// opens the settings screen for the type, then posts the same type to the handler
		switch (type) {
		case 20:
			DeviceUtils.goAutoStartSetting(getApplicationContext());
			handler.sendEmptyMessageDelayed(20, 300);
			break;
		case 21:
			DeviceUtils.goIgnoreBatterySetting(getApplicationContext());
			handler.sendEmptyMessageDelayed(21, 100);
			break;
		case 22:
			DeviceUtils.goApplicationDetails(getApplicationContext());
			handler.sendEmptyMessageDelayed(22, 100);
			break;
		case 23:
			DeviceUtils.goPermissionActivity(getApplicationContext());
			handler.sendEmptyMessageDelayed(23, 200);
			break;
		default:
			break;
		}
	}

	public static void launch(Context context, int type) {
		Intent intent = new Intent(context, ETAutoStartTip.class);
		intent.putExtra("type", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void launchDirectGoSet(Context context, int type) {
		Intent intent = new Intent(context, ETAutoStartTip.class);
		intent.putExtra("type", type);
		intent.putExtra("directGoSet", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goset:
			handleTypeAction();
			break;
		default:
			break;
		}
		// Either button closes the tip; only the go-set button opens the settings screen first.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("directGoSet", false)) {
			handleTypeAction();
			finish();
		} else {
			setContentView(R.layout.et_autostart_tip_layout);
			hasSetButton = (TextView) findViewById(R.id.btn_hasset);
			goSetButton = (TextView) findViewById(R.id.btn_goset);
			hasSetButton.setOnClickListener(this);
			goSetButton.setOnClickListener(this);
		}
	}

}
