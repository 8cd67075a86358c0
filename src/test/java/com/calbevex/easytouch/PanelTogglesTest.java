/*
 * Drives the toggle panel that opens from the main panel item of type 10. Each test first stores
 * the user's tile types through DeviceSettings, then starts the service and opens that item on the
 * second page. The first test presses each tile and compares the system state, read from the
 * shadowed managers and Settings.System, with the tile's selected state or label. The second test
 * covers the flashlight item and the brightness, timeout and volume sub-panels, a long press on a
 * tile, and a tile that starts an activity.
 */
package com.calbevex.easytouch;

import static com.calbevex.easytouch.PanelTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.c.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The toggle panel (main panel item "settings") and its tiles, each tapped in the opened panel. */
@RunWith(RobolectricTestRunner.class)
public class PanelTogglesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        useSettingsStore();
    }

    @After
    public void tearDown() {
        stopService();
    }

    @Test
    public void tilesToggleTheSettingsAndShowTheirState() throws Exception {
        // the user's toggle panel (second page, group 1): the picker stores one type per slot
        int[] types = {6, 4, 3, 8, 11, 7, 5, 9};
        // Slots are numbered 1 to 8, so slot N takes types[N - 1]; each rl_setting_N view shows
        // slot N's stored type.
        for (int slot = 1; slot <= 8; slot++) {
            DeviceSettings.saveSetting(1, 1, slot, types[slot - 1]);
        }
        EasyTouchService service = startService();
        openPanel(service);
        service.viewPager.setCurrentItem(1, false);
        tap(mainItem(service, 10));
        View wifi = service.rootView.findViewById(R.id.rl_setting_1);
        assertTrue(wifi.isShown());

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The starting state is read instead of assumed, so the check holds whichever default the
        // shadow reports.
        boolean wifiOn = wifiManager.isWifiEnabled();
        assertEquals(wifiOn, wifi.isSelected());
        wifi.performClick();
        // The Wi-Fi change is finished off the main thread, so the test waits until the tile's
        // selected state flips.
        waitFor(() -> wifi.isSelected() != wifiOn);
        assertEquals(!wifiOn, wifiManager.isWifiEnabled());
        assertEquals(!wifiOn, wifi.isSelected());

        View bluetooth = service.rootView.findViewById(R.id.rl_setting_2);
        boolean btOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        bluetooth.performClick();
        waitFor(() -> bluetooth.isSelected() != btOn);
        assertEquals(!btOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(!btOn, bluetooth.isSelected());

        View rotation = service.rootView.findViewById(R.id.rl_setting_3);
        boolean rotates = rotation.isSelected();
        rotation.performClick();
        // The rotation tile writes its setting synchronously: 1 when it turns rotation on, 0 when
        // it turns it off.
        assertEquals(rotates ? 0 : 1, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(!rotates, rotation.isSelected());

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A fixed starting mode makes the result of one click known: normal goes to vibrate.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        service.rootView.findViewById(R.id.rl_setting_4).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        // The ringer tile shows its mode as a label rather than as a selected state.
        assertEquals(context.getString(R.string.vibration), ((TextView) service.rootView.findViewById(R.id.btn_setting_4)).getText().toString());

        View sync = service.rootView.findViewById(R.id.rl_setting_5);
        boolean syncOn = ContentResolver.getMasterSyncAutomatically();
        sync.performClick();
        assertEquals(!syncOn, ContentResolver.getMasterSyncAutomatically());
        assertEquals(!syncOn, sync.isSelected());

        // the GPS tile shows the state it set; airplane mode (Android 4.2+) and mobile data (no
        // public switch) open their system setting
        View gps = service.rootView.findViewById(R.id.rl_setting_6);
        boolean gpsOn = gps.isSelected();
        gps.performClick();
        assertEquals(!gpsOn, gps.isSelected());

        service.rootView.findViewById(R.id.rl_setting_7).performClick();
        // This tile starts its activity asynchronously; peek waits without taking the intent, so
        // getNextStartedActivity still returns it below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        service.rootView.findViewById(R.id.rl_setting_8).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void panelsAndToolsChangeTheSettings() throws Exception {
        // Stores four tiles in slots 1 to 4 of group 1 on the second page.
        DeviceSettings.saveSetting(1, 1, 1, 1);
        DeviceSettings.saveSetting(1, 1, 2, 2);
        DeviceSettings.saveSetting(1, 1, 3, 10);
        DeviceSettings.saveSetting(1, 1, 4, 6);
        // Puts the item of type 902 into main panel slot main_panel_1_6, which mainItem then
        // finds.
        SettingsStore.putInt("main_panel_1_6", 902);
        // The flash feature and one camera with default info let the flashlight item open a camera
        // in the shadow.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        EasyTouchService service = startService();
        openPanel(service);
        service.viewPager.setCurrentItem(1, false);
        View flashlight = mainItem(service, 902);
        tap(flashlight);
        // The flashlight switches on asynchronously, so the test waits for the item's selected
        // state.
        waitFor(flashlight::isSelected);
        assertTrue(flashlight.isSelected());
        assertTrue(service.settings.isFlashOn());

        tap(mainItem(service, 10));
        // Slot 1 opens the brightness and timeout sub-panel.
        click(service.rootView.findViewById(R.id.rl_setting_1));
        SeekBar brightness = service.rootView.findViewById(R.id.sb_screen_lightness);
        drag(brightness, 0.5f);
        assertTrue(brightness.getProgress() > 0);
        // The stored brightness is the bar's progress plus 10; a progress of 120 would store 130.
        assertEquals(10 + brightness.getProgress(), Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        SeekBar timeout = service.rootView.findViewById(R.id.sb_screen_timeout);
        drag(timeout, 1f);
        // A drag to the far end stores 15000 << 6 = 960000 ms as the screen-off timeout.
        assertEquals(15000 << 6, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

        // Returns to the tiles before slot 2 opens the volume sub-panel.
        click(service.rootView.findViewById(R.id.btn_back_screen_lightness));
        click(service.rootView.findViewById(R.id.rl_setting_2));
        SeekBar media = service.rootView.findViewById(R.id.sb_volumn_media);
        drag(media, 0.5f);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(media.getProgress() > 0);
        // The media bar's progress is written directly as the STREAM_MUSIC volume, with no offset.
        assertEquals(media.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(service.rootView.findViewById(R.id.btn_back_volumn));

        // a long press on a tile opens its system setting
        service.rootView.findViewById(R.id.rl_setting_4).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // The panel is opened again and the toggle item tapped before the slot 3 tile is used.
        openPanel(service);
        tap(mainItem(service, 10));
        click(service.rootView.findViewById(R.id.rl_setting_3));
        assertEquals(ScreenLightActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
