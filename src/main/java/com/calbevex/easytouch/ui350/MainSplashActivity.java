/*
 * Splash entry screen that first checks, by ROM family, whether the app is allowed to run. If it
 * is not, it opens a vendor permission or settings screen, posts a delayed code to the handler,
 * finishes and returns without drawing anything. Otherwise it shows the cover layout and starts
 * data initialization on a background thread when needed. It posts message 1 after 2000 ms, may
 * reset the hide-when-screen-off flag, and runs the registration check. The static helpers take
 * the activity as a parameter and act on its shared handler and guideDismissed field.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ScoreSyncManager;
import com.calbevex.assistivetouch.pink.util.Prefs;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseServiceActivity;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.d.AppServiceHolder;

import hook.runtime.ActivityHook;

public class MainSplashActivity extends BaseServiceActivity {
	private static final String TAG = MainSplashActivity.class.getSimpleName();
	
	private View splashView;
	/**
	 * Set to true only through setGuideDismissed; nothing in this class reads it.
	 */
	boolean guideDismissed = false;
	Handler handler = new MainSplashHandler(this);

	/**
	 * The intent is built from the application context, but it is started from this activity.
	 */
	final void openClientMain(){
		Intent intent = new Intent(getApplicationContext(), ClientMainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);        	
	}
	
	/**
	 * Stores the running package's versionCode and versionName under the "pre" keys. If the
	 * package lookup fails, the exception is swallowed and the old values stay.
	 */
	public static void saveVersionInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			SettingsStore.putInt("preVersionCode", pInfo.versionCode);
			SettingsStore.putString("preVersionName", pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {}
	}

	/**
	 * Always returns true after setting the flag.
	 */
	static boolean setGuideDismissed(MainSplashActivity activity) {
		activity.guideDismissed = true;
		return true;
	}

	// shows the boot guide if it is not done yet, else goes on to the main screen
	static void showBootGuideOrMain(MainSplashActivity activity) {
		DeviceSettings.getInstance();
		if (!DeviceSettings.isGuideShown(activity)) {
			SplashExitListener callback = new SplashExitListener(activity);
			// The task goes to the background before the guide is shown from the application
			// context. SplashExitListener keeps the activity so the guide can report back.
			activity.moveTaskToBack(true);
			BootGuideView.show(activity.getApplicationContext(), callback);
		} else {
			// The activity finishes first and then launches ClientMainActivity in a new task.
			activity.finish();
			activity.openClientMain();
		}
	}

	/**
	 * Unregistered installs start a sync whose result goes to MainSplashRegisterCallback. Version
	 * info is saved here only for registered installs.
	 */
	static void runAppCheck(MainSplashActivity activity) {
		if (!Prefs.isRegistered(activity.getApplicationContext())) {
			new ScoreSyncManager(activity.getApplicationContext()).startSync(new MainSplashRegisterCallback(activity));
		} else {
			saveVersionInfo(activity.getApplicationContext());
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A theme takes effect only if it is set before super.onCreate.
		if (Build.MODEL.equalsIgnoreCase("vivo X710L") || Build.MODEL.equalsIgnoreCase("vivo Xplay3S"))
			setTheme(android.R.style.Theme_Light_NoTitleBar);
		super.onCreate(savedInstanceState);
		// This must come before setContentView further down, or the window rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//EMUI 2.3 and 3.x: open the Huawei system manager when the app is not allowed yet
		boolean isEmui3 = false;
		String emuiVer = DeviceUtils.getEmuiVersion();
		if (!TextUtils.isEmpty(emuiVer) && emuiVer.startsWith("EmotionUI_")){
			// The string comparison is lexicographic: "EmotionUI_3.1" compares at or after
			// "EmotionUI_3.0" and sets isEmui3, while "EmotionUI_2.3" compares before it and does
			// not.
			if ("EmotionUI_3.0".compareTo(emuiVer)<=0){
				isEmui3 = true;
			}
		}
		if (emuiVer != null && (isEmui3 || "EMUI2.3".equalsIgnoreCase(emuiVer))){
			// When the app is allowed, a show-float-button broadcast goes out and onCreate falls
			// through to the normal splash below.
			if (DeviceUtils.isAppAllowed(getApplicationContext())){
				Intent intent = new Intent();
				intent.setAction(EasyTouchService.actionShowFloatButton);
				intent.putExtra("force_show", 0);
				sendBroadcast(intent);				
			} else {
				if (isEmui3){
					if (emuiVer.equalsIgnoreCase("EmotionUI_3.0")) {
						try {
							Intent intent = new Intent();
							intent.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The message is posted even when startActivity threw, so the handler runs
						// in either case.
						handler.sendEmptyMessageDelayed(10, 600l);
					} else {
						try {
							Intent intent = new Intent();
							intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							DeviceUtils.openHuaweiFallback(this);
						}
						handler.sendEmptyMessageDelayed(11, 600l);
					}
				} else if ("EMUI2.3".equalsIgnoreCase(emuiVer)) {
					try {
						Intent intent = new Intent();
						intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.SystemManagerMainActivity");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessageDelayed(11, 600l);
				}
				// Each not-allowed path ends like this: it finishes, attaches the hook and
				// returns, so the cover layout and data init are skipped.
				finish();
	    		ActivityHook.attach(this);
				return;	
			}
		}
		else if (DeviceUtils.isMiuiRom()){
			if (!DeviceUtils.isAppAllowed(getApplicationContext())) {
				if (DeviceUtils.isMiuiPermissionEditorAvailable()) {
					try {
						Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
						intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
						intent.putExtra("extra_pkgname", getPackageName());
						startActivity(intent);
					} catch (Exception e){
						e.printStackTrace();
						try{
							Intent intent = new Intent("android.settings.SETTINGS");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e2){
							e2.printStackTrace();
						}
					}
					handler.sendEmptyMessageDelayed(13, 100l);
				} else {
	    	       Intent detailsIntent = new Intent();
	               // The details screen is chosen by SDK level: 9 and up uses a package URI, 8
	               // uses the "pkg" extra, and older levels use the longer extra key.
	               if (Build.VERSION.SDK_INT >= 9) {
	            	   detailsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
	            	   detailsIntent.setData(Uri.fromParts("package", getPackageName(), null));
	               } else if (Build.VERSION.SDK_INT == 8) {
	            	   detailsIntent.setAction(Intent.ACTION_VIEW).setClassName("com.android.settings", "com.android.settings.InstalledAppDetails").putExtra("pkg", this.getPackageName());
	               } else {
	            	   detailsIntent.setAction(Intent.ACTION_VIEW).setClassName("com.android.settings", "com.android.settings.InstalledAppDetails").putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
	               }
	               try {
	            	   startActivity(detailsIntent);
	               } catch (Exception e) {
	            	   e.printStackTrace();
	            	   try {
						Intent intent = new Intent("android.settings.SETTINGS");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
	               }
	               handler.sendEmptyMessageDelayed(12, 200l);
				}
				finish();
	    		ActivityHook.attach(this);
				return;
			}	
		} else if (DeviceUtils.getBuildDisplay().contains("flymeos4")) {
			if (!DeviceUtils.isAppAllowed(getApplicationContext())) {
				try {
					Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
					intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
					intent.putExtra("packageName", getPackageName());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e){
					e.printStackTrace();
				}
			
				handler.sendEmptyMessageDelayed(9, 200l);
				finish();
	    		ActivityHook.attach(this);
				return;
			}
		} else if (DeviceUtils.getBuildDisplay().contains("flymeos3")) {
			if (!DeviceUtils.isAppAllowed(getApplicationContext())) {
				try {
					Intent intent = new Intent("android.settings.APP_OPS_SETTINGS");
					intent.setClassName("com.android.settings", "com.android.settings.Settings$AppControlSettingsActivity");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e){
					Intent intent = new Intent("android.settings.SETTINGS");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);	
					e.printStackTrace();
				}
			
				handler.sendEmptyMessageDelayed(9, 200l);
				finish();
	    		ActivityHook.attach(this);
				return;
			}
		}

		setContentView(R.layout.include_cover);
		splashView = findViewById(R.id.splashscreen);
		
		// initialize the data in the background when it is not there yet
		if (!DeviceSettings.isDataInitialized(getApplicationContext())) {
			// The 2000 ms message is posted whether or not this thread has finished.
			new Thread(new SplashInitTask(this)).start();
		} 
		handler.sendEmptyMessageDelayed(1, 2000l);		
		// turn off hide-when-screen-off when the previous version is one of the listed ones
		DeviceSettings.getInstance();
		boolean hideWhenScreenOff = DeviceSettings.isHideWhenScreenOff();
		String appPackageName = getApplication().getPackageName();
		// "1.0.0" is the default when no version was ever saved, so a first launch never matches
		// "2.0.0" or "4.0.0". Example: a package name without "quicktouch", a flag set to true and
		// a stored "4.0.0" stores false.
		String version = SettingsStore.getString("preVersionName", "1.0.0");
		if (appPackageName.contains("quicktouch")) {
			if (hideWhenScreenOff && "2.0.0".equals(version)) {
				DeviceSettings.getInstance();
				SettingsStore.putBoolean("hide_when_screen_off", false);
			}
		} else if (hideWhenScreenOff && "4.0.0".equals(version)) {
			DeviceSettings.getInstance();
			SettingsStore.putBoolean("hide_when_screen_off", false);
		}
		// This runs after the version read above, so that read sees the name saved on an earlier
		// launch, not the current one.
		runAppCheck(this);
		ActivityHook.attach(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppServiceHolder.cancelScheduledRelease();
	}
}
