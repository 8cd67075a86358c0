/*
 * Gives a group of text views single selection: the clicked view, matched by identity, is selected
 * through the group and every other one is deselected.
 */
package com.calbevex.simpletools.common.ui;

import android.view.View;
import android.widget.TextView;

final class RadioClickListener implements View.OnClickListener {

	final TextRadioGroup group;

	RadioClickListener(TextRadioGroup group) {
		this.group = group;
	}

	@Override
	public final void onClick(View v) {
		for (TextView radio : group.radioButtons) {
			if(radio == v) {
				group.selectView(radio);
			} else {
				radio.setSelected(false);
			}
		}
	}
	
}
