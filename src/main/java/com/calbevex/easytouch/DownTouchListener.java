/*
 * Touch listener that consumes only action 0, ACTION_DOWN, by returning true; every other action
 * returns false and is left unhandled here.
 */
package com.calbevex.easytouch;

import android.view.MotionEvent;
import android.view.View;

final class DownTouchListener
	implements View.OnTouchListener
{

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		boolean flag;
		switch(motionevent.getAction())
		{
		case 0: // '\0'
			flag = true;
			break;

		default:
			flag = false;
			break;

		}
		return flag;
	}

	final EasyTouchService service;

	DownTouchListener(EasyTouchService easytouchservice)
	{
		service = easytouchservice;
	}
}
