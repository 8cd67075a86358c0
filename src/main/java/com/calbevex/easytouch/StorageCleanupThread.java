/*
 * A background thread that first stores the result of settings.freeMemory in the service's
 * cleanedMemory. It then calls PackageManager.freeStorageAndNotify through reflection, with a
 * StorageCleanupObserver to report completion. Any reflection or invocation failure is caught and
 * printed, and cleanedMemory keeps the value already set.
 */
package com.calbevex.easytouch;

import android.content.pm.PackageManager;

import java.lang.reflect.Method;

final class StorageCleanupThread extends Thread {
    final EasyTouchService service;

    StorageCleanupThread(EasyTouchService svc) {
        service = svc;
    }

    @Override
    public final void run() {
        service.cleanedMemory = 0L;
        service.cleanedMemory = service.settings.freeMemory(service.getApplicationContext());
        PackageManager pm = service.getApplicationContext().getPackageManager();
        try {
            Method fun = PackageManager.class.getDeclaredMethod("freeStorageAndNotify", long.class, android.content.pm.IPackageDataObserver.class);
            // setAccessible lets invoke reach the method even when it is not public.
            fun.setAccessible(true);
            StorageCleanupObserver observer = new StorageCleanupObserver(this);
            fun.invoke(pm, new Long(10240000000L), observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
