/*
 * Lets the user pick the screenshot sound, trigger mode, save directory and capture delay, and
 * keeps each choice in SettingsStore under screenshotvoicestatus, screenshot_mode,
 * screenshot_dir_type and screenshot_delay. onCreate reads the stored values once to check the
 * matching buttons, then registers this activity as the click listener for every option, so every
 * later change goes through onClick. Each click compares the stored value with the one being
 * chosen and sends change_advanced to both EventTracker and ActionLogger only when they differ. It
 * then clears the whole group with one of the _UnCheck helpers, checks the clicked button and
 * writes the new value, which keeps one option checked per group.
 */
package com.calbevex.easytouch.ui350;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.ui.ETMarqueeTextView;
import com.calbevex.assistivetouch.pink.ui.ETRadioButton;
import com.calbevex.assistivetouch.pink.ui.SuiCustomBottomBar;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.c.SettingsStore;

/**
 * 截屏设置Activity
 */
public class ScreenCutSettingActivity extends BaseActivity implements View.OnClickListener {
    private DeviceSettings screenshotSettings;

    // 返回键
    private SuiCustomBottomBar bottomBar;

    // 截屏声音选择框
    private ETRadioButton rb_voice_open, rb_voice_close;

    // 截屏模式选择框
    private ETRadioButton rb_mode_default, rb_mode_power_home, rb_mode_power_volume;

    // 截屏保存路径选择框
    private ETRadioButton rb_screencut_dir_image, rb_screencut_dir_dcim, rb_screencut_dir_et;

    // 路径设置
    private ETMarqueeTextView tv_screencut_dir_image, tv_screencut_dir_dcim, tv_screencut_dir_et;

    // 截屏延时选择框
    private ETRadioButton rb_screenshot_delay_0, rb_screenshot_delay_3, rb_screenshot_delay_5, rb_screenshot_delay_10,
            rb_screenshot_delay_20;

