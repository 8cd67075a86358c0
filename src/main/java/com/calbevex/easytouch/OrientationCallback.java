/*
 * Receives each orientation value that AppOrientationListener hands on.
 */
package com.calbevex.easytouch;

public interface OrientationCallback {
	public abstract void onOrientation(int i);
}
