/*
 * Returns an {x, y} point in pixels, relative to the view's own top-left corner, for one of eight
 * fixed slots. The point is derived from the view's current width and height using integer
 * division, so the view must already be laid out or every point comes out as zero.
 */
package com.calbevex.assistivetouch.pink.util;

import android.view.View;

public final class PositionUtils {
    // Point of one of eight slots around the view: 0-2 top row, then clockwise to 7 at the left middle
    public static int[] getAnchorPosition(View view, int pos) {
        int anchor;
        int x = 0;
        int y = 0;
        // Slot values outside 0 to 7 match no case and return {0, 0}.
        switch (pos) {
            case 0:
            case 1:
            case 2:
                // For a width of 300 and height of 120, slot 1 gives x = 50 + 100 = 150 and y =
                // 20; slot 2 gives x = 50 + 200 = 250.
                x = ((view.getWidth() / 6) + ((view.getWidth() * pos) / 3));
                y = (view.getHeight() / 6);
                break;
            case 3:
                x = ((view.getWidth() * 5) / 6);
                y = (view.getHeight() / 2);
                break;
            case 4:
                x = ((view.getWidth() * 5) / 6);
                y = ((view.getHeight() * 5) / 6);
                break;
            case 5:
                x = (view.getWidth() / 2);
                y = ((view.getHeight() * 5) / 6);
                break;
            case 6:
                x = (view.getWidth() / 6);
                y = ((view.getHeight() * 5) / 6);
                break;
            case 7:
                x = (view.getWidth() / 6);
                y = (view.getHeight() / 2);
                break;
        }
        anchor = x;
        pos = y;
        return new int[]{anchor, pos};
    }
}
