/*
 * When an animation ends, may show a guide dialog placed next to the service's root view. Start
 * and repeat events are ignored.
 */
package com.calbevex.easytouch;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.calbevex.assistivetouch.pink.ui.LongPressPanelGuildDialog;
import com.calbevex.simpletools.common.c.SettingsStore;

final class GuildPanelAnimListener implements Animation.AnimationListener {
    final EasyTouchService service;

    GuildPanelAnimListener(EasyTouchService service2) {
        this.service = service2;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        // The dialog appears only while the stored selected_second_panel_v450 value is below 3.
        // When nothing is stored, 0 is used, so the dialog appears.
        if (SettingsStore.getInt("selected_second_panel_v450", 0) < 3) {
            // The cast requires the root view to sit in an AbsoluteLayout. The dialog is placed at
            // the root's x plus offsetX and its y plus offsetYExtra; for example, x 100 with
            // offsetX 20 gives 120.
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.service.rootView.getLayoutParams();
            this.service.longPressGuideDialog = new LongPressPanelGuildDialog(this.service.getApplicationContext(), params.x + this.service.offsetX,
                    params.y + this.service.offsetYExtra);
            this.service.longPressGuideDialog.show();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
    }
}
