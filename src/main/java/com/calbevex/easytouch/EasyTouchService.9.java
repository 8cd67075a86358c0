package com.calbevex.easytouch;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.analytics.agent.EventTracker;
import com.analytics.action.ActionLogger;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.ViewAnimator;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.messagenotification.ui.NotificationPopup;
import com.calbevex.assistivetouch.pink.shortcut.ShortcutLauncher;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimNewView;
import com.calbevex.assistivetouch.pink.ui.CleanSuccessDialog;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.PositionUtils;
import com.calbevex.assistivetouch.pink.util.ServiceUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.material.design.anim.RevealAnimation;
import com.calbevex.easytouch.material.design.anim.RevealAnimations;
import com.calbevex.simpletools.common.c.SettingsStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EasyTouchService extends Service implements SurfaceHolder.Callback, 
       OnClickListener, OnLongClickListener{
	
	boolean isAnimating = false;
	
	public Handler handler;
	boolean accelerateRunning;
	
	public WindowManager windowManager;
	ViewGroup panelContainer;
	public View mainPanelView;
	public View rootView;
	ThemeLoader iconHelper;
	
	boolean favorInitDone;
	public static final String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".BUTTON_SHOW";

	public static final String ANIMATION_SETTING_CHANGED_ACTION = "com.calbevex.assistivetouch.pink." +
			 EasyTouchService.class.getName() + ".ANIMATION_SETTING_CHANGED";
	public static final String ACTION_RESET_FULLSCREEN_FLAG = "com.calbevex.assistivetouch.pink." +
			 EasyTouchService.class.getName() + ".RESET_FULLSCREEN_FLAG";
	public static final String OPEN_MINI_CAMERA_ACTION = "com.calbevex.assistivetouch.pink." +
			 EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
	public static final String CLOSE_TOUCH_ACTION = "com.calbevex.assistivetouch.pink." +
			 EasyTouchService.class.getName() + ".CLOSE_TOUCH";

	public static final String ACTION_EDIT_MAIN_PANEL_ITEM = "com.calbevex.assistivetouch.pink." +
			EasyTouchService.class.getName() + ".ACTION_EDIT_MAIN_PANEL_ITEM";
	
	FloatImageButton floatButton;
	public CleanMasterAnimNewView animNewView;
	public ViewPager viewPager;
	public MainPanelAdapter panelAdapter;
	/**
	 * active panel view id
	 */
	int activePanelId;
	
	public int currentIndex;
	public HashMap<Integer, ArrayList<PanelItem>> panelItemsById = new HashMap<Integer, ArrayList<PanelItem>>();
	Animation[][] showAnimations;
	
	public boolean isFullscreen;
	public DeviceSettings settings;
	
	long cleanedMemory;

	public static int cachedX = -1;

	public static int lastSettingIndex = -1;
	
	ActivePanel activePanel;
	public static int rootState = -1;

	NotificationPopup notificationPopup;

	public int lastPanelId;

	public static List<EasyTouchMessage> messages = new ArrayList<EasyTouchMessage>();
	public EasyTouchMessage message;
	
	Notification foregroundNotification;
	LongPressPanelGuildDialog longPressGuideDialog;
	
	/**
	 * Ignored while a panel animation is running, so overlapping reveals never start.
	 * activePanelId prefers toId and falls back to fromId; when both are 0 or below it keeps its
	 * old value.
	 */
	public final void animatePanelSwitch(int fromId, int toId, boolean collapse){
		if (isAnimating){
			return;
		}
		
		if (toId > 0){
			this.activePanelId = toId;
		}else if (fromId > 0){
			this.activePanelId = fromId;
		}
		lastPanelId = fromId;
		int index = 0;
		// rootState picks which saved index anchors the reveal: 1 uses cachedX, 2 uses
		// lastSettingIndex, and anything else passes -1 to getAnchorPosition.
		switch(rootState){
		case 1: index = cachedX; break;
		case 2: index = lastSettingIndex; break;
		default: index = -1; break;
		}
	
		int[] point = PositionUtils.getAnchorPosition(mainPanelView, index);
		
		//Create reveal animation from current panel to another panel
		if (fromId > 0){
			final View currentView = rootView.findViewById(fromId);
			if (toId > 0){
				updatePanel(toId);
				final View targetPanel = rootView.findViewById(toId);
				if (!collapse){
					String packName = getPackageName();
					String packName2 = ThemeLoader.getThemePackageName(this);
					// When the active theme is this app's own package, backgrounds come straight
					// from local resources. Otherwise the themed bg_touch drawable is loaded
					// through a callback that fades the panel in once it is ready.
					if(packName.equals(packName2)){
						currentView.setBackgroundColor(getResources().getColor(R.color.color_change_panle));
						currentView.getBackground().setAlpha(DeviceSettings.getAlpha());
						currentView.invalidate();
						targetPanel.setBackgroundResource(R.drawable.bg_touch);
						targetPanel.getBackground().setAlpha(DeviceSettings.getAlpha());
						targetPanel.invalidate();
						targetPanel.setVisibility(View.VISIBLE);						
					}else{
						iconHelper.setThemeBackgroundCallback(targetPanel, getApplicationContext()
								, "drawable-hdpi", "bg_touch"
								, new FadeInCallback(this, targetPanel));
					}
				}else{
					String packName = getPackageName();
					String packName2 = ThemeLoader.getThemePackageName(this);
					if(packName.equals(packName2)){
						currentView.setBackgroundColor(getResources().getColor(R.color.color_change_panle));
						currentView.getBackground().setAlpha(DeviceSettings.getAlpha());
						currentView.invalidate();
						targetPanel.setBackgroundResource(R.drawable.bg_touch);
						targetPanel.getBackground().setAlpha(DeviceSettings.getAlpha());
						targetPanel.invalidate();
						targetPanel.setVisibility(View.VISIBLE);						
					}else{
						iconHelper.setThemeBackgroundCallback(currentView, getApplicationContext()
								, "drawable-hdpi", "bg_touch"
								, new FadeInPairCallback(this, targetPanel, currentView));
					}
				}
				// The radius covers five sixths of the panel on each axis, using integer division
				// first. For example, a 600x900 panel gives hypot(500, 750), which is about 901.
				float endRadius = (float) Math.hypot(mainPanelView.getWidth()*5/6, mainPanelView.getHeight()*5/6);
				RevealAnimation revealAnim = null;
				// Expanding grows the target panel from 0 to endRadius. Collapsing shrinks the
				// current panel from endRadius to 0.
				if (!collapse){
					revealAnim = RevealAnimations.createReveal(targetPanel, point[0], point[1], 0, endRadius);
				}else{
					revealAnim = RevealAnimations.createReveal(currentView, point[0], point[1], endRadius, 0);
				}
				revealAnim.addListener(new PanelAnimListener(this, currentView, targetPanel));
				if (!collapse){
					revealAnim.setInterpolator(new DecelerateInterpolator());
				}else{
					revealAnim.setInterpolator(new AccelerateInterpolator());
				}
				revealAnim.setDuration(500);
				revealAnim.start();
			}
		}else{
			// With no source panel, the target is shown directly. Items on the custom panel appear
			// at once, and the others play the animation stored for their row and column.
			// showAnimations must therefore cover every item's row and column.
			if (toId > 0){
				View targetPanel = rootView.findViewById(toId);
				targetPanel.setVisibility(View.VISIBLE);
				updatePanel(toId);
				ArrayList<PanelItem> list = panelItemsById.get(toId);
				if (list != null && list.size() > 0){
					for (PanelItem item : list){
						if (toId == R.id.lay_main_custom){
							item.view.setVisibility(View.VISIBLE);
							item.view.clearAnimation();
						}else{
							Animation showAnim = showAnimations[item.row][item.column];
							if (showAnim != null)
								showAnim.setAnimationListener(new MessageAnimationListener(this, item));
							if (showAnim != null)
								item.view.startAnimation(showAnim);
						}
					}
				}
			}
		}
	}

	/**
	 * The float button's indicator is cleared only when the removed message has the same key as
	 * the current one. The shared list removes by equality whatever the key.
	 */
	public final void removeMessage(EasyTouchMessage msg){
		if (msg != null){
			if (message != null && message.key.equals(msg.key)){
				message = null;
				if (floatButton != null){
					floatButton.setMessageIndicator(false);
				}
			}
			if (messages != null){
				messages.remove(msg);
			}
		}
	}

	/**
	 * @param animate 隐藏主面板时是否播放收起动画
	 */
	public final void closePanel(boolean animate) {
		// Does nothing while an animation runs, so a close request in that window is dropped, not
		// queued.
		if (!isAnimating){
			if (activePanel != null){
				activePanel.cancel();
				activePanel = null;
			}
			if (animate){
				if (panelContainer != null){
					if (panelContainer.findViewById(activePanelId) != null){
						LayoutParams containerParams = (LayoutParams) floatButton.getLayoutParams();
						int containerX = containerParams.x;
						int containerY = containerParams.y;
						// The circular hide is centred on the float button's centre, taken
						// relative to rootView. For example, x=100, rootView left=20 and width=120
						// give centerX=140.
						int centerX = containerX - rootView.getLeft() + containerParams.width/2;
						int centerY = containerY - rootView.getTop() + containerParams.height/2;
						String pivotLog = "pivotX:" + centerX + "---" + centerY;
						ViewAnimator.startCircularAnimation(rootView, centerX, centerY, new PanelHideAnimListener(this));
					}else{
						panelContainer.setVisibility(View.GONE);
					}
				}
				showFloatButton();
			}else{
				if (panelContainer != null){
					panelContainer.setVisibility(View.GONE);
					if (panelContainer.findViewById(activePanelId) != null){
						panelContainer.findViewById(activePanelId).setVisibility(View.GONE);
					}
				}
				showFloatButton();
			}
			EventTracker.report(getApplicationContext());
			ActionLogger.record(getApplicationContext());
		}
	}

	/**
	 * The clean task runs 170 ms later on the service handler.
	 */
	protected final void postDelayedClean() {
		handler.postDelayed(new DelayedCleanTask(this), 170);
	}
	
	/**
	 * The MediaStore insert runs on a new thread so the caller is not blocked.
	 */
	public final void insertToMediaStore(final Context context, final String filePath){
		new Thread(new MediaStoreInsertTask(this, context, filePath)).start();
	}
	
	public final void closePanelFromItem(View item){
		if (item != null){
			final int index = ((ItemTag)item.getTag()).id;
			// If the reveal cannot be built, the error is only printed and the panel is left as it
			// is.
			try{
				int[] point = PositionUtils.getAnchorPosition(mainPanelView, index);
				float endRadius = (float) Math.hypot(mainPanelView.getWidth()*5/6, mainPanelView.getHeight()*5/6);
				RevealAnimation revealAnim = RevealAnimations.createReveal(mainPanelView, point[0], point[1], endRadius, 0);
				revealAnim.addListener(new FadeOutListener(this, item));
				revealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
				revealAnim.setDuration(300);
				revealAnim.start();
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			handler.postDelayed(new CancelAnimationTask(this, item), DeviceSettings.getAnimDuration());
		}
	}

	public final void hideMainPanel(boolean resetPanel){
		if (activePanel != null){
			activePanel.cancel();
			activePanel = null;
		}
		resetIndexes();
		// This passes toId 0, so it only records activePanelId as lastPanelId and starts no
		// reveal.
		if (resetPanel){
			animatePanelSwitch(activePanelId, 0, false);
		}
		if (panelContainer != null){
			panelContainer.setVisibility(View.GONE);
			if (panelContainer.findViewById(activePanelId) != null){
				panelContainer.findViewById(activePanelId).setVisibility(View.GONE);
			}
		}
	}

	public final void clearPanelItem(View item){
		ItemTag tag = (ItemTag)item.getTag();
		// Type 1 (favourites) and type 10 (settings) each clear all eight sub-slots of the item on
		// the current page.
		if (tag.type == 1){
			for (int i = 1; i <= 8; i++){
				DeviceSettings.saveFavorite(getApplicationContext()
						, viewPager.b(), tag.id, i, "", "");
				ThemeLoader.getInstance().scheduleThemeReload(tag.keyPrefix + tag.keySuffix
						, new Integer(viewPager.b()).toString() + new Integer(tag.id).toString() + new Integer(i).toString(), 2);
			}
		}
		if (tag.type == 10){
			for (int i = 1; i <= 8; i++){
				DeviceSettings.saveSetting(viewPager.b(), tag.id, i, 0);
			}
		}
		if (viewPager.b() == 1 && tag.type == 100){
			getApplicationContext().getSharedPreferences("mainpanel_record", 0).edit()
					.putBoolean("mainpanel_1_" + tag.id, true).commit();
			ShortcutLauncher launcher = new ShortcutLauncher(getApplicationContext());
			String packageName = SettingsStore
					.getString("mainpanel_pkgname_" + tag.id, "");
			launcher.launch(packageName);
		}
		
		if (tag.type == 100 && tag.keyPrefix != null && !tag.keyPrefix.equals("")){
			ThemeLoader.getInstance().scheduleThemeReload(tag.keyPrefix + tag.keySuffix
					, new Integer(viewPager.b()).toString() + new Integer(tag.id).toString(), 0);
		}
		// Type 0 marks the slot empty. It is saved under "main_panel_<page>_<id>" so the empty
		// state survives a restart.
		tag.type = 0;
		SettingsStore.putInt("main_panel_" + viewPager.b() 
				+ "_" + tag.id, tag.type);
		TextView labelView = (TextView)item.findViewById(R.id.label);
		ImageView iconView = (ImageView)item.findViewById(R.id.icon);
		ImageView deleteBtn = (ImageView)item.findViewById(R.id.btn_delete);
		TextView labelTime = (TextView)item.findViewById(R.id.label_time);
		iconHelper.setThemeImageWithState(iconView, this, "drawable", "selector_ic_favor_null", 1);
		labelView.setText("");
		deleteBtn.setVisibility(View.GONE);
		labelTime.setVisibility(View.GONE);
		viewPager.a().notifyDataSetChanged();
		// Listeners are told about the edit only after the view and the stored state are both
		// updated.
		Intent intent = new Intent();
		intent.setAction(ACTION_EDIT_MAIN_PANEL_ITEM);
		sendBroadcast(intent);
	}
	
	public final void setPanelTouchable(boolean focusable){
		if (panelContainer != null){
			LayoutParams lp = (LayoutParams)panelContainer.getLayoutParams();
			// The flags are replaced, not merged, so any other flags set on the panel window are
			// dropped here. Only the non-focusable bit differs between the two modes.
			if (focusable){
				lp.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
			}else{
				lp.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
			}
			windowManager.updateViewLayout(panelContainer, lp);
		}
	}

	public final void hideFloatButton(){
		if (floatButton != null){
			floatButton.setVisibility(View.GONE);
		}
	}

	public final void updateCustomPanelMode(boolean fullscreen) {
		if (fullscreen){
			ServiceUtils.refreshFullscreen(this);
		}
		ThemeLoader.getInstance();
		panelAdapter.customMode = fullscreen;
		int resId = R.id.lay_main_custom;
		ArrayList<PanelItem> list = panelItemsById.get(resId);
		if (list != null){
			updateItemViews(list, fullscreen);
			// In fullscreen edit mode with a default page, the pager jumps to page 1 without
			// animation.
			if (fullscreen && panelAdapter.hasDefault){
				viewPager.a(1, false);
			}
		}
	}

	public final void showFromNotification() {
		showEasyTouchPanel();
		postNotification(10001, foregroundNotification);
		SettingsStore.putBoolean("hide_to_notification_bar", false);
	}

		
	public final void setSettingsMode(boolean fullscreen){
		if (fullscreen && !favorInitDone){
			ServiceUtils.refreshFullscreen(this);
		}

		View itemSysBack = rootView.findViewById(R.id.rl_btn_back_setting);
		if (fullscreen){
			itemSysBack.setBackgroundDrawable(null);
		}
		// This stays true only if every SettingItem has kind 0. The "empty" placeholder then shows
		// outside fullscreen mode. The lay_setting list must already exist, because it is iterated
		// without a null check.
		boolean emptyItemVisible = true;
		ArrayList<PanelItem> list = panelItemsById.get(R.id.lay_setting);
		for (PanelItem item : list){
			Object object = item.view.getTag();
			if (object instanceof SettingItem){
				SettingItem settings = (SettingItem) object;
				View view = item.view;
				int res = getSettingIndex(item.index);
				//Look up text view
				int textViewId = getResources().getIdentifier("btn_setting_" + res, "id", getPackageName());
				TextView textView = (TextView) item.view.findViewById(textViewId);
				//Look up delete icon
				int deleteId = getResources().getIdentifier("btn_set_delete_" + res, "id", getPackageName());
				ImageView deleteBtn = (ImageView) view.findViewById(deleteId);
				if (settings.kind == 0) {
					//Empty slot
					textView.setText("");
					iconHelper.setThemeBackgroundAsync(textView, getApplicationContext()
							, "drawable", "selector_ic_favor_null");
					textView.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
					if (!fullscreen) {
						view.setBackgroundDrawable(null);
					} else {
						view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));						
					}
				} else {
					//Display delete icon
					deleteBtn.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
					//Set click listener
					if (fullscreen){
						deleteBtn.setOnClickListener(this);
					}
					//Set background
					if (fullscreen) {
						emptyItemVisible = false;
						view.setBackgroundDrawable(null);
					} else {
						emptyItemVisible = false;
						view.setBackgroundDrawable(getResources().getDrawable(R.drawable.ripple_rectangle));
					}
				}
				view.setClickable(true);
				view.setOnClickListener(this);
			}
		}
		isFullscreen = fullscreen;
		if(!fullscreen) {
			setSettingNullPanelVisible(emptyItemVisible);
		} else {
			setSettingNullPanelVisible(false);
		}
	}
	
	public final void refreshTheme(){
		WindowManager wManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// The button is removed and nulled so that showFloatButton builds a new one with the
		// current theme. With a button still present, it would only re-skin the image.
		if (floatButton != null){
			wManager.removeView(floatButton);
			floatButton = null;
		}
		showFloatButton();		
		if (rootView != null){
			iconHelper.setThemeBackground(mainPanelView, getApplicationContext()
					, "drawable-hdpi", "bg_touch");
			rootView.invalidate();
			startWorkerThread();
			panelAdapter = new MainPanelAdapter(this);
			viewPager.a(panelAdapter);
			viewPager.invalidate();
		}
		if (notificationPopup != null){
			notificationPopup.removeFromWindow();
			notificationPopup = null;
		}
		if (animNewView != null){
			animNewView.release();
		}
	}
	
	public final void showFloatButton() {
		if (floatButton == null) {

			WindowManager wManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

			DeviceSettings.getInstance();
			final LayoutParams layoutParams = new LayoutParams();
			if (DeviceSettings.isHideWhenScreenOff()) {
				// Hiding when the screen is off uses the system-error window type. The smart-hide
				// flags below apply only to the system-alert type.
				layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
			} else {
				layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
			}
			DeviceSettings.getInstance();
			if (DeviceSettings.isSmartHideEnabled() && 
					layoutParams.type == LayoutParams.TYPE_SYSTEM_ALERT) {
				layoutParams.flags = LayoutParams.FLAG_ALT_FOCUSABLE_IM | LayoutParams.FLAG_NOT_TOUCH_MODAL
						| LayoutParams.FLAG_NOT_FOCUSABLE;
			} else {
				layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
			}
			floatButton = new FloatImageButton(this);
			
			floatButton.setCallbackListener(new ServiceCallbackListener(this));

			// The window is the drawn button size doubled plus half the base dimension plus the
			// user's size setting.
			int buttonSize = getResources().getDimensionPixelSize(R.dimen.size_float_button) / 2
					+ DeviceSettings.getFloatButtonSize(this);
			layoutParams.width = floatButton.getButtonSize() * 2 + buttonSize;
			layoutParams.height = floatButton.getButtonSize() * 2 + buttonSize;
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.windowAnimations = android.R.style.Animation_Toast;

			int bX = SettingsStore.getInt("float_button_x", -1);
			int bY = SettingsStore.getInt("float_button_y", -1);
			DisplayMetrics disPlayMet = new DisplayMetrics();
			
			wManager.getDefaultDisplay().getMetrics(disPlayMet);
			// With no saved position, the button starts at the right edge, about halfway down the
			// screen.
			if (bX == -1 && bY == -1){
				bX = disPlayMet.widthPixels - buttonSize;
				bY = disPlayMet.heightPixels / 2 - buttonSize;
			}
			//检查边界
			int rightBoundry = disPlayMet.widthPixels - buttonSize - floatButton.getEdgeMargin();
			int bottomBoundry = disPlayMet.heightPixels - buttonSize - floatButton.getEdgeMargin() - floatButton.getBottomMargin();
			if (bX < floatButton.getEdgeMargin()){
				bX = floatButton.getEdgeMargin();
			}else if (bX > rightBoundry){
				bX = rightBoundry;
			}
			
			// The second vertical clamp runs after the first and wins. It keeps one button size of
			// space at the top and two at the bottom. For example, buttonSize 40 and bottomBoundry
			// 1700 limit bY to 40..1620.
			if (bY < floatButton.getEdgeMargin()){
				bY = floatButton.getEdgeMargin();
			}else if (bY > bottomBoundry){
				bY = bottomBoundry;
			}
			
			if (bY < floatButton.getButtonSize()){
				bY = floatButton.getButtonSize();
			}else if (bY > bottomBoundry - floatButton.getButtonSize() * 2){
				bY = bottomBoundry - floatButton.getButtonSize() * 2;
			}

			layoutParams.x = bX;
			layoutParams.y = bY;
			iconHelper.setThemeImageWithState(floatButton.getImageView(), getApplicationContext(), "drawable"
					, "selector_btn_assistive", 0);
			floatButton.setTouchListener(new RootTouchListener(this));
			floatButton.setDragListener(new FloatDragListener(this, this));
			floatButton.setClickListener(new FloatClickListener(this));
			wManager.addView(floatButton, layoutParams);
		} else {
			iconHelper.setThemeImageWithState(floatButton.getImageView(), getApplicationContext(), "drawable"
					, "selector_btn_assistive", 0);
			floatButton.setVisibility(View.VISIBLE);
		}
		floatButton.setMessageIndicator(message != null);
		resetAutoHideTimer();
	}
	
	/**
	 * The caller must ensure floatButton is non-null. Each call restores full opacity and restarts
	 * the 5 s countdown for message 8, removing any pending one first so only one is queued.
	 */
	public final void resetAutoHideTimer(){
		handler.removeMessages(8);
		floatButton.getImageView().getBackground().setAlpha(255);
		handler.sendEmptyMessageDelayed(8, 5000);
	}

	protected final void showCleanResultDialog() {
		panelContainer.setVisibility(View.GONE);
		rootView.setVisibility(View.VISIBLE);
		accelerateRunning = false;
		final CleanSuccessDialog successDialog = new CleanSuccessDialog(
				getApplicationContext(), cleanedMemory > 0 ? 
		getString(R.string.cleaned_ram_n, Formatter.formatFileSize
				(getApplicationContext(), cleanedMemory))
		: getString(R.string.error_clean_memory_cleanly));
		successDialog.show();
	}

	public final void refreshMainPanel(){
		viewPager.a().notifyDataSetChanged();
		viewPager.invalidate();
	}

	public final void showEasyTouchPanel(){
		// The panel layout is inflated once and reused on later calls.
		if (panelContainer == null){
			panelContainer = (ViewGroup)LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.layout_easytouch, null);
		}
		boolean needShowPanel = panelContainer.getVisibility() != View.VISIBLE;
		if (needShowPanel){
			// The float button is made visible first. The panel itself appears 200 ms later.
			if (floatButton == null || floatButton.getVisibility() != View.VISIBLE){
				showFloatButton();
			}
			handler.postDelayed(new DelayedPanelShowTask(this), 200);
		}
	}
}
