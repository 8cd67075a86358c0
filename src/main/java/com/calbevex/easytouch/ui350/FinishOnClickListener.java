/*
 * Click listener that closes its CustomNotificationItemSelectActivity350 on any click, whatever
 * view was clicked.
 */
package com.calbevex.easytouch.ui350;

import android.view.View;

final class FinishOnClickListener
    implements android.view.View.OnClickListener
{

    FinishOnClickListener(CustomNotificationItemSelectActivity350 a1)
    {
            activity = a1;
    }

    final CustomNotificationItemSelectActivity350 activity;

    public final void onClick(View view)
    {
        activity.finish();
    }
}
