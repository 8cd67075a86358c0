/*
 * Fills a preview dialog from one theme row and hands its single button back to the shop adapter.
 * onCreate looks up the image, name and action views in the layout the caller set, loads the
 * theme's icon URL into the image and wires the action view to onClick. onClick dismisses the
 * dialog, then calls performAction with the same theme and row position.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.assistivetouch.pink.adapter350.ThemeShopAdapter;
import com.calbevex.assistivetouch.pink.model.PanelItem;
import com.calbevex.assistivetouch.pink.util.ImageLoaderHelper;
import com.calbevex.assistivetouch.pinkbggfdersesc.R;

/**
 * A theme shop row's preview: the theme's picture and name, and the row's own action button
 * (download / buy / update / use, by the row's status), which runs the adapter's action for it
 * and closes the preview. The caller sets the content view (activity_dialog_preview).
 */
public class PreviewtThemeDialog extends Dialog implements View.OnClickListener {
    private final ThemeShopAdapter adapter;
    private final PanelItem theme;
    /**
     * Row index passed back unchanged to performAction.
     */
    private final int position;

    public PreviewtThemeDialog(Context context, ThemeShopAdapter adapter, PanelItem theme, int position) {
        super(context, R.style.MyDialog);
        this.adapter = adapter;
        this.theme = theme;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = (ImageView) findViewById(R.id.iv_icon);
        // Each view is optional: if the content view was not set before showing, the lookups
        // return null and those views are skipped.
        if (imageView != null) {
            ImageLoaderHelper.getInstance(getContext()).displayImage(theme.iconUrl, imageView,
                    ImageLoaderHelper.getDefaultOptions());
        }
        TextView nameView = (TextView) findViewById(R.id.tv_name);
        if (nameView != null) {
            nameView.setText(theme.getDisplayName());
        }
        View actionView = findViewById(R.id.theme_download);
        if (actionView != null) {
            actionView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The preview closes before the adapter's action runs.
        dismiss();
        // true: the download is logged as started from the preview.
        adapter.performAction(theme, position, true);
    }
}
