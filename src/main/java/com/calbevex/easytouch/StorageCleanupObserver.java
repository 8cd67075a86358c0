/*
 * Receives the package manager's completion callback for the storage request made by
 * StorageCleanupThread. It posts the success flag to the service handler, so the result is handled
 * on the handler's thread instead of the binder thread.
 */
package com.calbevex.easytouch;

import android.os.RemoteException;

final class StorageCleanupObserver extends android.content.pm.IPackageDataObserver.Stub {
    final StorageCleanupThread owner;

    StorageCleanupObserver(StorageCleanupThread agent) {
        this.owner = agent;
    }

    @Override
    public final void onRemoveCompleted(String packageName, boolean success) throws RemoteException {
        owner.service.handler.post(new StorageCleanupResultRunnable(this, success));
    }
}
