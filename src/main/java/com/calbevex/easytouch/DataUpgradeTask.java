/*
 * Opens a writable database and closes it at once; the open is what runs the helper's create or
 * upgrade step, and nothing is read or written here.
 */
package com.calbevex.easytouch;

import com.calbevex.assistivetouch.pink.action.DatabaseHelper;

/**
 * Run on its own thread at start once the data exists: opening the app's database lets its
 * helper upgrade the tables written by an earlier version, off the UI thread.
 */
final class DataUpgradeTask implements Runnable {
    final EasyTouchService service;

    DataUpgradeTask(EasyTouchService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        new DatabaseHelper(service.getApplicationContext()).getWritableDatabase().close();
    }
}
