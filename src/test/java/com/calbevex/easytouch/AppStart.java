/*
 * Drives the app's launcher activity, and every activity and service it goes on to start, under
 * Robolectric the way the system would, then prints the foremost activity and the shown texts of
 * every window. start() starts the replacement server, resolves the launcher activity and hands it
 * to open(). After each looper tick it calls step(), which tears down finishing activities, opens
 * queued activity intents through open() and delivers queued service intents to cached
 * ServiceControllers. The activities list and the services map carry that state from step to step,
 * and print() reads the last opened activity from the list at the end.
 */
package com.calbevex.easytouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import replacement.ReplacementServer;

/**
 * Starts the app as a launcher does (the manifest's ACTION_MAIN + CATEGORY_LAUNCHER activity), with
 * the replacement server running, runs the main looper while starting the activities and services
 * the app starts, then prints the screen's activity and the texts of its windows. A later run
 * (guide already shown) unless -Dfirst.run=true. Not a test (its name does not end in Test). It prints
 * to the process's own stdout, as surefire keeps System.out in its report file; run in Maven's JVM:
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DforkCount=0 -Drobolectric.usePreinstrumentedJars=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the opened activities, in the order they were opened; the last one is
     * reported as the screen's activity.
     */
    private final List<ActivityController<?>> activities = new ArrayList<ActivityController<?>>();
    /**
     * One controller per service class name, so a second start of the same service reuses the
     * created instance and only gets another startCommand.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<String, ServiceController<?>>();
    /**
     * Start id for each startCommand; because of the pre-increment the first delivery gets 1.
     */
    private int startId;

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        try {
            // Boolean.getBoolean reads the system property first.run: an absent property, or any
            // value other than "true", gives false, which is a later run.
            boolean firstRun = Boolean.getBoolean("first.run");
            if (!firstRun) {
                DeviceSettings.markGuideShown(app);
            }
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // resolveActivity returns null when no activity matches, and this line then throws
            // NullPointerException; the explicit component is what lets open() accept the intent.
            launcher.setComponent(app.getPackageManager().resolveActivity(launcher, 0).activityInfo.getComponentName());
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            open(launcher);
            // a first run stops while the guide shows its first hint; a later run lets the hub settle
            for (int i = 0; i < (firstRun ? 16 : 40); i++) {
                // Each tick advances the paused main looper's clock by 250 ms and runs the tasks
                // due by then, so a first run covers 16 × 250 = 4 s of app time and a later run 40
                // × 250 = 10 s.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(250); // the clock runs as on a device: the splash's data setup runs meanwhile
                // Activities and services started during this tick are opened before the next
                // tick.
                step();
            }
            print();
        } finally {
            // The server is stopped even when the launch or a step throws.
            server.stop();
        }
    }

    /** Does what the system would: closes the finished screens, opens the started ones, runs the started services. */
    private void step() throws Exception {
        // Iterates over a copy because finishing controllers are removed from activities inside
        // the loop; pause, stop and destroy run in that order, as the lifecycle requires.
        for (ActivityController<?> controller : new ArrayList<ActivityController<?>>(activities)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                activities.remove(controller);
            }
        }
        // Each call pops one queued intent and returns null once the queue is empty, so this also
        // drains activities started by the ones opened here.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
            open(intent);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
            // Only intents that name a component of this package are delivered; implicit or
            // foreign service intents are dropped.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                Intent dataService = ((Application) app).getDataServiceIntent();
                // filterEquals ignores extras, so the extras' string forms are compared as well.
                if (intent.filterEquals(dataService) && String.valueOf(intent.getExtras()).equals(String.valueOf(dataService.getExtras()))) {
                    continue; // the data service is bound without BIND_AUTO_CREATE: that starts nothing
                }
                ServiceController<?> service = services.get(intent.getComponent().getClassName());
                if (service == null) {
                    // The class is loaded by name, so the component must name a Service subclass
                    // or asSubclass throws ClassCastException.
                    Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                    // create() runs once per class; later intents to that class go straight to
                    // startCommand.
                    service = Robolectric.buildService(type, intent).create();
                    services.put(intent.getComponent().getClassName(), service);
                }
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    private void open(Intent intent) throws Exception {
        // Intents for other packages, such as another app's activity, are silently ignored.
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the activity is on
            // screen when it is added.
            activities.add(Robolectric.buildActivity(type, intent).setup());
        }
    }

    private void print() {
        StringBuilder out = new StringBuilder();
        // The last controller is the most recently opened activity that has not finished; "none"
        // when every activity has finished.
        out.append("Activity: ").append(activities.isEmpty() ? "none" : activities.get(activities.size() - 1).get().getClass().getName()).append('\n');
        // The shadow window manager lists every root view added through addView, activity windows
        // and others alike.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View window : windowManager.getViews()) {
            out.append("Window: ").append(window.getClass().getName()).append('\n');
            texts(window, out);
        }
        // Writes to file descriptor 1 directly, since surefire captures System.out into its
        // report; autoflush and the explicit flush push the text out at once.
        PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
        console.print(out);
        console.flush();
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts and empty
        // texts are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        // Depth-first recursion prints the texts in child order within each window.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
