/*
 * The constructor builds a dark-grey hand drawable 6 dp wide and a 2 dp stroke for the dial, and
 * attaches ClockTouchListener. onDraw draws the dial circle, then the hour and minute hands, each
 * rotated by its angle about the centre.
 */
package com.calbevex.simpletools.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A clock face whose hour and minute hands are set by dragging them (ClockTouchListener).
 */
public class AnalogClock extends View {

	float touchX;
	float touchY;
	/** Hand angles in degrees, clockwise from 12 o'clock. */
	float minuteAngle;
	float hourAngle;
	Drawable handDrawable;
	boolean minuteDragging;
	boolean hourDragging;
	int minuteValue;
	int hourValue;

	private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AnalogClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable hand = new GradientDrawable();
		hand.setColor(Color.DKGRAY);
		hand.setSize((int) (6 * context.getResources().getDisplayMetrics().density), 1);
		handDrawable = hand;
		dialPaint.setStyle(Paint.Style.STROKE);
		dialPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
		setOnTouchListener(new ClockTouchListener(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		// The smaller half-size keeps the face inside a non-square view. For example, 200 by 300
		// gives a radius of 100, an hour hand of 50 and a minute hand of 80.
		int radius = Math.min(cx, cy);
		// Pulling the radius in by the stroke width keeps the stroke from being clipped at the
		// view's edge.
		canvas.drawCircle(cx, cy, radius - dialPaint.getStrokeWidth(), dialPaint);
		int half = handDrawable.getIntrinsicWidth() / 2;
		drawHand(canvas, hourAngle, cx, cy, half, radius / 2);
		drawHand(canvas, minuteAngle, cx, cy, half, radius * 4 / 5);
	}

	private void drawHand(Canvas canvas, float angle, int cx, int cy, int half, int length) {
		// save and restore undo the rotation, so one hand's angle does not carry over to the next
		// hand.
		canvas.save();
		canvas.rotate(angle, cx, cy);
		handDrawable.setBounds(cx - half, cy - length, cx + half, cy);
		handDrawable.draw(canvas);
		canvas.restore();
	}
}
