/*
 * Caches a recent-task row's icon, name and close-button views for reuse.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class RecentTaskViewHolder {
	
	public ImageView icon;	
	
	public TextView name;

    public View closeButton;
}
