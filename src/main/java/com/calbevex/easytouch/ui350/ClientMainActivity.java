/*
 * Runs the main screen of the floating-button app. onCreate registers push and analytics, wires
 * the logo and four panels to onClick, and queues a timeline of numbered messages on uiHandler,
 * which MainHandler turns into the intro steps. Static helpers that take the activity as an
 * argument work on its progress drawable, action layouts, request queue and stored device token.
 * State is kept in SharedPreferences: "token" holds the device token, "HelpDesk" holds the
 * unread-message flag, and the default preferences' "openflag" decides which first message is
 * sent. playAnimation and showedSplashScreen are carried across recreation in the saved instance
 * state.
 */
package com.calbevex.easytouch.ui350;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.ui.CircularProgressDrawable;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.assistivetouch.pink.util.DeviceUtils;
import com.calbevex.assistivetouch.pink.util.IntervalChecker;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.Application;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.d.ChannelUtil;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.util.ArrayList;
import java.util.HashMap;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import java.util.List;

public class ClientMainActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = ClientMainActivity.class.getSimpleName();
	ImageView logoIcon;
	ImageView newThemeIcon;
	private TextView logoLabel;
	private LinearLayout logoLayout;
	LinearLayout actionLayout1;
	LinearLayout actionLayout2;
	private LinearLayout themePanel;
	private View myThemePanel;
	private LinearLayout settingPanel;
	private LinearLayout helpPanel;
	private View verticalLineUp;
	private View verticalLineDown;
	CircularProgressDrawable progressDrawable;
	Animator currentAnimator;
	/**
	 * Saved and restored as "bPlayAnimation"; when true, onCreate shows the logo and action views
	 * directly instead of sending message step one.
	 */
	boolean playAnimation = false;
	View horizontalLine;

	/**
	 * What codes for uiHandler messages. onCreate sends each of them except four, picking either
	 * six or seven, at fixed delays.
	 */
	private final int msgStepOne = 1;
	private final int msgStepTwo = 2;
	private final int msgStepThree = 3;
	private final int msgStepFour = 4;
	private final int msgStepFive = 5;
	private final int msgStepSix = 6;
	private final int msgStepSeven = 7;


	/**
	 * Only saved and restored as "showedSplashscreen"; nothing else in this class reads it.
	 */
	private boolean showedSplashScreen = false;
	String lastToken;
	RequestQueue requestQueue;

	private View welcomeView;
	private GestureDetector gestureDetector;
	private boolean welcomeShown;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;

	ImageView helpdeskRedDot;
	boolean dismissedFlag = false;
	boolean pendingFlag = false;
	boolean updateChecked = false;
	private int delayCount = 0;
	public Handler mainHandler = new Handler();

	/**
	 * Name of the private preferences file that getSavedDeviceToken and saveDeviceToken share.
	 */
	String prefsName = "token";

	Handler uiHandler = new MainHandler(this);


	/**
	 * Reads "device_token" from the prefsName file and falls back to an empty string when no token
	 * has been saved.
	 */
	static String getSavedDeviceToken(ClientMainActivity activity) {
		return activity.getSharedPreferences(activity.prefsName, Context.MODE_PRIVATE).getString("device_token", "");
	}

	/**
	 * Starts a NetworkCheckThread only when a network is available and does nothing otherwise. It
	 * is called from both onCreate and onResume, so it runs again on every resume.
	 */
	private void refreshDeviceState(Context context) {
		ThemeLoader themeLoader = ThemeLoader.getInstance();
		if (NetworkChecker.isNetworkAvailable(context)) {
			new NetworkCheckThread(this, themeLoader, context).start();
		}
	}

	/**
	 * Same network gate as refreshDeviceState, but it passes the given token to a
	 * ServiceCallThread.
	 */
	static void reportDeviceToken(ClientMainActivity activity, Context context, String token) {
		ThemeLoader themeLoader = ThemeLoader.getInstance();
		if (NetworkChecker.isNetworkAvailable(context)) {
			new ServiceCallThread(activity, themeLoader, context, token).start();
		}
	}

	static void saveDeviceToken(ClientMainActivity activity, String token) {
		// commit() writes synchronously, so a getSavedDeviceToken call right after this returns
		// the new token.
		activity.getSharedPreferences(activity.prefsName, Context.MODE_PRIVATE).edit().putString("device_token", token).commit();
	}

	/**
	 * Does nothing unless AppConfig.FLAG_ENABLED. On the first pass, before the old-upload marker
	 * is set, it clears the paid flag and its backup and records a failure for every installed
	 * theme and for every name in the comma-separated paid list. Later passes only clear the paid
	 * flag of installed themes.
	 */
	static void resetThemeStates(ClientMainActivity activity) {
		if (AppConfig.FLAG_ENABLED) {
			ArrayList<String> themeNames = ThemeLoader.getInstance().listInstalledThemeNames(activity.getApplicationContext());
			if (!ThemeLoader.getInstance().isOldUploadDone(activity)) {
				for (String name : themeNames) {
					ThemeLoader.getInstance().savePaidTheme(activity, name, false);
					ThemeLoader.getInstance().savePaidThemeBackup(activity, name, false);
					ThemeLoader.getInstance().recordFailedTheme(activity, name);
				}
				for (String name : ThemeLoader.getInstance().getPaidThemeList(activity).split("\\,")) {
					ThemeLoader.getInstance().savePaidTheme(activity, name, false);
					ThemeLoader.getInstance().savePaidThemeBackup(activity, name, false);
					ThemeLoader.getInstance().recordFailedTheme(activity, name);
				}
				// The marker is written before the try block, so a failure in
				// updateFailedThemeRecords does not make the full wipe run again on the next call.
				ThemeLoader.getInstance().markOldUploadDone(activity);
				try {
					String[] names = ThemeLoader.getInstance().getFailedThemeNames(activity);
					if (names != null && names.length > 0) {
						ThemeLoader.getInstance().updateFailedThemeRecords(activity, names, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					EventTracker.reportError(activity.getApplicationContext(), e);
					ActionLogger.logError(activity.getApplicationContext(), e.getMessage());
				}
			} else {
				for (String name : themeNames) {
					ThemeLoader.getInstance().savePaidTheme(activity, name, false);
				}
			}
		}
	}

	/**
	 * Returns an unstarted set, so the caller must start it. Both animators on the progress
	 * drawable last 400 ms: circleScale goes from 0 to 1 and progress goes from 0 to 1000.
	 */
	static Animator createIntroAnimator(ClientMainActivity activity) {
		AnimatorSet animationSet = new AnimatorSet();
		Animator progressAnimator = ObjectAnimator.ofFloat(activity.progressDrawable, "progress", new float[] { 0.0f, 1000.0f });
		progressAnimator.setDuration(400);
		Animator scaleAnimator = ObjectAnimator.ofFloat(activity.progressDrawable, "circleScale", new float[] { 0.0f, 1.0f });
		scaleAnimator.setDuration(400);
		// the progress ring starts once the circle has scaled in
		scaleAnimator.addListener(new ProgressAnimatorListener(activity, progressAnimator));
		// Only the scale animator is in the set. The progress animator is started through the
		// listener, not by the set.
		animationSet.playTogether(scaleAnimator);
		return animationSet;
	}

	static void startLogoAnimation(ClientMainActivity activity) {
		// Flips the logo label about its X axis three times (see rotateyAnimRun).
		activity.rotateyAnimRun(activity.logoLabel);
	}

	static void fadeInActions(ClientMainActivity activity) {
		// One 400 ms fade from transparent to opaque is shared by both action rows and the
		// divider, so they fade in together with a single FadeInListener attached.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(400);
		animation.setAnimationListener(new FadeInListener(activity));
		activity.actionLayout1.startAnimation(animation);
		activity.actionLayout2.startAnimation(animation);
		activity.horizontalLine.startAnimation(animation);
	}

	static void loginHelpDesk(ClientMainActivity activity) {
		// Each call builds a new Volley queue and replaces the field. onStop stops only the queue
		// currently stored there.
		activity.requestQueue = Volley.newRequestQueue(activity);
		NewMsgCountResponseListener listener = new NewMsgCountResponseListener(activity);
		cn.jj.helpdesk.LoginRequest request = new cn.jj.helpdesk.LoginRequest("http://helpdesk.app.example/api/user/login", activity, listener,
				null);
		activity.requestQueue.add(request);
	}

	/**
	 * Shows the red dot and persists NEWMESSAGES=true, so onResume shows the dot again after the
	 * screen is recreated.
	 */
	static void showHelpDeskRedDot(ClientMainActivity activity) {
		activity.helpdeskRedDot.setVisibility(View.VISIBLE);
		SharedPreferences.Editor editor = activity.getSharedPreferences("HelpDesk", Context.MODE_PRIVATE).edit();
		editor.putBoolean("NEWMESSAGES", true);
		editor.commit();
	}

	static void checkVersionUpdate(ClientMainActivity activity) {
		// IntervalChecker decides from the key and the current time whether enough time has
		// passed. The version check thread starts only if it says yes.
		if (IntervalChecker.shouldRun("check_version_update", System.currentTimeMillis())) {
			new VersionCheckThread2(activity).start();
		}
	}

	/**
	 * On EMUI builds reporting "EmotionUI_1.0", a true "key_isalways_true" in guild_config is
	 * first reset to false. If auto-open applies, the tip code is picked by ROM: EMUI gives 20,
	 * MIUI V6 gives 22, other MIUI gives 21, and Flyme 3 or 4 gives 23.
	 */
	protected final void showAutoStartTipIfNeeded() {
		String desc = BatteryInfo.getInstance().getSystemProperty("ro.build.version.emui");
		if (!TextUtils.isEmpty(desc) && "EmotionUI_1.0".equalsIgnoreCase(desc)) {
			SharedPreferences prefs = getSharedPreferences(
					"guild_config", Context.MODE_PRIVATE);
			if (prefs.getBoolean("key_isalways_true", false))
				prefs.edit()
						.putBoolean("key_isalways_true", false).commit();
		}
		if (DeviceSettings.getInstance().shouldAutoOpen(getApplicationContext())) {
			if (DeviceUtils.getEmuiVersion() != null) {
				// The tip needs both a received reboot and permission to show. Afterwards the
				// reboot flag is cleared and the tip is recorded as shown, so it is not launched
				// again until both conditions are set once more.
				if (DeviceSettings.getInstance().hasReBootReceived(
						getApplicationContext())
						&& DeviceSettings.getInstance()
								.shouldShowAutoStartTip(
										getApplicationContext())) {
					ETAutoStartTip.launch(getApplicationContext(), 20);
					DeviceSettings.getInstance().setReBootReceived(
							getApplicationContext(), false);
					DeviceSettings.getInstance().markAutoStartTipShown(
							getApplicationContext());
				}
			} else if (DeviceUtils.isMiuiRom()) {
				if (DeviceSettings.getInstance().hasReBootReceived(
						getApplicationContext())
						&& DeviceSettings.getInstance()
								.shouldShowAutoStartTip(
										getApplicationContext())) {
					// For example, on MIUI V6 with the reboot flag set and the tip allowed, this
					// launches tip 22 and then clears the flag.
					if (DeviceUtils.isMiuiV6()) {
						ETAutoStartTip.launch(getApplicationContext(), 22);
					} else {
						ETAutoStartTip.launch(getApplicationContext(), 21);
					}
					DeviceSettings.getInstance().setReBootReceived(
							getApplicationContext(), false);
					DeviceSettings.getInstance().markAutoStartTipShown(
							getApplicationContext());
				}
			} else if (DeviceUtils.getBuildDisplay().contains("flymeos4") || DeviceUtils.getBuildDisplay().contains("flymeos3")) {
				boolean hasReboot = DeviceSettings.getInstance().hasReBootReceived(getApplicationContext());
				boolean str = DeviceSettings.getInstance().shouldShowAutoStartTip(getApplicationContext());
				String msg = "getHasReboot is "+hasReboot +" and autostarttipshow is "+ str;

				if (DeviceSettings.getInstance().hasReBootReceived(
						getApplicationContext())
						&& DeviceSettings.getInstance()
								.shouldShowAutoStartTip(
										getApplicationContext())) {
					ETAutoStartTip.launch(getApplicationContext(), 23);
					DeviceSettings.getInstance().setReBootReceived(
							getApplicationContext(), false);
					DeviceSettings.getInstance().markAutoStartTipShown(
							getApplicationContext());
				}
			}
		}
	}

	/**
	 * While the welcome view is visible, an event the gesture detector consumes has its action
	 * changed to 3 (MotionEvent.ACTION_CANCEL) before normal dispatch, so child views get a cancel
	 * instead of the gesture.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if ((this.welcomeView != null) && (this.welcomeView.isShown()))
			if (this.gestureDetector.onTouchEvent(event))
				event.setAction(3);
		return super.dispatchTouchEvent(event);
	}

	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.logo_icon:
			// Cancels any running pulse so that two animators never drive circleScale at the same
			// time.
			if(currentAnimator!=null){
				currentAnimator.cancel();
			}
			AnimatorSet animationSet = new AnimatorSet();
			Animator animator = ObjectAnimator.ofFloat(progressDrawable, "circleScale", new float[] { progressDrawable.getCircleScale(), 1.13f });
	        animator.setDuration(300);
	        // CycleInterpolator(1.0f) takes the value out to the target and back to the start
	        // within the 300 ms. The three steps give a fading bounce of 1.13, 1.08 and 1.05 over
	        // 900 ms, and the first step starts from whatever scale the circle has now.
	        animator.setInterpolator(new CycleInterpolator(1.0f));
	        Animator animator2 = ObjectAnimator.ofFloat(progressDrawable, "circleScale", new float[] { 1.0f, 1.08f });
	        animator2.setDuration(300);
	        animator2.setInterpolator(new CycleInterpolator(1.0f));
	        Animator animator3 = ObjectAnimator.ofFloat(progressDrawable, "circleScale", new float[] { 1.0f, 1.05f });
	        animator3.setDuration(300);
	        animator3.setInterpolator(new CycleInterpolator(1.0f));
	        animationSet.playSequentially(animator, animator2, animator3);
	        // Stored so the next tap can cancel it.
	        currentAnimator = animationSet;
	        currentAnimator.start();
			
			break;
		case R.id.layout_main_panel_theme:
			startActivity(new Intent(this, ThemeShopActivity.class));
			// The new-theme flag is cleared only when the badge was showing and a network is
			// available, but the badge is hidden in every case.
			if ((newThemeIcon.getVisibility() == View.VISIBLE) && (NetworkChecker.isNetworkAvailable(getApplicationContext()))) {
			      ThemeLoader.getInstance();
			      ThemeLoader.saveNewThemeFlag(getApplicationContext(), false);
			}
			newThemeIcon.setVisibility(View.INVISIBLE);
			
			// Setting "openflag" makes later onCreate calls send message seven instead of six.
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("openflag", true).commit();
			HashMap<String, String> themeParams = new HashMap<String, String>();
		      themeParams.put("type", "theme");
		      EventTracker.onEvent(getApplicationContext(), "main_menu", themeParams);
		      ActionLogger.onEvent(getApplicationContext(), "main_menu", "theme");
			break;
		case R.id.layout_main_panel_setting:
			startActivity(new Intent(this, SettingAcitivity.class));
			HashMap<String, String> settingParams = new HashMap<String, String>();
		      settingParams.put("type", "setting");
		      EventTracker.onEvent(getApplicationContext(), "main_menu", settingParams);
		      ActionLogger.onEvent(getApplicationContext(), "main_menu", "setting");
			break;
		// The "mytheme" panel opens the Q&A help screen and is logged as "feedbackhelp".
		case R.id.layout_main_panel_mytheme:
			startActivity(new Intent(this, QAndAHelpAcitivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			HashMap<String, String> helpParams = new HashMap<String, String>();
		      helpParams.put("type", "feedbackhelp");
		      EventTracker.onEvent(getApplicationContext(), "main_menu", helpParams);
		      ActionLogger.onEvent(getApplicationContext(), "main_menu", "feedbackhelp");
			break;
		// The "help" panel opens the About screen and is logged as "more".
		case R.id.layout_main_panel_help:
			startActivity(new Intent(this, AboutSettingActivity.class));
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			HashMap<String, String> moreParams = new HashMap<String, String>();
		      moreParams.put("type", "more");
		      EventTracker.onEvent(getApplicationContext(), "main_menu", moreParams);
		      ActionLogger.onEvent(getApplicationContext(), "main_menu", "more");
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate so the settings store knows its directory before anything else
		// runs.
		SettingsStore.dataDir = getFilesDir().getAbsolutePath();
		// setTheme has to come before super.onCreate and setContentView for the light theme to
		// apply on these two vivo models.
		if (Build.MODEL.equalsIgnoreCase("vivo X710L")
				|| Build.MODEL.equalsIgnoreCase("vivo Xplay3S"))
			setTheme(android.R.style.Theme_Light_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_client);
		AppState.firstLaunch = true;
		new StartupTask(this).start();
		
		XGPushConfig.enableDebug(this, false);
		Context applicationContext = getApplicationContext();
	      // Registers for push with a callback bound to this activity, then starts the push
	      // service on the application context.
	      XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));
	      applicationContext.startService(new Intent(applicationContext, XGPushService.class));
	      
	      EventTracker.init(this);
	      com.analytics.agent.AnalyticsConfig.update();
	      ActionLogger.initSdk();
	      ActionLogger.setLogEnabled();
	      ActionLogger.setServerUrl("http://sum.app.example/analysis/index.php?");
	      ActionLogger.setReportPolicy(this);
	      ActionLogger.setChannel(this, com.analytics.agent.AnalyticsConfig.getChannel(this));
	      ActionLogger.startReport(this);
		
		HashMap<String, String> params = new HashMap<String, String>();
	      params.put("type", "main");
	      EventTracker.onEvent(getApplicationContext(), "main_menu", params);
	      ActionLogger.onEvent(getApplicationContext(), "main_menu", "main");

		// Restores the same two keys that onSaveInstanceState writes.
		if (savedInstanceState != null) {
			showedSplashScreen = savedInstanceState.getBoolean(
					"showedSplashscreen", false);
			playAnimation = savedInstanceState.getBoolean("bPlayAnimation",
					false);
		}

		uiHandler.postDelayed(new WelcomeDelayTask(this), 400);

		ChannelUtil.record(getApplicationContext());
		this.welcomeShown = true;

		if (!this.welcomeShown && NetworkChecker.isNetworkAvailable(getApplicationContext())) {
			new MarketPassThread(this).start();
			ChannelUtil.record(getApplicationContext());
			this.welcomeShown = true;
		}

		this.logoLayout = ((LinearLayout) findViewById(R.id.layout_main_logo));
		this.newThemeIcon = ((ImageView) findViewById(R.id.newtheme_icon));
		this.logoIcon = ((ImageView) findViewById(R.id.logo_icon));
		this.logoIcon.setOnClickListener(this);

		this.logoLabel = ((TextView) findViewById(R.id.logo_label));

		this.helpdeskRedDot = ((ImageView) findViewById(R.id.helpdesk_red_dot));
		this.actionLayout1 = ((LinearLayout) findViewById(R.id.layout_main_action_1));
		this.actionLayout2 = ((LinearLayout) findViewById(R.id.layout_main_action_2));

		this.themePanel = ((LinearLayout) findViewById(R.id.layout_main_panel_theme));
		this.myThemePanel = findViewById(R.id.layout_main_panel_mytheme);

		this.settingPanel = ((LinearLayout) findViewById(R.id.layout_main_panel_setting));
		this.helpPanel = ((LinearLayout) findViewById(R.id.layout_main_panel_help));
		this.themePanel.setOnClickListener(this);
		this.myThemePanel.setOnClickListener(this);
		this.settingPanel.setOnClickListener(this);
		this.helpPanel.setOnClickListener(this);

		this.verticalLineUp = findViewById(R.id.vertical_line_up);
		this.verticalLineDown = findViewById(R.id.vertical_line_down);
		this.horizontalLine = findViewById(R.id.horizontal_line);

		this.progressDrawable = new CircularProgressDrawable(getResources()
				.getDimensionPixelSize(R.dimen.drawable_ring_size),
				getResources().getColor(R.color.circle_fillColor),
				Color.WHITE,
				getResources().getColor(R.color.circle_centerColor),
				getResources().getColor(R.color.circle_fillColor));
		this.logoIcon.setImageDrawable(progressDrawable);
		
		 // Message six is sent only on a run where the theme panel has never been opened and a
		 // network is up. Otherwise message seven is sent. Both go out immediately.
		 if ((!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("openflag", false)) && (NetworkChecker.isNetworkAvailable(getApplicationContext())))
		      uiHandler.obtainMessage(msgStepSix).sendToTarget();
		    else
		      uiHandler.obtainMessage(msgStepSeven).sendToTarget();
		
		this.welcomeView = findViewById(R.id.welcome_view);
		this.welcomeView.setVisibility(View.GONE);
		
		// Timeline of the rest of the messages: step three at 300 ms, step five at 500 ms, step
		// one at 0 or 50 ms unless playAnimation is set, and step two at 3000 ms.
		uiHandler.sendEmptyMessageDelayed(msgStepThree, 300L);
		uiHandler.sendEmptyMessageDelayed(msgStepFive, 500L);


		if (!this.playAnimation) {
			// This model gets step one with no delay and every other model gets it after 50 ms.
			if (Build.MODEL.equalsIgnoreCase("SM-G9006V")) {
				uiHandler.sendEmptyMessageDelayed(msgStepOne, 0);
			} else {
				uiHandler.sendEmptyMessageDelayed(msgStepOne, 50);
			}
		} else {
			this.logoIcon.setVisibility(View.VISIBLE);
			this.actionLayout1.setVisibility(View.VISIBLE);
			this.actionLayout2.setVisibility(View.VISIBLE);
			this.horizontalLine.setVisibility(View.VISIBLE);
		}

		// The floating-button service and Application.init run only while assistive touch is
		// enabled.
		if (DeviceSettings.getInstance()
				.isAssistiveTouchEnabled()) {
			startService(new Intent(getApplicationContext(),
					EasyTouchService.class));
			Application.init(getApplicationContext());
		}
		
		uiHandler.sendEmptyMessageDelayed(msgStepTwo,
				3000L);

		if (AppConfig.FLAG_ENABLED) {
			// Runs once per install, guarded by the first-load marker. It clears the paid flag for
			// every stored paid theme, skipping the empty entries that splitting produces.
			if (!ThemeLoader.getInstance().isFirstLoad(getApplicationContext())) {
				String[] themeNames = ThemeLoader.getInstance().getPaidThemesPref().split("\\,");
			    for (String str : themeNames)
			    {
			      if (str.equals(""))
			        continue;
			      ThemeLoader.getInstance().savePaidTheme(getApplicationContext(), str, false);
			    }
			    ThemeLoader.getInstance().markFirstLoad(getApplicationContext());
			}
		}
		
		 if (NetworkChecker.isNetworkAvailable(getApplicationContext()))
		      new InitThread(this).start();
		    // Runs whatever the preceding if decides, because only InitThread is inside that if.
		    // refreshDeviceState does its own network check.
		    refreshDeviceState(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters only if a preferences instance was stored, so the call is skipped when the
		// field is null.
		if (this.sharedPreferences != null)
			this.sharedPreferences
					.unregisterOnSharedPreferenceChangeListener(this.preferenceChangeListener);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. The activity finishes with a fade transition, and the event
		// is still passed to super.
		if (keyCode == 4) {
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tells the push SDK that this activity has stopped being in the foreground.
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			this.showedSplashScreen = savedInstanceState.getBoolean(
					"showedSplashscreen", false);
			this.playAnimation = savedInstanceState.getBoolean(
					"bPlayAnimation", false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		boolean hasNewMessages = getSharedPreferences("HelpDesk", Context.MODE_PRIVATE).getBoolean("NEWMESSAGES", false);
		// Restores the red dot from the flag that showHelpDeskRedDot persists.
		this.helpdeskRedDot.setVisibility(!hasNewMessages ? View.INVISIBLE: View.VISIBLE);
		
		refreshDeviceState(this);
		
		// Broadcasts ACTION_BUTTON_SHOW each time the screen resumes, asking EasyTouchService to
		// show its button.
		Intent intent = new Intent();
		intent.setAction(EasyTouchService.ACTION_BUTTON_SHOW);
		sendBroadcast(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("showedSplashscreen", this.showedSplashScreen);
		outState.putBoolean("bPlayAnimation", this.playAnimation);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Null when loginHelpDesk has never run, so there is then nothing to stop.
		if (this.requestQueue != null) {
			this.requestQueue.stop();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void rotateyAnimRun(View view)
    {
		// rotationX goes from 0 to 360 over 500 ms. setRepeatCount(2) adds two repeats, so it
		// plays three times for a total of 1500 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationX", new float[] { 0.0F, 360.0F }).setDuration(500L);
		animator.setRepeatCount(2);
		animator.start();
    }
	

	/**
	 * Pager adapter over a fixed list of views, using the View-container callbacks. Each page's
	 * view is also its key object.
	 */
	public static class WelcomeViewPagerAdapter extends PagerAdapter
	{
	  private List<View> pages;

	  public void destroyItem(View container, int position, Object object)
	  {
	    ((ViewPager)container).removeView(this.pages.get(position));
	  }

	  public void finishUpdate(View container)
	  {
	  }

	  public int getCount()
	  {
	    return this.pages.size();
	  }

	  public Object instantiateItem(View container, int position)
	  {
	    ((ViewPager)container).addView(this.pages.get(position), 0);
	    return this.pages.get(position);
	  }

	  public boolean isViewFromObject(View view, Object object)
	  {
	    // Compares identity, which matches instantiateItem returning the page view as its key.
	    return view == object;
	  }

	  public void restoreState(Parcelable state, ClassLoader loader)
	  {
	  }

	  public Parcelable saveState()
	  {
	    // Returns null, so the pager saves no adapter state across recreation.
	    return null;
	  }

	  public void startUpdate(View container)
	  {
	  }
	}
}
