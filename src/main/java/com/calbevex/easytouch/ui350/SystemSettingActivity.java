/*
 * Shows the system settings submenu with four rows, general, display, advanced and about, each
 * opening its own activity with a fade transition. onCreate registers this activity as click
 * listener on every row and on the bottom bar, and onClick picks the target by view id. Tapping
 * the bottom bar or its back button only finishes this screen, returning to whatever started it,
 * and finish adds the fade on the way out.
 */
package com.calbevex.easytouch.ui350;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    private SuiCustomBottomBar bottomBar;
    private LinearLayout displayLayout;
    private LinearLayout aboutLayout;
    private LinearLayout generalLayout;
    private LinearLayout advancedLayout;

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.Bottom_bar:
            case R.id.BTN_bottom_back:
                finish();
                break;
            case R.id.tv_setting_general:
                intent = new Intent(this,GeneralSettingActivity.class);
                startActivity(intent);
                // Set right after startActivity so the fade applies to the transition just
                // started, not to a later one.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_setting_display:
                intent = new Intent(this,DisplaySettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_setting_advanced:
                intent = new Intent(this,AdvanceSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_setting_about:
                intent = new Intent(this,AboutSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;


        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting_system);
        bottomBar=(SuiCustomBottomBar) findViewById(R.id.bottom_bar);
        displayLayout=(LinearLayout) findViewById(R.id.tv_setting_display);
        aboutLayout=(LinearLayout) findViewById(R.id.tv_setting_about);
        generalLayout=(LinearLayout) findViewById(R.id.tv_setting_general);
        advancedLayout=(LinearLayout) findViewById(R.id.tv_setting_advanced);
        // The bottom bar uses its own listener setter, while the four rows take this activity as a
        // plain click listener.
        bottomBar.setOnBarClickListener(this);
        advancedLayout.setOnClickListener(this);
        displayLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        generalLayout.setOnClickListener(this);
    }

    public void finish() {
        // Runs after super.finish so the fade overrides the default close animation for the back
        // key, which calls finish, and for the bottom bar alike.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
