/*
 * A support Fragment that lists themes in a pull-to-refresh XListView and marks each theme with a
 * status from install state, version, payment and current selection. Installs, updates and reloads
 * run on worker threads. Loading starts in setSortId: the first time it builds a ThemeShopLoader
 * and calls reloadThemes, and later it starts a filtering thread. Loader results arrive in
 * onThemesLoaded and are forwarded to the handler as numbered messages. The views come from
 * onCreateView and the activity from onAttach, and most methods need both.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.adapter350.ThemeShopAdapter;
import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.app.FiveStarPrompt;
import com.calbevex.assistivetouch.pink.app.OnThemesLoadedListener;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.app.ThemeShopLoader;
import com.calbevex.assistivetouch.pink.util.AppConfig;
import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.common.download.zip.NetworkChecker;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.ui350.ThemeShopActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * #SRS: 主题商店fragment
 * <p/>
 */
public class ThemeShopFragment extends Fragment implements View.OnClickListener, OnThemesLoadedListener, XListViewListener {
    /**
     * These constants double as PanelItem.status values in refreshThemes, which also writes 5
     * (equal to stateRefresh) and 6 as literals.
     */
    private final int stateIdle = 0;
    private final int stateLoading = 1;
    private final int stateLoaded = 2;
    private final int stateEmpty = 3;
    private final int stateError = 4;
    private final int stateRefresh = 5;
    ArrayList<PanelItem> themes = new ArrayList<PanelItem>();
    /**
     * Cleared at the start of each refreshThemes call and walked later in the same call to reset
     * paid records.
     */
    ArrayList<String> pendingDeletes = new ArrayList<String>();
    public FiveStarPrompt themeInstaller;
    ProgressDialog progressDialog;
    Handler handler = new ThemeShopHandler(this);
    /**
     * Holds -100 until onCreateView reads the "sortid" argument. onStart only starts loading when
     * that argument is -1.
     */
    int sortId = -100;
    private View rootView;
    /**
     * Set only by a list result with error -1. It decides whether setSortId refilters or does a
     * first full load.
     */
    private boolean themesLoaded = false;
    XListView listView;
    TextView errorView;
    View progressView;

    public ThemeShopFragment() {
    }

    ThemeShopActivity activity;
    ThemeShopAdapter adapter;

    ThemeShopLoader themeLoader;

    /**
     * Builds the zip path as theme directory + package name + ".zip" and deletes it recursively
     * through ThemeLoader, e.g. directory d/ and package p give d/p.zip.
     */
    protected static void deleteThemeFiles(PanelItem theme) {
        ThemeLoader mThemeLoader = ThemeLoader.getInstance();
        String themesDir = ThemeLoader.getThemeDirectory();
        String packageName = theme.packageName;
        String zipPath = themesDir + theme.packageName + ".zip";
        String themePath = themesDir + packageName;
        File unzipDir = new File(themePath);
        mThemeLoader.deleteRecursively(new File(zipPath));
    }

    static void startThemeStateThread(ThemeShopFragment fragment, String currentTheme) {
        // Starts ThemeSearchThread for the current theme name only once an adapter exists.
        if (fragment.adapter != null && fragment != null) {
            new ThemeSearchThread(fragment, currentTheme).start();
        }
    }

    // 供后台线程刷新主题状态
    static void applyThemeStates(ThemeShopFragment fragment, ArrayList<PanelItem> themes, String currentTheme,
                                 boolean update) {
        fragment.refreshThemes(themes, currentTheme, update);
    }

