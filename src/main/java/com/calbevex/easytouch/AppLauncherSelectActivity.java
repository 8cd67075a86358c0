/*
 * Shows a dialog that lists the installed launchable apps, grouped under letter headings with a
 * recent-apps group, and lets the user search them or toggle select-all. Callers use the static
 * show and showWithItem methods, which pick a mode that then controls titles, filtering and what
 * happens when the dialog closes. onCreate wires the views and starts a worker thread; loadAllApps
 * fills allApps, appsByLetter and letterList and then signals the handler. Typing in the search
 * box filters allApps by pinyin, initials or label. The confirm button saves selectedPackages
 * through NotificationSettings, and onStart and onStop send broadcasts that hide and then restore
 * the floating button.
 */
package com.calbevex.easytouch;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.adapter.AppListAdapter2;
import com.calbevex.assistivetouch.pink.adapter.SearchResultAdapter;
import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pink.bean.AppInfo;
import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.messagenotification.filter.AppFilter;
import com.calbevex.assistivetouch.pink.messagenotification.settings.NotificationSettings;
import com.calbevex.assistivetouch.pink.ui.FullShowListView;
import com.calbevex.assistivetouch.pink.ui.ListenHomeDialog;
import com.calbevex.assistivetouch.pink.ui.SideCharIndex;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pink.util.PinyinUtil;
import com.calbevex.assistivetouch.pink.util.TextUtil;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;
import com.calbevex.simpletools.common.d.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own listener for several things: search text changes, button clicks, list scrolling,
 * which it forwards to the side index, and item clicks on the search results.
 */
