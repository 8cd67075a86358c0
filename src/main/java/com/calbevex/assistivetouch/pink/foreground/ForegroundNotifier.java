/*
 * Chooses and builds the notification for the foreground service from a mode stored in shared
 * preferences: mode 1 means no notification, mode 2 uses BasicNotification and mode 3 uses
 * CustomNotification. Each builder is created on first use and cached, and notifier records the
 * last one used so destroy can clean it up. setNotificationMode stores the choice and broadcasts
 * it to EasyTouchService. One instance holds the Context from the first getInstance call.
 */
package com.calbevex.assistivetouch.pink.foreground;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calbevex.assistivetouch.pink.notification.BasicNotification;
import com.calbevex.assistivetouch.pink.notification.CustomNotification;
import com.calbevex.easytouch.EasyTouchService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ForegroundNotifier {
	
	public static ForegroundNotifier instance;

	private Context context;
	private Object notifier;

	private BasicNotification normalNotification;
	private CustomNotification customNotification;

	private ForegroundNotifier(Context context) {
		this.context = context;
	}
	
	public static ForegroundNotifier getInstance(Context context){
		// Later calls return the first instance and ignore the Context they pass.
		instance = instance ==null ? new ForegroundNotifier(context) : instance;
		return instance;
	}

	/**
	 * Returns null for mode 1 and for any value other than 2 or 3.
	 */
	public Notification getNotification() {
		Notification notification = null;
		int mode = getNotificationMode();
		switch (mode) {
		case 1:
			notification = null;
			break;
			
		case 2:
			// The chained assignment caches the builder and also makes it the one destroy will
			// clean up.
			notifier = normalNotification = normalNotification == null ? new BasicNotification(context) : normalNotification;
			notification = normalNotification.buildNotification();
			break;
			
		case 3:
			notifier = customNotification = customNotification == null ? new CustomNotification(context) : customNotification;
			notification = customNotification.buildNotification();
			break;
			
		default:
			break;
		}
		return notification;
	}

	public void setNotificationMode(int mode) {
		// MODE_MULTI_PROCESS lets other processes re-read the value. commit writes before
		// returning, so the preference is stored before the broadcast goes out.
		context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS).edit().putInt("foreground_notification", mode).commit();
		Intent i = new Intent(EasyTouchService.ACTION_FOREGROUND_NOTIFICATION_CHANGED);
		i.putExtra("foreground_notification", mode);
		context.sendBroadcast(i);
	}

	/**
	 * Calls a no-argument method named "destory" on whichever builder was last used. Errors are
	 * printed, not thrown, and nothing happens if getNotification never built one.
	 */
	public void destroy(){
		try {
			// The active notification's cleanup method is looked up by name
			if (notifier != null){
	            Method method = notifier.getClass().getMethod("destory");
	            if(method != null)
	            	method.invoke(notifier);
	        }
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	public int getNotificationMode() {
		int mode = 0;
		// The default when nothing is stored is 1 on API 10 and below and 3 on newer versions; a
		// stored value always takes precedence.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			mode = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS).getInt("foreground_notification", 1);
		}else{
			mode = context.getSharedPreferences("notification_config", Context.MODE_MULTI_PROCESS).getInt("foreground_notification", 3);
		}
		return mode;
	}

}