    /**
     * Applies the fade pair to the closing transition; overridePendingTransition is called right
     * after super.finish so it targets the transition that finish starts.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher keyed on view id. Both the back button and the bar close the screen.
        // Every other case runs the same steps in order: compare with the stored value to decide
        // on the analytics event, reset the group, check the clicked button, then persist.
        switch (view.getId()) {
        case R.id.BTN_bottom_back:
        case R.id.Bottom_bar:
            finish();
            break;

            case R.id.rb_voice_open:
                // The default of true matches onCreate, so on a fresh install a click on the
                // already-checked open button logs nothing.
                if(!SettingsStore.getBoolean("screenshotvoicestatus", true)){
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                rb_voice_open.setCheckedState(true);
                rb_voice_close.setCheckedState(false);
                SettingsStore.putBoolean("screenshotvoicestatus", true);
                break;

            case R.id.rb_voice_close:
                // Inverse test: an event is logged only when sound is currently stored as on.
                if(SettingsStore.getBoolean("screenshotvoicestatus", true)){
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                rb_voice_open.setCheckedState(false);
                rb_voice_close.setCheckedState(true);
                SettingsStore.putBoolean("screenshotvoicestatus", false);
                break;

            case R.id.rb_mode_default:
                // Modes are stored as 0 for rb_mode_default, 1 for rb_mode_power_home and 2 for
                // rb_mode_power_volume. For example, with 2 stored, clicking default logs once and
                // clicking it again logs nothing.
                if(SettingsStore.getInt("screenshot_mode", 0) != 0){
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                // Clearing all three before checking one keeps exactly one mode button checked.
                _UnCheckModeRadioButtons();
                rb_mode_default.setCheckedState(true);
                SettingsStore.putInt("screenshot_mode", 0);
                break;

            case R.id.rb_mode_power_home:
                if(SettingsStore.getInt("screenshot_mode", 0) != 1){
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                _UnCheckModeRadioButtons();
                rb_mode_power_home.setCheckedState(true);
                SettingsStore.putInt("screenshot_mode", 1);
                break;

            case R.id.rb_mode_power_volume:
                if(SettingsStore.getInt("screenshot_mode", 0) != 2) {
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                _UnCheckModeRadioButtons();
                rb_mode_power_volume.setCheckedState(true);
                SettingsStore.putInt("screenshot_mode", 2);
                break;

            case R.id.ll_screencut_dir_image:
                // Directory types are 1 for the image row, 2 for the DCIM row and 3 for the et
                // row, with 2 as the default when nothing is stored. The local tag declared here
                // is reused by the next two cases because they share the switch scope.
                int tag = SettingsStore.getInt("screenshot_dir_type", 2);
                if(tag != 1){
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                _UnCheckDirRadioButtons();
                rb_screencut_dir_image.setCheckedState(true);
                SettingsStore.putInt("screenshot_dir_type", 1);

                // Only the selected row shows its path. All three labels are hidden first, then
                // this one gets the path for the type number just stored and is made visible.
                _UnDisplayDirTextViews();
                String path_Image = DeviceSettings.getScreenshotDirByType(getApplicationContext(), 1);
                tv_screencut_dir_image.setText(path_Image);
                tv_screencut_dir_image.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_screencut_dir_dcim:
                // Same sequence as the image row, with type 2.
                tag = SettingsStore.getInt("screenshot_dir_type", 2);
                if(tag != 2){
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                _UnCheckDirRadioButtons();
                rb_screencut_dir_dcim.setCheckedState(true);
                SettingsStore.putInt("screenshot_dir_type", 2);

                _UnDisplayDirTextViews();
                String path_DCIM = DeviceSettings.getScreenshotDirByType(getApplicationContext(), 2);
                tv_screencut_dir_dcim.setText(path_DCIM);
                tv_screencut_dir_dcim.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_screencut_dir_et:
                // Same sequence again, with type 3.
                tag = SettingsStore.getInt("screenshot_dir_type", 2);
                if(tag != 3){
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                _UnCheckDirRadioButtons();
                rb_screencut_dir_et.setCheckedState(true);
                SettingsStore.putInt("screenshot_dir_type", 3);

                _UnDisplayDirTextViews();
                String path_EA = DeviceSettings.getScreenshotDirByType(getApplicationContext(), 3);
                tv_screencut_dir_et.setText(path_EA);
                tv_screencut_dir_et.setVisibility(View.VISIBLE);
                break;

            case R.id.rg_screenshot_delay_0:

                // This option stores getAnimDuration() + 100 rather than 0; for example, an
                // animation duration of 300 gives 400 ms. The comparison uses the same sum, so
                // clicking it again while it is selected logs nothing.
                int delay = DeviceSettings.getAnimDuration() + 100;
                int delay1= DeviceSettings.getScreenshotDelay();
                if(delay1 != delay){
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                // Resetting all five delay buttons keeps a single delay checked.
                _UnCheckDelayRadioButtons();
                rb_screenshot_delay_0.setCheckedState(true);
                SettingsStore.putInt("screenshot_delay", delay);

                break;

            case R.id.rg_screenshot_delay_3:
                // Fixed delays are stored in milliseconds, so 3 s becomes 3000, the value onCreate
                // matches to restore this button.
                delay = 3 * 1000;
                delay1= DeviceSettings.getScreenshotDelay();
                if(delay1  != delay) {
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }


                _UnCheckDelayRadioButtons();
                rb_screenshot_delay_3.setCheckedState(true);
                SettingsStore.putInt("screenshot_delay", delay);
                break;

            case R.id.rg_screenshot_delay_5:
                delay = 5 * 1000;
                delay1= DeviceSettings.getScreenshotDelay();
                if(delay1  != delay) {
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                _UnCheckDelayRadioButtons();
                rb_screenshot_delay_5.setCheckedState(true);
                SettingsStore.putInt("screenshot_delay", delay);
                break;

            case R.id.rg_screenshot_delay_10:
                delay = 10 * 1000;
                delay1= DeviceSettings.getScreenshotDelay();
                if(delay1 != delay) {
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                _UnCheckDelayRadioButtons();
                rb_screenshot_delay_10.setCheckedState(true);
                SettingsStore.putInt("screenshot_delay", delay);
                break;

            case R.id.rg_screenshot_delay_20:
                delay = 20 * 1000;
                delay1= DeviceSettings.getScreenshotDelay();
                if(delay1 != delay) {
                    EventTracker.onEvent(getApplicationContext(), "change_advanced");
                    ActionLogger.logEvent(getApplicationContext(),"change_advanced");
                }

                _UnCheckDelayRadioButtons();
                rb_screenshot_delay_20.setCheckedState(true);
                SettingsStore.putInt("screenshot_delay", delay);
                break;
        }
    }

    /**
     * 隐藏截屏路径文本
     */
    private void _UnDisplayDirTextViews() {
        // INVISIBLE rather than GONE keeps each label's space in the layout, so the rows do not
        // shift when the selection moves.
        tv_screencut_dir_image.setVisibility(View.INVISIBLE);
        tv_screencut_dir_dcim.setVisibility(View.INVISIBLE);
        tv_screencut_dir_et.setVisibility(View.INVISIBLE);
    }

