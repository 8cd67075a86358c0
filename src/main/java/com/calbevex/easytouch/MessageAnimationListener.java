/*
 * On animation start, makes the panel item's view visible and sends a message with what 1,
 * carrying that item, to the service handler. End and repeat are ignored.
 */
package com.calbevex.easytouch;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.calbevex.assistivetouch.pink.bean.PanelItem;

final class MessageAnimationListener implements Animation.AnimationListener {
    final EasyTouchService service;
    final PanelItem info;

    MessageAnimationListener(EasyTouchService service2, PanelItem panelItem) {
        this.service = service2;
        this.info = panelItem;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Visibility is set before the message is sent, so the view is already visible when the
        // handler processes the message.
        this.info.view.setVisibility(View.VISIBLE);
        // obtainMessage binds the message to the service handler, so sendToTarget delivers it
        // there with the PanelItem as obj.
        Message msg = this.service.handler.obtainMessage(1);
        msg.obj = this.info;
        msg.sendToTarget();
    }
}
