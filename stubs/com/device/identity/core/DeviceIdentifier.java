/*
 * Stand-in for the device-id helper of an analytics/identity library that no package registry
 * serves (also called as com.stats.agent.core.DeviceIdHelper, now DeviceIdentifier.DeviceIdHelper).
 * The id is a random UUID made on first use and kept in the app's SharedPreferences, so it stays
 * the same for this installation.
 */
package com.device.identity.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdentifier {

    /** The same helper under the name DeviceIdHelper. */
    public static class DeviceIdHelper extends DeviceIdentifier {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_identity", Context.MODE_PRIVATE);
        String deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).commit();
        }
        return deviceId;
    }
}
