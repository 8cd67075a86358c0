/*
 * Click handler that hides one view, shows another and asks the service to refresh the favour
 * panel with true.
 */
package com.calbevex.easytouch;

import android.view.View;

final class ViewSwapClickListener implements View.OnClickListener {
    final EasyTouchService service;
    final View hiddenView;
    final View shownView;

    ViewSwapClickListener(EasyTouchService service2, View view, View view2) {
        this.service = service2;
        this.hiddenView = view;
        this.shownView = view2;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used; only the two views given at construction change.
        this.hiddenView.setVisibility(View.GONE);
        this.shownView.setVisibility(View.VISIBLE);
        this.service.refreshFavorPanel(true);
    }
}