public class AppLauncherSelectActivity extends ListenHomeDialog implements TextWatcher, View.OnClickListener,
    OnScrollListener, OnItemClickListener {

  Context context;
  /**
   * Keys are entries of letters. "*" holds the recent apps and "#" holds apps whose first pinyin
   * character is empty or not a letter in that array.
   */
  public HashMap<String, ArrayList<AppInfo>> appsByLetter = new HashMap<String, ArrayList<AppInfo>>();
  /**
   * The order matters: loadAllApps sets letterUsed[0] for "*" and letterUsed[1] for "#" by
   * position, and the rebuilt letterList keeps this order.
   */
  String letters[] = { "*", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
      "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
  /**
   * Runs parallel to letters, so the same index refers to the same heading; an entry becomes true
   * once at least one app falls under that letter.
   */
  boolean letterUsed[] = new boolean[letters.length];
  /**
   * loadAllApps first fills this with all 28 letters so contains and indexOf can find a letter's
   * index, then clears it and keeps only the used letters.
   */
  ArrayList<String> letterList = new ArrayList<String>();
  ArrayList<AppInfo> allApps = new ArrayList<AppInfo>();
  @SuppressWarnings("unused")
  private final int defaultMode = -1;
  /**
   * Set only by the constructors, so its value is already fixed when onCreate reads it to choose
   * titles and bottom-bar wiring.
   */
  int mode = 0;
  /**
   * Loaded from NotificationSettings in loadAllApps. The select-all toggle replaces it with every
   * package name or clears it, and it is saved on confirm.
   */
  ArrayList<String> selectedPackages = new ArrayList<String>();
  /**
   * The confirm button saves selectedPackages only when this is true; a select-all click or
   * syncSelectionState sets it.
   */
  boolean selectAllChosen = false;
  String extraString;
  Handler handler = new AppLauncherSelectHandler(this);
  /**
   * 0 when the saved count equals the app count, 1 when nothing is saved, 2 otherwise. The value
   * is passed to AppListAdapter2.setSelectState.
   */
  int selectState;
  ListView appListView;
  /**
   * The all_select_title click calls notifyDataSetChanged on this, so it has to be assigned before
   * that click happens.
   */
  AppListAdapter2 appListAdapter;
  SideCharIndex sideCharIndex;
  FiveStarPrompt appLoader;
  private EditText eta_search;
  private ImageView iv_all_apps_search_del_icon;
  private ScrollView sl_all_apps_search_result;
  private LinearLayout app_list_layout;
  private FullShowListView lv_all_apps_search_result;
  private RelativeLayout ll_app_not_found;
  private SearchResultAdapter searchAdapter;
  CheckBox selectAllCheckBox;
  private Button search_cancel;
  private TextView all_app_select_ok;

  /**
   * Stays null in mode 1013. In other modes it is filled by loadRecentApps and used as the "*"
   * group only when it is non-empty.
   */
  ArrayList<AppInfo> recentApps;
  private LinearLayout bottomBar;
  /**
   * Forms part of the settings key in saveSelection; it keeps the default of 1 unless the
   * showWithItem constructor sets it.
   */
  int sortMode = 1;
  /**
   * Only the constructor used by showWithItem sets this; saveSelection writes its bgNumber and
   * reads its index.
   */
  ItemTag panelInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setWindowAnimations(R.style.maindialogWindowAnim);
    // From API 26 on, TYPE_SYSTEM_ALERT is deprecated for apps and TYPE_APPLICATION_OVERLAY
    // replaces it, so the window type is chosen by SDK level.
    this.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_SYSTEM_ALERT);
    setContentView(R.layout.all_apps_view);
    appListView = (ListView) findViewById(R.id.lv_all_apps);
    sideCharIndex = (SideCharIndex) findViewById(R.id.all_apps_sidebar);
    lv_all_apps_search_result = (FullShowListView) findViewById(R.id.lv_all_apps_search_result);

    app_list_layout = (LinearLayout) findViewById(R.id.ll_app_list);
    sl_all_apps_search_result = (ScrollView) findViewById(R.id.ll_all_apps_search_result);
    eta_search = (EditText) findViewById(R.id.ed_all_apps_search_words);
    iv_all_apps_search_del_icon = (ImageView) findViewById(R.id.iv_all_apps_search_del_icon);
    ll_app_not_found = (RelativeLayout) findViewById(R.id.ll_app_not_found);
    search_cancel = (Button) findViewById(R.id.search_cancel);
    search_cancel.setOnClickListener(this);

    // Mode 1013 shows the add title and hides the bottom bar. It still routes clicks on the bar
    // and its back button to dismiss, and bottomBar stays null in every other mode.
    if (mode == 1013) {
      findViewById(R.id.add_app_title).setVisibility(View.VISIBLE);
      findViewById(R.id.choose_app_title).setVisibility(View.GONE);
      bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
      bottomBar.setVisibility(View.GONE);
      bottomBar.setOnClickListener(this);
      findViewById(R.id.BTN_bottom_back).setOnClickListener(this);
    } else {
      findViewById(R.id.add_app_title).setVisibility(View.GONE);
      findViewById(R.id.choose_app_title).setVisibility(View.VISIBLE);
    }
    selectAllCheckBox = (CheckBox) findViewById(R.id.btn_all_app_select);
    all_app_select_ok = (TextView) findViewById(R.id.all_app_select_ok);
    all_app_select_ok.setOnClickListener(this);
    selectAllCheckBox.setOnCheckedChangeListener(new AppLauncherCheckedListener(this));
    findViewById(R.id.all_select_title).setOnClickListener(this);
    eta_search.addTextChangedListener(this);
    lv_all_apps_search_result.setOnItemClickListener(this);
    iv_all_apps_search_del_icon.setOnClickListener(this);
    // App loading runs on a separate thread, started only after all views and listeners are bound,
    // so the PackageManager queries do not block the UI thread.
    AppLauncherThread appLoader = new AppLauncherThread(this, new AppLauncherLoadRunnable(this));
    appLoader.start();
  }

  /**
   * Constructors are private, so instances come only from the two show methods and showWithItem.
   */
  private AppLauncherSelectActivity(Context context, int mode) {
    // Every constructor passes through this one, so the dialog style, context and mode are always
    // set before the more specific fields.
    super(context, R.style.MyDialog);
    this.context = context;
    this.mode = mode;
  }

  private AppLauncherSelectActivity(Context context, String extraString) {
    // A plain extra string selects mode 1010, which on back or cancel asks the service to reopen
    // the lay_favor panel.
    this(context, 1010);
    this.extraString = extraString;
  }

  private AppLauncherSelectActivity(Context context, String extraString, ItemTag panelInfo,
      int sortMode) {
    // Mode 1014 also carries the panel item and sort mode used by saveSelection; back and cancel
    // reopen the lay_main_custom panel.
    this(context, 1014);
    this.extraString = extraString;
    this.panelInfo = panelInfo;
    this.sortMode = sortMode;

  }

  /**
   * Returns at most 8 apps the user has recently run, built as AppInfo entries with labels and
   * pinyin so they can share grouping and search with the full list. Below API 21 it reads recent
   * tasks; from 21 on it walks the running processes instead.
   */
  final ArrayList<AppInfo> loadRecentApps(int mode) {
    ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    ActivityManager am4 = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    Map<String, RunningAppProcessInfo> procInfos = new HashMap<String, RunningAppProcessInfo>();
    for (RunningAppProcessInfo appProcess : am4.getRunningAppProcesses()) {
      procInfos.put(appProcess.processName, appProcess);
    }
    if (Build.VERSION.SDK_INT < 21) {
      ArrayList<RecentTaskInfo> recentActivityInfos = new ArrayList<RecentTaskInfo>();
      // Twelve tasks are requested because launcher tasks, this app's own tasks and non-app
      // components are skipped, and the cap of 8 applies only to the tasks that are kept.
      List<RecentTaskInfo> recentTaskInfos = am4.getRecentTasks(12,
          ActivityManager.RECENT_IGNORE_UNAVAILABLE);
      for (RecentTaskInfo recentTaskInfo : recentTaskInfos) {
        Intent intent = recentTaskInfo.baseIntent;
        if (intent == null) {
          continue;
        }
        if (LauncherUtils.isLauncherIntent(context, intent)) {
          continue;
        }
        ComponentName component = intent.getComponent();
        if (component != null
            && !component.getPackageName().equals(context.getApplicationContext().getPackageName())) {

          if (!LauncherUtils.isAppComponent(context, component)) {
            continue;
          }
          // The check runs before the add, so at most 8 are kept; for example, 10 qualifying tasks
          // stop after the eighth.
          if (recentActivityInfos.size() >= 8) {
            break;
          }
          recentActivityInfos.add(recentTaskInfo);
        }
      }
      // With no qualifying tasks, control falls through to the final return and yields an empty
      // list.
      if (recentActivityInfos.size() > 0) {
        android.content.pm.PackageManager pm = context.getApplicationContext().getPackageManager();
        for (RecentTaskInfo recentActivity : recentActivityInfos) {
          if (recentActivity != null) {
            ActivityInfo ai = null;
            try {
              // If the activity is no longer installed, the exception leaves ai null and the task
              // is skipped below.
              ai = pm.getActivityInfo(recentActivity.baseIntent.getComponent(), 0);
            } catch (NameNotFoundException e) {
              e.printStackTrace();
            }

            if (ai != null) {
              // A ResolveInfo is built by hand with only activityInfo and icon set, matching the
              // shape loadLauncherApps gets from queryIntentActivities. The label and pinyin are
              // computed the same way so search treats these entries alike.
              AppInfo temp = new AppInfo();
              ResolveInfo resolveInfo = new ResolveInfo();
              resolveInfo.activityInfo = ai;
              resolveInfo.icon = ai.icon;
              temp.resolveInfo = resolveInfo;
              temp.label = ai.loadLabel(pm).toString();
              temp.checked = false;
              temp.fullPinyin = PinyinUtil.getFullPinyin(TextUtil.normalize(temp.label)).toLowerCase();
              temp.initials = PinyinUtil.getInitials(TextUtil.normalize(temp.label)).toLowerCase();
              apps.add(temp);
            }
          }
        }
        return apps;
      }
    } else {

      // Each running process name is treated as a package name. getLaunchIntentForPackage returns
      // null for packages without a launcher entry, and those are skipped.
      ArrayList<Intent> recentActivityIntentInfos = new ArrayList<Intent>();

      for (RunningAppProcessInfo appProcess : am4.getRunningAppProcesses()) {
        String apkName = appProcess.processName;

        // The same mode-1013 package filter as in loadLauncherApps applies, and only while
        // com.android.mms is installed.
        if (mode == 1013
            && "com.android.contacts,com.android.dialer,com.lewa.PIM".contains(apkName + ",")
            && AppFilter.isPackageInstalled(context.getApplicationContext(), "com.android.mms")) {
          continue;
        }
        if (apkName.equals(context.getApplicationContext().getPackageName())) {
          continue;
        }

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
            apkName);
        if (intent == null) {
          continue;
        }
        // Checked before adding, so the list never exceeds 8 intents even when more processes
        // qualify.
        if (recentActivityIntentInfos.size() >= 8) {
          break;
        }

        recentActivityIntentInfos.add(intent);
      }
      
      if (recentActivityIntentInfos.size() > 0) {
        for (Intent intent : recentActivityIntentInfos) {
          if (intent != null) {
            ComponentName component = intent.getComponent();
            if (component != null) {
              AppInfo temp = new AppInfo();
              ActivityInfo ai = null;
              try {
                ai = context.getPackageManager().getActivityInfo(component, 0);
                ResolveInfo ri = new ResolveInfo();
                ri.activityInfo = ai;
                ri.icon = ai.icon;
                temp.resolveInfo = ri;
                temp.label = ai.loadLabel(context.getPackageManager()).toString();
                temp.checked = false;
                temp.fullPinyin = PinyinUtil.getFullPinyin(TextUtil.normalize(temp.label)).toLowerCase();
                temp.initials = PinyinUtil.getInitials(TextUtil.normalize(temp.label)).toLowerCase();
              } catch (NameNotFoundException e) {
                e.printStackTrace();
              }
              apps.add(temp);
            }
          }
        }
      }
    }

    return apps;
  }

  private void showAppList() {
    sl_all_apps_search_result.setVisibility(View.GONE);
    app_list_layout.setVisibility(View.VISIBLE);
    ll_app_not_found.setVisibility(View.GONE);
  }

  public static void show(Context context, int mode) {
    new AppLauncherSelectActivity(context, mode).show();
  }

  /**
   * Sets the panel item's bgNumber to 100 and stores it under "main_panel_<sortMode>_<index>"; for
   * example, sortMode 1 and index 3 give "main_panel_1_3". It then broadcasts
   * ACTION_SETTING_ICON_CHANGE. The method is synchronized on this dialog.
   */
  final synchronized void saveSelection(Context context, ItemTag panelInfo, int sortMode) {
    panelInfo.bgNumber = 100;
    SettingsStore.putInt("main_panel_" + sortMode + "_" + panelInfo.index, panelInfo.bgNumber);
    Intent finderIntent = new Intent();
    finderIntent.setAction(EasyTouchService.ACTION_SETTING_ICON_CHANGE);
    context.sendBroadcast(finderIntent);
  }

  public static void show(Context context, String extraString) {
    new AppLauncherSelectActivity(context, extraString).show();
  }

  public static void showWithItem(Context context, String extraString,
      ItemTag PanelInfo, int sortMode) {
    new AppLauncherSelectActivity(context, extraString, PanelInfo, sortMode).show();
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  /**
   * Returns the package name of every entry in allApps, in list order and with duplicates kept. As
   * a side effect, an empty allApps is first filled from EasyTouchService.items.
   */
  final ArrayList<String> getSelectedPackageNames() {
    ArrayList<String> ss = new ArrayList<String>();
    ss.clear();
    if (allApps == null) {
      allApps = new ArrayList<AppInfo>();
    }

    if (allApps != null && allApps.size() == 0) {
      allApps.addAll(EasyTouchService.items);
    }
    for (AppInfo info : allApps) {
      ss.add(info.resolveInfo.activityInfo.packageName);
    }
    String d = "list is " + ss.toString();
    return ss;
  }

  /**
   * Queries all MAIN/LAUNCHER activities and keeps only the first one per package, so a package
   * with two launcher activities appears once. The duplicate check scans the growing list, which
   * costs quadratic time in the number of activities.
   */
  final ArrayList<AppInfo> loadLauncherApps(Context context, int mode) {
    ArrayList<AppInfo> list = new ArrayList<AppInfo>();
    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> activities = pm.queryIntentActivities(mainIntent, 0);
    int le = activities.size();
    for (int i = 0; i < le; i++) {
      ResolveInfo ri = activities.get(i);
      String pkgName = ri.activityInfo.packageName;
      // Reads the field this.context rather than the context parameter when checking whether
      // com.android.mms is installed.
      if (mode == 1013
          && "com.android.contacts,com.android.dialer,com.lewa.PIM".contains(pkgName + ",")
          && AppFilter.isPackageInstalled(this.context.getApplicationContext(), "com.android.mms")) {
        continue;
      }
      boolean found = false;
      for (AppInfo info : list) {
        if (info.resolveInfo.activityInfo.packageName.equals(pkgName)) {
          found = true;
          break;
        }
      }
      if (!found) {
        AppInfo appInfo = new AppInfo();
        appInfo.resolveInfo = ri;
        // The label is trimmed before pinyin conversion so leading spaces do not decide the letter
        // group.
        String label = ri.loadLabel(pm).toString().trim();
        appInfo.label = label;
        appInfo.fullPinyin = PinyinUtil.getFullPinyin(TextUtil.normalize(label)).toLowerCase();
        appInfo.initials = PinyinUtil.getInitials(TextUtil.normalize(label)).toLowerCase();
        list.add(appInfo);
      }
    }
    return list;
  }

  /**
   * Lets code outside this class, such as the checkbox listener, mark that a selection was made;
   * it always returns true.
   */
  static boolean syncSelectionState(AppLauncherSelectActivity activity) {
    activity.selectAllChosen = true;
    return true;
  }

  // Loads the app list and recent apps, groups them by first letter and notifies the handler.
  static void loadAllApps(AppLauncherSelectActivity activity) {
    new NotificationSettings(activity.context);
    activity.selectedPackages = NotificationSettings.getSelectedPackages(activity.context);
    if (activity.allApps == null) {
      activity.allApps = new ArrayList<AppInfo>();
    }
    // Modes 1010, 1012, 1013 and 1014 replace allApps with a fresh PackageManager query; any other
    // mode appends EasyTouchService.items to the existing list.
    if (activity.mode != 1013 && activity.mode != 1010 && activity.mode != 1014 && activity.mode != 1012) {
      activity.allApps.addAll(EasyTouchService.items);
    } else {
      activity.allApps = activity.loadLauncherApps(activity.context, activity.mode);
    }
    // The equal-size test comes first. For example, 5 saved of 5 apps gives 0, 0 saved gives 1,
    // and 3 of 5 gives 2; with no apps and nothing saved, the result is 0.
    if (activity.selectedPackages != null) {
      if (activity.selectedPackages.size() == activity.allApps.size()) {
        activity.selectState = 0;
      } else if (activity.selectedPackages.size() == 0) {
        activity.selectState = 1;
      } else {
        activity.selectState = 2;
      }
    }
    if (activity.mode == 1013) {
      activity.recentApps = null;
    } else {
      activity.recentApps = activity.loadRecentApps(activity.mode);
    }
    // All 28 letters are added so that a letter's position in letterList equals its index in
    // letters and letterUsed.
    for (String letter : activity.letters) {
      activity.letterList.add(letter);
    }
    for (AppInfo info : activity.allApps) {
      String converted = PinyinUtil.convertName(activity.context, TextUtil.normalize(info.fullPinyin));
      if (PinyinUtil.containsChinese(converted)) {
        PinyinUtil.convertName(activity.context, PinyinUtil.getFullPinyin(converted));
      }
      String letter;
      // Non-breaking spaces are removed and the first remaining character is uppercased; for
      // example, "weixin" gives "W". An empty or null pinyin gives "", which is not in the list
      // and so lands in "#", as does a digit such as "3".
      if (info.fullPinyin != null && info.fullPinyin.replace("\u00a0", "").length() > 0) {
        letter = String.valueOf(info.fullPinyin.replace("\u00a0", "").charAt(0)).toUpperCase();
      } else {
        letter = "";
      }
      if (activity.letterList.contains(letter)) {
        int index = activity.letterList.indexOf(letter);
        activity.letterUsed[index] = true;
      } else {
        activity.letterUsed[1] = true;
        letter = "#";
      }
      // The group is created on the first app for a letter; later apps are appended in the order
      // allApps lists them.
      ArrayList<AppInfo> group = activity.appsByLetter.get(letter);
      if (group == null) {
        ArrayList<AppInfo> newGroup = new ArrayList<AppInfo>();
        newGroup.add(info);
        activity.appsByLetter.put(letter, newGroup);
        continue;
      }
      group.add(info);
    }
    // Recent apps replace whatever group is stored under "*", and only a non-empty list marks that
    // heading as used.
    if (activity.recentApps != null && activity.recentApps.size() > 0) {
      activity.appsByLetter.put("*", activity.recentApps);
      activity.letterUsed[0] = true;
    }
    // The rebuild walks letters in order, so "*" comes first and "#" second whenever they are
    // used, followed by A to Z.
    activity.letterList.clear();
    for (int i = 0; i < activity.letterUsed.length; i++) {
      if (activity.letterUsed[i]) {
        activity.letterList.add(activity.letters[i]);
      }
    }
    activity.handler.sendEmptyMessage(-1);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Converts the input with PinyinUtil.toSearchKey, then trims and lowercases it. An empty result
   * restores the full list; otherwise it collects up to 30 matching apps from allApps and shows
   * either the results or the not-found view.
   */
  @Override
  public void afterTextChanged(Editable s) {

    String searchString = s.toString();
    long t = System.currentTimeMillis();
    searchString = PinyinUtil.toSearchKey(searchString.toString());
    searchString = searchString.trim().toLowerCase();

    ArrayList<AppInfo> list = new ArrayList<AppInfo>();
    list.clear();
    if (StringUtil.isEmpty(searchString) == false) {
      int visibleItemCount = 30;
      boolean allNumber = false;

      // The flag is set only when the whole raw input, not the converted key, consists of
      // characters in U+4E00 to U+9FA5. Then labels are matched by substring; otherwise initials
      // or full pinyin are matched.
      Pattern chinese = Pattern.compile("[\\u4E00-\\u9FA5]+");
      Matcher m = chinese.matcher(s.toString());

      if (m.matches()) {
        allNumber = true;
      }
      for (AppInfo appInfo : allApps) {
        // visibleItemCount counts down from 30 on each match, so the loop stops once 30 results
        // have been collected.
        if (visibleItemCount < 1) {
          break;
        }
        boolean equal = false;
        String apppName = appInfo.label.toString();
        if (allNumber) {
          if (apppName.contains(searchString)) {
            equal = true;
          }
        } else if (appInfo.initials.contains(searchString)
            || appInfo.fullPinyin.contains(searchString)) {
          equal = true;
        }

        if (equal) {
          visibleItemCount--;
          list.add(appInfo);
        }
      }
      if (list.size() > 0) {
        // 显示searchResult
        searchAdapter = new SearchResultAdapter(context, list, handler, mode, extraString);
        lv_all_apps_search_result.setAdapter(searchAdapter);
        sl_all_apps_search_result.setVisibility(View.VISIBLE);
        app_list_layout.setVisibility(View.GONE);
        ll_app_not_found.setVisibility(View.GONE);
      } else {
        ll_app_not_found.setVisibility(View.VISIBLE);
        sl_all_apps_search_result.setVisibility(View.GONE);
        app_list_layout.setVisibility(View.GONE);
      }
      String d = "----" + (System.currentTimeMillis() - t);
    } else {
      // 显示所有app
      showAppList();
    }
  }

  @Override
  public void onBackPressed() {
    // While search results or the not-found view are visible, back clears the query and returns to
    // the list instead of closing. Clearing the text also triggers afterTextChanged with an empty
    // key.
    if (lv_all_apps_search_result.isShown() || ll_app_not_found.isShown()) {
      eta_search.setText("");
      showAppList();
    } else {
      // Before closing, modes 1010 and 1014 broadcast ACTION_OPEN_TOUCH with the panel to return
      // to; other modes just close.
      if (mode == 1010) {
        Intent finderIntent = new Intent(EasyTouchService.ACTION_OPEN_TOUCH);
        finderIntent.putExtra("panel_id", R.id.lay_favor);
        context.sendBroadcast(finderIntent);
      } else if (mode == 1014) {
        Intent finderIntent = new Intent(EasyTouchService.ACTION_OPEN_TOUCH);
        finderIntent.putExtra("panel_id", R.id.lay_main_custom);
        context.sendBroadcast(finderIntent);
      }
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.BTN_bottom_back:
      case R.id.bottom_bar: {
        dismiss();
        break;
      }
      case R.id.all_app_select_ok: {
        // Confirm saves the selection only after the user toggled select-all or syncSelectionState
        // was called; otherwise it simply closes.
        if (selectAllChosen) {
          new NotificationSettings(context);
          NotificationSettings.saveSelectedPackages(context, selectedPackages);
          AppFilter.sendAppChanged(context);
          Intent finderIntent = new Intent("com.calbevex.easytouch.pink.ACTION_SHOW_APP");
          context.sendBroadcast(finderIntent);
        }
        dismiss();
        break;
      }
      case R.id.search_cancel: {
        // With the full list showing, cancel closes the dialog, and in modes 1010 and 1014 it then
        // asks the service to reopen a panel. With search results showing, it only leaves the
        // search.
        if (appListView.isShown()) {
          if (mode == 1010) {
            dismiss();
            Intent finderIntent = new Intent(EasyTouchService.ACTION_OPEN_TOUCH);
            finderIntent.putExtra("panel_id", R.id.lay_favor);
            context.sendBroadcast(finderIntent);
          } else if (mode == 1014) {
            dismiss();
            Intent finderIntent = new Intent(EasyTouchService.ACTION_OPEN_TOUCH);
            finderIntent.putExtra("panel_id", R.id.lay_main_custom);
            context.sendBroadcast(finderIntent);
          } else {
            dismiss();
          }
        } else {
          showAppList();
          eta_search.setText("");
        }
        break;
      }
      case R.id.all_select_title: {
        // Toggles by the checkbox's current state. Unchecked becomes all selected (state 0, every
        // package name), and checked becomes none selected (state 1, empty list). The state is
        // pushed to AppListAdapter2 through a static setter before the list is refreshed.
        selectAllChosen = true;
        if (!selectAllCheckBox.isChecked()) {
          selectAllCheckBox.setBackgroundResource(R.drawable.all_select_add_background);
          selectAllCheckBox.setChecked(true);
          selectState = 0;
          selectedPackages.clear();
          selectedPackages = getSelectedPackageNames();
          AppListAdapter2.setSelectState(selectState);
          appListAdapter.notifyDataSetChanged();
        } else {
          selectAllCheckBox.setChecked(false);
          selectAllCheckBox.setBackgroundResource(R.drawable.all_select_background);
          selectState = 1;
          selectedPackages.clear();
          AppListAdapter2.setSelectState(selectState);
          appListAdapter.notifyDataSetChanged();
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Passes a half-open range to the side index; for example, firstVisibleItem 10 with 8 visible
    // items gives 10 to 18.
    sideCharIndex.setVisibleRange(firstVisibleItem, firstVisibleItem + visibleItemCount);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  protected void onStart() {
    super.onStart();
    Intent intent = new Intent();
    intent.setAction(EasyTouchService.ACTION_HIDE_FLOATBUTTON);
    intent.putExtra("quickhide", true);
    context.sendBroadcast(intent);
  }

  @Override
  protected void onStop() {
    super.onStop();
    Intent intent = new Intent();
    intent.setAction(EasyTouchService.actionShowFloatButton);
    intent.putExtra("force_show", 2);
    context.sendBroadcast(intent);
  }
}
