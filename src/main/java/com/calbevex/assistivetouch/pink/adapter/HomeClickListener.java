/*
 * Forwards a click on the panel's home button to the owning adapter's service through
 * handleHomeClick.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;

/**
 * 面板中主页按钮的点击事件监听
 */
final class HomeClickListener implements View.OnClickListener {
	
	final MainPanelAdapter panel;
	
	HomeClickListener(MainPanelAdapter panel) {
        this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
        this.panel.service.handleHomeClick();
	}
	
}
