/*
 * Builds a one-field form in code: the text box starts with the stored custom folder, and the
 * button saves it and closes. Saving writes both the path and the folder type. The settings screen
 * reads the new path when it resumes.
 */
package com.calbevex.easytouch;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * Entry of a custom screenshot folder: done stores the path and selects the custom folder type
 * (4), which DeviceSettings.getScreenshotDir then returns.
 */
public class ScreenshotDirEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText dirEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        dirEdit = new EditText(this);
        dirEdit.setSingleLine(true);
        // With nothing stored, the field starts empty.
        dirEdit.setText(SettingsStore.getString("customize_screenshot_dir", ""));
        content.addView(dirEdit);
        Button done = new Button(this);
        done.setText(R.string.ac_screenshot_dir_edit_done);
        done.setOnClickListener(this);
        content.addView(done);
        setContentView(content);
    }

    @Override
    public void onClick(View view) {
        // Trimmed so that a path typed with spaces around it is stored without them. An entry of
        // only spaces counts as empty.
        String dir = dirEdit.getText().toString().trim();
        // An empty entry keeps the folder chosen before.
        if (dir.length() > 0) {
            SettingsStore.putString("customize_screenshot_dir", dir);
            // Type 4 is the fifth entry, custom, in the folder list of ScreentshotSettingActivity,
            // so that list shows this choice next time.
            SettingsStore.putInt("screenshot_dir_type", 4);
        }
        finish();
    }
}
