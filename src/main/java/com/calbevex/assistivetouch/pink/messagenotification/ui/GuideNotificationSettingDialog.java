/*
 * Shows a full-screen overlay dialog that either asks the user to grant notification access (the
 * notification listener on API 18+, the accessibility service below that) or, once access exists,
 * offers to open the app-selection page. The static entry points check the current permission,
 * record a request state in NotificationSettings, pick MODE_REQUEST or MODE_RESPONSE, size the
 * window with fitToScreen and show it. onCreate fills the texts and app icons for the chosen mode
 * and registers a DialogCloseReceiver. Exits go through close(), which stores the static
 * pendingResult, dismisses and unregisters that receiver; the settings jump reaches close()
 * through a DismissGuideTask posted 300 ms later.
 */
package com.calbevex.assistivetouch.pink.messagenotification.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.app.AccessibilityUtil;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;
import com.calbevex.assistivetouch.pink.ui.ListenHomeDialog;
import com.calbevex.assistivetouch.pink.util.ResourceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.AddAppNotificationActivity;
import com.calbevex.easytouch.EasyTouchAccessibilityService;
import com.calbevex.easytouch.EasyTouchService;

import java.util.ArrayList;

/**
 * 此对话框的作用，
 * 1：提示用户去授权通知读取（或辅助功能）服务；
 * 2：授权后引导用户跳转到通知应用列表页面；
 */