    /**
     * Recomputes each theme's status in place, then hands the list to ThemeLoader storage,
     * optionally starts an update check and a scan, and resets paid records for pending names. All
     * of it runs on the calling thread.
     */
    private void refreshThemes(ArrayList<PanelItem> themes, String ThemeName, boolean update) {
        boolean themePaid;
        ThemeLoader mThemeLoader = ThemeLoader.getInstance();
        ArrayList<String> installed = ThemeLoader.listInstalledThemeNames(activity);
        if (pendingDeletes == null) {
            pendingDeletes = new ArrayList<String>();
        } else {
            pendingDeletes.clear();
        }
        for (PanelItem theme : themes) {
            int installedVersion;
            String themeName = theme.packageName;
            // filter by installed theme

            boolean isInstalled = installed.contains(themeName);
            ThemeLoader mThemeLoader3 = ThemeLoader.getInstance();
            installedVersion = mThemeLoader3.readThemeVersion(themeName);
            if (isInstalled) {
                if (AppState.recentAdapter != null && theme.packageName
                        .equals(AppState.recentAdapter.packageName)) {
                    AppState.recentAdapter = null;
                }
                // compare version
                if (installedVersion < theme.versionCode) {
                    // An installed version older than the listed versionCode gives stateError (4),
                    // otherwise stateEmpty (3). For example, installed 3 vs listed 5 gives 4, and
                    // installed 5 vs listed 5 gives 3.
                    theme.status = stateError;
                } else {
                    theme.status = stateEmpty;
                }
                // 当前使用的主题
                if (themeName.equals(ThemeName)) {
                    // Assigned last, so the theme in use gets 5 whatever its version check gave.
                    theme.status = 5;
                }
            } else {
                ThemeLoader mThemeLoader4 = ThemeLoader.getInstance();
                themePaid = mThemeLoader4.isThemePaid(activity, theme);
                // A theme that is not installed gets 6 if it matches AppState.recentAdapter.
                // Otherwise it gets stateLoaded (2) when paid and stateLoading (1) when not.
                if (AppState.recentAdapter != null) {
                    if (theme.packageName
                            .equals(AppState.recentAdapter.packageName)) {
                        theme.status = 6;
                    } else if (themePaid) {
                        theme.status = stateLoaded;
                    } else {
                        theme.status = stateLoading;
                    }
                } else {
                    if (themePaid) {
                        theme.status = stateLoaded;
                    } else {
                        theme.status = stateLoading;
                    }
                }

            }
        }
        ThemeLoader mThemeLoader4 = ThemeLoader.getInstance();
        // Both store calls run after every status is set, so they receive the final values.
        mThemeLoader4.appendLoadedThemePackages(activity, themes);
        ThemeLoader mThemeLoader6 = ThemeLoader.getInstance();
        mThemeLoader6.saveThemeBeans(activity, themes);
        if (update) {
            if (NetworkChecker.isNetworkAvailable(activity)) {
                ThemeLoader mThemeLoader8 = ThemeLoader.getInstance();
                boolean show = mThemeLoader8.isShowThemeUpdate(activity);
                // All four must hold: update requested, network up, show setting on, and
                // AppState.firstLaunch. Clearing the flag before starting the thread stops later
                // refreshes from starting another check while it stays false.
                if (show && AppState.firstLaunch) {
                    AppState.firstLaunch = false;
                    new ThemeUpdateCheckThread(this, installed).start();
                }
            }

        }
        if (AppConfig.FLAG_ENABLED) {
            ThemeLoader mThemeLoader8 = ThemeLoader.getInstance();
            boolean uploaded = mThemeLoader8.isOldUploadDone(activity);
            // On the first pass with FLAG_ENABLED, each pending name is marked unpaid in both paid
            // records and recorded as failed. markOldUploadDone then sends later calls to the else
            // branch, which only sets the main paid record to false.
            if (!uploaded) {

                for (String theme_name : pendingDeletes) {
                    ThemeLoader m6 = ThemeLoader
                            .getInstance();
                    m6.savePaidTheme(activity, theme_name,
                            false);

                    ThemeLoader m8 = ThemeLoader
                            .getInstance();
                    m8.savePaidThemeBackup(activity, theme_name,
                            false);

                    ThemeLoader m0 = ThemeLoader
                            .getInstance();
                    m0.recordFailedTheme(activity,
                            theme_name);
                }
                ThemeLoader m2 = ThemeLoader
                        .getInstance();
                m2.markOldUploadDone(activity);
            } else {
                for (String theme_name : pendingDeletes) {
                    ThemeLoader m6 = ThemeLoader
                            .getInstance();
                    m6.savePaidTheme(activity, theme_name,
                            false);
                }
            }
        }

        if (AppConfig.FLAG_ENABLED) {
            new ThemeScanThread(this).start();
        }

    }

