/*
 * Caches a grid cell's icon, label and select-icon views so AppGridAdapter looks them up once per
 * inflated cell.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppGridViewHolder {
	
	final AppGridAdapter adapter;
	
  public ImageView icon;

  public TextView name;
  
  public ImageView selectIcon;
  
  public AppGridViewHolder(AppGridAdapter adapter) {
      this.adapter = adapter;

  }
}
