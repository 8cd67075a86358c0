/*
 * Lists six notification slots and opens the item picker for the one tapped. Each slot shows its
 * configured switch icon, or an add icon when it is empty. Slot views are found by the resource
 * names item_i and icon_i, and each is tagged with its index so onClick can pass it on as the
 * "position" extra. The slots are rebuilt in onResume, so a type saved in the picker shows when
 * this screen comes back.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.notification.CustomNotification;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

public class CustomNotificationSettingActivity350 extends BaseActivity implements View.OnClickListener{
	private SuiCustomBottomBar bottomBar;
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Bottom_bar:
		case R.id.BTN_bottom_back:
			finish();
			break;
		default:
			// Any other clicked view is taken as a slot, and its tag is the Integer index set in
			// onResume.
			int index = (Integer) v.getTag();
			Intent intent = new Intent(getApplicationContext(), CustomNotificationItemSelectActivity350.class);
			intent.putExtra("position", index);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_notification_setting_350);
		bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
		bottomBar.setOnBarClickListener(this);
		CustomNotification.getNotificationStyle(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The layout needs item_0 to item_5, each containing icon_0 to icon_5; otherwise
		// findViewById returns null and the calls below fail.
		int count = 6;
		for (int i = 0; i < count; i++) {
			int resId = getResources().getIdentifier("item_" + i, "id", getPackageName());
			View view = findViewById(resId);
			SwitchItem item = CustomNotification.loadItemConfig(getApplicationContext(), i);
			resId = getResources().getIdentifier("icon_" + i, "id", getPackageName());
			ImageView iconView = (ImageView) view.findViewById(resId);
			// A null config means the slot has no switch yet, so it shows the add icon.
			if (item != null) {
				iconView.setImageDrawable(item.getIcon(getApplicationContext()));
			} else {
				iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_round));
			}
			view.setTag(i);
			view.setOnClickListener(this);
		}
	}

}
