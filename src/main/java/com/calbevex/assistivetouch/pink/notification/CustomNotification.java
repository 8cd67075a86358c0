/*
 * Builds one ongoing notification whose custom RemoteViews show up to six quick-setting tiles
 * (positions 0 to 5) and a fixed settings entry in slot 6, and keeps those tiles in step with
 * device state. Tile types, and the package and class of app tiles (type 100), live in the
 * "notification_config" preferences, which the static helpers read and write. buildNotification
 * creates the views once, then registers setting observers and a broadcast receiver; later tile
 * clicks, config changes and connectivity or bluetooth broadcasts all change that same RemoteViews
 * in place. The receiver then broadcasts ACTION_UPDATE_FOREGROUND_NOTIFICATION so the posted bar
 * is refreshed. destory unregisters everything and drops the notification, so the next
 * buildNotification starts from scratch; the handlers do nothing while no notification exists.
 */
package com.calbevex.assistivetouch.pink.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RemoteViews;

import com.root.shell.RootShell;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.RootChecker;
import com.calbevex.assistivetouch.pink.bean.SwitchItem;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.NotificationSettingActivity350;

import java.io.File;
import java.util.ArrayList;
import java.lang.reflect.Method;

public class CustomNotification {
	/**
	 * Prefixing with the class name keeps these actions unique to this app. Receiving this one
	 * makes every tile rebuild from the saved config.
	 */
	public static final String ACTION_NOTIFICATION_CHANGED = CustomNotification.class.getName() + ".CUSTOM_NOTIFICATION_CHANGED";
	/**
	 * Sent by the broadcast PendingIntents of non-app tiles, with the tile's SwitchItem in the
	 * "item" extra.
	 */
	public static final String ACTION_NOTIFICATION_ITEM_CLICK = CustomNotification.class.getName() + ".NOTIFICATION_ITEM_CLICK";
	/**
	 * Passed as-is to DeviceSettings.setFlashlight when the flashlight tile is tapped.
	 */
	SurfaceHolder surfaceHolder;
	
	/**
	 * Registered at the end of buildNotification and unregistered in destory, so it only runs
	 * while a notification exists.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_NOTIFICATION_ITEM_CLICK.equals(action)) {
				handleItemClick(intent);
			} else if (ACTION_NOTIFICATION_CHANGED.equals(action)) {
				// notification.contentView is the RemoteViews from buildNotification, which every
				// update below changes in place.
				if (notification != null) {
					updateAllItems(notification.contentView);
				}
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
					|| BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				if (notification != null) {
					onBroadcastReceived(notification.contentView, intent);
				}
			}
			// The bar's views change in place: the service posts its notification again to show them.
			context.sendBroadcast(new Intent(EasyTouchService.ACTION_UPDATE_FOREGROUND_NOTIFICATION));
		}
	};
	
	Context context;
	Notification notification;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so observer callbacks
	 * and showIndicator work run there; the object must be created on a thread that has a Looper.
	 */
	Handler handler = new Handler();
	/** What buildNotification registers, so destory can let go of it. */
	private final ArrayList<ContentObserver> observers = new ArrayList<ContentObserver>();
	
	public CustomNotification(Context context) {
		this.context = context;
	}
	
