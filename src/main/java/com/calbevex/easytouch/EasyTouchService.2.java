package com.calbevex.easytouch;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.messagenotification.config.NotificationSettings;
import com.calbevex.assistivetouch.pink.foreground.ForegroundNotifier;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.FavouriteSettings;
import com.calbevex.assistivetouch.pink.action.RootChecker;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.ui.CustomToast;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener,
		View.OnLongClickListener {
	public static CustomToast customToast = null;
	/**
	 * Embeds the full class name so the action string is specific to this class.
	 */
	public static final String ACTION_FOREGROUND_NOTIFICATION_CHANGED = "com.calbevex.assistivetouch.pink."
			+ EasyTouchService.class.getName() + ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";
	public HashMap<Integer, ArrayList<PanelItem>> panelItemsById = new HashMap<Integer, ArrayList<PanelItem>>();
	public HashMap<Integer, PanelItem> buttonsById = new HashMap<Integer, PanelItem>();

	public DeviceSettings settings;
	ThemeLoader iconHelper;
	int notificationId;
	LongPressPanelGuildDialog longPressGuideDialog;

	private Method setForegroundMethod;
	private Method startForegroundMethod;
	private Method setForegroundMethod2;

	Animation[][] showAnimations;
	Animation[][] hideAnimations;

	/**
	 * Sends the current state of each setting as a key and value pair through reportEvent. Checks
	 * run in a fixed order, one event per setting.
	 */
	private void reportSettings() {
		if (DeviceSettings.getInstance().isAssistiveTouchEnabled())
			reportEvent("display_suspended_button", "ON");
		else
			reportEvent("display_suspended_button", "OFF");

		if (DeviceSettings.getInstance().shouldAutoOpen(getApplicationContext()))
			reportEvent("startup", "ON");
		else
			reportEvent("startup", "OFF");

		// This is inverted: hiding when the screen is off reports lockscreen_display as OFF.
		if (DeviceSettings.getInstance().isHideWhenScreenOff())
			reportEvent("lockscreen_display", "OFF");
		else
			reportEvent("lockscreen_display", "ON");

		if (DeviceSettings.getInstance().isSmartHideEnabled())
			reportEvent("avoid_keyboard", "ON");
		else
			reportEvent("avoid_keyboard", "OFF");

		DeviceSettings.getInstance();
		// Read directly from SettingsStore, so an unset key counts as OFF.
		if (SettingsStore.getBoolean("smart_displacement", false))
			reportEvent("Intelligent_display", "ON");
		else
			reportEvent("Intelligent_display", "OFF");

		DeviceSettings.getInstance();
		if (SettingsStore.getBoolean("optional_position", false))
			reportEvent("anywherestop", "ON");
		else
			reportEvent("anywherestop", "OFF");

		if (NotificationSettings.isReceiveNotificationOn(getApplicationContext()))
			reportEvent("receive_notification", "ON");
		else
			reportEvent("receive_notification", "OFF");

		int notificationMode = ForegroundNotifier.getInstance(getApplicationContext()).getNotificationMode();

		// A mode outside 1 to 3 sends no notice_bar_settings event.
		if (notificationMode == 1)
			reportEvent("notice_bar_settings", "null");
		else if (notificationMode == 2)
			reportEvent("notice_bar_settings", "settingeasytouch");
		else if (notificationMode == 3)
			reportEvent("notice_bar_settings", "customshortcut");

		// An action type outside 0 to 14 sends no event for this key.
		switch (DeviceSettings.getInstance().buildClickAction(1).actionType) {
		case 0:
			reportEvent("one_click_setting", "opennull");
			break;
		case 1:
			reportEvent("one_click_setting", "opentouch");
			break;
		case 2:
			reportEvent("one_click_setting", "hideToNotification");
			break;
		case 3:
			reportEvent("one_click_setting", "recentTask");
			break;
		case 4:
			reportEvent("one_click_setting", "systemRecentTask");
			break;
		case 5:
			reportEvent("one_click_setting", "lockScreen");
			break;
		case 6:
			reportEvent("one_click_setting", "applist");
			break;
		case 7:
			reportEvent("one_click_setting", "homekey");
			break;
		case 8:
			reportEvent("one_click_setting", "backkey");
			break;
		case 9:
			reportEvent("one_click_setting", "menukey");
			break;
		case 10:
			reportEvent("one_click_setting", "switchapp");
			break;
		case 11:
			reportEvent("one_click_setting", "flashlight");
			break;
		case 12:
			reportEvent("one_click_setting", "camera");
			break;
		case 13:
			reportEvent("one_click_setting", "acceleratekey");
			break;
		case 14:
			reportEvent("one_click_setting", "screenshot");
			break;
		}

		switch (DeviceSettings.getInstance().buildClickAction(2).actionType) {
		case 0:
			reportEvent("double_click_setting", "opennull");
			break;
		case 1:
			reportEvent("double_click_setting", "opentouch");
			break;
		case 2:
			reportEvent("double_click_setting", "hideToNotification");
			break;
		case 3:
			reportEvent("double_click_setting", "recentTask");
			break;
		case 4:
			reportEvent("double_click_setting", "systemRecentTask");
			break;
		case 5:
			reportEvent("double_click_setting", "lockScreen");
			break;
		case 6:
			reportEvent("double_click_setting", "applist");
			break;
		case 7:
			reportEvent("double_click_setting", "homekey");
			break;
		case 8:
			reportEvent("double_click_setting", "backkey");
			break;
		case 9:
			reportEvent("double_click_setting", "menukey");
			break;
		case 10:
			reportEvent("double_click_setting", "switchapp");
			break;
		case 11:
			reportEvent("double_click_setting", "flashlight");
			break;
		case 12:
			reportEvent("double_click_setting", "camera");
			break;
		case 13:
			reportEvent("double_click_setting", "acceleratekey");
			break;
		case 14:
			reportEvent("double_click_setting", "screenshot");
			break;
		}

		switch (DeviceSettings.getInstance().buildClickAction(2).actionType) {
		case 0:
			reportEvent("long_click_setting", "opennull");
			break;
		case 1:
			reportEvent("long_click_setting", "opentouch");
			break;
		case 2:
			reportEvent("long_click_setting", "hideToNotification");
			break;
		case 3:
			reportEvent("long_click_setting", "recentTask");
			break;
		case 4:
			reportEvent("long_click_setting", "systemRecentTask");
			break;
		case 5:
			reportEvent("long_click_setting", "lockScreen");
			break;
		case 6:
			reportEvent("long_click_setting", "applist");
			break;
		case 7:
			reportEvent("long_click_setting", "homekey");
			break;
		case 8:
			reportEvent("long_click_setting", "backkey");
			break;
		case 9:
			reportEvent("long_click_setting", "menukey");
			break;
		case 10:
			reportEvent("long_click_setting", "switchapp");
			break;
		case 11:
			reportEvent("long_click_setting", "flashlight");
			break;
		case 12:
			reportEvent("long_click_setting", "camera");
			break;
		case 13:
			reportEvent("long_click_setting", "acceleratekey");
			break;
		case 14:
			reportEvent("long_click_setting", "screenshot");
			break;
		}

		if (RootChecker.isRooted())
			reportEvent("root_status", "ON");
		else
			reportEvent("root_status", "OFF");

		// The favourite count is sent as a decimal string, for example "3".
		reportEvent("favourite", String.valueOf(FavouriteSettings.getInstance().getCount()));

		// The theme count goes out twice, once as a map under "type" and once as a plain value,
		// both under "theme_count".
		String installedThemeCount = String.valueOf(ThemeLoader.getInstance()
				.listInstalledThemeNames(EasyTouchService.this.getApplicationContext()).size());
		HashMap<String, String> eventKeyValueMap = new HashMap<String, String>();
		eventKeyValueMap.put("type", installedThemeCount);
		com.e.a.b_2.a(EasyTouchService.this.getApplicationContext(), "theme_count", eventKeyValueMap);
		com.f.a.a_2.a(EasyTouchService.this.getApplicationContext(), "theme_count", installedThemeCount);

	}

	/**
	 * Returns the default when nothing has been saved yet, and no formatted date equals that
	 * default.
	 */
	private String getSavedTime() {
		return getSharedPreferences("save_time", Context.MODE_PRIVATE).getString("time", "");
	}

	private void saveTodayDate() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String today = format.format(new Date(System.currentTimeMillis()));
		getSharedPreferences("save_time", Context.MODE_PRIVATE).edit().putString("time", today).commit();
	}

	/**
	 * This uses the same zero-padded pattern as saveTodayDate, so the stored string equals this
	 * one exactly on the same day. It uses the default time zone.
	 */
	private static String getCurrentDate() {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * xFrom and yFrom are fractions of the parent's size. For example, xFrom -1 and yFrom 0 start
	 * one full parent width to the left and slide in to the laid-out position. The view fades from
	 * 0 to 1 over the same span.
	 */
	private Animation createSlideAnimation(float xFrom, float yFrom) {

		int duration = settings.getAnimDuration();

		// The true flag makes both children share the decelerate interpolator. Calling setDuration
		// on the set applies the settings duration to both of them.
		AnimationSet animSet = new AnimationSet(true);
		animSet.setInterpolator(new DecelerateInterpolator(1.5f));

		Animation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, xFrom, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, yFrom, Animation.RELATIVE_TO_PARENT, 0);

		Animation alpha = new AlphaAnimation(0, 1);

		animSet.addAnimation(trans);
		animSet.addAnimation(alpha);
		animSet.setDuration(duration);

		return animSet;
	}

	/**
	 * A null notification means leaving foreground. Otherwise the reflected startForegroundMethod
	 * is preferred when present, with setForegroundMethod plus a manual notify as the fallback.
	 * Every reflective failure is only printed, so the service keeps running in whatever state it
	 * had.
	 */
	private void updateForeground(final int notificationId, final Notification notification) {
		// Stored before any branching, so the id is kept even when the reflective call below
		// throws.
		this.notificationId = notificationId;
		if (notification == null) {
			if ((setForegroundMethod2) != null) {
				try {
					setForegroundMethod2.invoke(this, new Object[] { true });
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} else {
				final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// Cancels by the same id that the fallback branch passes to notify, which removes
				// the notification posted there.
				nm.cancel(notificationId);

				try {
					setForegroundMethod.invoke(this, new Object[] { false });
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

		} else if (startForegroundMethod != null) {
			try {
				startForegroundMethod.invoke(this,
						new Object[] { notificationId, notification == null ? new Notification() : notification });

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {

			try {
				setForegroundMethod.invoke(this, new Object[] { true });
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// The boolean-only call carries no notification, so this branch has to post it itself
			// under the same id.
			if (notification != null) {
				final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				nm.notify(notificationId, notification);
			}
		}

	}

	/**
	 * The code picks which toggle the view shows. The selected state mirrors the current system
	 * state so the theme selectors draw it as on or off. Codes not listed here leave the view
	 * untouched.
	 */
	private void bindItemView(int code, View v) {
		TextView labelView = (TextView) v.findViewById(R.id.label);

		ImageView iconView = (ImageView) v.findViewById(R.id.icon);
		switch (code) {
		case 1003: {
			iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_auto_orientation");
			labelView.setText(R.string.auto_orientation);
			v.setSelected(settings.isAutoRotateOn(getApplicationContext()));
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}
		case 1006: {
			iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_wifi");
			labelView.setText(R.string.wifi);
			v.setLongClickable(true);
			v.setSelected(settings.isWifiEnabled2(getApplicationContext()));
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}
		case 1004: {
			iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_bluetooth");
			labelView.setText(R.string.blue_tooth);
			v.setLongClickable(true);
			v.setSelected(settings.isBluetoothEnabled());
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}
		case 1005: {
			iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_mobile_network");
			labelView.setText(R.string.moblie_network);
			v.setLongClickable(true);
			v.setSelected(settings.isMobileDataEnabled(getApplicationContext()));
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}
		case 1007: {
			// A different icon variant is shown when root access is available.
			if (settings.hasRootAccess()) {
				iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_gps_h");
			} else {
				iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_gps");
			}

			labelView.setText(R.string.gps);
			v.setSelected(settings.isGpsEnabled(getApplicationContext()));
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}
		case 1009: {
			iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_airplane");
			labelView.setText(R.string.airplane_mode);
			v.setSelected(settings.isAirplaneModeOn(getApplicationContext()));
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}
		case 1008: {
			// A ringer mode other than these three leaves the icon and label as they were.
			switch (settings.getRingerMode2(getApplicationContext())) {
			case AudioManager.RINGER_MODE_NORMAL:
				iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
						"selector_ic_ringer_normal", 1);
				labelView.setText(R.string.normal);
				break;
			case AudioManager.RINGER_MODE_SILENT:
				iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
						"selector_ic_ringer_silent", 1);
				labelView.setText(R.string.silent);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
						"selector_ic_ringer_vibration", 1);
				labelView.setText(R.string.vibration);
				break;
			}
			v.setLongClickable(true);
			// This is always selected, because the icon varies by ringer mode rather than by on or
			// off.
			v.setSelected(true);
			break;
		}
		case 902: {
			iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_flashlight");
			labelView.setText(R.string.flashlight);
			if (settings.isFlashOn()) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}

		case 1011: {
			iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_sync");

			boolean isAutoSyncEnabled = settings.isMasterSyncEnabled();
			v.setLongClickable(true);
			labelView.setText(R.string.auto_sync);
			v.setSelected(isAutoSyncEnabled);
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}

		// This is always selected and keeps the default label colour, like the ringer and
		// brightness items.
		case 1002: {
			iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
					"selector_ic_volume_up", 1);
			v.setLongClickable(true);
			labelView.setText(R.string.volume);
			v.setSelected(true);
			break;
		}

		case 1001: {
			iconHelper.setThemeImageWithState(iconView, getApplicationContext(), "drawable",
					"selector_ic_screen_lightness", 1);
			v.setLongClickable(true);
			labelView.setText(R.string.screen_lightness);
			v.setSelected(true);
			break;
		}
		case 1010: {
			iconHelper.setThemeImage(iconView, getApplicationContext(), "drawable", "selector_ic_screen_light");
			labelView.setText(R.string.screen_light);
			v.setSelected(isScreenLightOnTop());
			labelView.setTextColor(ThemeLoader.getSelectedColorStateList(getApplicationContext(), "color",
					"selector_color_icon_switch", "values", "stylecolors", "colors"));
			break;
		}
		}
	}

	/** Restarts the background service */
	public static void restartService(Context context) {
		// Stopping first makes the next start create a fresh instance. Starting a service that is
		// already running would only deliver another start command to the existing instance.
		final Intent i = new Intent(context, EasyTouchService.class);
		context.stopService(i);
		context.startService(i);
	}

	public static void showToast(Context context, int stringResId) {
		// On this path customToast must already be assigned, or the call fails.
		if (DeviceUtils.isLollipop()) {
			EasyTouchService.customToast.setMessage(context.getString(stringResId)).show();
		} else {
			Toast toast = Toast.makeText(context, context.getString(stringResId), Toast.LENGTH_SHORT);
			toast.show();
		}

	}

	/**
	 * The panel must contain rl_nullpanel, and that view must contain proceed_to_panel_setting.
	 */
	public static void showPanelSettingHint(View panel) {
		View nullPanel = panel.findViewById(R.id.rl_nullpanel);
		TextView hintText = (TextView) nullPanel.findViewById(R.id.proceed_to_panel_setting);
		hintText.setText(R.string.proceed_to_panel_setting);
		hintText.invalidate();
	}

}
