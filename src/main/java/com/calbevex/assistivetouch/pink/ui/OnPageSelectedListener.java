/*
 * Callback that receives the index of the newly selected page.
 */
package com.calbevex.assistivetouch.pink.ui;

/**
 * Told by {@link ViewPager} which page became the selected one.
 */
public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
