/*
 * Toggles the flashlight on a worker thread and shows the result on the tile from the view's
 * thread.
 */
package com.calbevex.easytouch;

import android.view.View;

/**
 * The flashlight tile, off the UI thread: switches the torch to the opposite of the tile's
 * selected state at click time, then shows the new state on the tile.
 */
final class SelectionTask implements Runnable {
    final EasyTouchService service;
    final boolean selected;
    final View view;

    SelectionTask(EasyTouchService service, boolean selected, View view) {
        this.service = service;
        this.selected = selected;
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            // selected is the tile state captured at click time, so the torch is asked for the
            // opposite. A false return leaves the tile unchanged.
            if (service.settings.setFlashlight(service.surfaceHolder, service.getApplicationContext(), !selected)) {
                // View.post runs the change on the UI thread, where view state may be touched.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setSelected(!selected);
                    }
                });
            }
        } catch (Exception e) {
            // A thrown error also leaves the tile unchanged.
            e.printStackTrace();
        }
    }
}
