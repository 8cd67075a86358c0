/*
 * Callback that receives the list position of a row whose close button was tapped.
 */
package com.calbevex.assistivetouch.pink.recenttask;

public interface OnItemCloseListener {
    void onItemClose(int i);
}