    /**
     * Resets to the loading state (list emptied, progress shown, error hidden) and asks
     * themeLoader to load with -1 and the current sortId. Offline, it shows the network message
     * instead, which onClick turns into a retry. themeLoader must be non-null when the network is
     * up.
     */
    private void reloadThemes() {
        if (themes != null) {
            themes.clear();
        }
        progressView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        if (NetworkChecker.isNetworkAvailable(activity)) {
            themeLoader.loadThemes(this, -1, sortId);
        } else {
            errorView.setText(R.string.error_load_theme_network_not_available);
            errorView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.INVISIBLE);
        }
        // A new FiveStarPrompt replaces themeInstaller on every reload, online or not.
        themeInstaller = new FiveStarPrompt(activity);
    }

    /**
     * Recomputes statuses for the adapter's current list against the theme in use, without an
     * update check, then posts ThemeDismissRunnable to the handler. Nothing happens without an
     * adapter or with an empty list.
     */
    final void refreshAdapter() {
        if (adapter != null && this != null) {
            ArrayList<PanelItem> themes = this.adapter
                    .getThemes();

            if (themes != null) {
                if (themes.size() > 0) {
                    ThemeLoader mThemeLoader2 = ThemeLoader.getInstance();
                    String Current_name = mThemeLoader2
                            .getThemePackageName(this.activity);
                    this.refreshThemes(themes, Current_name, false);

                    handler.post(new ThemeDismissRunnable(this));
                }
            }
        }
    }

    static void stopListRefresh(ThemeShopFragment fragment) {
        fragment.listView.stopRefresh();
    }

    protected final void showNetworkError() {
        // One Toast is created lazily and reused, so repeated calls reshow it rather than creating
        // new ones.
        if (toast == null) {
            toast = Toast.makeText(activity,
                    getString(R.string.str_net_not_connect), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private Toast toast;


    /**
     * Stores the id, then either refilters the loaded list without an update check, or, before any
     * successful load, creates a fresh ThemeShopLoader and reloads, also starting
     * ThemeLoaderThread when FLAG_ENABLED.
     */
    public final void setSortId(int id) {
        sortId = id;
        if (themesLoaded) {
            ThemeLoader mThemeLoader2 = ThemeLoader.getInstance();
            String Current_name = mThemeLoader2.getThemePackageName(this.activity);
            loadThemes(Current_name, false);
        } else {
            themeLoader = new ThemeShopLoader(activity);
            reloadThemes();
            if (AppConfig.FLAG_ENABLED) {
                new ThemeLoaderThread(
                        this).start();
            }

        }
    }

    public final void installTheme(Context context, PanelItem theme) {
        // Kept in progressDialog so onDestroy can dismiss it if it is still referenced.
        progressDialog = ProgressDialog.show(activity,
                "",
                context.getResources().getString(
                        R.string.activity_themeshop_theme_isinstalling));
        new ThemeApplyThread(this, context, theme)
                .start();

        if (AppConfig.FLAG_ENABLED) {
            ThemeLoader mThemeLoader = ThemeLoader.getInstance();
            mThemeLoader.savePaidThemeBackup(context,
                    theme.packageName, false);
        }

        if (AppConfig.FLAG_ENABLED) {
            if (NetworkChecker.isNetworkAvailable(context)) {
                new ThemeDownloadThread(this, theme, context)
                        .start();
            }
        }
    }

    /**
     * Refreshes statuses and clears the image cache. The theme list is fetched again through the
     * handler only when the updated package is the one in use.
     */
    protected final void applyThemeUpdate(Context context,
                                          ThemeUpdateInfo info) {
        refreshAdapter();
        ThemeLoader mThemeLoader = ThemeLoader.getInstance();
        mThemeLoader.clearImageCache();
        ThemeLoader mThemeLoader2 = ThemeLoader.getInstance();
        String Current_name = mThemeLoader2.getThemePackageName(context);
        if (Current_name.equals(info.getPackageName())) {


            ThemeLoader mThemeLoader3 = ThemeLoader.getInstance();
            mThemeLoader3.downloadThemeList(handler, this.getActivity(), Current_name, Current_name);
        }
    }

    public final void unzipThemeUpdate(Context context,
                                       ThemeUpdateInfo info, String destFolder) {
        new ThemeUnzipThread(this, info, destFolder, context).start();

    }

    public final void loadThemes(final String currentTheme,
                                 final boolean updateFilter) {
        if (adapter != null && this != null) {
            new ThemeFilterThread(this, currentTheme, updateFilter)
                    .start();
        }

    }

    @Override
    public final void onThemesLoaded(ArrayList<PanelItem> themes, int error) {
        if (themes != null) {
            // refresh list
            if (error == -1) { // errCode
                themesLoaded = true;
                Message msg = handler.obtainMessage(1);
                msg.obj = themes;
                msg.sendToTarget();
            } else if (themes.size() == 0) {
                Message msg = handler.obtainMessage(4);
                msg.obj = themes;
                msg.sendToTarget();
            } else {
                Message msg = handler.obtainMessage(3);
                msg.obj = themes;
                msg.sendToTarget();
            }
        } else {
            // loading failed
            if (error == -1) {
                Message msg = handler.obtainMessage(0);
                msg.obj = themes;
                msg.sendToTarget();
            } else {
                Message msg = handler.obtainMessage(2);
                msg.obj = themes;
                msg.sendToTarget();
            }
        }
    }

    public final ThemeShopAdapter getAdapter() {
        return adapter;
    }

    /**
     * Refilters against the theme in use with the update check on. It runs on every onResume and
     * does nothing until an adapter exists.
     */
    public final void refreshCurrent() {
        ThemeLoader mThemeLoader = ThemeLoader.getInstance();
        String Current_name = mThemeLoader.getThemePackageName(this.activity);
        this.loadThemes(Current_name, true);
    }

    @Override
    public final void onRefresh() {
        // ThemeCheckRunnable runs on its own plain thread, so the pull-to-refresh callback returns
        // at once.
        new Thread(new ThemeCheckRunnable(this)).start();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a ThemeShopActivity.
        this.activity = (ThemeShopActivity) activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_error:
                // Only the error text registers this listener, so tapping it retries the load.
                reloadThemes();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        reloadThemes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_item, container, false);
        // Requires an arguments Bundle. getInt returns 0 when "sortid" is absent.
        sortId = getArguments().getInt("sortid");
        listView = (XListView) rootView
                .findViewById(R.id.lv_theme);
        listView.enablePullRefresh();
        listView.enablePullLoad();
        listView.setXListViewListener(this);
        errorView = (TextView) rootView.findViewById(R.id.tv_error);
        errorView.setOnClickListener(this);
        progressView = rootView.findViewById(R.id.progress);
        rootView.findViewById(R.id.rl_root).getBackground().setAlpha(255);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        if (themeLoader != null) {
            // Stops any load still running and drops the loader reference.
            themeLoader.cancelLoad();
            themeLoader = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager by reflection on every
            // detach. A missing field or denied access becomes a RuntimeException.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCurrent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a sort id of -1 starts loading here. Other ids load only when setSortId is called.
        if (sortId == -1) {
            this.setSortId(sortId);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }




}
