package com.calbevex.simpletools.common.ui;

/**
 * Told of the radio selected in a TextRadioGroup.
 */
public interface OnRadioSelectListener {
}
