/*
 * Shows the installed themes in a ViewPager with a row of dot indicators and lets the user apply
 * or delete a theme. ThemeLoader supplies the theme list and the active theme, and loadThemes
 * feeds both into the shared MyThemeAdapter, with currentIndex marking the active one. Applying
 * and deleting both run through performThemeAction. Applying either starts a ThemeUpdateThread on
 * Wi‑Fi or posts message 10008 to themeHandler with the old and new theme names.
 * downloadThemeImages fetches each URL of a ThemeUpdateInfo to a file and unpacks it into the
 * theme directory once checkZipEntries has approved every entry.
 */
package com.calbevex.easytouch.ui350;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.analytics.agent.EventTracker.AnalyticsAgent;
import com.calbevex.assistivetouch.pink.adapter350.MyThemeAdapter;
import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.assistivetouch.pink.util.IconFileUtils;
import com.calbevex.assistivetouch.pink.util.StorageUtils;
import com.calbevex.common.download.zip.ZipUtils;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.utils.IntentUtils;
import com.analytics.action.ActionLogger.StatisticsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class MyThemeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Registered on the application context in onCreate for StorageUtils.ACTION_CONFIG_CHANGED, so
     * it must be unregistered from that same context in onDestroy.
     */
    private BroadcastReceiver themeReceiver = new ThemeChangeReceiver(this);
    /**
     * Receives the 10008 and 10005 messages posted by performThemeAction.
     */
    Handler themeHandler = new ThemeMessageHandler(this);

    private SuiCustomBottomBar bottomBar;
    /**
     * Position of the active theme in the installed list. It is only assigned on a match, so if
     * the active theme is not found it keeps its previous value (0 at first).
     */
    int currentIndex;
    LinearLayout pageCountLayout;
    private Context appContext;

    public FiveStarPrompt themeDataSource;

    ProgressDialog progressDialog;
    MyThemeAdapter themeAdapter;

    private ViewPager themeViewPager;
    private RelativeLayout pageLayout;

    /**
     * Handles each (position → URL) entry on its own. It downloads to a path that IconFileUtils
     * builds from the package name, position and URL, then unzips that file into
     * ThemeLoader.getThemeDirectory(). A failed entry does not stop the later ones.
     */
    protected final void downloadThemeImages(ThemeUpdateInfo updateInfo) {
        Map<Integer, String> imageUrls = updateInfo.getUrlMap();
        Iterator<Map.Entry<Integer, String>> iter = imageUrls.entrySet().iterator();
        String themeName = updateInfo.getPackageName();
        while (iter.hasNext()) {
            // Reset for every entry, so one failed download cannot block the unzip of the next.
            boolean success = true;
            Map.Entry<Integer, String> entry = iter.next();
            int position = entry.getKey();
            String imageUrl = entry.getValue();
            String inNewResDir = IconFileUtils.getEasyTouchDownloadPath(appContext, themeName, new Integer(position).toString(),imageUrl);
            try {
                URL u = new URL(imageUrl);
                URLConnection urlConnection = u.openConnection();
                InputStream is = urlConnection.getInputStream();
                // A zero or unknown (-1) content length counts as a failure, and no file is
                // written for that entry.
                if (urlConnection.getContentLength() > 0 && is != null) {
                    FileOutputStream out = new FileOutputStream(inNewResDir);
                    byte[] bytes = new byte[1024];
                    int cc;
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((cc = is.read(bytes)) != -1) {
                        out.write(bytes, 0, cc);
                        out.flush();
                    }
                    is.close();
                    out.close();
                } else {
                    success = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
            if (success) {
                Context context = getApplicationContext();
                if (updateInfo != null) {
                    String installPath = ThemeLoader.getThemeDirectory();
                    // The theme's own folder under the install path. It is removed on any unzip
                    // failure so that no partly extracted theme remains.
                    File outputDir = new File(installPath + updateInfo.getPackageName());
                    File zipFile = new File(inNewResDir);
                    try {
                        // Runs before unzip, so an entry that resolves outside installPath raises
                        // ZipException before anything is extracted.
                        checkZipEntries(zipFile, installPath);
                        ZipUtils.unzip(zipFile,installPath);
                    } catch (ZipException e) {
                        ThemeLoader.deleteRecursively(outputDir);
                        e.printStackTrace();
                    } catch (Exception e) {
                        ThemeLoader.deleteRecursively(outputDir);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Resolves every entry name against destDir and compares canonical paths. For example, with
     * destDir "/t", the entry "../x" becomes "/x", which does not start with "/t/", so a
     * ZipException carrying the entry name is thrown. The separator is appended so that "/t2/a"
     * does not pass as being under "/t". An entry that resolves to the base directory itself is
     * allowed.
     */
    private static void checkZipEntries(File zipFile, String destDir) throws IOException {
        File baseDir = new File(destDir).getCanonicalFile();
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = new File(baseDir, entry.getName()).getCanonicalPath();
                if (!path.startsWith(basePath) && !path.equals(baseDir.getPath())) {
                    throw new ZipException(entry.getName());
                }
            }
        } finally {
            // Closed in finally, so the ZipFile is released even when an entry is rejected.
            zip.close();
        }
    }

    /**
     * Adds one dot per adapter page and highlights the first. With a single page the first dot's
     * image is cleared, so no indicator shows. It expects pageCountLayout to be empty and is
     * called once from onCreate after loadThemes.
     */
    private void initPageIndicators() {
        for (int i = 0; i < themeAdapter.getCount(); i++) {
            ImageView child = new ImageView(this);
            if (i == 0) {
                child.setImageResource(R.drawable.my_theme_point);
                if (themeAdapter.getCount() == 1) {
                    child.setImageResource(0);
                }
            } else {
                child.setImageResource(R.drawable.my_theme_point2);
            }
            pageCountLayout.addView(child);
        }
    }
    
    /**
     * Drops themeName from the list only when the list holds more than one entry, so a single
     * theme is never removed here. It then re-finds the active theme, rebuilds the adapter, keeps
     * the pager near its old page and redraws the dots.
     */
    private void removeTheme(String themeName, ArrayList<String> entities) {
        String currentTheme = ThemeLoader.getInstance().getThemePackageName(getApplicationContext());
        if (entities != null && entities.size() > 1) {
            for (int i = 0; i < entities.size(); i++) {
                if(themeName.equals(entities.get(i))){
                    entities.remove(i);
                    break;
                }
            }
        }
        // When the active theme was just deleted, performThemeAction has already saved the app's
        // own package name, so this finds that entry.
        for (int i = 0; i < entities.size(); i++) {
            if(entities.get(i).equals(currentTheme)){
                currentIndex = i;
                break;
            }
        }
        int currentItemViewPosition = themeViewPager.getCurrentItem();
        // Compares against the adapter that was set before this call. If the old page is now past
        // the end, it steps back one: for example, page 3 with a count of 3 moves to page 2.
        if (themeAdapter.getCount() <= currentItemViewPosition) {
            if (currentItemViewPosition > 0) {
                currentItemViewPosition -= 1;
            } else {
                currentItemViewPosition = 0;
            }
        }
        // Built with true as the last argument, where loadThemes passes false.
        themeAdapter = new MyThemeAdapter(this, entities, currentIndex, true);
        themeViewPager.setAdapter(themeAdapter);
        themeViewPager.setCurrentItem(currentItemViewPosition);
        pageCountLayout.removeAllViews();
        for (int i = 0; i < themeAdapter.getCount(); i++) {
            ImageView child = new ImageView(this);
            // The highlighted dot follows the kept pager position instead of always index 0 as in
            // initPageIndicators.
            if (i == currentItemViewPosition) {
                child.setImageResource(R.drawable.my_theme_point);
                if (themeAdapter.getCount() == 1) {
                    child.setImageResource(0);
                }
            } else {
                child.setImageResource(R.drawable.my_theme_point2);
            }
            pageCountLayout.addView(child);
        }
        pageCountLayout.invalidate();
    }

    /**
     * action 0 applies themeName and action 1 deletes it. Any other value only logs the trailing
     * change_theme event.
     */
    private void performThemeAction(ArrayList<String> entityList, String themeName, int pager, int action) {
        // Read before anything changes, so events and messages carry the theme that was active
        // when the call started.
        String currentTheme = ThemeLoader.getInstance().getThemePackageName(getApplicationContext());
        HashMap hashMap;
        switch (action) {
            case 0:
                ThemeLoader.getInstance().clearImageCache();
                this.progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.activity_mythemes_theme_ischanging));
                if (NetworkChecker.isNetworkAvailable(getApplicationContext())) {
                    Context context = getApplicationContext();
                    boolean isWifiConnection=false;
                    if (context != null){
                        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // Type 1 is ConnectivityManager.TYPE_WIFI. A connection over mobile data
                        // leaves isWifiConnection false and takes the message path.
                        NetworkInfo netInfo = connectivity.getNetworkInfo(1);
                        if (netInfo != null) {
                            if (netInfo.getType() == 1) {
                                isWifiConnection = netInfo.isAvailable();
                            }
                        }
                    }
                    if (isWifiConnection) {
                        ThemeUpdateThread thread = new ThemeUpdateThread(this, themeName, currentTheme, pager);
                        thread.start();
                    } else {
                        // Same message as the offline branch. obj holds {old theme, new theme} and
                        // arg1 holds the pager position.
                        Message message = themeHandler.obtainMessage(10008);
                        message.obj = new String[]{currentTheme, themeName};
                        message.arg1 = pager;
                        themeHandler.sendMessage(message);
                    }
                } else {
                    Message message = themeHandler.obtainMessage(10008);
                    message.obj = new String[]{currentTheme, themeName};
                    message.arg1 = pager;
                    themeHandler.sendMessage(message);
                }
                // The same map is reused. The second put overwrites "type", so change_theme
                // carries the old theme and theme_use carries the new one.
                hashMap = new HashMap();
                hashMap.put("type", currentTheme);
                AnalyticsAgent.onEvent(appContext, "change_theme", hashMap);
                StatisticsAgent.onEvent(appContext, "change_theme", currentTheme);
                hashMap.put("type", themeName);
                AnalyticsAgent.onEvent(appContext, "theme_use", hashMap);
                StatisticsAgent.onEvent(appContext, "theme_use", themeName);
                break;
            case 1:
                // Deleting the active theme first stores the app's own package name as the theme.
                // deleteTheme then gets true, and 10005 with that theme is posted only while
                // assistive touch is enabled.
                if (currentTheme.equals(themeName)) {
                    ThemeLoader.getInstance().saveThemePackageName(getApplicationContext().getPackageName());
                    removeTheme(themeName, entityList);
                    ThemeLoader.getInstance().deleteTheme(this, themeName, true);
                    if (DeviceSettings.getInstance().isAssistiveTouchEnabled()) {
                        Message message = themeHandler.obtainMessage(10005);
                        message.obj = getApplicationContext().getPackageName();
                        message.arg1 = 0;
                        themeHandler.sendMessage(message);
                    }
                } else {
                    removeTheme(themeName, entityList);
                    ThemeLoader.getInstance().deleteTheme(this, themeName, false);
                }
                hashMap = new HashMap();
                hashMap.put("type", currentTheme);
                AnalyticsAgent.onEvent(appContext, "theme_delete", hashMap);
                StatisticsAgent.onEvent(appContext, "theme_delete", currentTheme);
                break;
        }
        // Runs after either case, so every call logs change_theme with the previous theme. For
        // action 0 this is in addition to the event logged inside its case.
        hashMap = new HashMap();
        hashMap.put("type", currentTheme);
        AnalyticsAgent.onEvent(appContext, "change_theme", hashMap);
        StatisticsAgent.onEvent(appContext, "change_theme", currentTheme);
    }

    /**
     * Uses action 0, which reads only themeName and pager, not entityList.
     */
    public final void applyTheme(ArrayList<String> entityList, String themeName, int pager) {
        performThemeAction(entityList, themeName, pager, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same fade pair as onCreate, so opening and closing animate alike.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * When AppConfig.FLAG_ENABLED is set and the old upload flag is not yet set, every installed
     * theme is marked unpaid in both the main store and the backup, and is recorded through
     * recordFailedTheme. The flag is then set and ThemeListLoadThread is started. Later calls with
     * the flag enabled only reset the main paid flag. Finally it locates the active theme and
     * creates or refreshes the adapter.
     */
    void loadThemes() {
        themeDataSource = new FiveStarPrompt(getApplicationContext());
        String themeName = ThemeLoader.getInstance().getThemePackageName(getApplicationContext());
        ArrayList<String> themes = ThemeLoader.getInstance().listInstalledThemeNames(getApplicationContext());
        if (AppConfig.FLAG_ENABLED && !ThemeLoader.getInstance().isOldMyThemeUploadDone(this)) {
            for (String theme : themes) {
                ThemeLoader.getInstance().savePaidTheme(this, theme, false);
                ThemeLoader.getInstance().savePaidThemeBackup(this, theme, false);
                ThemeLoader.getInstance().recordFailedTheme(this, theme);
            }
            // Marked before the thread starts, so later calls such as the one from
            // onConfigurationChanged take the else branch.
            ThemeLoader.getInstance().markOldMyThemeUploadDone(this);
            ThemeListLoadThread loadThread = new ThemeListLoadThread(this);
            loadThread.start();
        }else{
            if(AppConfig.FLAG_ENABLED){
                for (String theme : themes) {
                    ThemeLoader.getInstance().savePaidTheme(this, theme, false);
                }
            }
        }
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).equals(themeName)) {
                currentIndex = i;
                break;
            }
        }
        // The first call, from onCreate, creates and attaches the adapter. Later calls reuse it
        // through setThemes.
        if (this.themeAdapter == null) {
            this.themeAdapter = new MyThemeAdapter(this, themes, currentIndex, false);
            this.themeViewPager.setAdapter(this.themeAdapter);
        } else {
            this.themeAdapter.setThemes(themes, currentIndex);
        }
    }

    // Same preparation as loadThemes, but only moves the adapter's selection to the current theme.
    static void refreshThemeSelection(MyThemeActivity activity) {
        // activity.themeAdapter must already exist, so this can only run after loadThemes.
        String themeName = ThemeLoader.getInstance().getThemePackageName(activity.getApplicationContext());
        ArrayList<String> themes = ThemeLoader.getInstance().listInstalledThemeNames(activity.getApplicationContext());
        if (AppConfig.FLAG_ENABLED && !ThemeLoader.getInstance().isOldMyThemeUploadDone(activity)) {
            for (String theme : themes) {
                ThemeLoader.getInstance().savePaidTheme(activity, theme, false);
                ThemeLoader.getInstance().savePaidThemeBackup(activity, theme, false);
                ThemeLoader.getInstance().recordFailedTheme(activity, theme);
            }
            ThemeLoader.getInstance().markOldMyThemeUploadDone(activity);
            ThemeListRefreshThread refreshThread = new ThemeListRefreshThread(activity);
            refreshThread.start();
        }else{
            if(AppConfig.FLAG_ENABLED){
                for (String theme : themes) {
                    ThemeLoader.getInstance().savePaidTheme(activity, theme, false);
                }
            }
        }
        for (int i = 0; i < themes.size(); i++) {
            if (themes.get(i).equals(themeName)) {
                activity.currentIndex = i;
                break;
            }
        }
        // Only the selection changes here. The adapter's theme list is left as it was.
        activity.themeAdapter.updateSelection(activity.currentIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_theme);
        appContext = getApplicationContext();
        // Logs the screen opening to both analytics agents with type "open".
        HashMap map = new HashMap();
        map.put("type", "open");
        AnalyticsAgent.onEvent(appContext, "mytheme", map);
        StatisticsAgent.onEvent(appContext, "mytheme", "open");
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StorageUtils.ACTION_CONFIG_CHANGED);
        // Registered on the application context, matching the unregister call in onDestroy.
        getApplicationContext().registerReceiver(themeReceiver, filter);
        themeViewPager = (ViewPager) findViewById(R.id.viewpager_my_themes);
        pageLayout = (RelativeLayout) findViewById(R.id.pagelayout);
        pageLayout.setOnClickListener(new ThemeSelectClickListener(this));
        bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setTitle(R.string.my_theme);
        pageCountLayout = (LinearLayout) findViewById(R.id.pagecountlayout);
        bottomBar.setOnBarClickListener(this);
        themeViewPager.setOnPageChangeListener(new ThemePageChangeListener(this));
        // Must follow the view lookups because it sets the adapter on themeViewPager, and must
        // precede initPageIndicators because the dot count comes from the adapter.
        loadThemes();
        initPageIndicators();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (themeReceiver != null) {
            // Unregistered from the same application context it was registered on in onCreate.
            getApplicationContext().unregisterReceiver(themeReceiver);
        }
    }

    /**
     * The app's own package is refused with a toast. Otherwise the theme is deleted through action
     * 1 first. Only if an installed application has that exact package name is the system
     * uninstall screen then started, as a new task.
     */
    public final void uninstallTheme(ArrayList<String> themes, String currentPackageName, int pager) {
        if(!currentPackageName.equals(getApplicationContext().getPackageName())){
            performThemeAction(themes, currentPackageName, pager, 1);
            List<ApplicationInfo> appList = getApplicationContext().getPackageManager().getInstalledApplications(0);
            for (ApplicationInfo app : appList) {
                if (app.packageName.equals(currentPackageName)) {
                    Intent uninstallIntent = IntentUtils.createUninstallIntent(currentPackageName);
                    uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(uninstallIntent);
                    return;
                }
            }
        }else{
            Toast.makeText(getApplicationContext(), R.string.toast_error_delete_theme, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // In edit mode with more than one theme, Back leaves edit mode and clears the selection
        // (-1) instead of closing the screen.
        if(themeAdapter.isEditMode() && themeAdapter.getThemeCount() > 1){
            themeAdapter.setEditMode(false);
            themeAdapter.updateSelection(-1);
        }else{
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Bottom_bar:
            case R.id.BTN_bottom_back:
                // Same rule as onBackPressed: the bottom bar and its back button first leave edit
                // mode, and close the screen only when edit mode does not apply.
                if(themeAdapter.isEditMode() && themeAdapter.getThemeCount() > 1){
                    themeAdapter.setEditMode(false);
                    themeAdapter.updateSelection(-1);
                }else{
                    finish();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the theme list into the existing adapter. The dot row is not rebuilt here.
        loadThemes();
    }
}
