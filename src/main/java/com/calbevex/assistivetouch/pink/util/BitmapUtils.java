/*
 * Static helpers: drawableToBitmap renders any drawable as a bitmap, and processIcon scales a
 * bitmap to the stored icon size.
 */
package com.calbevex.assistivetouch.pink.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns app icons into the bitmaps the panels store under files/mailpanelapp.
 */
public final class BitmapUtils {

    /** The side of a stored icon in pixels (a launcher icon at xhdpi). */
    private static final int ICON_SIZE = 96;

    private BitmapUtils() {
    }

    /** The drawable drawn into an ARGB bitmap of its intrinsic size (at least 1 x 1). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, without drawing, so the caller
        // shares it with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, which createBitmap would reject; the floor
        // of 1 keeps the size valid.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The icon scaled to ICON_SIZE square. */
    public static Bitmap processIcon(Bitmap icon) {
        // An icon already at size is returned unchanged; any other gets a new filtered copy. The
        // aspect ratio is not kept, so a 192 x 96 icon is squashed to 96 x 96.
        if (icon.getWidth() == ICON_SIZE && icon.getHeight() == ICON_SIZE) {
            return icon;
        }
        return Bitmap.createScaledBitmap(icon, ICON_SIZE, ICON_SIZE, true);
    }
}
