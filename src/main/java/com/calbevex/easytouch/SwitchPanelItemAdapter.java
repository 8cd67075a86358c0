/*
 * Binds SettingItem rows for the switch-panel picker, choosing a label string and an icon from
 * each item's type code 1 to 11. getItemView never inflates a view, so the view passed in must be
 * non-null. The view is only filled in and returned. Apart from the ripple background on older
 * versions, only the tv_name and iv_icon children change.
 */
package com.calbevex.easytouch;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.action.DeviceSettings;
import com.calbevex.assistivetouch.pink.bean.SettingItem;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;
import com.calbevex.simpletools.common.a.ArrayListAdapter;

import java.util.ArrayList;

final class SwitchPanelItemAdapter extends ArrayListAdapter<SettingItem> {

    final SwitchPanelItemSelectActivity activity;

	public SwitchPanelItemAdapter(SwitchPanelItemSelectActivity switchpanelitemselectactivity, ArrayList arraylist) {
        super(arraylist);
        activity = switchpanelitemselectactivity;
    }

    @Override
    public final View getItemView(int i, View view, ViewGroup viewgroup) {
        // Below API 21 a row view gets ripple_colorbg_rectangle as its background here. On API 21
        // and above the row keeps the background it already has.
        if(view != null && android.os.Build.VERSION.SDK_INT < 21)
            view.setBackgroundResource(R.drawable.ripple_colorbg_rectangle);
        SettingItem settingitem = (SettingItem)getItem(i);
        TextView textview = (TextView)view.findViewById(R.id.tv_name);
        ImageView imageview = (ImageView)view.findViewById(R.id.iv_icon);
        // Types outside 1 to 11 hit default and keep whatever a recycled view last showed. For
        // example, type 12 on a row that last showed wifi still reads wifi.
        switch(settingitem.type) {
        case 1:
            textview.setText(R.string.screen_lightness);
            imageview.setImageResource(R.drawable.ic_screen_lightness);
            break;

        case 2:
            textview.setText(R.string.volume);
            imageview.setImageResource(R.drawable.ic_volume_up);
            break;

        case 3:
            textview.setText(R.string.auto_orientation);
            imageview.setImageResource(R.drawable.ic_auto_orientation_on);
            break;

        case 4:
            textview.setText(R.string.blue_tooth);
            imageview.setImageResource(R.drawable.ic_bluetooth_on);
            break;

        case 5:
            textview.setText(R.string.moblie_network);
            imageview.setImageResource(R.drawable.ic_mobile_network_on);
            break;

        case 6:
            textview.setText(R.string.wifi);
            imageview.setImageResource(R.drawable.ic_wifi_on);
            break;

        case 7:
            textview.setText(R.string.gps);
            // GPS is the only type whose icon depends on device state. The _h variant is used when
            // hasRootAccess() returns true.
            int resId = DeviceSettings.hasRootAccess() ? R.drawable.ic_gps_on_h : R.drawable.ic_gps_on;
            imageview.setImageResource(resId);
            break;

        case 8:
            textview.setText(R.string.ringer_mode);
            imageview.setImageResource(R.drawable.ic_ringer_normal);
            break;

        case 9:
            textview.setText(R.string.airplane_mode);
            imageview.setImageResource(R.drawable.ic_airplane_mode_on);
            break;

        case 10:
            textview.setText(R.string.screen_light);
            imageview.setImageResource(R.drawable.ic_screen_light);
            break;

        case 11:
            textview.setText(R.string.auto_sync);
            imageview.setImageResource(R.drawable.ic_sync_on);
            break;

        default:
            break;
        }
        return view;
    }

    public final long getItemId(int i) {
        // Every position returns the same constant, so item ids cannot distinguish rows.
        return 2130903162L;
    }
}
