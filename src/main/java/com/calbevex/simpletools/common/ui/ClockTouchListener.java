/*
 * Lets the user drag the hands of an AnalogClock. A press grabs the minute hand, or failing that
 * the hour hand, when it lands close to it. Moves rotate the grabbed hand and recompute both clock
 * values, and a release ends the drag. All state lives in the clock's fields.
 */
package com.calbevex.simpletools.common.ui;

import android.view.MotionEvent;
import android.view.View;

final class ClockTouchListener implements View.OnTouchListener {

	final AnalogClock clock;

	ClockTouchListener(AnalogClock clock) {
		this.clock = clock;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			
			int boundsWidth = clock.getRight() - clock.getLeft();
			int boundsHeight = clock.getBottom() - clock.getTop();
			int centerX = boundsWidth / 2;
			int centerY = boundsHeight / 2;
			clock.touchX = event.getX();
			clock.touchY = event.getY();
			// 第一象限与第四象限tan是负数,0-90,270-360
			double deg = Math.toDegrees(Math.atan((clock.touchY - centerY)
					/ (clock.touchX - centerX)));
			// 转换为0-360
			double tounchDeg = (clock.touchX - centerX) >= 0 ? deg + 90d
					: deg + 270d;

			// The touch angle runs clockwise from 12 o'clock: right of center gives 0+90=90, left
			// gives 270, and straight above gives -90+90=0. A hand is tested only when the touch
			// lies within 90 degrees of it, which excludes the hand's line behind the center.
			if (Math.abs(tounchDeg - clock.minuteAngle) < 90) {
				// Turns the clock angle into a math angle; m is the negated tan because screen y
				// grows downward, and d is the touch's distance to the hand's line. E.g.
				// minuteAngle 90 gives m 0, so d is the vertical offset from center.
				double angle = 90-clock.minuteAngle;
				// y=m * (x-x0) + y0	// 通过点(x0,y0)且斜率为m的直线方程:
				// m=tan(90-angle)
				double m =  -(Math.tan(Math.toRadians(angle)));
				//d=|Axo+Byo+C|/[(A*A+B*B)^(1/2)]// 点(xo,yo)到直线Ax+By+C的距离:
				// -m * (x-x0) + y-y0=0
				double d = Math.abs(m *(clock.touchX - centerX)+ (centerY-clock.touchY))
						/ Math.sqrt(Math.pow(m, 2) + 1);
				System.out.println("d="+d);
				if (d < clock.handDrawable.getIntrinsicWidth() / 2) {
					clock.minuteDragging = true;
				}
			}

			if (!clock.minuteDragging
					&& Math.abs(tounchDeg - clock.hourAngle) < 90) {
				double angle = 90-clock.hourAngle;
				// y=m * (x-x0) + y0	// 通过点(x0,y0)且斜率为m的直线方程:
				// m=tan(90-angle)
				double m =  (-(Math.tan(Math.toRadians(angle))));
				//d=|Axo+Byo+C|/[(A*A+B*B)^(1/2)]// 点(xo,yo)到直线Ax+By+C的距离:
				// -m * (x-x0) + y-y0=0
				double d = Math.abs(m * (clock.touchX - centerX)+ (centerY-clock.touchY))
						/ Math.sqrt(Math.pow(m, 2) + 1);
				if (d < clock.handDrawable.getIntrinsicWidth() / 2) {
					clock.hourDragging = true;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			
			if (clock.minuteDragging || clock.hourDragging) {
				boundsWidth = clock.getRight() - clock.getLeft();
				boundsHeight = clock.getBottom() - clock.getTop();
				centerX = boundsWidth / 2;
				centerY = boundsHeight / 2;
				float x = event.getX();
				float y = event.getY();
				// 第一象限与第四象限tan是负数,0-90,270-360
				deg = Math.toDegrees(Math.atan((y - centerY) / (x - centerX)));
				// 转换为0-360
				deg = (x - centerX) >= 0 ? deg + 90d : deg + 270d;
				if (clock.minuteDragging) {
					clock.minuteAngle = (float) deg;
				} else {
					clock.hourAngle = (float) deg;
				}

				// Both values are rederived from the angles, e.g. 90 degrees is minute 15 or hour
				// 3.
				clock.minuteValue = (int) ((clock.minuteAngle / 360f) * 60f);
				clock.hourValue = (int) ((clock.hourAngle / 360f) * 12f);
				clock.invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("ACTION_UP");
			clock.minuteDragging = false;
			clock.hourDragging = false;

			break;
		}
		// Returning false leaves the event unconsumed by this listener.
		return false;
	}

}
