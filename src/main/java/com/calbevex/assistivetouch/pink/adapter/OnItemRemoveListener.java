/*
 * Callback that receives the adapter position of an item to remove.
 */
package com.calbevex.assistivetouch.pink.adapter;

public interface OnItemRemoveListener {

    public abstract void remove(int position);
}
