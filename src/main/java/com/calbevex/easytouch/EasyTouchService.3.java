package com.calbevex.easytouch;

import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.ButtonActionConfig;
import com.calbevex.assistivetouch.pink.action.RootChecker;
import com.calbevex.assistivetouch.pink.action.SystemActions;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.messagenotification.ui.NotificationPopup;
import com.calbevex.assistivetouch.pink.panel.TaskPanel;
import com.calbevex.assistivetouch.pink.app.AccessibilityUtil;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimNewView;
import com.calbevex.assistivetouch.pink.ui.CleanMasterAnimOldView;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.util.ScreenController;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Service behind the floating button: it runs the configured button actions, switches the panels
 * and routes root requests.
 */
public class EasyTouchService extends Service implements
        SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {
    public static List<EasyTouchMessage> messages = new ArrayList<>();
    /**
     * Holds the action id only while rootState is 1; it is not reset when rootState becomes 2.
     */
    public static int cachedX = -1;
    public static int lastSettingIndex = -1;
    /**
     * -1 until a root request is diverted to the explanation panel, then 1 if it came from the
     * main panel or 2 if it came from the root panel.
     */
    public static int rootState = -1;
    /**
     * The prefix is joined with the fully qualified class name, so the package appears twice, e.g.
     * "com.calbevex.assistivetouch.pink.com.shere.easytouch.EasyTouchService.BUTTON_SHOW".
     */
    public final static String ACTION_BUTTON_SHOW = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".BUTTON_SHOW";
    public final static String ANIMATION_SETTING_CHANGED_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ANIMATION_SETTING_CHANGED";
    public final static String ACTION_APP_LAUNCHER_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".APP_LAUNCHER_CHANGED";
    public final static String OPEN_MINI_CAMERA_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".OPEN_MINI_CAMERA";
    SurfaceHolder surfaceHolder;
    public View rootView;
    public View mainPanelView;
    public CleanMasterAnimNewView animNewView;
    public CleanMasterAnimOldView animOldView;
    public MainPanelAdapter panelAdapter;
    public int selectedIndex;
    LongPressPanelGuildDialog longPressGuideDialog;
    FloatPanelPopup floatPanelPopup;
    TaskPanel classicPanelView;
    AbsoluteLayout.LayoutParams buttonParams;
    NotificationPopup bubbleView;
    ThemeLoader iconHelper;
    ViewGroup panelContainer;
    FloatImageButton floatButton;
    int activePanelId;
    AccessibilityUtil panelController;
    public int currentIndex;
    boolean accelerateRunning;
    public EasyTouchMessage message;

    /**
     * Action id 1 first gets the chance to show a pending message. Any other id goes straight to
     * its configured type, and types outside 1 to 14 do nothing.
     */
    static void performButtonAction(EasyTouchService service, int actionId) {
        if (actionId == 1) {
            // A pending message is shown as a bubble next to the float button instead of running the action
            if (service.message != null) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                int x = layoutParams.x;
                int y = layoutParams.y;
                if (service.bubbleView == null) {
                    service.bubbleView = new NotificationPopup(service);
                }
                // The button is shifted by its edge offset and the bubble x by the same amount so
                // they stay aligned, e.g. x 0 with offset 20 puts the bubble at 20.
                int offset = service.floatButton.getEdgeOffset();
                if (offset != 0) {
                    service.floatButton.shiftBy(offset);
                }
                service.bubbleView.show(service.floatButton.getIconView(), x + offset, y, service.floatButton.getWidth(), service.message);
                service.floatButton.setExpanded(false);
                HashMap<String, String> logMap = new HashMap<String, String>();
                logMap.put("type", "bubble");
                EventTracker.onEvent(service.getApplicationContext(), "notice", logMap);
                ActionLogger.logEvent(service.getApplicationContext(), "notice", "bubble");
                return;
            }
            service.floatButton.setExpanded(false);
        }
        // Initialised before the lookup on every call; getAction's result is dereferenced without
        // a null check.
        ButtonActionConfig.init();
        service.getApplicationContext();
        switch (ButtonActionConfig.getAction(actionId).type) {
            case 1: {
                service.showPanelLayout(R.id.lay_main_custom);
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) service.floatButton.getLayoutParams();
                service.buttonParams = (AbsoluteLayout.LayoutParams) service.rootView.getLayoutParams();
                String packageName = service.getPackageName();
                // Only the built-in theme, whose package equals this app's package, gets the panel
                // background; other themes get a transparent one.
                if (packageName.equals(ThemeLoader.getThemePackage(service))) {
                    service.rootView.setBackgroundResource(R.drawable.panel_bg);
                } else {
                    service.rootView.setBackgroundResource(R.color.transparent);
                }
                int x = layoutParams.x;
                int y = layoutParams.y;
                service.panelContainer.setVisibility(View.VISIBLE);
                break;
            }
            case 2:
                service.toggleFloatPanel(true);
                break;
            case 3:
                service.showAppPanel((View) null);
                break;
            case 4:
                // A failure to open recents is only printed, so the press then has no visible
                // effect.
                try {
                    SystemActions.getInstance();
                    SystemActions.showRecentTasks();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                SystemActions.getInstance().openNotifications(service);
                break;
            case 6:
                SystemActions.getInstance();
                SystemActions.openQuickSettings((Context) service);
                break;
            case 7:
                service.performBackAction();
                break;
            case 8:
                service.panelController.showPanel(false, false, -1);
                break;
            case 9:
                service.showSettingsPanel(false, false, -1);
                break;
            case 10:
                if (isAccessibilityMode()) {
                    ScreenController.runWithAccessibility(service.getApplicationContext());
                    break;
                }
                ScreenController.runWithoutAccessibility(service.getApplicationContext());
                break;
            case 11:
                // Runs on a new thread so the action stays off the caller's thread.
                new Thread(new AsyncActionRunnable(service)).start();
                break;
            case 12:
                service.performHomeAction();
                break;
            case 13:
                // The flag is set here and not cleared in this method, so further presses are
                // ignored until it is reset elsewhere.
                if (!service.accelerateRunning) {
                    service.accelerateRunning = true;
                    try {
                        // The root view is hidden and the container shown so that the clean
                        // animation plays in the container.
                        service.rootView.setVisibility(View.GONE);
                        service.rootView.clearAnimation();
                        service.panelContainer.setVisibility(View.VISIBLE);
                        service.getApplicationContext();
                        // Older themes that are not the built-in one use the old clean animation
                        if (ThemeLoader.getThemeVersion(ThemeLoader.getThemePackage(service.getApplicationContext())) <= 11
                                && !service.getPackageName().equals(ThemeLoader.getThemePackage(service))) {
                            service.animOldView.playCleanAnimation(service.floatButton.getPosition(), false, new ServiceHideCallback(service));
                        } else {
                            service.animNewView.playCleanAnimation(service.floatButton.getPosition(), false, new ServiceActionCallback(service));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new StorageCleanupThread(service).start();
                }
                break;
            case 14:
                service.showToolsPanel(false, false, -1);
                break;
            default:
                break;
        }
    }

    static void openRecentTasks(EasyTouchService service, View view) {
        // Up to Android 5.0 (except 5.0.2) the built-in task panel is used, later the system recents
        if (Build.VERSION.SDK_INT <= 21 && !Build.VERSION.RELEASE.contains("5.0.2")) {
            if (service.panelContainer != null) {
                service.panelContainer.setVisibility(View.GONE);
                // The active panel may not be in the container, so it is looked up and
                // null-checked before hiding.
                if (service.panelContainer.findViewById(service.activePanelId) != null) {
                    service.panelContainer.findViewById(service.activePanelId).setVisibility(View.GONE);
                }
            }
            // Any previous panel of the chosen kind is dismissed first, so only one is shown at a
            // time.
            if (isAccessibilityMode()) {
                if (service.classicPanelView != null) {
                    service.classicPanelView.dismiss();
                    service.classicPanelView = null;
                }
                service.classicPanelView = new TaskPanel(service, service.activePanelId, view);
                service.classicPanelView.show();
            } else {
                if (service.floatPanelPopup != null) {
                    service.floatPanelPopup.dismiss();
                    service.floatPanelPopup = null;
                }
                service.floatPanelPopup = new FloatPanelPopup(service, service.activePanelId, view);
                service.floatPanelPopup.show();
            }
        } else {
            if (service.panelContainer != null) {
                service.hidePanel(true);
            }
            try {
                SystemActions.getInstance();
                SystemActions.showRecentTasks();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge to the private reportEvent.
     */
    static void trackEvent(EasyTouchService service, String event, String value) {
        service.reportEvent(event, value);
    }

    /**
     * Sends the same event to both trackers, with the value under the key "type".
     */
    private void reportEvent(String event, String value) {
        HashMap<String, String> logMap = new HashMap<String, String>();
        logMap.put("type", value);
        EventTracker.onEvent(this.getApplicationContext(), event, logMap);
        ActionLogger.logEvent(this.getApplicationContext(), event, value);
    }

    /**
     * State 0 marks an empty slot. With the delete button on, empty slots get the ripple
     * background and the placeholder icon, except type 8, whose icon and delete button are left as
     * they are. Filled slots get the opposite background, and their delete button is shown and
     * wired only while it is on. Every item's view tag must be an ItemTag.
     */
    private void updateItemViews(ArrayList<PanelItem> items, boolean displayDeleteButton) {
        for (PanelItem item : items) {
            ItemTag tag = (ItemTag) item.view.getTag();
            int type = tag.type;
            int itemTag = tag.state;
            item.view.findViewById(R.id.label);
            ImageView imageView = (ImageView)item.view.findViewById(R.id.icon);
            ImageView clearButton = (ImageView)item.view.findViewById(R.id.btn_delete);
            if (itemTag == 0) {
                if (displayDeleteButton) {
                    item.view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ripple_rectangle));
                } else {
                    item.view.setBackgroundDrawable(null);
                }
                if (type != 8) {
                    if (displayDeleteButton) {
                        iconHelper.setThemeImageWithState(imageView, this, "drawable", "selector_ic_favor_null", 1);
                    } else {
                        imageView.setImageDrawable(null);
                    }
                    clearButton.setVisibility(View.GONE);
                }
            } else {
                if (displayDeleteButton) {
                    item.view.setBackgroundDrawable(null);
                } else {
                    item.view.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ripple_rectangle));
                }
                if (displayDeleteButton) {
                    clearButton.setOnClickListener(new DeleteClickListener(this));
                } else {
                    clearButton.setOnClickListener(null);
                }
                clearButton.setVisibility(displayDeleteButton ? View.VISIBLE : View.GONE);
            }
        }

        // The adapter is refreshed once, after all items are updated.
        this.panelAdapter.notifyDataSetChanged();
    }

    /**
     * With root, the check task starts and the panel hides. Without it, the explanation panel is
     * shown if that setting is on, which it is by default; otherwise a toast is shown.
     */
    private void handleRootRequest(boolean fromPanel, int actionId) {
        if (!RootChecker.hasRoot()) {
            getApplicationContext();
            if (SettingsStore.getBoolean("show_root_datail_explain", true)) {
                if (fromPanel) {
                    rootState = 1;
                    // The action id is stored in cachedX and lastSettingIndex is cleared, so only
                    // this source's id is pending.
                    cachedX = actionId;
                    lastSettingIndex = -1;
                    animatePanelSwitch(R.id.lay_main_custom, R.id.lay_show_root, false);
                } else {
                    rootState = 2;
                    lastSettingIndex = actionId;
                    animatePanelSwitch(R.id.lay_root, R.id.lay_show_root, false);
                }
            } else {
                showMessage(this.getApplicationContext(), R.string.toast_error_root_not_has_root);
            }
        } else {
            new RootCheckTask(this, fromPanel).start();
            this.hidePanel(true);
        }
    }
}
