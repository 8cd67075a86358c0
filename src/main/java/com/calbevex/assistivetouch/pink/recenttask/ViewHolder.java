/*
 * Caches a row's icon, name and close button so recycled rows skip findViewById.
 */
package com.calbevex.assistivetouch.pink.recenttask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public ImageView icon;
    public TextView name;
    public View closeButton;
}
