package com.calbevex.easytouch;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.adapter.MainPanelAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.EasyTouchMessage;
import com.calbevex.assistivetouch.pink.bean.FavorAppItem;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pink.ui.BlankActivity;
import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.assistivetouch.pink.ui.ViewPager;
import com.calbevex.assistivetouch.pink.util.LaunchHelper;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Long-press handling always returns true, so the press is consumed and no click follows it.
 */
public class EasyTouchService extends Service implements SurfaceHolder.Callback, View.OnClickListener, View.OnLongClickListener {
    /**
     * Static, so one list is shared by every instance in the process and outlives a single service
     * instance.
     */
    public static List<EasyTouchMessage> messageList = new ArrayList<>();
    /**
     * Each action string embeds the fully qualified class name, so moving or renaming this class
     * changes every action; senders and receivers must use these constants rather than literal
     * copies.
     */
    public static final String actionAddIcon = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_ADD_ICON";
    public static final String ACTION_SETTING_ICON_CHANGE = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_SETTING_ICON_CHANGE";
    public static final String ACTION_SET_HIDE_FLAG = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".ACTION_SET_HIDE_FLAG";

    public static final String ACTION_SETTING_ALPHA_CHANGED = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName()
            + ".SETTING_ALPHA_CHANGED";
    public static final String actionShowFloatButton = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".SHOW_FLOATBUTTON";

    public static final String CLOSE_TOUCH_ACTION = "com.calbevex.assistivetouch.pink." + EasyTouchService.class.getName() + ".CLOSE_TOUCH";
    public View rootView;

    public ViewPager viewPager;
    public MainPanelAdapter panelAdapter;
    public HashMap<Integer, ArrayList<PanelItem>> panelItemsById = new HashMap<>();
    public HashMap<Integer, PanelItem> buttonsById = new HashMap<>();
    private boolean clickPending = false;

    int activePanelId;

    LongPressPanelGuildDialog longPressGuideDialog;

