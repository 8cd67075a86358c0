/*
 * Callback that receives the adapter position of a row after its remove animation ends.
 */
package com.calbevex.assistivetouch.pink.ui;

public abstract interface SlideRemoveListener
{
  public abstract void onItemRemoved(int position);
}
