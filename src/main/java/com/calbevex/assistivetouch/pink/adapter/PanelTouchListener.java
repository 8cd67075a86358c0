/*
 * Feeds each touch on a panel cell into a GestureDetector whose PanelGestureListener reads this
 * object's position, view, adapter and flag. flag starts false, and while it is true long presses
 * do nothing. A null event, or an exception from the detector, makes onTouch return true and so
 * consume the touch.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {

    boolean flag;
    
    GestureDetector detector;
    
    final View view;
    
    final int position;
    
    final MainPanelAdapter panelAdapter;

    PanelTouchListener(MainPanelAdapter p, int position, View v) {
        panelAdapter = p;
        this.position = position;
        view = v;
        flag = false;
        detector = new GestureDetector(panelAdapter.service, new PanelGestureListener(this));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            if (event != null) {
                return detector.onTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
}