    public Handler handler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts the service after killing it; on such a restart the intent passed
        // here can be null.
        return START_STICKY;
    }

    public boolean isFullscreen = false;

    /**
     * Custom mode is set on the current adapter first. If the custom panel's items were never
     * built, a new adapter replaces it, so the flag must be set again on the new one.
     */
    public final void openCustomPanelEditor() {
        ThemeLoader.getInstance();
        panelAdapter.customMode = true;
        ArrayList<PanelItem> items = panelItemsById.get(R.id.lay_main_custom);
        if (items == null) {
            startWorkerThread();
            panelAdapter = new MainPanelAdapter(this);
            panelAdapter.customMode = true;
            viewPager.setAdapter(panelAdapter);
            items = panelItemsById.get(R.id.lay_main_custom);
        }
        updateItemViews(items, true);
        // The page index depends on which optional panels exist: index 0 when both the second and
        // favourite panels are shown, index 1 when only the second one is.
        if (panelAdapter.showSecondPanel && panelAdapter.showFavorPanel) {
            viewPager.setCurrentItem(0, false);
        } else if (panelAdapter.showSecondPanel) {
            viewPager.setCurrentItem(1, false);
        }
    }

    // Leaves the edit mode of the panel currently shown; returns true if one was left.
    public final boolean cancelEditMode() {
        if (activePanelId == R.id.lay_favor) {
            View v = rootView.findViewById(R.id.lay_favor);
            if (v != null && v.isShown() && isFavorVisible()) {
                refreshFavorPanel(false);
                return true;
            }
        }
        if (activePanelId == R.id.lay_main_custom) {
            View v = rootView.findViewById(R.id.lay_main_custom);
            if (v != null && v.isShown() && (hasShownDeleteButton() || (panelAdapter.customMode))) {
                viewPager.resetPage();
                updateCustomPanelMode(false);
                return true;
            }
        }
        if (activePanelId == R.id.lay_setting) {
            View v = rootView.findViewById(R.id.lay_setting);
            if (v != null && v.isShown() && (isSettingDeleteVisible() || isFullscreen)) {
                setSettingsMode(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when already editing, so repeated long presses do not rebuild the panel.
     */
    public final void enterCustomEditMode() {
        if (hasShownDeleteButton() || (panelAdapter.customMode)) {
            return;
        }
        updateCustomPanelMode(true);
    }

    public final void exitCustomEditMode() {
        if (!hasShownDeleteButton() && !(panelAdapter.customMode)) {
            return;
        }
        updateCustomPanelMode(false);
    }

    public final boolean isMainCustomEditing() {
        return activePanelId == R.id.lay_main_custom && (hasShownDeleteButton() || (panelAdapter.customMode));
    }

    /**
     * Requires a list for lay_setting in panelItemsById. Items whose settingIndex is 0 are
     * skipped; any other item counts when its delete button view is shown.
     */
    public final boolean isSettingDeleteVisible() {
        for (PanelItem item : panelItemsById.get(R.id.lay_setting)) {
            Object tag = item.view.getTag();
            if (tag instanceof SettingItem && ((SettingItem) tag).settingIndex != 0) {
                View itemView = item.view;
                int slot = toSettingSlot(item.index);
                // The delete button is found by resource name, so layouts must define
                // btn_set_delete_<slot> for every slot toSettingSlot can return.
                ImageView iv = (ImageView) itemView.findViewById(getResources().getIdentifier("btn_set_delete_" + slot, "id", getPackageName()));
                if (iv.isShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_panel_0:
            case R.id.btn_main_panel_1:
            case R.id.btn_main_panel_2:
            case R.id.btn_main_panel_3:
            case R.id.btn_main_panel_4:
            case R.id.btn_main_panel_5:
            case R.id.btn_main_panel_6:
            case R.id.btn_main_panel_7:
            case R.id.btn_main_panel_8:
            case R.id.btn_second_panel_0:
            case R.id.btn_second_panel_1:
            case R.id.btn_second_panel_2:
            case R.id.btn_second_panel_3:
            case R.id.btn_second_panel_4:
            case R.id.btn_second_panel_5:
            case R.id.btn_second_panel_6:
            case R.id.btn_second_panel_7:
            case R.id.btn_second_panel_8: {
                // While the custom main panel is on screen in edit mode, long presses on its
                // buttons do nothing, including the blank-mode step below.
                if (activePanelId == R.id.lay_main_custom) {
                    View v1 = rootView.findViewById(R.id.lay_main_custom);
                    if (v1 != null && v1.isShown() && (hasShownDeleteButton() || (panelAdapter.customMode))) {
                        break;
                    }
                }
                // clickPending decides whether blank mode runs after the switch. Only item type 0
                // clears it.
                clickPending = true;
                ItemTag tag = (ItemTag) v.getTag();
                switch (tag.itemType) {
                    case 0: {
                        clickPending = false;
                        // With no second panel the pager is reset to its first page before editing
                        // starts.
                        if (panelAdapter.showSecondPanel) {
                            enterCustomEditMode();
                            break;
                        }
                        viewPager.resetPage();
                        enterCustomEditMode();
                        break;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 100:
                    case 401:
                    case 402:
                    case 403:
                    case 404:
                    case 501:
                    case 502:
                    case 503:
                    case 504:
                    case 901:
                    case 902:
                    case 903:
                    case 904:
                    case 1101:
                    case 1102:
                    case 1103:
                    case 1104:
                        if (!hasShownDeleteButton() && !panelAdapter.customMode) {
                            if (panelAdapter.showSecondPanel) {
                                enterCustomEditMode();
                                break;
                            }
                            viewPager.resetPage();
                            enterCustomEditMode();
                        }
                        break;
                    case 8: {
                        Context context = getApplicationContext();
                        // A missing or blocked settings screen is only logged, so the panel still
                        // hides and the event is still recorded.
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.RunningServices"));
                            intent.setAction("android.intent.action.VIEW");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LaunchHelper.onActivityLaunched(getApplicationContext());
                        hidePanel(true);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "acceleratelong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "acceleratelong");
                        break;
                    }
                    case 10: {
                        Intent localIntent = new Intent("android.settings.SETTINGS");
                        localIntent.addFlags(268435456);
                        startActivity(localIntent);
                        LaunchHelper.onActivityLaunched(getApplicationContext());
                        hidePanel(true);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", "settinglong");
                        com.e.a.b_2.a(getApplicationContext(), "mainpanel_click", map);
                        com.f.a.a_2.a(getApplicationContext(), "mainpanel_click", "settinglong");
                        break;
                    }
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1005:
                    case 1006:
                    case 1007:
                    case 1008:
                    case 1009:
                    case 1010:
                    case 1011: {
                        // Maps item types 1001..1011 to shortcut numbers 1..11; for example, 1004
                        // becomes 4.
                        runSettingsShortcut(true, tag.itemType - 1001 + 1);
                        break;
                    }
                    default:
                        break;
                }
                // In blank mode a BlankActivity is shown and a follow-up task is posted to run one
                // second (1000 ms) later.
                if (BatteryInfo.getInstance().isBlankModeEnabled(getApplicationContext()) && clickPending) {
                    BlankActivity.launch(getApplicationContext(), false);
                    handler.postDelayed(new ShowBlankActivityRetryTask(this), 1000L);
                }
                break;
            }
            case R.id.lay_favor:
            case R.id.rl_btn_back_favor:
                if (!isFavorVisible()) {
                    refreshFavorPanel(true);
                }
                break;
            case R.id.lay_setting:
            case R.id.rl_btn_back_setting:
                if (!isSettingDeleteVisible() && !isFullscreen) {
                    setSettingsMode(true);
                }
                break;
            case R.id.rl_setting_1:
            case R.id.rl_setting_2:
            case R.id.rl_setting_3:
            case R.id.rl_setting_4:
            case R.id.rl_setting_5:
            case R.id.rl_setting_6:
            case R.id.rl_setting_7:
            case R.id.rl_setting_8: {
                int id = v.getId();
                if (activePanelId == R.id.lay_setting) {
                    View v1 = rootView.findViewById(R.id.lay_setting);
                    // While the settings panel is in delete or fullscreen mode, a long press on a
                    // setting does not run its shortcut.
                    if (v1 != null && v1.isShown() && (isSettingDeleteVisible() || isFullscreen)) {
                        break;
                    }
                }
                // The pressed view's id must be registered in buttonsById, and that item's view
                // must carry a SettingItem tag.
                runSettingsShortcut(false, ((SettingItem) buttonsById.get(Integer.valueOf(id)).view.getTag()).settingIndex);
                if (BatteryInfo.getInstance().isBlankModeEnabled(getApplicationContext())) {
                    BlankActivity.launch(getApplicationContext(), false);
                    handler.postDelayed(new ShowBlankActivityTask(this), 1000L);
                }
                break;
            }
            default: {
                int id = v.getId();
                // Views not registered in buttonsById are ignored. Registered ones are treated as
                // favourite slots with a FavorAppItem tag.
                PanelItem pi = buttonsById.get(id);
                if (pi != null) {
                    FavorAppItem appItem = (FavorAppItem) pi.view.getTag();
                    // An empty package name marks an empty slot. Such a slot has no delete button,
                    // so its icon view is checked instead; editing starts only if that icon is not
                    // shown.
                    if (TextUtils.isEmpty(appItem.packageName)) {
                        if (!((ImageView) pi.view.findViewById(getResources()
                                .getIdentifier("iv_app_icon_" + appItem.index, "id", getPackageName()))).isShown()) {
                            refreshFavorPanel(true);
                        }
                        break;
                    }
                    // For an occupied slot, edit mode is entered only when its delete button is
                    // not already visible.
                    if (!((ImageView) pi.view.findViewById(getResources()
                            .getIdentifier("btn_app_delete_" + appItem.index, "id", getPackageName()))).isShown()) {
                        refreshFavorPanel(true);
                    }
                }
                break;
            }
        }
        return true;
    }
}
