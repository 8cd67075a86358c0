/*
 * Clickable text span that hides the service panel and then opens RootDetailActivity from the
 * service.
 */
package com.calbevex.easytouch;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calbevex.easytouch.ui350.RootDetailActivity;

final class RootDetailLinkSpan extends ClickableSpan {
    final EasyTouchService service;

    RootDetailLinkSpan(EasyTouchService service2) {
        this.service = service2;
    }

    @Override
    public final void onClick(View view) {
        // Hiding comes before the start call, so the panel is already dismissed when the activity
        // is launched.
        this.service.hidePanel(true);
        Intent intent = new Intent(service, RootDetailActivity.class);
        intent.setFlags(268435456);
        service.startActivity(intent);
    }
}
