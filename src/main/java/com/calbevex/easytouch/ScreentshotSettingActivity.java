/*
 * Builds the screenshot settings screen in code as titled spinners, each starting at the position
 * that matches its stored value. Each list maps stored values to positions differently. Sound
 * stores a boolean. Mode and folder store the position itself. Delay stores milliseconds, which
 * delayPosition turns back into a position. The folder path under the lists is refreshed in
 * onResume, so a path saved by ScreenshotDirEditActivity shows on return.
 */
package com.calbevex.easytouch;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * Screenshot settings as four lists: shutter sound, screenshot keys, delay and folder (the last
 * folder entry opens ScreenshotDirEditActivity). Each list stores its choice through its
 * listener.
 */
public class ScreentshotSettingActivity extends BaseActivity {
    /** The folder can only be chosen while external storage is mounted. */
    boolean dirSelectable;
    TextView screenshotDirText;

    static void showDisabledTip(ScreentshotSettingActivity activity) {
        // Uses the application context, so the toast does not depend on this activity's window.
        Toast.makeText(activity.getApplicationContext(), R.string.screenshot_dir_unavailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once on create. Mounting or removing storage while the screen is open does not
        // change it.
        dirSelectable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        // Position 0 is the on entry and 1 is off. The sound counts as on when nothing is stored.
        int voice = SettingsStore.getBoolean("screenshotvoicestatus", true) ? 0 : 1;
        addList(content, R.string.screenshot_sound, voice, new ScreenshotVoiceListener(this),
                R.string.screenshot_sound_on, R.string.screenshot_sound_off);
        // The stored mode is itself the list position, 0 (the default entry) when unset.
        addList(content, R.string.screenshot_mode, SettingsStore.getInt("screenshot_mode", 0), new ScreenshotModeListener(this),
                R.string.screenshot_mode_default, R.string.screenshot_mode_power_home, R.string.screenshot_mode_power_volume);
        addList(content, R.string.screenshot_delay, delayPosition(SettingsStore.getInt("screenshot_delay", 0)), new ScreenshotDelayListener(this),
                R.string.screenshot_delay_0, R.string.screenshot_delay_3, R.string.screenshot_delay_5,
                R.string.screenshot_delay_10, R.string.screenshot_delay_20);
        // The stored type is the position, so the entries must stay in the order root, pictures,
        // DCIM, app, custom. ScreenshotDirEditActivity stores 4 for custom. When unset, position 2
        // selects the DCIM entry.
        addList(content, R.string.screenshot_dir, SettingsStore.getInt("screenshot_dir_type", 2), new ScreenshotDirListener(this),
                R.string.screenshot_dir_root, R.string.screenshot_dir_pictures, R.string.screenshot_dir_dcim,
                R.string.screenshot_dir_app, R.string.screenshot_dir_custom);
        // Filled in onResume, not here, so it also updates after returning from the folder editor.
        screenshotDirText = new TextView(this);
        content.addView(screenshotDirText);

        Button back = new Button(this);
        back.setText(R.string.ac_screenshot_dir_edit_done);
        back.setOnClickListener(new SettingCloseClickListener(this));
        content.addView(back);
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The folder editor may have stored a new folder.
        screenshotDirText.setText(DeviceSettings.getScreenshotDir(getApplicationContext()));
    }

    /** The list position of a stored delay, as ScreenshotDelayListener maps positions to delays. */
    private static int delayPosition(int delay) {
        // For example, 10000 gives 3. Any value not listed, such as 0 or 7000, gives 0, the first
        // entry.
        switch (delay) {
            case 3000:
                return 1;
            case 5000:
                return 2;
            case 10000:
                return 3;
            case 20000:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Adds a title and a spinner over the given string resources. Entries are shown in argument
     * order, so a list position is an index into entries.
     */
    private void addList(LinearLayout content, int title, int selection,
            AdapterView.OnItemSelectedListener listener, int... entries) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        content.addView(titleView);
        String[] texts = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            texts[i] = getString(entries[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, texts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(adapter);
        // A stored position past the end falls back to 0; for example, 6 with five entries gives
        // 0. Passing false skips the selection animation.
        spinner.setSelection(selection < entries.length ? selection : 0, false);
        spinner.setOnItemSelectedListener(listener);
        content.addView(spinner);
    }
}
