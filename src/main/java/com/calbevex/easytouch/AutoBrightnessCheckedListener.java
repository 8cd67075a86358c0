/*
 * Created together with the switch it recolours. Each toggle first writes the system mode through
 * DeviceSettings, then sets a thumb and track colour pair. The colours are looked up by name in
 * the current theme's stylecolors, with the app's own colour resource passed as the last argument.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.rey.material.widget.Switch;

/**
 * The auto-brightness switch of the brightness panel: stores the system brightness mode and
 * tints the switch for its new state, as initMainPanel tints it at first.
 */
final class AutoBrightnessCheckedListener implements Switch.OnCheckedChangeListener {
    final EasyTouchService service;
    final Switch autoSwitch;

    AutoBrightnessCheckedListener(EasyTouchService service, Switch autoSwitch) {
        this.service = service;
        this.autoSwitch = autoSwitch;
    }

    @Override
    public final void onCheckedChanged(Switch view, boolean checked) {
        // The setting is stored first; the colours below only mirror the new state.
        DeviceSettings.setAutoBrightnessMode(service.getApplicationContext(), checked);
        // On uses the half-tone activated track and the primary thumb; off uses the normal thumb
        // and the half-tone normal track. The names are passed exactly as spelled.
        if (checked) {
            autoSwitch.setTrackColor(service.iconHelper.getThemeColor(service, "values", "stylecolors",
                    "controlactivatedhalf", R.color.colorControlActivatedHalf));
            autoSwitch.setThumbColor(service.iconHelper.getThemeColor(service, "values", "stylecolors",
                    "primary", R.color.colorPrimary));
        } else {
            autoSwitch.setThumbColor(service.iconHelper.getThemeColor(service, "values", "stylecolors",
                    "switchtumbnormal", R.color.colorSwitchThumbNormal));
            autoSwitch.setTrackColor(service.iconHelper.getThemeColor(service, "values", "stylecolors",
                    "controlnormalhalf", R.color.colorControlNormalHalf));
        }
    }
}
