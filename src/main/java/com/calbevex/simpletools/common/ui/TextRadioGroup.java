package com.calbevex.simpletools.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * <p>
 * This class is used to create a multiple-exclusion scope for a set of radio
 * buttons. Checking one radio button that belongs to a radio group unchecks any
 * previously checked radio button within the same group.
 * </p>
 * <p>
 * The selection is identified by the unique id of the radio button as defined
 * in the XML layout file.
 * </p>
 * <p>
 * <strong>Note:</strong> These android:ids must be unique within a
 * TextRadioGroup as they are the basis for the selection among elements.
 * </p>
 */
public class TextRadioGroup extends LinearLayout {

	/**
	 * This value is never set in this class, so it stays 0. Only a child whose id is 0 starts
	 * selected.
	 */
	private int selectedId;

	private OnRadioSelectListener listener;

	ArrayList<TextView> radioButtons;

	private boolean initialized = false;

	public TextRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	final void selectView(TextView radio){
		radio.setSelected(true);
		System.out.println("radio.setSelected(true);");
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// initialized is never set to true here, so every attach rebuilds the list, reattaches
		// listeners and resets the selection.
		if(!initialized) {
			// All children share one listener, which finds the clicked child by identity in
			// radioButtons.
			RadioClickListener clickListener = new RadioClickListener(this);
			this.radioButtons = new ArrayList<TextView>();
			final int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				// Every child must be a TextView. Any other child throws ClassCastException.
				TextView radio = (TextView) (this.getChildAt(i));
				radio.setOnClickListener(clickListener);
				radioButtons.add(radio);
				if(selectedId == radio.getId()){
					selectView(radio);
				}else{
					radio.setSelected(false);
				}
				
			}
		}
	}
	
}
