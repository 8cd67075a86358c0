/*
 * Forwards device orientation readings to the Application. Each reading is first stored in
 * currentOrientation and then passed, in iteration order, to each OrientationCallback in
 * orientationCallbacks.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.Iterator;

public final class AppOrientationListener
        extends OrientationEventListener {

    final Application application;

    public AppOrientationListener(Application application1, Context context) {
        super(context);
        application = application1;
    }

    public final void onOrientationChanged(int orientation) {
        // Android reports degrees from 0 to 359, or -1 when the device lies flat. The value is
        // stored before any callback runs, so callbacks that read the field see it.
        application.currentOrientation = orientation;
        Iterator iterator = application.orientationCallbacks.iterator();
        do {
            if(!iterator.hasNext())
                break;
            OrientationCallback orientationcallback = (OrientationCallback)iterator.next();
            orientationcallback.onOrientation(orientation);
        } while(true);
    }
}
