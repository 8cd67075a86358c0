/*
 * Builds the slot records of a 3 x 3 panel layout from a root view. The static helpers turn a slot
 * index 0 to 8 into its row and column. create fills everything except position, which the caller
 * sets.
 */
package com.calbevex.assistivetouch.pink.bean;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

/**
 * One slot of a panel layout: the slot's view found under viewId in the root view, the id of the
 * panel it belongs to and its place in the 3 x 3 grid.
 */
public class PanelItem {

    public View view;
    public int viewId;
    public int panelId;
    public int row;
    public int column;
    /**
     * create leaves this at 0, so callers assign it themselves.
     */
    public int position;

    /** Looks the view up in root; a missing id leaves view null. */
    public static PanelItem create(View root, int viewId, int panelId, int row, int column) {
        PanelItem item = new PanelItem();
        item.view = root.findViewById(viewId);
        item.viewId = viewId;
        item.panelId = panelId;
        item.row = row;
        item.column = column;
        return item;
    }

    /** Slot i of nine, row by row: 0-2 row 0, 3-5 row 1, 6-8 row 2. */
    public static int rowOf(int i) {
        // For example, slot 7 is row 7 / 3 = 2, and columnOf gives column 7 % 3 = 1.
        return i / 3;
    }

    public static int columnOf(int i) {
        return i % 3;
    }

    /** Sets the text colours of the TextView under textViewId inside this slot; returns this. */
    public PanelItem setViewColor(int textViewId, ColorStateList colors) {
        // Does nothing, without error, when the slot's view was not found, the colours are null or
        // the id does not name a TextView. It returns this, so calls can be chained.
        if (view != null && colors != null) {
            View text = view.findViewById(textViewId);
            if (text instanceof TextView) {
                ((TextView) text).setTextColor(colors);
            }
        }
        return this;
    }
}
