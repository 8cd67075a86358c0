package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.content.BroadcastReceiver;

/**
 * The kind of receiver the service registers for the screen's on/off/unlock broadcasts; the
 * service's own subclass says what each one does.
 */
public abstract class ScreenActionReceiver extends BroadcastReceiver {
}
