/*
 * Click listener that finishes the GestureSelectActivity350 it was built with, whichever view was
 * tapped.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class CloseOnClickListener
    implements android.view.View.OnClickListener
{

    CloseOnClickListener(GestureSelectActivity350 a)
    {
                activity = a;
    }

    final GestureSelectActivity350 activity;

    public final void onClick(View view)
    {
        activity.finish();
    }
}
