/*
 * Draws three layers with one shared Paint: the outline stroke, then the progress arc over it,
 * then two filled discs. Each layer sets its own style and colour first, because the Paint keeps
 * whatever the previous layer left. Every setter calls invalidateSelf, so property animators
 * redraw it on each frame.
 */
package com.calbevex.assistivetouch.pink.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The hub's logo ring: a filled circle that grows with "circleScale" (0..1 and the pulses above 1)
 * inside an outline, and a progress arc of "progress" (0..1000 is a full turn). Both properties
 * are animated by name, so they have getters and setters. While indeterminate the arc is not
 * drawn.
 */
public class CircularProgressDrawable extends Drawable {
    /**
     * The progress value that fills the whole ring; larger values are drawn as a full turn.
     */
    private static final float MAX_PROGRESS = 1000.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int ringWidth;
    private final int outlineColor;
    private final int ringColor;
    private final int centerColor;
    private final int circleColor;
    private float progress;
    private float circleScale = 1.0f;
    private boolean indeterminate;

    public CircularProgressDrawable(int ringWidth, int outlineColor, int ringColor, int centerColor,
            int circleColor) {
        this.ringWidth = ringWidth;
        this.outlineColor = outlineColor;
        this.ringColor = ringColor;
        this.centerColor = centerColor;
        this.circleColor = circleColor;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // The stroke is centred on this radius, so half the ring width is subtracted to keep it
        // inside the bounds: 100x100 bounds with ringWidth 10 give 50 - 5 = 45.
        float outerRadius = size / 2 - ringWidth / 2.0f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(outlineColor);
        canvas.drawCircle(cx, cy, outerRadius, paint);

        // No arc at zero or negative progress, nor while indeterminate, even if progress is set.
        if (!indeterminate && progress > 0) {
            paint.setColor(ringColor);
            arcBounds.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius);
            // The arc starts at the top (-90 degrees) and runs clockwise: progress 250 sweeps 360
            // * 250 / 1000 = 90 degrees, and 1500 is capped at 360.
            canvas.drawArc(arcBounds, -90, 360 * Math.min(progress, MAX_PROGRESS) / MAX_PROGRESS, false, paint);
        }

        // With the numbers above, (45 - 10) * 1 = 35, which leaves a 5 px gap inside the stroke's
        // inner edge at 40; circleScale above 1 grows the disc into that gap and past it.
        float innerRadius = (outerRadius - ringWidth) * circleScale;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, innerRadius, paint);
        paint.setColor(centerColor);
        // The centre disc always covers 80% of the outer disc's radius, 28 of 35 here, so only a
        // band of circleColor shows.
        canvas.drawCircle(cx, cy, innerRadius * 0.8f, paint);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public float getCircleScale() {
        return circleScale;
    }

    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidateSelf();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent since the corners and the gaps between the layers are left
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
