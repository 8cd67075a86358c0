/*
 * Turns gestures on one panel cell into service calls, reading the cell's position, view and panel
 * adapter from its PanelTouchListener. A single tap reports a click. A press gives feedback at
 * positions 7 and 6, with a condition for two device models. A long press does nothing while the
 * touch listener's flag is set. Otherwise, at position 7 it enters the service's long-press mode
 * once, refreshes battery data and logs an event, and at other positions it reports a long click.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.analytics.action.ActionLogger;
import com.analytics.agent.EventTracker;
import com.calbevex.assistivetouch.pink.action.BatteryInfo;
import com.calbevex.assistivetouch.pink.app.AccessibilityUtil;
import com.calbevex.assistivetouch.pink.util.FeedbackUtil;
import com.calbevex.easytouch.EasyTouchAccessibilityService;

import java.util.HashMap;

final class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PanelTouchListener touchListener;

    PanelGestureListener(PanelTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        touchListener.panelAdapter.service.onClick(touchListener.view);
        // Returning false leaves the tap event unconsumed.
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e1) {
        return false;
    }
    
    @Override
    public final boolean onDown(MotionEvent e) {
        // Only positions 7 and 6 give feedback on press; other positions skip it.
        if (touchListener.position == 7) {
        	FeedbackUtil.performFeedback(touchListener.panelAdapter.service.getApplicationContext());
        } else if (touchListener.position == 6) {
        	// One model is matched by its exact name and the other by prefix.
        	if (Build.MODEL.equals("Lenovo S810t") ||	
        			Build.MODEL.startsWith("vivo X3S")) {
        		// on these models feedback is skipped only while the accessibility mode and service are both on
        		if (!FeedbackUtil.isAccessibilityModeEnabled(touchListener.panelAdapter.service)
        				|| !AccessibilityUtil.isServiceEnabled(touchListener.panelAdapter.service,
        				touchListener.panelAdapter.service.getPackageName(),
        				EasyTouchAccessibilityService.class.getName())) {
        			FeedbackUtil.performFeedback(touchListener.panelAdapter.service.getApplicationContext());
        		}
        	} else {
            	FeedbackUtil.performFeedback(touchListener.panelAdapter.service.getApplicationContext());
        	}
        }
        return super.onDown(e);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    	super.onLongPress(e);
    	if (!touchListener.flag) {
    		if (touchListener.position == 7) {
    			// Prevents re-entry: a second long press while the mode is still active does
    			// nothing.
    			if (true != touchListener.panelAdapter.service.isLongPressActive()) {
    				touchListener.panelAdapter.service.setLongPressActive(true);
    				try {
    					// If reading the battery throws, the service is told through
    					// onLongPressFailed, but the feedback and event logging below still run.
    					BatteryInfo.init();
    					BatteryInfo.refresh();
    				} catch (Exception e1) {
    					e1.printStackTrace();
    					touchListener.panelAdapter.service.onLongPressFailed(null);
    				}
    				FeedbackUtil.performFeedback(touchListener.panelAdapter.service.getApplicationContext());
    	            // Both analytics calls record the same mainpanel_click event with type
    	            // homelong.
    	            HashMap<String, String> map = new HashMap<String, String>();
    	            map.put("type", "homelong");
    	            EventTracker.onEvent(touchListener.panelAdapter.service.getApplicationContext(), "mainpanel_click", map);
    	            ActionLogger.onEvent(touchListener.panelAdapter.service.getApplicationContext(), "mainpanel_click", "homelong");
    			}
    		} else {
    			touchListener.panelAdapter.service.onLongClick(touchListener.view);
    		}
    	}
    }
}
