/*
 * Shows a one-screen guide message chosen by the integer "type" extra, mostly explaining how to
 * allow floating windows or auto-start on particular device systems. Types 9 to 13 are
 * floating-window tips. Closing one of them, by back press or by a click on the root view, asks
 * TutorialService to run its "check_floatwindow" action. Type 10 alone keeps the extra background
 * image and broadcasts the hide-float-button action each time the screen resumes.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.TutorialService;
import com.calbevex.simpletools.common.BaseActivity;

public class ETGuildTipActivity extends BaseActivity {
	private TextView messageView;
	private ImageView tipBackground;
	private int tipType;

	/**
	 * Both the back press and a click on the root view end up here, so the service check runs
	 * whichever way the tip is closed.
	 */
	private void finishTip() {
		// types 9..13 are the floating window tips
		if (tipType >= 9
				&& tipType <= 13) {
			Intent intent = new Intent(this, TutorialService.class);
			intent.putExtra("action", "check_floatwindow");
			startService(intent);
		}

		finish();
		if (tipType >= 9
				&& tipType <= 13) {
			if (Build.VERSION.SDK_INT < 19) {
			}
		}
	}

	public static void start(Context context, int tipType) {
		// A type of 0 or below starts nothing.
		if (tipType > 0) {
			Intent intent = new Intent(context, ETGuildTipActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", tipType);
			context.startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		finishTip();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.et_guildtip_layout);

		messageView = (TextView) findViewById(R.id.messageView);
		tipBackground = (ImageView) findViewById(R.id.iv_baikuang);
		// A missing extra falls back to 10, the type that also keeps the background image.
		tipType = getIntent().getIntExtra("type", 10);
		if (tipType == 13) {
			messageView.setText(Html
					.fromHtml(getString(R.string.message_floatwindow_miui_v6)));
		} else if (tipType == 12) {
			messageView.setText(Html
					.fromHtml(getString(R.string.message_floatwindow_miui_v5)));
		} else if (tipType == 11) {
			messageView.setText(Html
					.fromHtml(getString(R.string.message_floatwindow_emui_23)));
		} else if (tipType == 10) {
			messageView.setText(Html
					.fromHtml(getString(R.string.message_floatwindow_emui_30)));
			tipBackground.setVisibility(View.VISIBLE);
		} else if (tipType == 9) {
			// Type 9 shows the HTML message only when the build display string contains the text
			// checked here, and the plain message otherwise.
			if (DeviceUtils.getBuildDisplay().contains("flymeos4")) {
				messageView.setText(Html
						.fromHtml(getString(R.string.message_floatwindow_meizu)));
			} else {
				messageView.setText(getString(R.string.message_meizu3_floating_des));
			}
		} else if (tipType == 14
				|| tipType == 15
				|| tipType == 15) {
			messageView.setText(R.string.message_autostart_emui);
		} else if (tipType == 17) {
			messageView.setText(Html
					.fromHtml(getString(R.string.message_autostart_miui_v5)));
		} else if (tipType == 18) {
			messageView.setText(Html
					.fromHtml(getString(R.string.message_autostart_miui_v6)));
		} else if (tipType == 21) {
			if (DeviceUtils.getBuildDisplay().contains("flymeos4")) {
				messageView.setText(Html
						.fromHtml(getString(R.string.message_autostart_meizu)));
			} else {
				messageView.setText(Html
						.fromHtml(getString(R.string.message_autostart_miui_v6)));
			}
		} else if (tipType == 19) {
			messageView
					.setText(Html
							.fromHtml(getString(R.string.message_emui_guildtip_des)));
		} else if (tipType == 20) {// 进入通知中心
			messageView.setText(R.string.str_notification_message_hint);
		} else if (tipType == 24) {
			messageView.setText(getString(R.string.message_meizu3_guildtip_des));
		}

		// Only type 10 keeps the image. Types without a branch above, such as 16 or 22, also keep
		// whatever text the layout already holds.
		if (tipType != 10) {
			tipBackground.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only type 10 broadcasts the hide action, and it does so on every resume, not just the
		// first.
		if (tipType == 10 || tipType == 10) {
			Intent intent = new Intent();
			intent.setAction(EasyTouchService.ACTION_HIDE_FLOATBUTTON);
			sendBroadcast(intent);
		}
	}

	/**
	 * Its public signature with a single View parameter matches a layout onClick handler.
	 */
	public void rootViewClick(View view) {
		finishTip();
	}
}
