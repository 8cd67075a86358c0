/*
 * Exercises the theme screens against theme folders copied from ReplacementServer's store into
 * ThemeLoader's directory on emulated external storage. Slots and close buttons are found by
 * building view ids from a name and the theme's index in ThemeLoader.listInstalledThemeNames. The
 * results of clicks are waited for with ThemeShopTest.await rather than checked at once. Updates
 * go either through the dialog ThemeShopActivity shows or straight to downloadThemeImages with a
 * map of version numbers to diff archive URLs. tearDown puts the app's own package back as the
 * theme in use, so no test inherits another's choice.
 */
package com.calbevex.easytouch.ui350;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.app.ThemeLoader;
import com.calbevex.assistivetouch.pink.bean.ThemeUpdateInfo;
import com.calbevex.assistivetouch.pink.ui.ThemeUpdateDialog;
import com.calbevex.assistivetouch.pink.util.AppState;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import replacement.ReplacementServer;

/**
 * My themes: a tap applies an installed theme, edit mode deletes one (the one in use gives way to the
 * default); the update dialog updates one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyThemeTest {
    private static final String MINT = "com.calbevex.assistivetouch.theme.mint";
    private static final String PINK = "com.calbevex.assistivetouch.theme.pink";
    private static final String NIGHT = "com.calbevex.assistivetouch.theme.night";

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        // External storage has to read as mounted before the theme directory below is built from
        // it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a new process computes it from this test's storage; the class loader keeps the first one
        ThemeLoader.THEME_DIR = Environment.getExternalStorageDirectory() + "/easytouch_theme/";
    }

    @After
    public void tearDown() {
        server.stop();
        // The app's own package name stands for the default theme, as the in-use deletion test
        // checks; restoring it keeps an applied theme from carrying over into the next test.
        ThemeLoader.saveThemePackageName(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void tapAppliesAThemeAndEditModeDeletesAnother() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(MINT);
        install(NIGHT);
        // Slot indices follow the order of this list, so it is read after both installs and before
        // the screen is built.
        ArrayList<String> installed = ThemeLoader.listInstalledThemeNames(context);
        MyThemeActivity activity = Robolectric.buildActivity(MyThemeActivity.class).setup().get();

        slot(activity, "theme_", installed.indexOf(MINT)).performClick();
        ThemeShopTest.await(() -> MINT.equals(ThemeLoader.getThemePackageName(context)));

        // A long press enters edit mode, which shows each slot's close button used on the next
        // line.
        slot(activity, "theme_", installed.indexOf(NIGHT)).performLongClick();
        slot(activity, "ic_item_close_", installed.indexOf(NIGHT)).performClick();
        ThemeShopTest.await(() -> !new File(ThemeLoader.getThemeDirectory() + NIGHT).exists());
        assertFalse(ThemeLoader.listInstalledThemeNames(context).contains(NIGHT));
        assertTrue(ThemeLoader.listInstalledThemeNames(context).contains(MINT));
    }

    @Test
    public void deletingTheThemeInUseLeavesTheDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(MINT);
        DeviceSettings.markGuideShown(context);
        // The service is running while the theme in use is deleted; it is destroyed at the end of
        // this test rather than in tearDown.
        ServiceController<EasyTouchService> service = Robolectric.buildService(EasyTouchService.class).create();
        MyThemeActivity activity = Robolectric.buildActivity(MyThemeActivity.class).setup().get();
        int mint = ThemeLoader.listInstalledThemeNames(context).indexOf(MINT);
        slot(activity, "theme_", mint).performClick();
        ThemeShopTest.await(() -> MINT.equals(ThemeLoader.getThemePackageName(context)));

        slot(activity, "theme_", mint).performLongClick();
        slot(activity, "ic_item_close_", mint).performClick();
        ThemeShopTest.await(() -> !new File(ThemeLoader.getThemeDirectory() + MINT).exists());
        // Deleting the applied theme sets the saved theme package back to the app's own package
        // name.
        assertEquals(context.getPackageName(), ThemeLoader.getThemePackageName(context));
        service.destroy();
    }

    @Test
    public void updateDialogDownloadsAndInstallsANewerVersion() throws Exception {
        install(PINK);
        // Rewriting version.info to "1" makes the installed copy older than the version 2 the test
        // waits for, so the update dialog has an update to offer.
        Files.write(new File(ThemeLoader.getThemeDirectory() + PINK + "/version.info").toPath(), "1".getBytes());
        AppState.firstLaunch = true; // as the hub sets it at each start
        Robolectric.buildActivity(ThemeShopActivity.class).setup();
        ThemeShopTest.await(() -> ShadowDialog.getLatestDialog() instanceof ThemeUpdateDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.down_bt).performClick();
        ThemeShopTest.await(() -> ThemeLoader.readThemeVersion(PINK) == 2);
    }

    @Test
    public void aFailedDiffDoesNotStopTheNextOne() throws Exception {
        install(PINK);
        Files.write(new File(ThemeLoader.getThemeDirectory() + PINK + "/version.info").toPath(), "1".getBytes());
        MyThemeActivity activity = Robolectric.buildActivity(MyThemeActivity.class).setup().get();
        // Keys are version numbers and values the diff archive for each. With diff 1 missing, the
        // expected end state is still version 2, so a failed step must not stop the later one.
        HashMap<Integer, String> urls = new HashMap<>();
        String diffs = "http://127.0.0.1:" + server.getPort() + "/themes/diff/";
        urls.put(1, diffs + "1/" + PINK + ".zip"); // the server has no diff 1
        urls.put(2, diffs + "2/" + PINK + ".zip");
        activity.downloadThemeImages(new ThemeUpdateInfo(PINK, urls));
        // No wait comes before this check, so downloadThemeImages is expected to have applied the
        // diffs by the time it returns.
        assertEquals(2, ThemeLoader.readThemeVersion(PINK));
    }

    private static View slot(MyThemeActivity activity, String name, int index) {
        // getIdentifier turns a name plus an index into a view id; for example, "theme_" and 1
        // give the id named theme_1.
        return activity.findViewById(activity.getResources().getIdentifier(name + index, "id",
                activity.getPackageName()));
    }

    /** Copies the replacement store's theme folder to the theme directory, as the shop unzips it. */
    public static void install(String theme) throws Exception {
        // The source falls back to stubs/replacement when the replacement.dir system property is
        // unset.
        Path source = new File(System.getProperty("replacement.dir", "stubs/replacement"), "themes/" + theme).toPath();
        Path target = new File(ThemeLoader.getThemeDirectory() + theme).toPath();
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk visits a directory before its contents, so each folder exists before
            // files are copied into it; the source root itself relativizes to an empty path and
            // resolves to target.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = target.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    // REPLACE_EXISTING lets install run over a theme that is already there,
                    // overwriting its files.
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
