/*
 * Keeps the single Application in a static field and owns one orientation listener for the whole
 * process lifetime. DataService binding follows the floating button: init and
 * onAssistiveTouchEnabled bind it, and onAssistiveTouchDisabled unbinds it. Each goes through the
 * context's application object. getDataServiceIntent tells BaseApplication which service to bind.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.content.Intent;

import com.calbevex.simpletools.common.BaseApplication;

import java.util.ArrayList;

/**
 * The app's Application: created first, it sets up the settings store (BaseApplication), follows
 * the device orientation for its callbacks and, while the floating button is on, binds the settings
 * DataService that EasyTouchService hands out.
 */
public class Application extends BaseApplication {

	private static Application instance;

	/** The latest device angle from AppOrientationListener, -1 while unknown. */
	public int currentOrientation = -1;

	/** Told of every orientation change, for instance the camera while it is open. */
	public final ArrayList<OrientationCallback> orientationCallbacks = new ArrayList<OrientationCallback>();

	private AppOrientationListener orientationListener;

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate, so getInstance already works for anything that runs during
		// the base class's setup.
		instance = this;
		super.onCreate();
		orientationListener = new AppOrientationListener(this, this);
		// Without an orientation sensor the listener stays off and currentOrientation keeps -1.
		if (orientationListener.canDetectOrientation()) {
			orientationListener.enable();
		}
	}

	@Override
	protected Intent getDataServiceIntent() {
		Intent intent = new Intent(this, EasyTouchService.class);
		intent.putExtra("com.calbevex.assistivetouch.pink", 0);
		return intent;
	}

	/** The service was started: bind its DataService. */
	public static void init(Context context) {
		((Application) context.getApplicationContext()).bindDataService();
	}

	public static void onAssistiveTouchEnabled(Context context) {
		init(context);
	}

	/**
	 * Unbinds through the same application object that init bound on, so bind and unbind pair up
	 * on one instance.
	 */
	public static void onAssistiveTouchDisabled(Context context) {
		((Application) context.getApplicationContext()).unbindDataService();
	}
}
