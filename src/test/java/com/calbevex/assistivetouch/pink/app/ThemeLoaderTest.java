/*
 * Checks that a running service redraws both its floating button and the main panel's home icon
 * from the theme folder after a theme-changed broadcast. The test points the theme directory at
 * Robolectric's mounted external storage, installs the theme there, then starts the service and
 * drains the main looper. It compares the drawn bitmaps with the theme's decoded image before and
 * after the broadcast. The helpers find the button among the views held by the shadow window
 * manager, and the home icon among the service's panel items. tearDown restores the default theme
 * because the saved setting survives into later tests.
 */
package com.calbevex.assistivetouch.pink.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calbevex.assistivetouch.pink.bean.ItemTag;
import com.calbevex.assistivetouch.pink.bean.PanelItem;
import com.calbevex.assistivetouch.pink.ui.FloatImageButton;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.easytouch.EasyTouchService;
import com.calbevex.easytouch.ui350.MyThemeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The running service redraws its float button from the theme folder when the theme changes. */
@RunWith(RobolectricTestRunner.class)
public class ThemeLoaderTest {
    /**
     * Theme package name sent in the broadcast, and also the name of the theme's subfolder under
     * the theme directory, as the decode path below shows.
     */
    private static final String PINK = "com.calbevex.assistivetouch.theme.pink";

    @After
    public void tearDown() {
        // the settings store outlives the test in this class loader: back to the default theme
        ThemeLoader.saveThemePackageName(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void themeChangedBroadcastRedrawsTheFloatButtonFromTheThemeFolder() throws Exception {
        // Storage must be mounted before the theme directory is computed from it and before the
        // theme is installed there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a new process computes it from this test's storage; the class loader keeps the first one
        ThemeLoader.THEME_DIR = Environment.getExternalStorageDirectory() + "/easytouch_theme/";
        Context context = RuntimeEnvironment.getApplication();
        MyThemeTest.install(PINK);
        // The service is created and started before any check, and the looper is drained so that
        // work it posted has run.
        EasyTouchService service = Robolectric.buildService(EasyTouchService.class).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected image is decoded straight from the installed theme's file, so a match
        // proves the drawable came from the theme folder and not from the app's own resources.
        Bitmap expected = BitmapFactory.decodeFile(ThemeLoader.getThemeDirectory() + PINK
                + "/drawable-hdpi/theme_btn_normal.jj");
        assertFalse(drawnFrom(floatButton(context), expected)); // the app's own res/ before
        assertFalse(drawnFrom(homeIcon(service), expected));

        // The receiver runs on the main looper, which is why the looper is drained right after the
        // send.
        context.sendBroadcast(new Intent(EasyTouchService.ACTION_THEME_CHANGED)
                .putExtra("changetype", 0).putExtra("theme", PINK));
        shadowOf(Looper.getMainLooper()).idle();

        // The new theme is also saved as the current one, which is why tearDown must reset it.
        assertEquals(PINK, ThemeLoader.getThemePackageName(context));
        assertTrue(drawnFrom(floatButton(context), expected));
        // the main panel's home item is drawn from the theme's selector_ic_home
        assertTrue(drawnFrom(homeIcon(service), expected));
    }

    private static boolean drawnFrom(FloatImageButton button, Bitmap image) {
        return drawnFrom(button.getImageView().getBackground(), image);
    }

    private static boolean drawnFrom(Drawable drawable, Bitmap image) {
        // getCurrent resolves a state-list drawable to the drawable for its present state, so
        // selectors are compared by the image they show; a null or non-bitmap drawable counts as
        // not drawn from the image, and sameAs compares size, config and pixels.
        Drawable drawn = drawable == null ? null : drawable.getCurrent();
        return drawn instanceof BitmapDrawable && image.sameAs(((BitmapDrawable) drawn).getBitmap());
    }

    private static Drawable homeIcon(EasyTouchService service) {
        for (PanelItem item : service.panelItemsById.get(R.id.lay_main_custom)) {
            // Returns the icon of the first main-panel item whose tag type is 7; null when there
            // is none, which makes drawnFrom return false.
            if (((ItemTag) item.view.getTag()).type == 7) {
                return ((ImageView) item.view.findViewById(R.id.icon)).getDrawable();
            }
        }
        return null;
    }

    private static FloatImageButton floatButton(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        FloatImageButton button = null;
        // Keeps the last FloatImageButton among the window manager's views, or null if none is
        // attached.
        for (View view : shadow.getViews()) {
            if (view instanceof FloatImageButton) {
                button = (FloatImageButton) view;
            }
        }
        return button;
    }
}