    /**
     * 重置截屏模式单选按钮
     */
    private void _UnCheckModeRadioButtons() {
        // Called before one mode is checked, so the three buttons act as a single-choice group.
        rb_mode_default.setCheckedState(false);
        rb_mode_power_home.setCheckedState(false);
        rb_mode_power_volume.setCheckedState(false);
    }

    /**
     * 重置截屏保存路径单选按纽
     */
    private void _UnCheckDirRadioButtons() {
        rb_screencut_dir_image.setCheckedState(false);
        rb_screencut_dir_dcim.setCheckedState(false);
        rb_screencut_dir_et.setCheckedState(false);
    }

    /**
     * 重置延时选项按钮
     */
    private void _UnCheckDelayRadioButtons() {
        // Covers all five delay options; a new delay button must be added here too or two could
        // show as checked.
        rb_screenshot_delay_0.setCheckedState(false);
        rb_screenshot_delay_3.setCheckedState(false);
        rb_screenshot_delay_5.setCheckedState(false);
        rb_screenshot_delay_10.setCheckedState(false);
        rb_screenshot_delay_20.setCheckedState(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_cut_setting);

        screenshotSettings = DeviceSettings.getInstance();

        // 底部返回键
        bottomBar = (SuiCustomBottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setOnBarClickListener(this);

        View rootView = findViewById(R.id.rl_root);
        // Forces the root background drawable to full opacity; 255 is the maximum Drawable alpha.
        rootView.getBackground().setAlpha(255);

        // 截屏声音设置
        rb_voice_open = (ETRadioButton) findViewById(R.id.rb_voice_open);
        rb_voice_close = (ETRadioButton) findViewById(R.id.rb_voice_close);
        // Defaults to on when nothing is stored. Both buttons are set explicitly because neither
        // is reset beforehand.
        if (SettingsStore.getBoolean("screenshotvoicestatus", true)) {
            rb_voice_open.setCheckedState(true);
            rb_voice_close.setCheckedState(false);
        } else {
            rb_voice_open.setCheckedState(false);
            rb_voice_close.setCheckedState(true);
        }

        rb_voice_open.setOnClickListener(this);
        rb_voice_close.setOnClickListener(this);

        // 截屏模式设置
        rb_mode_default = (ETRadioButton) findViewById(R.id.rb_mode_default);
        rb_mode_power_home = (ETRadioButton) findViewById(R.id.rb_mode_power_home);
        rb_mode_power_volume = (ETRadioButton) findViewById(R.id.rb_mode_power_volume);

        rb_mode_default.setOnClickListener(this);
        rb_mode_power_home.setOnClickListener(this);
        rb_mode_power_volume.setOnClickListener(this);

        // Only stored values 0, 1 and 2 check a button; any other value leaves all three mode
        // buttons unchecked until the user picks one.
        int mode = SettingsStore.getInt("screenshot_mode", 0);
        if (mode == 0) {
            rb_mode_default.setCheckedState(true);
        } else if (mode == 1) {
            rb_mode_power_home.setCheckedState(true);
        } else if (mode == 2) {
            rb_mode_power_volume.setCheckedState(true);
        }


        // 图片保存路径选择框
        rb_screencut_dir_image = (ETRadioButton) findViewById(R.id.rg_screencut_dir_image);
        rb_screencut_dir_dcim = (ETRadioButton) findViewById(R.id.rg_screencut_dir_dcim);
        rb_screencut_dir_et = (ETRadioButton) findViewById(R.id.rg_screencut_dir_et);

        // 图片保存路径文本框
        tv_screencut_dir_image = (ETMarqueeTextView) findViewById(R.id.tv_screencut_dir_image);
        tv_screencut_dir_dcim = (ETMarqueeTextView) findViewById(R.id.tv_screencut_dir_dcim);
        tv_screencut_dir_et = (ETMarqueeTextView) findViewById(R.id.tv_screencut_dir_et);

        // Directory clicks are taken on the whole row layouts, which is why onClick switches on
        // the ll_ ids rather than on the radio buttons' own ids.
        LinearLayout ll_screencut_dir_image = (LinearLayout) findViewById(R.id.ll_screencut_dir_image);
        LinearLayout ll_screencut_dir_dcim = (LinearLayout) findViewById(R.id.ll_screencut_dir_dcim);
        LinearLayout ll_screencut_dir_et = (LinearLayout) findViewById(R.id.ll_screencut_dir_et);

        ll_screencut_dir_image.setOnClickListener(this);
        ll_screencut_dir_dcim.setOnClickListener(this);
        ll_screencut_dir_et.setOnClickListener(this);

        // Missing key reads as 2, the DCIM row.
        int isScreencutdirtpye = SettingsStore.getInt("screenshot_dir_type", 2);
        switch (isScreencutdirtpye) {
        // A stored 0 is shown as type 1 and written back as 1, and a stored 4 likewise becomes 3,
        // so later reads see only 1, 2 or 3. Any other value falls to default, checks no row and
        // shows no path.
        case 0:
        case 1:
            rb_screencut_dir_image.setCheckedState(true);

            SettingsStore.putInt("screenshot_dir_type", 1);
            String path_Image = DeviceSettings.getScreenshotDirByType(getApplicationContext(), 1);
            tv_screencut_dir_image.setText(path_Image);
            tv_screencut_dir_image.setVisibility(View.VISIBLE);
            break;

        // Type 2 is not written back, so a missing key stays missing and keeps resolving through
        // the default.
        case 2:
            rb_screencut_dir_dcim.setCheckedState(true);

            String path_DCIM = DeviceSettings.getScreenshotDirByType(getApplicationContext(), 2);
            tv_screencut_dir_dcim.setText(path_DCIM);
            tv_screencut_dir_dcim.setVisibility(View.VISIBLE);
            break;

        case 3:
        case 4:
            rb_screencut_dir_et.setCheckedState(true);

            SettingsStore.putInt("screenshot_dir_type", 3);
            String path_EA = DeviceSettings.getScreenshotDirByType(getApplicationContext(), 3);
            tv_screencut_dir_et.setText(path_EA);
            tv_screencut_dir_et.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

        // 延时
        rb_screenshot_delay_0 = (ETRadioButton) findViewById(R.id.rg_screenshot_delay_0);
        rb_screenshot_delay_3 = (ETRadioButton) findViewById(R.id.rg_screenshot_delay_3);
        rb_screenshot_delay_5 = (ETRadioButton) findViewById(R.id.rg_screenshot_delay_5);
        rb_screenshot_delay_10 = (ETRadioButton) findViewById(R.id.rg_screenshot_delay_10);
        rb_screenshot_delay_20 = (ETRadioButton) findViewById(R.id.rg_screenshot_delay_20);

        rb_screenshot_delay_0.setOnClickListener(this);
        rb_screenshot_delay_3.setOnClickListener(this);
        rb_screenshot_delay_5.setOnClickListener(this);
        rb_screenshot_delay_10.setOnClickListener(this);
        rb_screenshot_delay_20.setOnClickListener(this);

        // Restores the delay from DeviceSettings.getScreenshotDelay; the fixed options correspond
        // to 3000, 5000, 10000 and 20000 ms.
        int delay = DeviceSettings.getScreenshotDelay();
        switch (delay) {
        case 0:
            rb_screenshot_delay_0.setCheckedState(true);
            break;

        case 3000:
            rb_screenshot_delay_3.setCheckedState(true);
            break;

        case 5000:
            rb_screenshot_delay_5.setCheckedState(true);
            break;

        case 10000:
            rb_screenshot_delay_10.setCheckedState(true);
            break;

        case 20000:
            rb_screenshot_delay_20.setCheckedState(true);
            break;

        // Any unlisted value, such as the getAnimDuration() + 100 sum that the first option
        // stores, checks rg_screenshot_delay_0, so that option is usually restored through this
        // branch rather than through case 0.
        default:
            rb_screenshot_delay_0.setCheckedState(true);
            break;
        }
    }
}
