/*
 * One-method interface for a guide step action run through execute.
 */
package com.calbevex.easytouch.ui350;

public interface GuideStepAction
{
	public abstract void execute();
}