public class GuideNotificationSettingDialog extends ListenHomeDialog implements
		View.OnClickListener {
	public static int MODE_REQUEST = 0;
	public static int MODE_RESPONSE = 1;

	/**
	 * Static, so the most recent entry point decides what any instance saves on close: 0 when
	 * access is already granted, 1 when showGuide asks for it, 2 when openNotificationGuide asks
	 * for it.
	 */
	public static int pendingResult = 0;// 关闭时保存的引导状态

	/**
	 * Set by the constructor; onCreate reads it to pick texts and onClick reads it to pick what
	 * each button does.
	 */
	public int mode = MODE_REQUEST;
	private Button leftButton;
	private Button rightButton;
	// context
	Context context;
	private TextView titleView;
	private TextView messageView;
	private NotificationSettings guideStore;// 引导配置
	// 广播接收者
	private DialogCloseReceiver closeReceiver;
	/**
	 * Created on the thread that builds the dialog and used only to post the delayed
	 * DismissGuideTask.
	 */
	private Handler handler = new Handler();

	private GuideNotificationSettingDialog(Context context, int requestMode) {
		super(context, ResourceUtils.getResourceId(context, "style", "FullScreenDialog"));
		this.mode = requestMode;
		this.context = context;
		guideStore = new NotificationSettings(this.context);
	}

	/**
	 * 关闭对话框
	 */
	final void close() {
		// Runs on every close path, so the shared pendingResult is stored whichever button or key
		// ended the dialog.
		NotificationSettings.saveGuideResult(context, pendingResult);
		dismiss();
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, for example when close() runs a second time; it is caught and logged so
			// closing still completes.
			context.unregisterReceiver(closeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示辅助功能授权指导对话框
	 */
	public static void showGuide(Context context) {
		// A guide state of -1 suppresses the guide entirely and nothing is shown.
		if (NotificationSettings.getGuideState(context) == -1) {
			return;
		}

		// Tells a guide dialog that is already showing to close itself through its
		// DialogCloseReceiver before a new one is built.
		context.sendBroadcast(new Intent(
				"CLOSE_GUIDE_NOTIFICATION_DIALOG"));

		final GuideNotificationSettingDialog dialog;
		// Granted access clears the request state and shows MODE_RESPONSE with result 0; missing
		// access sets request state 1 and shows MODE_REQUEST with result 1. API 18+ checks the
		// notification listener, older versions the EasyTouchAccessibilityService.
		if (Build.VERSION.SDK_INT >= 18) {
			if (NotificationSettings.isNotificationListenerEnabled(context)) {
				NotificationSettings.clearRequestState(context);
				dialog = new GuideNotificationSettingDialog(context,
						MODE_RESPONSE);
				pendingResult = 0;
			} else {
				NotificationSettings.setRequestState(context, 1);
				dialog = new GuideNotificationSettingDialog(context,
						MODE_REQUEST);
				pendingResult = 1;
			}
		} else {
			if (AccessibilityUtil.isServiceEnabled(context, context.getPackageName(),
					EasyTouchAccessibilityService.class.getName())) {
				NotificationSettings.clearRequestState(context);
				dialog = new GuideNotificationSettingDialog(context,
						MODE_RESPONSE);
				pendingResult = 0;
			} else {
				NotificationSettings.setRequestState(context, 1);
				dialog = new GuideNotificationSettingDialog(context,
						MODE_REQUEST);
				pendingResult = 1;
			}
		}
		// The window attributes are adjusted before show(), which is what runs onCreate.
		WindowManager.LayoutParams params = dialog.getWindow()
				.getAttributes();
		fitToScreen(context, params, dialog);
		dialog.show();
	}
	
	/**
	 * Fills the display width and the display height minus the top of the visible frame, e.g. a
	 * 1080x1920 display with a frame top of 72 px gives 1080x1848. It only writes into params;
	 * callers show the dialog afterwards.
	 */
	private static void fitToScreen(Context context, WindowManager.LayoutParams params, Dialog dialog) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		params.height = dm.heightPixels - statusBarHeight;
		params.width = dm.widthPixels;
	}

	/**
	 * 显示授权后的指导对话框
	 */
	public static void showResponseGuide(Context context) {
		// Shows the response page without checking access, clearing the request state and setting
		// result 0.
		NotificationSettings.clearRequestState(context);
		final GuideNotificationSettingDialog dialog;
		if (Build.VERSION.SDK_INT >= 18) {
			dialog = new GuideNotificationSettingDialog(context, MODE_RESPONSE);
		} else {
			dialog = new GuideNotificationSettingDialog(context, MODE_RESPONSE);
		}
		pendingResult = 0;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		fitToScreen(context, params, dialog);
		dialog.show();
	}

	/**
	 * 显示跳转到应用添加页面的指导
	 */
	public static void openNotificationGuide(Context context) {
		// With access granted it goes straight to AddAppNotificationActivity, shows no dialog and
		// leaves pendingResult as it was; without access it shows the request dialog and sets
		// result 2.
		if (Build.VERSION.SDK_INT >= 18) {
			if (NotificationSettings.isNotificationListenerEnabled(context)) {
				Intent intent = new Intent(context,
						AddAppNotificationActivity.class);
				// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context
				// that is not an Activity, such as a service.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				// The fade transition applies only when the caller passed an Activity.
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					activity.overridePendingTransition(R.anim.fade_in,
							R.anim.fade_out);
				}
			} else {
				NotificationSettings.setRequestState(context, 1);
				GuideNotificationSettingDialog dialog = new GuideNotificationSettingDialog(
						context, MODE_REQUEST);
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				fitToScreen(context, params, dialog);
				dialog.show();
				pendingResult = 2;
			}
		} else {
			if (AccessibilityUtil.isServiceEnabled(context, context.getPackageName(),
					EasyTouchAccessibilityService.class.getName())) {
				Intent intent = new Intent(context,
						AddAppNotificationActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					activity.overridePendingTransition(R.anim.fade_in,
							R.anim.fade_out);
				}
			} else {
				NotificationSettings.setRequestState(context, 1);
				GuideNotificationSettingDialog dialog = new GuideNotificationSettingDialog(
						context, MODE_REQUEST);
				WindowManager.LayoutParams params = dialog.getWindow()
						.getAttributes();
				fitToScreen(context, params, dialog);
				dialog.show();
				pendingResult = 2;
			}
		}
	}

	/**
	 * 对话框点击监听
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guide_left: // 左边的按钮
			// In request mode the left button declines and only clears the request state; in
			// response mode it closes the floating touch, opens the app-selection page, and both
			// cases then close.
			if (mode == MODE_REQUEST) {
				NotificationSettings.clearRequestState(context);
			} else {
				// close touch and jumpTo
				Intent intent = new Intent();
				intent.setAction(EasyTouchService.CLOSE_TOUCH_ACTION);
				context.sendBroadcast(intent);
				Intent jumpToIntent = new Intent(context,
						AddAppNotificationActivity.class);
				jumpToIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(jumpToIntent);
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					activity.overridePendingTransition(R.anim.fade_in,
							R.anim.fade_out);
				}
			}
			close();
			break;
		case R.id.btn_guide_right: // 右边的按钮
			if (mode == MODE_REQUEST) {
				// Opens the system page where access is granted; a failure to start it is caught
				// and logged so the rest of the step still runs.
				if (android.os.Build.VERSION.SDK_INT >= 18) {
					try {
						Intent intent = new Intent(
								"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						Intent intent = new Intent(
								android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// close touch if opened
				Intent intent = new Intent();
				intent.setAction(EasyTouchService.CLOSE_TOUCH_ACTION);
				context.sendBroadcast(intent);

				handler.postDelayed(new DismissGuideTask(this), 300);
			} else {
				// open touch first
				Intent touchOpenIntent = new Intent(
						EasyTouchService.ACTION_OPEN_TOUCH);
				context.sendBroadcast(touchOpenIntent);

				NotificationSettings.clearRequestState(context);
				close();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From API 26 on, apps must use TYPE_APPLICATION_OVERLAY for windows over other apps;
		// older versions use TYPE_SYSTEM_ERROR. Either type lets the dialog appear without an
		// Activity window behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		} else {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
		}
		setContentView(R.layout.dialog_guide_nofication_setting_layout);

		titleView = (TextView) findViewById(R.id.tv_guide_title);
		messageView = (TextView) findViewById(R.id.tv_guide_message_content);
		leftButton = (Button) findViewById(R.id.btn_guide_left);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.btn_guide_right);
		rightButton.setOnClickListener(this);
		if (mode == MODE_REQUEST) {
			titleView.setText(R.string.str_guide_notification_request_title);
			String message1 = context
					.getString(R.string.str_guide_notification_request_content1);
			messageView.setText(message1);
			leftButton.setText(R.string.updatedialog_no);
			rightButton.setText(R.string.text_autostart_dialog_btn_goset);
		} else {
			titleView.setText(R.string.str_guide_notification_response_title);
			messageView
					.setText(R.string.str_guide_notification_response_content);
			leftButton.setText(R.string.str_guide_notification_goto_modify);
			rightButton.setText(R.string.str_guide_notification_not_modify);
		}

		ArrayList<String> packageNames = AppFilter.getAllowedPackages(context);
		
		// 已安装短信应用时，不显示联系人和拨号应用的图标
		if (packageNames != null && packageNames.size() > 0
				&& AppFilter.isPackageInstalled(context.getApplicationContext(), "com.android.mms")) {
			// The filtering happens before the count below, so the contacts, dialer and
			// com.lewa.PIM packages take no icon slot and do not count toward the "more" image.
			String privatePackageNames = "com.android.contacts,com.android.dialer,com.lewa.PIM";
			String[] split = privatePackageNames.split("\\,");
			for (String pkgName : split) {
				if (!TextUtils.isEmpty(pkgName)) {
					packageNames.remove(pkgName);
				}
			}
		}
		
		
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		Resources res = context.getResources();
		// Up to four icons fill iv_app_icon_1 to iv_app_icon_4 in list order; with five or more
		// entries slot len+1, which is iv_app_icon_5, shows the "more" image. E.g. 7 packages give
		// four icons plus "more", 3 packages give three icons and no "more".
		if (packageNames.size() > 0) {
			int size = packageNames.size();
			int len = size > 4 ? 4 : size;
			for (int i = 0; i < len; i++) {
				ImageView iv = (ImageView) findViewById(res.getIdentifier(
						"iv_app_icon_" + (i + 1), "id", packageName));
				String pName = packageNames.get(i);
				Drawable drawable = null;
				// A package whose icon cannot be loaded is skipped and its slot keeps its layout
				// visibility; later icons do not move into it.
				try {
					drawable = pm.getApplicationIcon(pName);
				} catch (Exception e) {

				}
				if (drawable != null) {
					iv.setImageDrawable(drawable);
					iv.setVisibility(View.VISIBLE);
				}
			}
			if (size >= 5) {
				ImageView iv = (ImageView) findViewById(res.getIdentifier(
						"iv_app_icon_" + (len + 1), "id", packageName));
				iv.setImageResource(R.drawable.notification_more);
				iv.setVisibility(View.VISIBLE);
			}
		} else {
			// With an empty list only the "more" image is shown, in the first slot.
			ImageView view = (ImageView) findViewById(R.id.iv_app_icon_1);
			view.setVisibility(View.VISIBLE);
			view.setImageResource(R.drawable.notification_more);
		}

		// 注册关闭广播
		IntentFilter closeFilter = new IntentFilter();
		// Registered last in onCreate; close() unregisters this same receiver.
		closeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		closeFilter
				.addAction("CLOSE_GUIDE_NOTIFICATION_DIALOG");
		closeReceiver = new DialogCloseReceiver(this);
		context.registerReceiver(closeReceiver, closeFilter);
	}

	/**
	 * 处理退出事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back or Home goes through close() so the result is saved and the receiver unregistered;
		// the key is then still passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			close();
		}
		return super.onKeyDown(keyCode, event);
	}
}
