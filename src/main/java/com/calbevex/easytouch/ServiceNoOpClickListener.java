/*
 * Click listener that does nothing. Setting it makes a view clickable, so the view takes clicks
 * without any action.
 */
package com.calbevex.easytouch;

import android.view.View;

final class ServiceNoOpClickListener implements View.OnClickListener {
    final EasyTouchService service;

    ServiceNoOpClickListener(EasyTouchService service2) {
        this.service = service2;
    }

    @Override
    public final void onClick(View view) {
    }
}
