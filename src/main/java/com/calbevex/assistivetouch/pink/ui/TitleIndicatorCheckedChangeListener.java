/*
 * Switches the pager to the page of the tab the user checks. The checked RadioButton's id is used
 * directly as the page index, so tab ids must run 0, 1, 2 in page order.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.widget.RadioGroup;

/**
 * A tab tapped in the strip shows its page: the tabs' ids are their page indexes.
 */
final class TitleIndicatorCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TitleIndicator indicator;

    TitleIndicatorCheckedChangeListener(TitleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when its check is cleared. That case is skipped, and so is a tab
        // whose page the pager already shows.
        if (indicator.viewPager != null && checkedId >= 0
                && indicator.viewPager.getCurrentItem() != checkedId) {
            indicator.viewPager.setCurrentItem(checkedId);
        }
    }
}
