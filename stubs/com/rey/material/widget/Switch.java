/*
 * Stand-in for the material Switch of com.rey.material (the release on Maven Central is an AAR
 * without the members the app calls: the track and thumb colours and the change listener). A small
 * View: a rounded track and a round thumb, left when off, right when on; a click toggles it and
 * tells the listener.
 */
package com.rey.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Switch extends View {

    /** Told of every change of the checked state, by click or by setChecked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private int trackColor = Color.LTGRAY;
    private int thumbColor = Color.WHITE;
    private OnCheckedChangeListener listener;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        track.set(0, getHeight() / 4f, getWidth(), getHeight() * 3 / 4f);
        paint.setColor(trackColor);
        canvas.drawRoundRect(track, radius / 2, radius / 2, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius, paint);
    }
}
