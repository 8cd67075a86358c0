package com.calbevex.assistivetouch.pink.broadcastreceiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator, with the one policy it asks for (res/xml/device_admin.xml):
 * locking the screen. Once the user has enabled it, the lock-screen action calls
 * DevicePolicyManager.lockNow(); the uninstall screen removes it first.
 */
public class LockScreenAdmin extends DeviceAdminReceiver {
}
