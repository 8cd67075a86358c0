/*
 * Holds one message row's icon, title, text and time views, set once at inflation and read back
 * from the row's tag.
 */
package com.calbevex.assistivetouch.pink.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
	
	final MessageListAdapter adapter;
	
	public ImageView icon;
	
    public TextView title;
    
    public TextView message;
    
    public TextView time;
    
    MessageViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
