/*
 * Forwards a panel item click to the service, passing the clicked view's grandparent as a
 * LinearLayout. A failed cast or a null parent is caught and only printed.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 面板子项点击事件监听
 */
final class PanelItemClickListener implements View.OnClickListener {
	
	final MainPanelAdapter panel;
	
	PanelItemClickListener(MainPanelAdapter panel) {
        this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		try {
			LinearLayout ll = (LinearLayout)v.getParent().getParent();
			if(ll!=null){
				this.panel.service.onPanelItemClick(ll);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
