package com.calbevex.easytouch;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.root.shell.RootShell;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.RootChecker;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EasyTouchService extends Service implements
		SurfaceHolder.Callback,
		View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * This list is static, so it is shared by every instance of the service and outlives any
	 * single one.
	 */
	public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();

	/**
	 * These three static fields start at -1, meaning nothing has been recorded yet. rootState is
	 * set to 1 for the main panel and 2 for the setting panel.
	 */
	public static int cachedX = -1;
	public static int lastSettingIndex = -1;
	public static int rootState = -1;

	/**
	 * Each action string embeds the class name, so moving or renaming this class changes the
	 * action. Senders and receivers should use these constants rather than literal strings.
	 */
	public static final String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".BUTTON_SHOW";
	public static final String ACTION_UPDATE_FOREGROUND_NOTIFICATION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
			+ ".ACTION_UPDATE_FOREGROUND_NOTIFICATION";
	public static final String ACTION_FOREGROUND_NOTIFICATION_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
			+ ".ACTION_FOREGROUND_NOTIFICATION_CHANGED";
	public static final String ACTION_RESET_FULLSCREEN_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
			+ ".RESET_FULLSCREEN_FLAG";

	public DeviceSettings settings;

	public ViewPager mainViewPager;

	public int currentIndex;

	LongPressPanelGuildDialog longPressGuideDialog;

	ThemeLoader iconHelper;

	public int state;

	// itemType: 1 display, 2 volume, 3 rotation, 4 bluetooth, 5 ap, 6 wifi, 7 gps,
	// 8 ringer, 9 airplane, 10 screen light, 11 auto sync
	private void handlePanelItemClick(boolean mainOrShortcut, View v, int itemType, int position) {

		switch (itemType) {
		case 1:
			// Opening from the main panel saves the position in cachedX and clears
			// lastSettingIndex. Opening from the setting panel keeps cachedX and saves the
			// position in lastSettingIndex. rootState records which of the two applies.
			if (mainOrShortcut) {
				rootState = 1;
				cachedX = position;
				lastSettingIndex = -1;
			} else {
				rootState = 2;
				lastSettingIndex = position;
			}

			animatePanelSwitch(R.id.lay_setting, R.id.lay_screen_lightness, false);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "displayclick");
			EventTracker.onEvent(getApplicationContext(), "setting_click", map);
			ActionLogger.onEvent(getApplicationContext(), "setting_click", "displayclick");
			break;
		case 2:
			if (mainOrShortcut) {
				rootState = 1;
				cachedX = position;
				lastSettingIndex = -1;
			} else {
				rootState = 2;
				lastSettingIndex = position;
			}
			animatePanelSwitch(R.id.lay_setting, R.id.lay_volumn, false);
			break;

		case 3:
			// isSysRotate holds the selected state from before the click. The event names in this
			// and the following cases are chosen from that earlier state, not the new one.
			boolean isSysRotate = v.isSelected();
			settings.setAutoRotate(getApplicationContext(), !isSysRotate);
			v.setSelected(!isSysRotate);

			if (mainOrShortcut) {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "rotationon");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "rotationon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "rotationoff");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "rotationoff");
				}
			} else {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "rotationon");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "rotationon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "rotationoff");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "rotationoff");
				}
			}

			break;
		case 4:
			// The variable name is reused from the rotation case. Here it is the pre-click
			// selected state of the bluetooth item.
			isSysRotate = v.isSelected();
			// The change runs on a new thread, and v's selection is not flipped on this thread.
			new Thread(new ToggleSettingPlainTask(this, isSysRotate, v)).start();
			if (mainOrShortcut) {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "bluetoothon");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "bluetoothon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "bluetoothoff");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "bluetoothoff");
				}
			} else {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "bluetoothon");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "bluetoothon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "bluetoothoff");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "bluetoothoff");
				}
			}

			break;

		case 5:
			isSysRotate = v.isSelected();
			// Like bluetooth, the toggle is started on a new thread without changing v here.
			new Thread(new ToggleSettingAsyncTask(this, isSysRotate, v)).start();
			if (mainOrShortcut) {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "APNon");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "APNon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "APNoff");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "APNoff");
				}
			} else {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "APNon");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "APNon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "APNoff");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "APNoff");
				}
			}

			break;
		case 6:
			isSysRotate = v.isSelected();
			new Thread(new ToggleSettingWithContextTask(this, isSysRotate, v)).start();
			if (mainOrShortcut) {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "WiFion");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "WiFion");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "WiFioff");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "WiFioff");
				}
			} else {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "WiFion");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "WiFion");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "WiFioff");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "WiFioff");
				}
			}


			break;
		case 7:
			isSysRotate = v.isSelected();
			// A false result means the direct change did not apply. In that case the root path
			// takes over and v is not updated here.
			boolean isLocalGpsOnKitKat = settings.setGpsEnabled(getApplicationContext(), !isSysRotate);
			if (!isLocalGpsOnKitKat) {
				// The fallback needs both the settings binary and root. This check uses RootShell,
				// while the airplane case uses RootChecker.
				if (!new File("/system/bin/settings").exists() || !RootShell.getInstance().isRootAvailable()) {
					LauncherUtils.onGpsToggleFailed(getApplicationContext());
					hidePanel(true);
				} else {
					// The target state is passed in, so the task does not need to read v again.
					new Thread(new LocationGpsTask(this, !isSysRotate, v)).start();
				}
			} else {
				v.setSelected(!isSysRotate);
			}


			if (mainOrShortcut) {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "GPSon");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "GPSon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "GPSoff");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "GPSoff");
				}
			} else {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "GPSon");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "GPSon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "GPSoff");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "GPSoff");
				}
			}

			break;
		case 8:
			TextView label = null;
			// icon is only filled and used on the main panel path. The shortcut path styles the
			// label instead.
			ImageView icon = null;
			if (mainOrShortcut) {
				label = (TextView) v.findViewById(R.id.label);
				icon = (ImageView) v.findViewById(R.id.icon);
			} else {
				SettingItem item = (SettingItem) v.getTag();
				// The label id is looked up by name, for example key "ringer" gives
				// "btn_setting_ringer". If no such id exists, getIdentifier returns 0 and label is
				// expected to be non-null below.
				label = (TextView) v.findViewById(getResources().getIdentifier("btn_setting_" + item.key, "id", getPackageName()));
			}

			int ringModel = settings.getRingerMode(getApplicationContext());
			// On Motorola with Lollipop or later the ringer cycles only between vibrate and
			// normal. A current mode of silent matches no case here, so nothing changes and
			// nothing is logged.
			if ("motorola".equalsIgnoreCase(Build.BRAND) && isLollipopOrLater()) {
				switch (ringModel) {
				case AudioManager.RINGER_MODE_VIBRATE:
					settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
					if (mainOrShortcut) {
						iconHelper.applyIcon(icon, getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
					} else {
						iconHelper.applyTextIcon(label, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
					}
					label.setText(R.string.normal);

					map = new HashMap<String, String>();
					map.put("type", "ringmoderinging");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmoderinging");
					break;

				case AudioManager.RINGER_MODE_NORMAL:
					settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
					if (mainOrShortcut) {
						iconHelper.applyIcon(icon, getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
					} else {
						iconHelper.applyTextIcon(label, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
					}
					label.setText(R.string.vibration);

					map = new HashMap<String, String>();
					map.put("type", "ringmodevibration");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmodevibration");
					break;
				}
			}
			else {
				// On other devices the cycle is silent to normal, normal to vibrate, and vibrate
				// to silent. For example, three clicks starting from normal end back at normal.
				switch (ringModel) {

				case AudioManager.RINGER_MODE_SILENT:
					settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
					if (mainOrShortcut) {
						iconHelper.applyIcon(icon, getApplicationContext(), "drawable", "selector_ic_ringer_normal", 1);
					} else {
						iconHelper.applyTextIcon(label, getApplicationContext(), "drawable", "selector_ic_ringer_normal");
					}
					label.setText(R.string.normal);

					map = new HashMap<String, String>();
					map.put("type", "ringmoderinging");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmoderinging");
					break;


				case AudioManager.RINGER_MODE_VIBRATE:
					settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_SILENT);
					if (mainOrShortcut) {
						iconHelper.applyIcon(icon, getApplicationContext(), "drawable", "selector_ic_ringer_silent", 1);
					} else {
						iconHelper.applyTextIcon(label, getApplicationContext(), "drawable", "selector_ic_ringer_silent");
					}
					label.setText(R.string.silent);

					map = new HashMap<String, String>();
					map.put("type", "ringmodesilent");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmodesilent");
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					settings.setRingerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
					if (mainOrShortcut) {
						iconHelper.applyIcon(icon, getApplicationContext(), "drawable", "selector_ic_ringer_vibration", 1);
					} else {
						iconHelper.applyTextIcon(label, getApplicationContext(), "drawable", "selector_ic_ringer_vibration");
					}
					label.setText(R.string.vibration);

					map = new HashMap<String, String>();
					map.put("type", "ringmodevibration");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "ringmodevibration");
					break;
				}
			}
			break;

		case 9:
			isSysRotate = v.isSelected();
			boolean isAirPlane = settings.setAirplaneMode(getApplicationContext(), !isSysRotate);
			if (mainOrShortcut) {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "airplaneon");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "airplaneon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "airplaneoff");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "airplaneoff");
				}
			} else {
				if (isSysRotate) {
					map = new HashMap<String, String>();
					map.put("type", "airplaneon");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "airplaneon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "airplaneoff");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "airplaneoff");
				}
			}

			// The event above is logged before it is known whether the toggle applied.
			if (!isAirPlane) {
				// Same fallback rule as GPS. When either the binary or root is missing, the user
				// is told and the panel is hidden.
				if (!new File("/system/bin/settings").exists() || !RootChecker.hasRoot()) {
					LauncherUtils.onAirplaneToggleFailed(getApplicationContext());
					hidePanel(true);
				} else {
					new Thread(new AirplaneModeTask(this, !isSysRotate, v)).start();
				}
			} else {
				v.setSelected(!isSysRotate);
			}
			break;

		case 10:
			// If the screen light activity is not on top, it is started. Otherwise an "ExitApp"
			// broadcast is sent to close it.
			if (!isScreenLightOnTop()) {
				v.setSelected(true);
				hidePanel(true);
				Intent intent = new Intent(this, ScreenLightActivity.class);
				// NEW_TASK is required when starting an activity from a Service context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				v.setSelected(false);
				Intent intent = new Intent();
				intent.setAction("ExitApp");
				sendBroadcast(intent);
			}
			if (mainOrShortcut) {
				map = new HashMap<String, String>();
				map.put("type", "screenlight");
				EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
				ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "screenlight");
			} else {
				map = new HashMap<String, String>();
				map.put("type", "screenlight");
				EventTracker.onEvent(getApplicationContext(), "setting_click", map);
				ActionLogger.onEvent(getApplicationContext(), "setting_click", "screenlight");
			}

			break;

		case 11:
			boolean isSyncOpen = settings.isMasterSyncEnabled();
			// Any exception from the platform call is swallowed. v is still flipped below, so the
			// shown state can differ from the real sync setting.
			try {
				ContentResolver.setMasterSyncAutomatically(!isSyncOpen);
			} catch (Exception e) {
			}
			v.setSelected(!isSyncOpen);
			if (mainOrShortcut) {
				if (!isSyncOpen) {
					map = new HashMap<String, String>();
					map.put("type", "autosyncon");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "autosyncon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "autosyncoff");
					EventTracker.onEvent(getApplicationContext(), "mainpanel_click", map);
					ActionLogger.onEvent(getApplicationContext(), "mainpanel_click", "autosyncoff");
				}
			} else {
				if (!isSyncOpen) {
					map = new HashMap<String, String>();
					map.put("type", "autosyncon");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "autosyncon");
				} else {
					map = new HashMap<String, String>();
					map.put("type", "autosyncoff");
					EventTracker.onEvent(getApplicationContext(), "setting_click", map);
					ActionLogger.onEvent(getApplicationContext(), "setting_click", "autosyncoff");
				}
			}

			break;
		}


		// This runs after every call, including an itemType with no case, so callers cannot skip
		// it by passing an unhandled type.
		getApplicationContext().sendBroadcast(new Intent().setAction("com.calbevex.intent.action.KILL_MYSELF"));
	}

	/**
	 * With root, the panel is hidden and the root task runs. Without root, an explanation panel is
	 * shown while the "show_root_datail_explain" preference is true (its default), and a toast is
	 * shown otherwise.
	 */
	private void handleRootItemClick(boolean mainOrShortcut, boolean showDetail, int position) {
		if (RootChecker.hasRoot()) {
			hidePanel(true);
			// Touch is turned off before the task starts, so the panel cannot take input while the
			// task runs.
			setPanelTouchable(false);
			new RootSyncTask(this, mainOrShortcut).start();
		} else {
			if (SettingsStore.getBoolean("show_root_datail_explain", true)) {
				// showDetail picks an animated switch that records where to return. The other path
				// jumps straight to the explanation panel.
				if (showDetail) {
					if (mainOrShortcut) {
						rootState = 1;
						cachedX = position;
						lastSettingIndex = -1;
						// The source panel depends on the caller: lay_main_custom for the main
						// panel, lay_root for the setting side.
						animatePanelSwitch(R.id.lay_main_custom, R.id.lay_show_root, false);
					} else {
						rootState = 2;
						lastSettingIndex = position;
						animatePanelSwitch(R.id.lay_root, R.id.lay_show_root, false);
					}
				} else {
					// Positions are cleared and the pager is hidden, so the explanation panel
					// opens with no saved return point and currentIndex is reset to 0.
					resetIndexes();
					mainViewPager.setVisibility(View.GONE);
					showPanel(R.id.lay_show_root);
					currentIndex = 0;
				}
			} else {
				showMessage(getApplicationContext(), R.string.toast_error_root_not_has_root);
			}
		}
	}
}
