/*
 * Handles the select-all check box on AppLauncherSelectActivity by rewriting the activity's shared
 * selection state and refreshing its adapter. Checking sets selectState to 0 and refills
 * selectedPackages from getSelectedPackageNames. Unchecking sets selectState to 1 and leaves
 * selectedPackages empty.
 */
package com.calbevex.easytouch;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.calbevex.assistivetouch.pinkbggfdersesc.R;

final class AppLauncherCheckedListener
        implements OnCheckedChangeListener {

    final AppLauncherSelectActivity activity;

    AppLauncherCheckedListener(AppLauncherSelectActivity applauncherselectactivity) {
        super();
        activity = applauncherselectactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // syncSelectionState runs before either branch rewrites selectedPackages.
        AppLauncherSelectActivity.syncSelectionState(activity);
        if(flag) {
            activity.selectAllCheckBox.setBackgroundResource(R.drawable.all_select_add_background);
            activity.selectState = 0;
            // clear() runs before the field is reassigned, so the list object held until now is
            // emptied as well.
            activity.selectedPackages.clear();
            activity.selectedPackages = activity.getSelectedPackageNames();
            // The adapter receives the new selectState before notifyDataSetChanged, so the redrawn
            // rows use it.
            activity.appListAdapter.setSelectState(activity.selectState);
            activity.appListAdapter.notifyDataSetChanged();
        } else {
            activity.selectAllCheckBox.setBackgroundResource(R.drawable.all_select_background);
            activity.selectState = 1;
            activity.selectedPackages.clear();
            activity.appListAdapter.setSelectState(activity.selectState);
            activity.appListAdapter.notifyDataSetChanged();
        }
    }
}
