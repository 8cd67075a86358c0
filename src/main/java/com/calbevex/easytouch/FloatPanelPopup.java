/*
 * Builds and drives a full-screen overlay that lists up to eight recent tasks, which can be
 * relaunched, removed or cleared. The constructor inflates the layout, adds the window to the
 * window manager and fills the grid right away. show() then centres the dialog, hides the float
 * button and runs a reveal animation. hide() and hideAndLaunch() run a reverse reveal toward the
 * float button and pass control to listener classes. On animation end those listeners clear
 * windowView, so later hide calls return early; while an animation runs, the animating flag those
 * listeners flip blocks a second hide.
 */
package com.calbevex.easytouch;

import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.action.ViewAnimator;
import com.calbevex.assistivetouch.pink.adapter.RecentTaskAdapter;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.ui.WindowView;
import com.calbevex.assistivetouch.pink.util.LauncherUtils;
import com.calbevex.assistivetouch.pink.util.ScreenUtil;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.d.MemoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FloatPanelPopup {
    //视图
    WindowView windowView; //弹出窗口
    /**
     * Placed by show() through AbsoluteLayout params, and used as the origin when hide converts
     * float-button coordinates.
     */
    private View dialogView; //弹出窗口的完整内容布局
    View animView; //弹出界面动画层
    /**
     * May be null; when set, its tag must be an ItemTag, because RevealLayoutListener casts it to
     * get the reveal origin.
     */
    View anchorView; //弹出界面对应的FLoatButton上的图标View
    GridView gridView; //显示最近任务的列表
    /**
     * Supplies windowManager, handler and the float button, which the helper classes reach through
     * this field.
     */
    EasyTouchService service; //服务
    /**
     * Passed to service.showPanel when hideAndLaunch finishes.
     */
    int position; //FloatButton上的图标View的序号
    
    /**
     * Set and cleared by the hide listeners' start and end callbacks; hide and hideAndLaunch
     * return at once while it is true.
     */
    boolean animating=false; //弹出界面是否正在动画中
    
    /**
     * The recent-task list is read once here and never refreshed afterwards; the window is already
     * attached when the constructor returns, so callers only need show().
     */
    public FloatPanelPopup(EasyTouchService service, int position, View anchorView) {
        this.service = service;
        this.position = position;
        this.anchorView = anchorView;
        // 初始化窗体属性
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(); 
        DisplayMetrics dm = new DisplayMetrics();
        dm = service.getResources().getDisplayMetrics(); 
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        // 读取窗体布局
        windowView = (WindowView) LayoutInflater.from(service).inflate(R.layout.layout_winodw_recent_task, null);
        dialogView = windowView.findViewById(R.id.lay_dialog_window);
        animView = (LinearLayout) windowView.findViewById(R.id.lay_dialog_window_anim);
        // Gives the dialog body its own click handler, so taps inside it do not trigger the
        // windowView listener set below that closes the popup.
        dialogView.setOnClickListener(new EmptyClickListener(this));
        DeviceSettings.getInstance();
        boolean isHideWhenScreenOff = DeviceSettings.isHideWhenScreenOff();
        // Window type is the application overlay on Android O and later; on older releases the
        // hide-when-screen-off setting chooses between two system window types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (isHideWhenScreenOff) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // A full-screen, translucent window; the visible dialog is positioned inside it by show().
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = android.R.style.Animation_Dialog;
        params.dimAmount = 1.0f; 
        params.format = PixelFormat.TRANSLUCENT;
        windowView.setLayoutParams(params);
        // The back key is routed to hide().
        windowView.setKeyListener(new KeyBackListener(this));
        // The window is attached here; show positions the dialog and reveals it.
        service.windowManager.addView(windowView, params);
        gridView = (GridView) windowView.findViewById(R.id.gv_recent_task);
        gridView.setLongClickable(true);
        // 点击界面关闭窗体
        windowView.setOnClickListener(new RecentTaskPanelClickListener(this));
        
        // 设置本应用主题
        ThemeLoader.getInstance().setThemeBackgroundAsync(animView, service, "drawable-hdpi", "bg_recent_task");
        TextView tvRecent = (TextView) windowView.findViewById(R.id.tv_recent);
        tvRecent.setTextColor(ThemeLoader.getInstance().getThemeColor(
            service, "values", "stylecolors", "color_hint_title", R.color.color_hint_title));
        TextView tvNoRecent = (TextView) windowView.findViewById(R.id.tv_no_recent);
        tvNoRecent.setTextColor(ThemeLoader.getInstance().getThemeColor(
            service, "values", "stylecolors", "color_hint_title", R.color.color_hint_title));
        
        // 读取最近任务，并显示在列表中
        boolean isLaunchable;
        ActivityManager am = (ActivityManager) 
            service.getSystemService(Context.ACTIVITY_SERVICE);
        // Keyed by process name but looked up by package name below, so a task is kept only when
        // some running process is named exactly like its package.
        Map<String, RunningAppProcessInfo> runningAppProcMap = 
            new HashMap<String, RunningAppProcessInfo>();
        for (RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            runningAppProcMap.put(info.processName, info);
        }
        // Requests at most 20 recent tasks; the filter below keeps at most 8 of them.
        List<RecentTaskInfo> tasks = am.getRecentTasks(20, 
            ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        ArrayList<RecentTaskInfo> launchAbleTasks = new ArrayList<RecentTaskInfo>();
        // A task is skipped when its base intent is null or hidden, has no component, belongs to
        // this app, has no matching running process, or is not launchable.
        for (RecentTaskInfo task : tasks) {
            Intent intent = task.baseIntent;
            if (null != intent) {
                if (LauncherUtils.isHiddenIntent(service, intent)) {
                    continue;
                }
                ComponentName cn = intent.getComponent();
                if (null == cn) {
                    continue;
                }
                String cnPckName = cn.getPackageName();
                if (cnPckName.equals(service.getApplicationContext().
                    getPackageName())) {
                    continue;
                } else if (null == runningAppProcMap.get(cnPckName)) {
                    continue;
                }
                isLaunchable = LauncherUtils.isLaunchable(service, cn);
                if (isLaunchable) {
                    // The size check runs before the add, so the loop stops at the ninth
                    // launchable task, with 8 kept.
                    if (launchAbleTasks.size() >= 8) {
                        break;
                    }
                    launchAbleTasks.add(task);
                }
            }
        }
        // With no tasks the adapter stays unset, so gridView.getAdapter() returns null later, a
        // case RecentTaskPanelClickListener checks for.
        if (launchAbleTasks.size() > 0) {
            RecentTaskAdapter adapter = new RecentTaskAdapter(this, launchAbleTasks);
            adapter.setOnItemRemoveListener(new RecentTaskRemoveListener(this));
            gridView.setAdapter(adapter);
        } else {
            gridView.setVisibility(View.GONE);
            windowView.findViewById(R.id.tv_no_recent).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Runs only when the grid has tasks. The MemoryHelper "kill_task" key shows a long tip the
     * first time; the shell work then runs on a new thread, and KillTasksRunnable posts the
     * edit-mode toggle back.
     */
    public void killTasks() {
        final RecentTaskAdapter adapter = (RecentTaskAdapter) gridView.getAdapter();
        if (adapter.getCount() > 0) {
            boolean firstTime = MemoryHelper.isFirstTime("kill_task");
            if (firstTime) {
                Toast.makeText(service, R.string.tips_first_kill_task, Toast.LENGTH_LONG).show();
            }
            new Thread(new KillTasksRunnable(this, adapter)).start();
        }
    }
    
    /** 启动最近任务 */
    public void launchTask(RecentTaskInfo recentInfo) {
        Intent intent = recentInfo.baseIntent;
        // First tries the task's own base intent; a SecurityException falls back to the launch
        // intent of the package that the intent resolves to.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        } catch (SecurityException se) {
            se.printStackTrace();
            try {
                PackageManager pm = service.getPackageManager();
                ResolveInfo info = pm.resolveActivity(intent, 0);
                if (null != info && null != info.activityInfo) {
                    Intent components = pm.getLaunchIntentForPackage( 
                        info.activityInfo.packageName);
                    // A null launch intent throws here and ends in the catch below with the error
                    // toast.
                    components.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    service.startActivity(components);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                Toast.makeText(service.getApplicationContext(), 
                    service.getString(R.string.error_security_exception), 
                    Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(service.getApplicationContext(), 
                service.getString(R.string.error_security_exception), 
                Toast.LENGTH_LONG).show();
        }
        // Reached after success and after every failure path, so the popup always starts closing.
        hide();
    }

    /** 显示最近任务界面，居中弹出 */
    public void show() {
        // Centres the dialog; for example, a 1080x1920 screen and a 900x1200 dialog give dx = 90
        // and dy = 360.
        int[] screenSize = ScreenUtil.getScreenSize(service);
        Resources res = service.getResources();
        int recentWidth = res.getDimensionPixelSize(R.dimen.width_recent_dialog);
        int recentHeight = res.getDimensionPixelSize(R.dimen.height_recent_dialog);
        int dx = (screenSize[0] - recentWidth)/2;
        int dy = (screenSize[1] - recentHeight)/2;
        // The cast requires dialogView's parent in the layout to be an AbsoluteLayout.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) dialogView.getLayoutParams();
        layoutParams.x = dx;
        layoutParams.y = dy;
        dialogView.setLayoutParams(layoutParams);
        service.hideFloatButton();
        windowView.setVisibility(View.VISIBLE);
        // With an anchor, the reveal waits for the next layout pass so animView has a measured
        // size; without one, it starts at once from the float button.
        if (null != anchorView) {
            // 使用Material Design的Reveal Anim
            animView.getViewTreeObserver().addOnGlobalLayoutListener(new RevealLayoutListener(this));
        } else {
            animView.setVisibility(View.VISIBLE);
            WindowManager.LayoutParams params 
                = (WindowManager.LayoutParams) service.getFloatButton().getLayoutParams();
            // Converts the float button's screen position into dialog coordinates; for example, a
            // button at (40, 500) with dx = 90 and dy = 360 gives (-50, 140).
            int x = params.x - dx;
            int y = params.y - dy;
            ViewAnimator.showReveal(dialogView, x, y, null);
        }
    }

    /**
     * Returns -1 once a hide animation has finished and cleared windowView; otherwise it returns
     * the View visibility constant.
     */
    public int getWindowVisibility() {
        return (null==windowView)? -1 : windowView.getVisibility();
    }
    
    public EasyTouchService getService() {
        return service;
    }

    /** 隐藏最近任务界面 */
    public void hide() {
        // Ignored while an animation is running or after the window has already been closed.
        if (animating) {
            return;
        }
        if (null == windowView) {
            return;
        }
        WindowManager.LayoutParams params 
            = (WindowManager.LayoutParams) service.getFloatButton().getLayoutParams();
        int x = params.x;
        int y = params.y;
        // Converts the float button's top-left corner into dialogView coordinates and moves to its
        // centre; for example, a 100x100 button at (40, 500) and a dialog at left 90, top 360 give
        // (0, 190).
        x = x - dialogView.getLeft() + params.width/2;
        y = y - dialogView.getTop() + params.height/2;
        ViewAnimator.hideReveal(dialogView, x, y, new HideToFloatListener(this));
    }
    
    /** 隐藏最近任务界面，并显示对应位置的面板 */
    public void hideAndLaunch() {
        if (animating) {
            return;
        }
        if (null == windowView) {
            return;
        }
        WindowManager.LayoutParams params 
            = (WindowManager.LayoutParams) service.getFloatButton().getLayoutParams();
        int x = params.x;
        int y = params.y;
        x = x - dialogView.getLeft() + params.width/2;
        y = y - dialogView.getTop() + params.height/2;
        ViewAnimator.hideReveal(dialogView, x, y, new HideAndLaunchListener(this));
    }

}
