/*
 * Marks the Bluetooth toggle view with the inverse of the parent's enable flag, matching the state
 * ToggleSettingPlainTask requested.
 */
package com.calbevex.easytouch;

final class ToggleSettingPlainDoneTask implements Runnable {
    final ToggleSettingPlainTask parent;

    ToggleSettingPlainDoneTask(ToggleSettingPlainTask task) {
        this.parent = task;
    }

    @Override
    public final void run() {
        this.parent.view.setSelected(!this.parent.enable);
    }
}