	public static int getNotificationStyle(Context context) {
		// Every helper uses the same preferences file; MODE_MULTI_PROCESS makes a later read pick
		// up writes made by another process. The style defaults to 1 when it has never been saved.
		SharedPreferences sp = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS);
		int type = sp.getInt("custom_notification_style", 1);		
		return type;
	}
	
	private int getItemIconResId(String id) {
		StringBuilder sb = new StringBuilder();
		sb.append("ic_n_").append(id).append("_light");
		
		// The icon name is built from the key, e.g. "wifi" becomes "ic_n_wifi_light".
		// getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(sb.toString(), "drawable", context.getPackageName());
	}
	
	public static void setNotificationStyle(Context context, int type) {
		SharedPreferences sp = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS);
		sp.edit().putInt("custom_notification_style", type).commit();
	}
	
	//1: 屏幕亮度，2: 情景模式，3: 自动旋转，4: 手电，5: 蓝牙，6: 移动网络，7: WIFI，8: GPS，9: 飞行模式，10： 自动同步，100：对应的应用
	public static void saveItemConfig(Context context, SwitchItem item) {
		// The type is always stored as 100 (app tile), whatever item.type holds, together with the
		// package and class to launch. commit writes synchronously.
		SharedPreferences sp = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		
		int key = 100;
		editor.putInt("notification_" + item.position, key);
		editor.putString("notification_pkgname_" + item.position, item.packageName);
		editor.putString("notification_acname_" + item.position, item.className);
		
		editor.commit();
	}
	
	//1: 屏幕亮度，2: 情景模式，3: 自动旋转，4: 手电，5: 蓝牙，6: 移动网络，7: WIFI，8: GPS，9: 飞行模式，10： 自动同步，100：对应的应用
	private void updateItemView(RemoteViews rv, SwitchItem item) {
		int type = getNotificationStyle(context);
		
		int layoutResId = context.getResources().getIdentifier("item_" + item.position, "id", context.getPackageName());
		int iconResId = context.getResources().getIdentifier("icon_" + item.position, "id", context.getPackageName());
		int indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
		
		switch(item.type) {
		case 1:
			if (DeviceSettings.getInstance().isAutoBrightnessOn(context)) {
				rv.setImageViewResource(iconResId, getItemIconResId("screen_auto"));
			} else {
				int brightness = DeviceSettings.getInstance().getScreenBrightness(context);
				// Brightness picks one of three icons: 0 to 50 gives min, 51 to 175 gives half,
				// above 175 gives max. For example, 120 shows screen_half.
				if (brightness <= 50) {
					rv.setImageViewResource(iconResId, getItemIconResId("screen_min"));
				} else if (brightness > 50 && brightness <= 175) {
					rv.setImageViewResource(iconResId, getItemIconResId("screen_half"));
				} else {
					rv.setImageViewResource(iconResId, getItemIconResId("screen_max"));
				}
			}
			rv.setViewVisibility(indicatorId, View.INVISIBLE);
			break;
		case 2:
			// A ringer mode other than these three leaves the previous icon in place.
			switch(DeviceSettings.getInstance().getRingerMode(context)) {
			case AudioManager.RINGER_MODE_NORMAL:
				rv.setImageViewResource(iconResId, getItemIconResId("ringer_normal"));
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				rv.setImageViewResource(iconResId, getItemIconResId("ringer_vib"));
				break;
			case AudioManager.RINGER_MODE_SILENT:
				rv.setImageViewResource(iconResId, getItemIconResId("ringer_mute"));
				break;
			}
			rv.setViewVisibility(indicatorId, View.INVISIBLE);
			break;
		case 3:
			// For the toggle types the icon stays fixed, and the indicator being visible shows
			// that the feature is on.
			if (DeviceSettings.getInstance().isAutoRotateOn(context)) {
				rv.setViewVisibility(indicatorId, View.VISIBLE);
			} else {
				rv.setViewVisibility(indicatorId, View.INVISIBLE);
			}
			rv.setImageViewResource(iconResId, getItemIconResId("auto_rotation"));
			break;
		case 4:
			if (DeviceSettings.getInstance().isFlashOn()) {
				rv.setViewVisibility(indicatorId, View.VISIBLE);
			} else {
				rv.setViewVisibility(indicatorId, View.INVISIBLE);
			}
			rv.setImageViewResource(iconResId, getItemIconResId("flashlight"));
			break;
		case 5:
			if (DeviceSettings.getInstance().isBluetoothEnabled()) {
				rv.setViewVisibility(indicatorId, View.VISIBLE);
			} else {
				rv.setViewVisibility(indicatorId, View.INVISIBLE);
			}
			rv.setImageViewResource(iconResId, getItemIconResId("bluetooth"));
			break;
		case 6:
			if (DeviceSettings.getInstance().isMobileDataEnabled(context)) {
				rv.setViewVisibility(indicatorId, View.VISIBLE);
			} else {
				rv.setViewVisibility(indicatorId, View.INVISIBLE);
			}
			rv.setImageViewResource(iconResId, getItemIconResId("mobi"));
			break;
		case 7:
			if (DeviceSettings.getInstance().isWifiEnabled(context)) {
				rv.setViewVisibility(indicatorId, View.VISIBLE);
			} else {
				rv.setViewVisibility(indicatorId, View.INVISIBLE);
			}
			rv.setImageViewResource(iconResId, getItemIconResId("wifi"));
			break;
		case 8:
			if (DeviceSettings.getInstance().isGpsEnabled(context)) {
				rv.setViewVisibility(indicatorId, View.VISIBLE);
			} else {
				rv.setViewVisibility(indicatorId, View.INVISIBLE);
			}
			rv.setImageViewResource(iconResId, getItemIconResId("gps"));
			break;
		case 9:
			if (DeviceSettings.getInstance().isAirplaneModeOn(context)) {
				rv.setViewVisibility(indicatorId, View.VISIBLE);
			} else {
				rv.setViewVisibility(indicatorId, View.INVISIBLE);
			}
			rv.setImageViewResource(iconResId, getItemIconResId("ariplane"));
			break;
		case 10:
			if (DeviceSettings.getInstance().isMasterSyncEnabled()) {
				rv.setViewVisibility(indicatorId, View.VISIBLE);
			} else {
				rv.setViewVisibility(indicatorId, View.INVISIBLE);
			}
			rv.setImageViewResource(iconResId, getItemIconResId("auto_sync"));
			break;
		case 100:
			Drawable icon = item.getIcon(context);
			// Only a BitmapDrawable can be passed as a bitmap here; any other drawable leaves the
			// icon slot as it was.
			if (icon instanceof BitmapDrawable)
				rv.setImageViewBitmap(iconResId, ((BitmapDrawable) icon).getBitmap());
			rv.setViewVisibility(indicatorId, View.INVISIBLE);
			break;	
		}
	}
	
	//1: 屏幕亮度，2: 情景模式，3: 自动旋转，4: 手电，5: 蓝牙，6: 移动网络，7: WIFI，8: GPS，9: 飞行模式，10： 自动同步，100：对应的应用
	public static SwitchItem loadItemConfig(Context context, int position) {
		// Positions with no saved entry get a default type: 0 brightness, 1 rotation, 2 ringer, 3
		// bluetooth, 4 wifi, 5 mobile data, 6 flashlight. Any other position defaults to 0.
		// updateAllItems only asks for positions 0 to 5, so it never uses the position-6 default.
		int defaultKey = 0;
		switch(position) {
		case 0:
			defaultKey = 1;
			break;
		case 1:
			defaultKey = 3;
			break;
		case 2:
			defaultKey = 2;
			break;
		case 3:
			defaultKey = 5;
			break;
		case 4:
			defaultKey = 7;
			break;
		case 5:
			defaultKey = 6;
			break;
		case 6:
			defaultKey = 4;
			break;
		}
		SharedPreferences sp = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS);
		int key = sp.getInt("notification_" + position, defaultKey);
		
		SwitchItem item = null;
		
		// Type 0, whether saved or by default, means the slot is empty; the caller then gets null
		// and hides the tile.
		if (key == 0)
			item = null;
		else {
			item = new SwitchItem();
			item.position = position;
			item.type = key;
			
			if (key == 100) {
				// The package and class are read only for app tiles and default to empty strings.
				item.packageName = sp.getString("notification_pkgname_" + position, "");
				item.className = sp.getString("notification_acname_" + position, "");
			}
		}
		
		return item;
	}
	
	/**
	 * Only the type is written; any saved package or class stays behind, and it is read again only
	 * if the type becomes 100.
	 */
	public static void saveSwitchType(Context context, SwitchItem item) {
		SharedPreferences sp = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("notification_" + item.position, item.type);
		editor.commit();
	}
	
	/**
	 * The views are built only on the first call; later calls return the same notification until
	 * destory clears it.
	 */
	public final Notification buildNotification() {
		if (notification == null) {
			RemoteViews rv;
			String brand = Build.BRAND;
			if (brand != null && brand.equalsIgnoreCase("Meizu"))
				rv = new RemoteViews(context.getPackageName(), R.layout.notification_custom_meizu);
			else
				rv = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
			
			int layoutResId0 = context.getResources().getIdentifier("item_6", "id", context.getPackageName());
			int iconResId0 = context.getResources().getIdentifier("icon_6", "id", context.getPackageName());
			int indicatorId0 = context.getResources().getIdentifier("indicator_6", "id", context.getPackageName());
			rv.setViewVisibility(layoutResId0, View.VISIBLE);
			rv.setViewVisibility(indicatorId0, View.INVISIBLE);
			rv.setImageViewResource(iconResId0, R.drawable.icon_to_notification_setting);
			
			Intent intent0 = new Intent(context, NotificationSettingActivity350.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The request code is the current time plus the slot number, narrowed to int.
			// Different codes keep this PendingIntent from being merged with the tile intents made
			// in the same pass, which use offsets 0 to 5.
			PendingIntent pendingIntent0 = PendingIntent.getActivity(context,
					(int) (System.currentTimeMillis() + 6), intent0,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			rv.setOnClickPendingIntent(layoutResId0, pendingIntent0);
			
			// The tiles are filled in before building, so the first posted bar already shows the
			// current states.
			updateAllItems(rv);
			
			NotificationCompat.Builder builder = null;
			builder = new NotificationCompat.Builder(context);
			
			builder.setPriority(Notification.PRIORITY_MIN);
			
			String model = Build.MODEL;
			// The transparent small icon is used when the model string is empty or matches the
			// named model.
			if (!TextUtils.isEmpty(model) && !"HUAWEI T8951".equalsIgnoreCase(model)) {
			    builder.setSmallIcon(R.drawable.ic_notification);
			} else {
			    builder.setSmallIcon(R.drawable.transparent);
			}
			builder.setContent(rv);
			builder.setContentIntent(pendingIntent0);
			
			notification = builder.build();
			// Later updates reach the views through notification.contentView, so it must refer to
			// this same rv.
			notification.contentView = rv;
			// This assignment replaces the builder's flags with only FLAG_ONGOING_EVENT.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			
			//content observers to monitor setting changed
	     	ContentObserver screenBrightnessObserver = new ContentObserver(handler) {
				public void onChange(boolean selfChange) {
					onSettingChanged(rv, Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS));
				}
			};
			context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, screenBrightnessObserver);
			observers.add(screenBrightnessObserver);
			
			ContentObserver screenBrightnessModeObserver = new ContentObserver(handler) {
				public void onChange(boolean selfChange) {
					onSettingChanged(rv, Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE));
				}
			};
			context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), true, screenBrightnessModeObserver);
			observers.add(screenBrightnessModeObserver);
			
			ContentObserver airplaneModeObserver = new ContentObserver(handler) {
				public void onChange(boolean selfChange) {
					// The observer is registered on the Global URI from API 17 on, but it always
					// passes the System form of the name. onSettingChanged compares against that
					// same System form, so the two still match.
					onSettingChanged(rv, Settings.System.getUriFor(Settings.Global.AIRPLANE_MODE_ON));
				}
			};
			context.getContentResolver().registerContentObserver(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON) : Settings.System.getUriFor(Settings.Global.AIRPLANE_MODE_ON), true, airplaneModeObserver);
			observers.add(airplaneModeObserver);
			
			ContentObserver autoRotationObserver = new ContentObserver(handler) {
				public void onChange(boolean selfChange) {
					onSettingChanged(rv, Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION));
				}
			};
			context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, autoRotationObserver);
			observers.add(autoRotationObserver);
			
			ContentObserver bluetoothObserver = new ContentObserver(handler) {
				public void onChange(boolean selfChange) {
					// onSettingChanged has no bluetooth case, so this callback changes no tile;
					// the bluetooth tile is refreshed by ACTION_STATE_CHANGED instead.
					onSettingChanged(rv, Settings.System.getUriFor(Settings.Global.BLUETOOTH_ON));
				}
			};
			context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.Global.BLUETOOTH_ON), true, bluetoothObserver);
			observers.add(bluetoothObserver);
			
			ContentObserver gpsObserver = new ContentObserver(handler) {
				public void onChange(boolean selfChange) {
					// Registered on the Secure URI but reported in the System form, which is the
					// form onSettingChanged's GPS case compares against.
					onSettingChanged(rv, Settings.System.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
				}
			};
			context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), true, gpsObserver);
			observers.add(gpsObserver);
			
			ContentObserver ringerObserver = new ContentObserver(handler) {
				public void onChange(boolean selfChange) {
					onSettingChanged(rv, Settings.System.getUriFor(Settings.System.RINGTONE));
				}
			};
			context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.RINGTONE), true, ringerObserver);
			observers.add(ringerObserver);
			
			
			// Connectivity and bluetooth state come in as broadcasts rather than setting changes,
			// so they go through the receiver.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ACTION_NOTIFICATION_CHANGED);
			intentFilter.addAction(ACTION_NOTIFICATION_ITEM_CLICK);
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			context.registerReceiver(receiver, intentFilter);
		}
		
		return notification;
	}
	
	/**
	 * Called by ForegroundNotifier (by this name) when another notification mode takes over: the
	 * setting observers and the receiver stop, and the next build starts anew.
	 */
	public final void destory() {
		// The null check makes a second call do nothing, so unregisterReceiver is never run for a
		// receiver that is not registered.
		if (notification != null) {
			for (ContentObserver observer : observers) {
				context.getContentResolver().unregisterContentObserver(observer);
			}
			observers.clear();
			context.unregisterReceiver(receiver);
			notification = null;
		}
	}

	public static void collapseStatusBar(Context context) {
		 // The status bar service is reached by reflection: API 16 and below has "collapse", later
		 // versions have "collapsePanels". Any failure, including a missing service or method, is
		 // printed and ignored.
		 try{ 
		        Object statusBarService = context.getSystemService("statusbar");   
		        Method method = null;
		        if(Build.VERSION.SDK_INT<=16) {
		        method = statusBarService.getClass().getMethod("collapse");  
		        } else {
		        method = statusBarService.getClass().getMethod("collapsePanels");
		        }
		        method.setAccessible(true);
		        method.invoke(statusBarService);  
		 }catch(Exception ex){ 
		        ex.printStackTrace();
		 }
	}
	
	public final void handleItemClick(Intent intent) {
	    // Clicks that arrive after destory, or before any build, are ignored.
	    if (notification == null) return;
	    RemoteViews rv = notification.contentView;
		Object extra;
		// A bad or missing serialized extra makes the click a no-op instead of crashing the
		// receiver.
		try {
			extra = intent.getSerializableExtra("item");
		} catch (RuntimeException e) {
			return;
		}
		if (!(extra instanceof SwitchItem)) return;
		// The config is loaded again by position, so the action follows the type saved now, not
		// the type stored in the intent when the tile was built.
		SwitchItem item = loadItemConfig(context, ((SwitchItem) extra).position);
		if (item == null) return;
		switch(item.type) {
		case 1:
			// Each tap moves one step through a cycle: auto becomes manual at 255. Then 255 (above
			// 175) becomes 150, 150 (51 to 175) becomes 30, and 30 (50 or less) turns auto back
			// on.
			if (DeviceSettings.getInstance().isAutoBrightnessOn(context)) {
				DeviceSettings.getInstance().setAutoBrightnessMode(context, false);
				DeviceSettings.getInstance().setScreenBrightness(context, 255);
			} else {
				int brightness = DeviceSettings.getInstance().getScreenBrightness(context);
				if (brightness <= 50) {
					DeviceSettings.getInstance().setAutoBrightnessMode(context, true);
				} else if (brightness > 50 && brightness <= 175) {
					DeviceSettings.getInstance().setScreenBrightness(context, 30);
				} else {
					DeviceSettings.getInstance().setScreenBrightness(context, 150);
				}
			}
			updateItemView(notification.contentView, item);
			break;
		case 2:
			// The ringer moves from normal to vibrate, from vibrate to silent, and from silent
			// back to normal.
			switch(DeviceSettings.getInstance().getRingerMode(context)) {
			case AudioManager.RINGER_MODE_NORMAL:
				DeviceSettings.getInstance().setRingerMode(context, AudioManager.RINGER_MODE_VIBRATE);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				DeviceSettings.getInstance().setRingerMode(context, AudioManager.RINGER_MODE_SILENT);
				break;
			case AudioManager.RINGER_MODE_SILENT:
				DeviceSettings.getInstance().setRingerMode(context, AudioManager.RINGER_MODE_NORMAL);
				break;
			}
			updateItemView(notification.contentView, item);
			break;
		case 3:
			boolean rotateOn = !DeviceSettings.getInstance().isAutoRotateOn(context);
			DeviceSettings.getInstance().setAutoRotate(context, rotateOn);
			int indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
			// The indicator shows the state that was requested; it is not read back from the
			// system.
			rv.setViewVisibility(indicatorId, rotateOn ? View.VISIBLE : View.INVISIBLE);
			break;
		case 4:
			// The new state is computed before the call, so the indicator changes even when
			// setFlashlight throws and the exception is caught.
			boolean flashOn = !DeviceSettings.getInstance().isFlashOn();
			try {
				DeviceSettings.getInstance().setFlashlight(surfaceHolder, context, flashOn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
			rv.setViewVisibility(indicatorId, flashOn ? View.VISIBLE : View.INVISIBLE);
			break;
		case 5:
			boolean bluetoothOn = !DeviceSettings.getInstance().isBluetoothEnabled();
            // No view changes here; the bluetooth state broadcast later refreshes this tile
            // through onBroadcastReceived.
            DeviceSettings.getInstance().setBluetoothEnabled(bluetoothOn);
			break;
		case 6:
			boolean mobileDataOn = !DeviceSettings.getInstance().isMobileDataEnabled(context);
			// The indicator changes only when the direct toggle reports success. Otherwise, on API
			// 21 and up with airplane mode off and a SIM present, the mobile data settings screen
			// opens and the shade collapses.
			if (DeviceSettings.getInstance().setMobileDataEnabled(context, mobileDataOn)) {
				indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
				rv.setViewVisibility(indicatorId, mobileDataOn ? View.VISIBLE : View.INVISIBLE);
				break;
			}
			if (Build.VERSION.SDK_INT >= 21) {
				if (!DeviceSettings.getInstance().isAirplaneModeOn(context.getApplicationContext())) {
					if (!DeviceSettings.getInstance().hasSimCard(context.getApplicationContext())) {
						// This return only leaves handleItemClick; the receiver still sends the
						// update broadcast afterwards.
						return;
					}
					
					if (LauncherUtils.openMobileDataSettings(context.getApplicationContext())) {
						collapseStatusBar(context);
					}
				}
			}
			break;
		case 7:
			boolean wifiOn = !DeviceSettings.getInstance().isWifiEnabled(context);
			DeviceSettings.getInstance().setWifiEnabled(context, wifiOn);
			indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
			rv.setViewVisibility(indicatorId, wifiOn ? View.VISIBLE : View.INVISIBLE);
			break;
		case 8:
			final boolean gpsOn = !DeviceSettings.getInstance().isGpsEnabled(context);
			if (DeviceSettings.getInstance().setGpsEnabled(context, gpsOn)) {
				indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
				rv.setViewVisibility(indicatorId, gpsOn ? View.VISIBLE : View.INVISIBLE);
				break;
			} else {
				indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
				// The root path needs both the settings binary and root access. It runs on a
				// background thread, and showIndicator moves the view change back to the handler
				// thread.
				File file = new File("/system/bin/settings");
				boolean hasRoot = file.exists() && RootShell.getInstance().hasRootAccess();
				if (hasRoot) {
					final int gpsIndicatorId = indicatorId;
					final RemoteViews rv2 = rv;
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (LauncherUtils.toggleGps(context)) {
								showIndicator(rv2, gpsIndicatorId, gpsOn);
							}
						}
					}).start();
					break;
				}
				// With no direct toggle and no root, the user is sent to the location settings
				// screen, after the shade collapses so the screen is visible.
				collapseStatusBar(context);
				LauncherUtils.openLocationSettings(context);
			}
			break;
		case 9:
			boolean airplaneOn = !DeviceSettings.getInstance().isAirplaneModeOn(context);
			
			if (DeviceSettings.getInstance().setAirplaneMode(context, airplaneOn)) {
				indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
				rv.setViewVisibility(indicatorId, airplaneOn ? View.VISIBLE : View.INVISIBLE);
			} else {
				indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
				File file = new File("/system/bin/settings");
				boolean hasRoot = file.exists() && RootChecker.hasRootAccess();
				if (hasRoot) {
					final int airplaneIndicatorId = indicatorId;
					final RemoteViews rv2 = rv;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The && skips the AIRPLANE_MODE broadcast when the settings write
							// fails. The indicator changes only if both commands succeed.
							if (RootShell.getInstance().runCommand("settings put global airplane_mode_on " + (airplaneOn ? 1 : 0))
									&& RootShell.getInstance().runCommand("am broadcast -a android.intent.action.AIRPLANE_MODE --ez state " + airplaneOn)) {
								showIndicator(rv2, airplaneIndicatorId, airplaneOn);
							}
						}
					}).start();
					break;
				}
				
				collapseStatusBar(context);
				LauncherUtils.openAirplaneModeSettings(context.getApplicationContext());
			}
			break;
		case 10:
			boolean syncOn = !DeviceSettings.getInstance().isMasterSyncEnabled();
			try {
                // Any exception from the sync toggle is swallowed, and the indicator is set to the
                // requested state anyway.
                ContentResolver.setMasterSyncAutomatically(syncOn);
            } catch (Exception e) { }
			indicatorId = context.getResources().getIdentifier("indicator_" + item.position, "id", context.getPackageName());
			rv.setViewVisibility(indicatorId, syncOn ? View.VISIBLE : View.INVISIBLE);
			break;
		case 100:
			// updateAllItems gives app tiles an activity PendingIntent, so this branch runs when a
			// broadcast built for an earlier type arrives after its position was saved again as
			// type 100. FLAG_ACTIVITY_NEW_TASK is needed because the context is not an Activity.
			Intent it = new Intent(Intent.ACTION_MAIN);
			it.addCategory(Intent.CATEGORY_HOME);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setClassName(item.packageName, item.className);
			context.startActivity(it);
			break;
		}
	}
	
	/** From a root thread: the indicator changes on the main thread, then the service posts the bar again. */
	private void showIndicator(final RemoteViews rv, final int indicatorId, final boolean on) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				rv.setViewVisibility(indicatorId, on ? View.VISIBLE : View.INVISIBLE);
				context.sendBroadcast(new Intent(EasyTouchService.ACTION_UPDATE_FOREGROUND_NOTIFICATION));
			}
		});
	}

	public final RemoteViews updateAllItems(RemoteViews rv) {
		// Only positions 0 to 5 are configurable; a tile whose config is null is set to GONE and
		// takes up no space.
		for (int i = 0; i < 6; i++) {
			int layoutResId = context.getResources().getIdentifier("item_" + i, "id", context.getPackageName());
			final SwitchItem item = loadItemConfig(context, i);
			if (item != null) {
				rv.setViewVisibility(layoutResId, View.VISIBLE);
				updateItemView(rv, item);
				
				PendingIntent pi = null;
				// App tiles open their activity directly. Every other tile sends a broadcast back
				// to this object's receiver, which runs handleItemClick.
				if (item.type == 100) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClassName(item.packageName, item.className);
					// Adding the position to the time keeps the six request codes of one pass
					// distinct, so FLAG_UPDATE_CURRENT does not merge their intents.
					pi = PendingIntent.getActivity(context, 
							(int) (System.currentTimeMillis() + i),
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				} else {
					Intent intent = new Intent(ACTION_NOTIFICATION_ITEM_CLICK);
					// setPackage limits delivery of the click broadcast to this app.
					intent.setPackage(context.getPackageName());
					intent.putExtra("item", item);
					pi = PendingIntent.getBroadcast(
							context, 
							(int) (System.currentTimeMillis() + i),
							intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				}
				rv.setOnClickPendingIntent(layoutResId, pi);
			} else {
				rv.setViewVisibility(layoutResId, View.GONE);
			}
		}
		
		// The same rv is returned, already changed in place.
		return rv;
	}
	
	/**
	 * The config is re-read on every change. Brightness tiles react to both the level and the mode
	 * URI. Ringer, flashlight and sync tiles refresh on any observed change. Types 5, 6, 7 and 100
	 * are skipped here. The method sends no update broadcast itself.
	 */
	public final void onSettingChanged(RemoteViews rv, Uri uri) {
	    if (notification == null) return;
		for (int i = 0; i < 6; i++) {
			final SwitchItem item = loadItemConfig(context, i);
			if (item != null) {
				switch(item.type) {
				case 1:
					if (uri.toString().equals(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS).toString())) {
						updateItemView(rv, item);
					}
					if (uri.toString().equals(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE).toString())) {
						updateItemView(rv, item);
					}
					break;
				case 2:
					updateItemView(rv, item);
					break;
				case 3:
					if (uri.toString().equals(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION).toString())) {
						updateItemView(rv, item);
					}
					break;
				case 4:
					updateItemView(rv, item);
					break;

				case 8:
					if (uri.toString().equals(Settings.System.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED).toString())) {
						updateItemView(rv, item);
					}
					break;
				case 9:
					if (uri.toString().equals(Settings.System.getUriFor(Settings.Global.AIRPLANE_MODE_ON).toString())) {
						updateItemView(rv, item);
					}
					break;
				case 10:
					updateItemView(rv, item);
					break;
				}
			}
		}
	}
	
	/**
	 * Connectivity changes refresh wifi (7) and mobile data (6) tiles, and bluetooth state changes
	 * refresh type 5 tiles. The receiver only calls this while a notification exists, and it sends
	 * the update broadcast afterwards.
	 */
	public final void onBroadcastReceived(RemoteViews rv, Intent intent) {
		getNotificationStyle(context);
		String action = intent.getAction();
		for (int i = 0; i < 6; i++) {
			int layoutResId = context.getResources().getIdentifier("item_" + i, "id", context.getPackageName());
			int iconResId = context.getResources().getIdentifier("icon_" + i, "id", context.getPackageName());
			int indicatorId = context.getResources().getIdentifier("indicator_" + i, "id", context.getPackageName());
			final SwitchItem item = loadItemConfig(context, i);
			if (item != null) {
				if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					if (7 == item.type) {
						updateItemView(rv, item);
					} else if (6 == item.type) {
						updateItemView(rv, item);
					}
				} else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					if (5 == item.type) {
						updateItemView(rv, item);
					}
				}
			}
		}
	}
}
