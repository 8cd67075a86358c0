/*
 * Shows or hides one panel item per message. Code 1 sets the view found by the PanelItem's viewId
 * to visible, code 2 sets it gone, and other codes are ignored.
 */
package com.calbevex.assistivetouch.pink.guidepanel;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calbevex.assistivetouch.pink.bean.PanelItem;

/**
 * 按消息显示或隐藏条目视图
 */
final class PanelHandler extends Handler {

    final GuidePanel panel;

    PanelHandler(GuidePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // obj must be a PanelItem whose viewId exists inside panelLayout; otherwise the
                // cast or the setVisibility call throws.
                PanelItem panelItem = (PanelItem) message.obj;
                View itemView = panel.panelLayout.findViewById(panelItem.viewId);
                itemView.setVisibility(View.VISIBLE);
                return;
            case 2:
                PanelItem item = (PanelItem) message.obj;
                View itemView2 = panel.panelLayout.findViewById(item.viewId);
                itemView2.setVisibility(View.GONE);
                return;
        }
    }
}
