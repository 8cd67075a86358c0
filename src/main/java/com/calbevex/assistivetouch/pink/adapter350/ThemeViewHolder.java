/*
 * Holder for one theme shop row's subviews. getView fills it once when inflating the row and keeps
 * it as the row's tag, so rebinding skips findViewById.
 */
package com.calbevex.assistivetouch.pink.adapter350;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ThemeViewHolder {

    TextView nameText;
    ImageView iconImage;
    ImageView superscriptImage;
    ImageView priceFlagImage;

    TextView priceText;
    TextView unitText;

    RelativeLayout downloadLayout;
	public TextView goldText;
    public TextView buttonText;
    public ProgressBar progressBar;
	TextView downloadCountText;
}
